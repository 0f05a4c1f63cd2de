/*
 * Wraps the nested "result" object of a reply, whose only decoded key is Workflow_Details_list.
 * Gson ignores any other keys inside it, and a missing list leaves the getter returning null.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Result {


    @Expose
    @SerializedName("Workflow_Details_list")
    private ArrayList<MasterWorkFlow> masterWorkFlowArrayList;

    public ArrayList<MasterWorkFlow> getMasterWorkFlowArrayList() {
        return masterWorkFlowArrayList;
    }

    public void setMasterWorkFlowArrayList(ArrayList<MasterWorkFlow> masterWorkFlowArrayList) {
        this.masterWorkFlowArrayList = masterWorkFlowArrayList;
    }
}
