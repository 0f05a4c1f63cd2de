/*
 * Describes one entry of SiteDetails_list, with Gson copying each JSON key into the field named by
 * its annotation. Every value is held as a String, including dates, coordinates and IDs, so any
 * parsing into numbers or dates is left to the reader. A key missing from an entry leaves that
 * field null. Each getter and setter only reads or replaces one field, with no checks.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Site {

    @Expose
    @SerializedName("Circle_ID")
    private String Circle_ID;

    /**
     * The date is kept as the raw text sent, and no format is enforced here or in the setter.
     */
    @Expose
    @SerializedName("Creation_Date")
    private String Creation_Date;

    @Expose
    @SerializedName("Infra_Vendor_Name")
    private String Infra_Vendor_Name;

    @Expose
    @SerializedName("Last_Modified_Date")
    private String Last_Modified_Date;

    @Expose
    @SerializedName("Operator_ID")
    private String Operator_ID;

    @Expose
    @SerializedName("Other_Info")
    private String Other_Info;

    @Expose
    @SerializedName("Site_Address")
    private String Site_Address;

    @Expose
    @SerializedName("Site_Classification")
    private String Site_Classification;

    @Expose
    @SerializedName("Site_ID")
    private String Site_ID;

    /**
     * Latitude and longitude come as text. A caller converting them with Double.parseDouble must
     * handle null, which throws NullPointerException, and non-numeric text, which throws
     * NumberFormatException.
     */
    @Expose
    @SerializedName("Site_Latitude")
    private String Site_Latitude;

    @Expose
    @SerializedName("Site_Longitude")
    private String Site_Longitude;

    @Expose
    @SerializedName("Site_Name")
    private String Site_Name;

    /**
     * The serial number is text too, so sorting entries by it compares characters. For example,
     * "10" sorts before "9" because '1' precedes '9'.
     */
    @Expose
    @SerializedName("Sr_No")
    private String Sr_No;

    /**
     * Free text; no set of allowed values is checked anywhere in this class.
     */
    @Expose
    @SerializedName("Status")
    private String Status;

    /**
     * Named like java.util.UUID but a plain String. That class is not imported here, so the name
     * causes no clash.
     */
    @Expose
    @SerializedName("UUID")
    private String UUID;

    @Expose
    @SerializedName("Zone_ID")
    private String Zone_ID;

    @Expose
    @SerializedName("NIM_ID")
    private String NIM_ID;

    public String getCircle_ID() {
        return Circle_ID;
    }

    public void setCircle_ID(String circleId) {
        Circle_ID = circleId;
    }

    public String getCreation_Date() {
        return Creation_Date;
    }

    public void setCreation_Date(String creationDate) {
        Creation_Date = creationDate;
    }

    public String getInfra_Vendor_Name() {
        return Infra_Vendor_Name;
    }

    public void setInfra_Vendor_Name(String infraVendorName) {
        Infra_Vendor_Name = infraVendorName;
    }

    public String getLast_Modified_Date() {
        return Last_Modified_Date;
    }

    public void setLast_Modified_Date(String lastModifiedDate) {
        Last_Modified_Date = lastModifiedDate;
    }

    public String getOperator_ID() {
        return Operator_ID;
    }

    public void setOperator_ID(String operatorId) {
        Operator_ID = operatorId;
    }

    public String getOther_Info() {
        return Other_Info;
    }

    public void setOther_Info(String otherInfo) {
        Other_Info = otherInfo;
    }

    public String getSite_Address() {
        return Site_Address;
    }

    public void setSite_Address(String siteAddress) {
        Site_Address = siteAddress;
    }

    public String getSite_Classification() {
        return Site_Classification;
    }

    public void setSite_Classification(String siteClassification) {
        Site_Classification = siteClassification;
    }

    public String getSite_ID() {
        return Site_ID;
    }

    public void setSite_ID(String siteId) {
        Site_ID = siteId;
    }

    public String getSite_Latitude() {
        return Site_Latitude;
    }

    public void setSite_Latitude(String siteLatitude) {
        Site_Latitude = siteLatitude;
    }

    public String getSite_Longitude() {
        return Site_Longitude;
    }

    public void setSite_Longitude(String siteLongitude) {
        Site_Longitude = siteLongitude;
    }

    public String getSite_Name() {
        return Site_Name;
    }

    public void setSite_Name(String siteName) {
        Site_Name = siteName;
    }

    public String getSr_No() {
        return Sr_No;
    }

    public void setSr_No(String srNo) {
        Sr_No = srNo;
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

    public void setUUID(String uuid) {
        UUID = uuid;
    }

    public String getZone_ID() {
        return Zone_ID;
    }

    public void setZone_ID(String zoneId) {
        Zone_ID = zoneId;
    }

    public String getNIM_ID() {
        return NIM_ID;
    }

    public void setNIM_ID(String nimId) {
        NIM_ID = nimId;
    }
}
