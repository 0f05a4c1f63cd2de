/*
 * Holds one punch-point record mapped from JSON by Gson: two numeric ids, a field label, a value,
 * a bucket option, remarks and a status. Accessors store and return values directly. String fields
 * missing from the JSON stay null, while the int fields stay 0.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenPunchPoint {
    /**
     * The serial number and form-field id are primitive ints, so a missing or null JSON value
     * leaves 0. A real 0 cannot be told apart from an absent key.
     */
    @SerializedName("PP_Sr_No")
    @Expose
    private int PP_Sr_No;
    @SerializedName("PP_FormField_Id")
    @Expose
    private int PP_FormField_Id;
    @SerializedName("PP_FormField_Label")
    @Expose
    private String PP_FormField_Label;
    @SerializedName("PP_Value")
    @Expose
    private String PP_Value;
    /**
     * Bucket_Option, Remarks and Status are free text; this class places no limits on their
     * content.
     */
    @SerializedName("Bucket_Option")
    @Expose
    private String Bucket_Option;
    @SerializedName("Remarks")
    @Expose
    private String Remarks;
    /**
     * Status is a String, so any state check is a text comparison made by the caller.
     */
    @SerializedName("Status")
    @Expose
    private String Status;

    public int getPP_Sr_No() {
        return PP_Sr_No;
    }

    public void setPP_Sr_No(int value) {
        this.PP_Sr_No = value;
    }

    public int getPP_FormField_Id() {
        return PP_FormField_Id;
    }

    public void setPP_FormField_Id(int value) {
        this.PP_FormField_Id = value;
    }

    public String getPP_FormField_Label() {
        return PP_FormField_Label;
    }

    public void setPP_FormField_Label(String value) {
        this.PP_FormField_Label = value;
    }

    public String getPP_Value() {
        return PP_Value;
    }

    public void setPP_Value(String value) {
        this.PP_Value = value;
    }

    public String getBucket_Option() {
        return Bucket_Option;
    }

    public void setBucket_Option(String value) {
        this.Bucket_Option = value;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String value) {
        this.Remarks = value;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String value) {
        this.Status = value;
    }
}
