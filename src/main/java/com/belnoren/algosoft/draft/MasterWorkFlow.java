package com.belnoren.algosoft.draft;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Binds one workflow record from JSON through Gson. Eight annotated string fields cover ids, name,
 * type, description, status and dates. savedWorkFlowId has no annotation and is set in code.
 * Getters and setters read and write each field without conversion.
 */
public class MasterWorkFlow {

    @SerializedName("Creation_Date")
    @Expose
    private String Creation_Date;
    @SerializedName("Description")
    @Expose
    private String Description;
    @SerializedName("Last_Modified_Date")
    @Expose
    private String Last_Modified_Date;
    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("UUID")
    @Expose
    private String UUID;
    /**
     * Workflow_ID comes from the JSON, while savedWorkFlowId is separate and changes only through
     * its setter. No code here links the two.
     */
    @SerializedName("Workflow_ID")
    @Expose
    private String Workflow_ID;
    @SerializedName("Workflow_Name")
    @Expose
    private String Workflow_Name;
    @SerializedName("Workflow_Type")
    @Expose
    private String Workflow_Type;

    private String savedWorkFlowId;


    /**
     * Leaves every field null, which is the state Gson starts from before it fills the annotated
     * members.
     */
    public MasterWorkFlow() {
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

    public String getLast_Modified_Date() {
        return Last_Modified_Date;
    }

    public void setLast_Modified_Date(String last_Modified_Date) {
        this.Last_Modified_Date = last_Modified_Date;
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
     * The this qualifier is needed because the parameter has the same name as the field.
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

    public String getWorkflow_Name() {
        return Workflow_Name;
    }

    public void setWorkflow_Name(String workflow_Name) {
        this.Workflow_Name = workflow_Name;
    }

    public String getWorkflow_Type() {
        return Workflow_Type;
    }

    public void setWorkflow_Type(String workflow_Type) {
        this.Workflow_Type = workflow_Type;
    }

    public String getSavedWorkFlowId() {
        return savedWorkFlowId;
    }

    public void setSavedWorkFlowId(String savedWorkFlowId) {
        this.savedWorkFlowId = savedWorkFlowId;
    }
}
