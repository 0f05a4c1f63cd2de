/*
 * Holds one leave type's counters as Gson reads them from each element of a leave request's Quota
 * array.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Quota {

    @Expose
    @SerializedName("Leave_Type")
    private String Leave_Type;
    /**
     * The field shares the class name Quota, which Java allows; inside this class, Quota alone in
     * an expression refers to the field.
     */
    @Expose
    @SerializedName("Quota")
    private int Quota;
    /**
     * All four counters are ints that default to 0 when absent, and no relation such as Used_Leave
     * not exceeding Quota is enforced here.
     */
    @Expose
    @SerializedName("Used_Leave")
    private int Used_Leave;
    @Expose
    @SerializedName("Requested")
    private int Requested;
    @Expose
    @SerializedName("Rejected")
    private int Rejected;

    public String getLeave_Type() {
        return Leave_Type;
    }

    public void setLeave_Type(String leave_Type) {
        Leave_Type = leave_Type;
    }

    public int getQuota() {
        return Quota;
    }

    public void setQuota(int quota) {
        Quota = quota;
    }

    public int getUsed_Leave() {
        return Used_Leave;
    }

    public void setUsed_Leave(int used_Leave) {
        Used_Leave = used_Leave;
    }

    public int getRequested() {
        return Requested;
    }

    public void setRequested(int requested) {
        Requested = requested;
    }

    public int getRejected() {
        return Rejected;
    }

    public void setRejected(int rejected) {
        Rejected = rejected;
    }
}
