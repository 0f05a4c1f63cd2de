/*
 * Wraps a response that has two JSON arrays, "Quota" and "LeaveDetails", which Gson decodes into
 * the two lists, each element by its own class's mappings.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeaveQuota {

    @SerializedName("Quota")
    @Expose
    private ArrayList<Quota> quotaArrayList;

    @SerializedName("LeaveDetails")
    @Expose
    private ArrayList<LeaveDetail> leaveDetailArrayList;

    /**
     * Returns the stored list, not a copy, and returns null if the key was absent.
     */
    public ArrayList<Quota> getQuotaArrayList() {
        return quotaArrayList;
    }

    public void setQuotaArrayList(ArrayList<Quota> quotaArrayList) {
        this.quotaArrayList = quotaArrayList;
    }

    public ArrayList<LeaveDetail> getLeaveDetailArrayList() {
        return leaveDetailArrayList;
    }

    public void setLeaveDetailArrayList(ArrayList<LeaveDetail> leaveDetailArrayList) {
        this.leaveDetailArrayList = leaveDetailArrayList;
    }
}
