/*
 * Describes one form field as received in JSON. Gson fills the annotated fields from the keys
 * named in @SerializedName, while enteredValue and gpsMapLatLngValue hold values entered on the
 * device and start as empty strings. Apart from getters and setters, the only behaviour is
 * cloneObject, a reflective shallow copy.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

public class Values {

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

    @SerializedName("Field_Values")
    @Expose
    private String Field_Values;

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
    private String gpsMapLatLngValue ="";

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

    public String getField_Values() {
        return Field_Values;
    }

    public void setField_Values(String Field_Values) {
        this.Field_Values = Field_Values;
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
     * Creates a new instance of obj's runtime class through its no-argument constructor, then
     * copies by reference each field declared by that class, private ones included. Inherited
     * fields are not copied, and the receiver's own state is not used. Any failure, such as a null
     * obj or a class without an accessible no-argument constructor, is swallowed and returns null.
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
}
