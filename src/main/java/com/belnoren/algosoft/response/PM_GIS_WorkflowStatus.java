/*
 * Holds one workflow status entry deserialized by Gson: workflow id, app id, status text and an
 * isLast flag. Only this class uses a real boolean for its flag, which defaults to false when the
 * key is absent.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PM_GIS_WorkflowStatus {
    @SerializedName("Workflow_ID")
    @Expose
    private String Workflow_ID;
    @SerializedName("App_ID")
    @Expose
    private String App_ID;
    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("isLast")
    @Expose
    private boolean isLast;

    public String getWorkflow_ID() {
        return Workflow_ID;
    }

    public void setWorkflow_ID(String value) {
        this.Workflow_ID = value;
    }

    public String getApp_ID() {
        return App_ID;
    }

    public void setApp_ID(String value) {
        this.App_ID = value;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String value) {
        this.Status = value;
    }

    /**
     * The boolean getter is named isLast() and the setter setLast(), so bean-style tools see the
     * property as "last", while Gson reads the JSON key "isLast".
     */
    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }
}
