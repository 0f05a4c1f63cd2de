/*
 * Describes one rejected L1/L2 workflow entry that Gson builds from JSON, repeating the pending
 * entry's fields and adding who rejected it, when and why. The nested Workflow_Data becomes a
 * FormDataStatus object, and the other fields are scalar values with plain accessors.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RejectedL1L2 {

    /**
     * Sr_No and Workflow_ID are primitive ints that read as 0 when their keys are absent.
     */
    @Expose
    @SerializedName("Sr_No")
    private int Sr_No;
    @Expose
    @SerializedName("Workflow_ID")
    private int Workflow_ID;
    @Expose
    @SerializedName("Workflow_Name")
    private String Workflow_Name;
    @Expose
    @SerializedName("Signum_Id")
    private String Signum_Id;
    @Expose
    @SerializedName("Saved_On")
    private String Saved_On;
    /**
     * A String, so numeric use needs parsing; for example "3" becomes 3 through Integer.parseInt.
     */
    @Expose
    @SerializedName("Rejection_Count")
    private String Rejection_Count;
    /**
     * Rejected_By, Rejected_Remarks and Rejected_On stay null when the reply omits them.
     */
    @Expose
    @SerializedName("Rejected_By")
    private String Rejected_By;
    @Expose
    @SerializedName("Rejected_Remarks")
    private String Rejected_Remarks;
    @Expose
    @SerializedName("Rejected_On")
    private String Rejected_On;
    /**
     * Filled by Gson from the nested Workflow_Data object as the same FormDataStatus type that
     * PendingL1L2 uses, so code handling one can read the other's payload.
     */
    @Expose
    @SerializedName("Workflow_Data")
    private FormDataStatus Workflow_Data;

    public int getSr_No() {
        return Sr_No;
    }

    public void setSr_No(int sr_No) {
        Sr_No = sr_No;
    }

    public int getWorkflow_ID() {
        return Workflow_ID;
    }

    public void setWorkflow_ID(int workflow_ID) {
        Workflow_ID = workflow_ID;
    }

    public String getWorkflow_Name() {
        return Workflow_Name;
    }

    public void setWorkflow_Name(String workflow_Name) {
        Workflow_Name = workflow_Name;
    }

    public String getSignum_Id() {
        return Signum_Id;
    }

    public void setSignum_Id(String signum_Id) {
        Signum_Id = signum_Id;
    }

    public String getSaved_On() {
        return Saved_On;
    }

    public void setSaved_On(String saved_On) {
        Saved_On = saved_On;
    }

    public String getRejection_Count() {
        return Rejection_Count;
    }

    public void setRejection_Count(String rejection_Count) {
        Rejection_Count = rejection_Count;
    }

    public String getRejected_By() {
        return Rejected_By;
    }

    public void setRejected_By(String rejected_By) {
        Rejected_By = rejected_By;
    }

    public String getRejected_Remarks() {
        return Rejected_Remarks;
    }

    public void setRejected_Remarks(String rejected_Remarks) {
        Rejected_Remarks = rejected_Remarks;
    }

    public String getRejected_On() {
        return Rejected_On;
    }

    public void setRejected_On(String rejected_On) {
        Rejected_On = rejected_On;
    }

    public FormDataStatus getWorkflow_Data() {
        return Workflow_Data;
    }

    public void setWorkflow_Data(FormDataStatus workflow_Data) {
        Workflow_Data = workflow_Data;
    }
}
