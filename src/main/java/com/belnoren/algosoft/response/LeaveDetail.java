/*
 * Holds one leave record as Gson reads it from JSON: each field is bound to the key named in its
 * @SerializedName, and the accessors store and return values with no checks or conversion.
 * Start_Date and End_Date stay as the raw text received, so any date parsing or comparison falls
 * to the caller.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveDetail {

    @SerializedName("Start_Date")
    @Expose
    private String Start_Date;

    @SerializedName("End_Date")
    @Expose
    private String End_Date;

    @SerializedName("Leave_Type")
    @Expose
    private String Leave_Type;

    /**
     * Gson leaves this at 0 when the key is missing or null, because an int cannot hold null, so 0
     * days also stands for no value.
     */
    @SerializedName("No_Of_Days")
    @Expose
    private int No_Of_Days;

    @SerializedName("Status")
    @Expose
    private String Status;

    @SerializedName("Approver_Note")
    @Expose
    private String Approver_Note;

    public String getStart_Date() {
        return Start_Date;
    }

    public void setStart_Date(String start_Date) {
        Start_Date = start_Date;
    }

    public String getEnd_Date() {
        return End_Date;
    }

    public void setEnd_Date(String end_Date) {
        End_Date = end_Date;
    }

    public String getLeave_Type() {
        return Leave_Type;
    }

    public void setLeave_Type(String leave_Type) {
        Leave_Type = leave_Type;
    }

    public int getNo_Of_Days() {
        return No_Of_Days;
    }

    public void setNo_Of_Days(int no_Of_Days) {
        No_Of_Days = no_Of_Days;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getApprover_Note() {
        return Approver_Note;
    }

    public void setApprover_Note(String approver_Note) {
        Approver_Note = approver_Note;
    }
}
