/*
 * Holds one operator record read from JSON through Gson: a UUID, an operator id and name, a serial
 * number, creation and last-modified dates, and a status, all stored as Strings. The accessors do
 * no conversion or validation. Any key missing from the JSON leaves its field null.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Operator {
    /**
     * The UUID is kept as plain text and its format is not checked.
     */
    @SerializedName("UUID")
    @Expose
    private String UUID;
    @SerializedName("Operator_Id")
    @Expose
    private String Operator_Id;
    @SerializedName("Operator_Name")
    @Expose
    private String Operator_Name;
    /**
     * Sr_No is a String even though it holds a serial number, so sorting it as text does not
     * follow numeric order.
     */
    @SerializedName("Sr_No")
    @Expose
    private String Sr_No;
    /**
     * Both date fields are raw Strings; parsing them, and knowing their format, is up to callers.
     */
    @SerializedName("Creation_Date")
    @Expose
    private String Creation_Date;
    @SerializedName("Last_Modified_Date")
    @Expose
    private String Last_Modified_Date;
    @SerializedName("Status")
    @Expose
    private String Status;

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String value) {
        this.UUID = value;
    }

    public String getOperator_Id() {
        return Operator_Id;
    }

    public void setOperator_Id(String value) {
        this.Operator_Id = value;
    }

    public String getOperator_Name() {
        return Operator_Name;
    }

    public void setOperator_Name(String value) {
        this.Operator_Name = value;
    }

    public String getSr_No() {
        return Sr_No;
    }

    public void setSr_No(String value) {
        this.Sr_No = value;
    }

    public String getCreation_Date() {
        return Creation_Date;
    }

    public void setCreation_Date(String value) {
        this.Creation_Date = value;
    }

    public String getLast_Modified_Date() {
        return Last_Modified_Date;
    }

    public void setLast_Modified_Date(String value) {
        this.Last_Modified_Date = value;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String value) {
        this.Status = value;
    }
}
