/*
 * Holds one zone record from a JSON response, with every value kept as a string, including
 * identifiers, serial number, status and timestamps; the class has only getters and setters.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Zone {

    @SerializedName("Circle_ID")
    @Expose
    private String Circle_ID;
    /**
     * The creation and modification dates stay as raw strings; nothing here parses them, so their
     * format is whatever the response sends.
     */
    @SerializedName("Creation_Date")
    @Expose
    private String Creation_Date;
    @SerializedName("Last_Modified_Date")
    @Expose
    private String Last_Modified_Date;
    /**
     * Stored as a string, so comparing serial numbers with String.compareTo orders them by
     * character, and "10" sorts before "9".
     */
    @SerializedName("Sr_No")
    @Expose
    private String Sr_No;
    @SerializedName("Status")
    @Expose
    private String Status;
    /**
     * The field is named UUID but is a plain String, with no java.util.UUID parsing or format
     * check.
     */
    @SerializedName("UUID")
    @Expose
    private String UUID;
    @SerializedName("Zone_ID")
    @Expose
    private String Zone_ID;
    @SerializedName("Zone_Name")
    @Expose
    private String Zone_Name;

    public String getCircle_ID() {
        return Circle_ID;
    }

    public void setCircle_ID(String Circle_ID) {
        this.Circle_ID = Circle_ID;
    }

    public String getCreation_Date() {
        return Creation_Date;
    }

    public void setCreation_Date(String Creation_Date) {
        this.Creation_Date = Creation_Date;
    }

    public String getLast_Modified_Date() {
        return Last_Modified_Date;
    }

    public void setLast_Modified_Date(String Last_Modified_Date) {
        this.Last_Modified_Date = Last_Modified_Date;
    }

    public String getSr_No() {
        return Sr_No;
    }

    public void setSr_No(String Sr_No) {
        this.Sr_No = Sr_No;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getZone_ID() {
        return Zone_ID;
    }

    public void setZone_ID(String Zone_ID) {
        this.Zone_ID = Zone_ID;
    }

    public String getZone_Name() {
        return Zone_Name;
    }

    public void setZone_Name(String Zone_Name) {
        this.Zone_Name = Zone_Name;
    }

}
