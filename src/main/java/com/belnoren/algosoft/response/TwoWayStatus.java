/*
 * Holds one entry of the TwoWayStatus list: a workflow ID, an app ID and a status, each as text
 * that stays null when its key is missing. It shares these keys with TwoWayStatus_DB but no code.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TwoWayStatus {

    @Expose
    @SerializedName("Workflow_ID")
    private String Workflow_ID;

    @Expose
    @SerializedName("App_ID")
    private String App_ID;

    @Expose
    @SerializedName("Status")
    private String Status;

    public String getWorkflow_ID() {
        return Workflow_ID;
    }

    public void setWorkflow_ID(String workflowId) {
        Workflow_ID = workflowId;
    }

    public String getApp_ID() {
        return App_ID;
    }

    public void setApp_ID(String appId) {
        App_ID = appId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
