/*
 * Describes one form as Gson reads it from JSON: nine fields are bound to keys through
 * @SerializedName, while Workflow_UUID, Signum_Id, id and Tab_id carry no annotations and are
 * filled by the program through their setters. Dates, identifiers and Sequence_No all stay as
 * strings, and the accessors store and return them unchanged.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MasterForm {

    @Expose
    @SerializedName("Creation_Date")
    private String Creation_Date;

    @Expose
    @SerializedName("Description")
    private String Description;

    @Expose
    @SerializedName("Form_ID")
    private String Form_ID;

    @Expose
    @SerializedName("Form_Name")
    private String Form_Name;

    @Expose
    @SerializedName("Last_Modified_Date")
    private String Last_Modified_Date;

    /**
     * Because this is a String, "10" sorts before "9" when compared as text, so parse it before
     * ordering forms by sequence.
     */
    @Expose
    @SerializedName("Sequence_No")
    private String Sequence_No;

    @Expose
    @SerializedName("Status")
    private String Status;

    @Expose
    @SerializedName("UUID")
    private String UUID;

    @Expose
    @SerializedName("Workflow_ID")
    private String Workflow_ID;

    private String Workflow_UUID = "";

    private String Signum_Id = "";

    /**
     * Both ints start at 0, so 0 cannot tell an unset value from a stored zero.
     */
    private int id;

    private int Tab_id;

    public String getCreation_Date() {
        return Creation_Date;
    }

    public void setCreation_Date(String creation_Date) {
        Creation_Date = creation_Date;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getForm_ID() {
        return Form_ID;
    }

    public void setForm_ID(String form_ID) {
        Form_ID = form_ID;
    }

    public String getForm_Name() {
        return Form_Name;
    }

    public void setForm_Name(String form_Name) {
        Form_Name = form_Name;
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

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getWorkflow_ID() {
        return Workflow_ID;
    }

    public void setWorkflow_ID(String workflow_ID) {
        Workflow_ID = workflow_ID;
    }

    public String getWorkflow_UUID() {
        return Workflow_UUID;
    }

    public void setWorkflow_UUID(String workflow_UUID) {
        Workflow_UUID = workflow_UUID;
    }

    public String getSignum_Id() {
        return Signum_Id;
    }

    public void setSignum_Id(String signum_Id) {
        Signum_Id = signum_Id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTab_id() {
        return Tab_id;
    }

    public void setTab_id(int tab_id) {
        Tab_id = tab_id;
    }
}
