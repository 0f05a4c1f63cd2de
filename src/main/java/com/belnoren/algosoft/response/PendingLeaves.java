/*
 * Models one leave request as Gson reads it from a JSON reply: applicant details, dates, remarks,
 * review data and a nested list of per-type quotas. Gson fills the quota list by turning each
 * array element into a Quota object. Dates stay as the strings sent, so parsing and range checks
 * fall to the caller. All accessors plainly get or set one field.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PendingLeaves {

    @Expose
    @SerializedName("Signum_ID")
    private String Signum_ID;
    @Expose
    @SerializedName("Name")
    private String Name;
    @Expose
    @SerializedName("Contact_No")
    private String Contact_No;
    @Expose
    @SerializedName("Leave_Type")
    private String Leave_Type;
    /**
     * Stored as sent; it is not derived from Start_Date and End_Date here.
     */
    @Expose
    @SerializedName("No_Of_Days")
    private int No_Of_Days;
    @Expose
    @SerializedName("User_Remarks")
    private String User_Remarks;
    @Expose
    @SerializedName("Start_Date")
    private String Start_Date;
    @Expose
    @SerializedName("End_Date")
    private String End_Date;
    @Expose
    @SerializedName("Applied_Date")
    private String Applied_Date;
    @Expose
    @SerializedName("UUID")
    private String UUID;
    /**
     * The JSON key is Quota while the field is quotaArrayList; Gson builds an ArrayList of Quota,
     * and a missing key leaves the field null rather than an empty list.
     */
    @Expose
    @SerializedName("Quota")
    private ArrayList<Quota> quotaArrayList;
    @Expose
    @SerializedName("Quota_Year")
    private String Quota_Year;
    /**
     * Sr_No and id are separate primitive ints read from different keys, and both default to 0
     * when absent.
     */
    @Expose
    @SerializedName("Sr_No")
    private int Sr_No;
    /**
     * A second signum, separate from Signum_ID above, each bound to its own key.
     */
    @Expose
    @SerializedName("Login_Signum_ID")
    private String Login_Signum_ID;
    /**
     * Remains null when the reply lacks this key.
     */
    @Expose
    @SerializedName("Date_of_Accept_or_Reject")
    private String Date_of_Accept_or_Reject;
    /**
     * The key is lower-case id, matched by exact case.
     */
    @Expose
    @SerializedName("id")
    private int id;

    public String getSignum_ID() {
        return Signum_ID;
    }

    public void setSignum_ID(String signum_ID) {
        Signum_ID = signum_ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContact_No() {
        return Contact_No;
    }

    public void setContact_No(String contact_No) {
        Contact_No = contact_No;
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

    public String getUser_Remarks() {
        return User_Remarks;
    }

    public void setUser_Remarks(String user_Remarks) {
        User_Remarks = user_Remarks;
    }

    public String getStart_Date() {
        return Start_Date;
    }

    public void setStart_Date(String start_Date) {
        Start_Date = start_Date;
    }

    public String getApplied_Date() {
        return Applied_Date;
    }

    public void setApplied_Date(String applied_Date) {
        Applied_Date = applied_Date;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getQuota_Year() {
        return Quota_Year;
    }

    public void setQuota_Year(String quota_Year) {
        Quota_Year = quota_Year;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public ArrayList<Quota> getQuotaArrayList() {
        return quotaArrayList;
    }

    public void setQuotaArrayList(ArrayList<Quota> quotaArrayList) {
        this.quotaArrayList = quotaArrayList;
    }

    public String getEnd_Date() {
        return End_Date;
    }

    public void setEnd_Date(String end_Date) {
        End_Date = end_Date;
    }

    public int getSr_No() {
        return Sr_No;
    }

    public void setSr_No(int sr_No) {
        Sr_No = sr_No;
    }

    public String getLogin_Signum_ID() {
        return Login_Signum_ID;
    }

    public void setLogin_Signum_ID(String login_Signum_ID) {
        Login_Signum_ID = login_Signum_ID;
    }

    public String getDate_of_Accept_or_Reject() {
        return Date_of_Accept_or_Reject;
    }

    public void setDate_of_Accept_or_Reject(String date_of_Accept_or_Reject) {
        Date_of_Accept_or_Reject = date_of_Accept_or_Reject;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
