/*
 * Gson data holder linking a workflow ID and an app ID to a status, all kept as strings.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class L1L2Status {
    @SerializedName("Workflow_ID")
    @Expose
    private String Workflow_ID;

    public String getWorkflow_ID() {
        return Workflow_ID;
    }

    public void setWorkflow_ID(String workflow_ID) {
        Workflow_ID = workflow_ID;
    }

    public String getApp_ID() {
        return App_ID;
    }

    public void setApp_ID(String app_ID) {
        App_ID = app_ID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * These bind to JSON keys App_ID and Status; like Workflow_ID they stay null when their key is
     * missing.
     */
    @SerializedName("App_ID")
    @Expose
    private String App_ID;
    @SerializedName("Status")
    @Expose
    private String Status;

}
