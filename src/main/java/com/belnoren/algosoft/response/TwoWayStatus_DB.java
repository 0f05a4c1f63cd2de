/*
 * Holds one entry of the TwoWayStatus_DB list. It uses the same three keys as TwoWayStatus plus
 * four App_Rad values and Remarks, all stored as text. The two classes are unrelated types, so a
 * list of one cannot be assigned where the other is expected, and a change to one does not reach
 * the other. Any key missing from an entry leaves its field null.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TwoWayStatus_DB {
    @Expose
    @SerializedName("Workflow_ID")
    private String Workflow_ID;

    @Expose
    @SerializedName("App_ID")
    private String App_ID;

    @Expose
    @SerializedName("Status")
    private String Status;

    /**
     * The four App_Rad fields are independent keys with identical handling. An entry may fill any
     * subset of them, and the rest stay null.
     */
    @Expose
    @SerializedName("App_Rad1")
    private String App_Rad1;

    @Expose
    @SerializedName("App_Rad2")
    private String App_Rad2;

    @Expose
    @SerializedName("App_Rad3")
    private String App_Rad3;

    @Expose
    @SerializedName("App_Rad4")
    private String App_Rad4;

    /**
     * Free-text remarks with no length or content check here.
     */
    @Expose
    @SerializedName("Remarks")
    private String Remarks;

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

    public String getApp_Rad1() {
        return App_Rad1;
    }

    public void setApp_Rad1(String appRad1) {
        App_Rad1 = appRad1;
    }

    public String getApp_Rad2() {
        return App_Rad2;
    }

    public void setApp_Rad2(String appRad2) {
        App_Rad2 = appRad2;
    }

    public String getApp_Rad3() {
        return App_Rad3;
    }

    public void setApp_Rad3(String appRad3) {
        App_Rad3 = appRad3;
    }

    public String getApp_Rad4() {
        return App_Rad4;
    }

    public void setApp_Rad4(String appRad4) {
        App_Rad4 = appRad4;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

}
