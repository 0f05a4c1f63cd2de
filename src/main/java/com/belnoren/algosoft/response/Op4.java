/*
 * Represents one form-field entry from JSON, read by Gson into eight String fields covering id,
 * label, subtitle, type, values, validation type and two yes/no-style flags. The class only stores
 * and returns these references. It runs no checks, and a key missing from the input yields null
 * from the matching getter.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Op4 {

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
     * The allowed values remain one String for callers to interpret.
     */
    @SerializedName("Field_Values")
    @Expose
    private String Field_Values;
    @SerializedName("Validation_Type")
    @Expose
    private String Validation_Type;
    /**
     * Both flag fields are Strings, not booleans; interpreting them is up to the caller, and null
     * means the key was not sent.
     */
    @SerializedName("Is_Mandatory")
    @Expose
    private String Is_Mandatory;
    @SerializedName("Is_Comment_Required")
    @Expose
    private String Is_Comment_Required;

    public String getField_ID() {
        return Field_ID;
    }

    public void setField_ID(String field_ID) {
        Field_ID = field_ID;
    }

    public String getFormField_Label() {
        return FormField_Label;
    }

    public void setFormField_Label(String formField_Label) {
        FormField_Label = formField_Label;
    }

    public String getSub_Title() {
        return Sub_Title;
    }

    public void setSub_Title(String sub_Title) {
        Sub_Title = sub_Title;
    }

    public String getField_Type() {
        return Field_Type;
    }

    public void setField_Type(String field_Type) {
        Field_Type = field_Type;
    }

    public String getField_Values() {
        return Field_Values;
    }

    public void setField_Values(String field_Values) {
        Field_Values = field_Values;
    }

    public String getValidation_Type() {
        return Validation_Type;
    }

    public void setValidation_Type(String validation_Type) {
        Validation_Type = validation_Type;
    }

    public String getIs_Comment_Required() {
        return Is_Comment_Required;
    }

    public void setIs_Comment_Required(String is_Comment_Required) {
        Is_Comment_Required = is_Comment_Required;
    }

    public String getIs_Mandatory() {
        return Is_Mandatory;
    }

    public void setIs_Mandatory(String is_Mandatory) {
        Is_Mandatory = is_Mandatory;
    }

}
