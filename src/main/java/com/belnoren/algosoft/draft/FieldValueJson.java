package com.belnoren.algosoft.draft;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FieldValueJson {

    @SerializedName("Field_ID")
    @Expose
    private String Field_ID;
    @SerializedName("Field_Type")
    @Expose
    private String Field_Type;
    @SerializedName("Field_Values")
    @Expose
    private String Field_Values;
    @SerializedName("FormField_Label")
    @Expose
    private String FormField_Label;
    /**
     * The flag is stored as text, so code testing it must compare strings rather than read a
     * boolean.
     */
    @SerializedName("Is_Comment_Required")
    @Expose
    private String Is_Comment_Required;
    @SerializedName("Is_Mandatory")
    @Expose
    private String Is_Mandatory;
    @SerializedName("Sub_Title")
    @Expose
    private String Sub_Title;
    @SerializedName("Validation_Type")
    @Expose
    private String Validation_Type;

    /**
     * A default Gson still maps this field, under the key enteredValue, because it is not
     * transient.
     */
    private String enteredValue;

    public FieldValueJson() {
    }

    public String getField_ID() {
        return Field_ID;
    }

    public void setField_ID(String field_ID) {
        this.Field_ID = field_ID;
    }

    public String getField_Type() {
        return Field_Type;
    }

    public void setField_Type(String field_Type) {
        this.Field_Type = field_Type;
    }

    public String getField_Values() {
        return Field_Values;
    }

    public void setField_Values(String field_Values) {
        this.Field_Values = field_Values;
    }

    public String getFormField_Label() {
        return FormField_Label;
    }

    public void setFormField_Label(String formField_Label) {
        this.FormField_Label = formField_Label;
    }

    public String getIs_Comment_Required() {
        return Is_Comment_Required;
    }

    public void setIs_Comment_Required(String is_Comment_Required) {
        this.Is_Comment_Required = is_Comment_Required;
    }

    public String getIs_Mandatory() {
        return Is_Mandatory;
    }

    public void setIs_Mandatory(String is_Mandatory) {
        this.Is_Mandatory = is_Mandatory;
    }

    public String getSub_Title() {
        return Sub_Title;
    }

    public void setSub_Title(String sub_Title) {
        this.Sub_Title = sub_Title;
    }

    public String getValidation_Type() {
        return Validation_Type;
    }

    public void setValidation_Type(String validation_Type) {
        this.Validation_Type = validation_Type;
    }

    public String getEnteredValue() {
        return enteredValue;
    }

    public void setEnteredValue(String enteredValue) {
        this.enteredValue = enteredValue;
    }
}
