/*
 * Gson data holder for one circle record, keeping its identity, name, audit dates and status as
 * plain strings with matching accessors.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Circle {
    @SerializedName("Circle_ID")
    @Expose
    private String Circle_ID;
    @SerializedName("Circle_Name")
    @Expose
    private String Circle_Name;
    /**
     * Dates stay as raw strings with no parsing or format check, so any date comparison must parse
     * them first.
     */
    @SerializedName("Creation_Date")
    @Expose
    private String Creation_Date;
    @SerializedName("Last_Modified_Date")
    @Expose
    private String Last_Modified_Date;
    /**
     * Held as a string, so Gson reads it whether the JSON sends a number or text.
     */
    @SerializedName("Sr_No")
    @Expose
    private String Sr_No;
    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("UUID")
    @Expose
    private String UUID;

    public String getCircle_ID() {
        return Circle_ID;
    }

    public void setCircle_ID(String circle_ID) {
        Circle_ID = circle_ID;
    }

    public String getCircle_Name() {
        return Circle_Name;
    }

    public void setCircle_Name(String circle_Name) {
        Circle_Name = circle_Name;
    }

    public String getCreation_Date() {
        return Creation_Date;
    }

    public void setCreation_Date(String creation_Date) {
        Creation_Date = creation_Date;
    }

    public String getLast_Modified_Date() {
        return Last_Modified_Date;
    }

    public void setLast_Modified_Date(String last_Modified_Date) {
        Last_Modified_Date = last_Modified_Date;
    }

    public String getSr_No() {
        return Sr_No;
    }

    public void setSr_No(String sr_No) {
        Sr_No = sr_No;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getUUID() {
        return UUID;
    }

    /**
     * The parameter shares the field's name, so the assignment goes through this; without it the
     * parameter would be assigned to itself.
     */
    public void setUUID(String UUID) {
        this.UUID = UUID;
    }
}
