/*
 * Binds one form field definition from JSON through Gson. Scalar members such as label, type,
 * validation type, flags, dates and sequence number arrive as strings. Field_Values becomes a
 * nested object, and Additional_Values_1 becomes a list of entries that each pair a key with a
 * list. Form_ID names a form by its identifier. enteredValue has no annotation and holds a value
 * set in code. Accessors read and write the fields without copying or conversion.
 */
package com.belnoren.algosoft.draft;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Definition of one form field. Its nested types come from com.belnoren.algosoft.response, not from
 * this package, so draft.FieldValues cannot be assigned here.
 */
public class MasterFormField {

    @SerializedName("Creation_Date")
    @Expose
    private String Creation_Date;
    @SerializedName("Field_Type")
    @Expose
    private String Field_Type;
    /**
     * A nested JSON object bound to the response package's FieldValues. It stays null when the key
     * is missing from the JSON.
     */
    @SerializedName("Field_Values")
    @Expose
    private com.belnoren.algosoft.response.FieldValues Field_Values;
    @SerializedName("FormField_ID")
    @Expose
    private String FormField_ID;
    @SerializedName("FormField_Label")
    @Expose
    private String FormField_Label;
    @SerializedName("Form_ID")
    @Expose
    private String Form_ID;
    /**
     * The flags are strings, and no boolean conversion happens here, so code must compare text.
     */
    @SerializedName("Is_Comment_Required")
    @Expose
    private String Is_Comment_Required;
    @SerializedName("Is_Mandatory")
    @Expose
    private String Is_Mandatory;
    @SerializedName("Last_Modified_Date")
    @Expose
    private String Last_Modified_Date;
    /**
     * Kept as a String, so ordering fields by it needs parsing: as text, "10" sorts before "9".
     */
    @SerializedName("Sequence_No")
    @Expose
    private String Sequence_No;
    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Sub_Title")
    @Expose
    private String Sub_Title;
    @SerializedName("UUID")
    @Expose
    private String UUID;
    @SerializedName("Validation_Type")
    @Expose
    private String Validation_Type;

    /**
     * Each list item pairs a Key string with its own Value list of response.Values objects, which
     * gives two levels of nesting under the field. The list is null if the JSON omits the key.
     */
    @SerializedName("Additional_Values_1")
    @Expose
    private ArrayList<com.belnoren.algosoft.response.AdditionalValues1> additionalValues1;

    private String enteredValue;


    public MasterFormField() {
    }

    public String getCreation_Date() {
        return Creation_Date;
    }

    public void setCreation_Date(String creation_Date) {
        this.Creation_Date = creation_Date;
    }

    public String getField_Type() {
        return Field_Type;
    }

    public void setField_Type(String field_Type) {
        this.Field_Type = field_Type;
    }

    public String getFormField_ID() {
        return FormField_ID;
    }

    public void setFormField_ID(String formField_ID) {
        this.FormField_ID = formField_ID;
    }

    public String getFormField_Label() {
        return FormField_Label;
    }

    public void setFormField_Label(String formField_Label) {
        this.FormField_Label = formField_Label;
    }

    public String getForm_ID() {
        return Form_ID;
    }

    public void setForm_ID(String form_ID) {
        this.Form_ID = form_ID;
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

    public String getLast_Modified_Date() {
        return Last_Modified_Date;
    }

    public void setLast_Modified_Date(String last_Modified_Date) {
        this.Last_Modified_Date = last_Modified_Date;
    }

    public String getSequence_No() {
        return Sequence_No;
    }

    public void setSequence_No(String sequence_No) {
        this.Sequence_No = sequence_No;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getSub_Title() {
        return Sub_Title;
    }

    public void setSub_Title(String sub_Title) {
        this.Sub_Title = sub_Title;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getValidation_Type() {
        return Validation_Type;
    }

    public void setValidation_Type(String validation_Type) {
        this.Validation_Type = validation_Type;
    }

    /**
     * Returns the stored nested object directly, so changes made through it show up in this field.
     */
    public com.belnoren.algosoft.response.FieldValues getField_Values() {
        return Field_Values;
    }

    /**
     * Assigns without the this qualifier. This works because the parameter name differs from the
     * field's name in case.
     */
    public void setField_Values(com.belnoren.algosoft.response.FieldValues field_Values) {
        Field_Values = field_Values;
    }

    /**
     * Hands back the stored list itself, so adding to it alters this field's list.
     */
    public ArrayList<com.belnoren.algosoft.response.AdditionalValues1> getAdditionalValues1() {
        return additionalValues1;
    }

    public void setAdditionalValues1(ArrayList<com.belnoren.algosoft.response.AdditionalValues1> additionalValues1) {
        this.additionalValues1 = additionalValues1;
    }

    public String getEnteredValue() {
        return enteredValue;
    }

    public void setEnteredValue(String enteredValue) {
        this.enteredValue = enteredValue;
    }
}
