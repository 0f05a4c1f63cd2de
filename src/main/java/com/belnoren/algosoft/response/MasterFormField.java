/*
 * Describes one field of a form as Gson decodes it: thirteen String keys, a nested "Field_Values"
 * object and an "Additional_Values_1" array are bound through @SerializedName, and Form_ID ties
 * the field to its form. Two unannotated fields, enteredValue and Workflow_UUID, hold program-side
 * state next to the decoded data. Every accessor stores and returns its value unchanged, so any
 * validation of entries happens in the callers.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MasterFormField {

    @Expose
    @SerializedName("Creation_Date")
    private String Creation_Date;

    @Expose
    @SerializedName("Field_Type")
    private String Field_Type;

    @Expose
    @SerializedName("FormField_ID")
    private String FormField_ID;

    @Expose
    @SerializedName("FormField_Label")
    private String FormField_Label;

    private String enteredValue;

    /**
     * Starts as "" rather than null, so until a setter stores null it can be compared or
     * concatenated without a null check.
     */
    private String Workflow_UUID = "";

    @Expose
    @SerializedName("Form_ID")
    private String Form_ID;

    /**
     * Kept as raw JSON text, like Is_Mandatory below; nothing here turns it into a boolean, so
     * callers must compare the string.
     */
    @Expose
    @SerializedName("Is_Comment_Required")
    private String Is_Comment_Required;

    @Expose
    @SerializedName("Is_Mandatory")
    private String Is_Mandatory;

    @Expose
    @SerializedName("Last_Modified_Date")
    private String Last_Modified_Date;

    @Expose
    @SerializedName("Sequence_No")
    private String Sequence_No;

    @Expose
    @SerializedName("Status")
    private String Status;

    @Expose
    @SerializedName("Sub_Title")
    private String Sub_Title;

    @Expose
    @SerializedName("UUID")
    private String UUID;

    @Expose
    @SerializedName("Validation_Type")
    private String Validation_Type;

    /**
     * A nested object decoded by the FieldValues type's own mappings; it stays null when the key
     * is absent.
     */
    @Expose
    @SerializedName("Field_Values")
    private FieldValues Field_Values;

    @Expose
    @SerializedName("Additional_Values_1")
    private ArrayList<AdditionalValues1> additionalValues1;

    public String getCreation_Date() {
        return Creation_Date;
    }

    public void setCreation_Date(String creation_Date) {
        Creation_Date = creation_Date;
    }

    public String getField_Type() {
        return Field_Type;
    }

    public void setField_Type(String field_Type) {
        Field_Type = field_Type;
    }

    public String getFormField_ID() {
        return FormField_ID;
    }

    public void setFormField_ID(String formField_ID) {
        FormField_ID = formField_ID;
    }

    public String getFormField_Label() {
        return FormField_Label;
    }

    public void setFormField_Label(String formField_Label) {
        FormField_Label = formField_Label;
    }

    public String getForm_ID() {
        return Form_ID;
    }

    public void setForm_ID(String form_ID) {
        Form_ID = form_ID;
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

    public String getLast_Modified_Date() {
        return Last_Modified_Date;
    }

    public void setLast_Modified_Date(String last_Modified_Date) {
        Last_Modified_Date = last_Modified_Date;
    }

    public String getSequence_No() {
        return Sequence_No;
    }

    public void setSequence_No(String sequence_No) {
        Sequence_No = sequence_No;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getSub_Title() {
        return Sub_Title;
    }

    public void setSub_Title(String sub_Title) {
        Sub_Title = sub_Title;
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
        Validation_Type = validation_Type;
    }

    public FieldValues getField_Values() {
        return Field_Values;
    }

    public void setField_Values(FieldValues field_Values) {
        Field_Values = field_Values;
    }

    /**
     * Returns the stored list, not a copy, so edits made by the caller change this object.
     */
    public ArrayList<AdditionalValues1> getAdditionalValues1() {
        return additionalValues1;
    }

    public void setAdditionalValues1(ArrayList<AdditionalValues1> additionalValues1) {
        this.additionalValues1 = additionalValues1;
    }

    public String getEnteredValue() {
        return enteredValue;
    }

    public void setEnteredValue(String enteredValue) {
        this.enteredValue = enteredValue;
    }

    public String getWorkflow_UUID() {
        return Workflow_UUID;
    }

    public void setWorkflow_UUID(String workflow_UUID) {
        Workflow_UUID = workflow_UUID;
    }
}
