/*
 * Describes a form field like Values, but holds its options as a nested FieldValues object instead
 * of a string. It also keeps client-side state: entered text, a minimum value, a GPS value and a
 * disabled flag. Gson fills the annotated fields from JSON, and the other fields start empty
 * except isDisabled, which starts null. cloneObject copies an instance by reflection.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

public class Values_GIS {

    @SerializedName("Field_ID")
    @Expose
    private String Field_ID;

    @SerializedName("FormField_Label")
    @Expose
    private String FormField_Label;

    @SerializedName("Sub_Title")
    @Expose
    private String Sub_Title;

    @SerializedName("Field_Type")
    @Expose
    private String Field_Type;

    /**
     * Parsed as a nested JSON object; if the response sends a plain string under this key, Gson
     * fails to deserialize it into FieldValues.
     */
    @SerializedName("Field_Values")
    @Expose
    private FieldValues Field_Values;

    @SerializedName("Validation_Type")
    @Expose
    private String Validation_Type;

    @SerializedName("Is_Comment_Required")
    @Expose
    private String Is_Comment_Required;

    @SerializedName("Is_Mandatory")
    @Expose
    private String Is_Mandatory;

    private String enteredValue ="";
    private String minValue ="";
    private String gpsMapLatLngValue ="";
    /**
     * A Boolean that stays null until setDisabled is called, so a caller that unboxes
     * getDisabled() to boolean before then gets a NullPointerException.
     */
    private Boolean isDisabled;

    public String getField_ID() {
        return Field_ID;
    }

    public void setField_ID(String Field_ID) {
        this.Field_ID = Field_ID;
    }

    public String getFormField_Label() {
        return FormField_Label;
    }

    public void setFormField_Label(String FormField_Label) {
        this.FormField_Label = FormField_Label;
    }

    public String getSub_Title() {
        return Sub_Title;
    }

    public void setSub_Title(String Sub_Title) {
        this.Sub_Title = Sub_Title;
    }

    public String getField_Type() {
        return Field_Type;
    }

    public void setField_Type(String Field_Type) {
        this.Field_Type = Field_Type;
    }

    public String getValidation_Type() {
        return Validation_Type;
    }

    public void setValidation_Type(String Validation_Type) {
        this.Validation_Type = Validation_Type;
    }

    public String getIs_Comment_Required() {
        return Is_Comment_Required;
    }

    public void setIs_Comment_Required(String Is_Comment_Required) {
        this.Is_Comment_Required = Is_Comment_Required;
    }

    public String getIs_Mandatory() {
        return Is_Mandatory;
    }

    public void setIs_Mandatory(String Is_Mandatory) {
        this.Is_Mandatory = Is_Mandatory;
    }

    public String getEnteredValue() {
        return enteredValue;
    }

    public void setEnteredValue(String enteredValue) {
        this.enteredValue = enteredValue;
    }

    /**
     * Works the same way as the copy in Values. Fields are copied by reference, so the clone and
     * the original share one FieldValues object, and a change made through one shows through the
     * other. Any failure returns null.
     */
    public Object cloneObject(Object obj){
        try{
            Object clone = obj.getClass().newInstance();
            for (Field field : obj.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                field.set(clone, field.get(obj));
            }
            return clone;
        }catch(Exception e){
            return null;
        }
    }

    public String getGpsMapLatLngValue() {
        return gpsMapLatLngValue;
    }

    public void setGpsMapLatLngValue(String gpsMapLatLngValue) {
        this.gpsMapLatLngValue = gpsMapLatLngValue;
    }

    public FieldValues getField_Values() {
        return Field_Values;
    }

    public void setField_Values(FieldValues field_Values) {
        Field_Values = field_Values;
    }

    /**
     * Held as a string like the other local values; nothing here checks that it is numeric or
     * compares it with enteredValue.
     */
    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public Boolean getDisabled() {
        return isDisabled;
    }

    public void setDisabled(Boolean disabled) {
        isDisabled = disabled;
    }
}
