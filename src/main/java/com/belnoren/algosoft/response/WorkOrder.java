/*
 * Carries a work order number and its workflow ID, both kept as strings and mapped by Gson from
 * the JSON keys WorkOrderNo and Workflow_ID.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkOrder {

    @SerializedName("WorkOrderNo")
    @Expose
    private String WorkOrderNo;
    @SerializedName("Workflow_ID")
    @Expose
    private String Workflow_ID;

    public String getWorkOrderNo() {
        return WorkOrderNo;
    }

    public void setWorkOrderNo(String WorkOrderNo) {
        this.WorkOrderNo = WorkOrderNo;
    }

    public String getWorkflow_ID() {
        return Workflow_ID;
    }

    public void setWorkflow_ID(String Workflow_ID) {
        this.Workflow_ID = Workflow_ID;
    }
}
