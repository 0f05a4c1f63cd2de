package com.belnoren.algosoft.draft;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MasterForm {

    /**
     * Dates stay in whatever text format the JSON supplies, and nothing here parses them.
     */
    @SerializedName("Creation_Date")
    @Expose
    private String Creation_Date;
    @SerializedName("Description")
    @Expose
    private String Description;
    @SerializedName("Form_ID")
    @Expose
    private String Form_ID;
    @SerializedName("Form_Name")
    @Expose
    private String Form_Name;
    @SerializedName("Last_Modified_Date")
    @Expose
    private String Last_Modified_Date;
    /**
     * The sequence number is a String, so sorting forms by it directly puts "10" before "2".
     * Compare parsed integers when order matters.
     */
    @SerializedName("Sequence_No")
    @Expose
    private String Sequence_No;
    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("UUID")
    @Expose
    private String UUID;
    @SerializedName("Workflow_ID")
    @Expose
    private String Workflow_ID;

    /**
     * Gson can create each instance through this no-argument constructor before it sets the
     * fields.
     */
    public MasterForm() {
    }

    public String getCreation_Date() {
        return Creation_Date;
    }

    public void setCreation_Date(String creation_Date) {
        this.Creation_Date = creation_Date;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getForm_ID() {
        return Form_ID;
    }

    public void setForm_ID(String form_ID) {
        this.Form_ID = form_ID;
    }

    public String getForm_Name() {
        return Form_Name;
    }

    public void setForm_Name(String form_Name) {
        this.Form_Name = form_Name;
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

    public String getUUID() {
        return UUID;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is what makes the
     * assignment reach the field.
     */
    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getWorkflow_ID() {
        return Workflow_ID;
    }

    public void setWorkflow_ID(String workflow_ID) {
        this.Workflow_ID = workflow_ID;
    }

}
