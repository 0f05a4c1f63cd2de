/*
 * Describes one entry of UserDetail lists in a reply, with Gson copying each key into the field
 * named by its annotation. Every value is a String, including dates, contact details and IDs, so
 * any validation or parsing falls to the caller. A key missing from an entry leaves its field
 * null. The getters and setters only read or replace one field each, with no checks.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetail {


    @Expose
    @SerializedName("Circle_ID")
    private String Circle_ID;

    /**
     * The contact number is kept as text, which preserves leading zeros or a plus sign that a
     * numeric type would drop.
     */
    @Expose
    @SerializedName("Contact_No")
    private String Contact_No;

    @Expose
    @SerializedName("Creation_Date")
    private String Creation_Date;

    /**
     * The D_O_J key is stored as raw text with no date format enforced, like the creation and
     * modification dates.
     */
    @Expose
    @SerializedName("D_O_J")
    private String D_O_J;

    @Expose
    @SerializedName("Email_ID")
    private String Email_ID;

    @Expose
    @SerializedName("First_Name")
    private String First_Name;

    @Expose
    @SerializedName("Last_Modified_Date")
    private String Last_Modified_Date;

    @Expose
    @SerializedName("Last_Name")
    private String Last_Name;

    /**
     * Text sent with the user entry; nothing here ties it to the Status value or requires either
     * to be present.
     */
    @Expose
    @SerializedName("Reason_Inactivation")
    private String Reason_Inactivation;

    @Expose
    @SerializedName("Resource_ID")
    private String Resource_ID;

    @Expose
    @SerializedName("Role_ID")
    private String Role_ID;

    @Expose
    @SerializedName("Signum_ID")
    private String Signum_ID;

    /**
     * Text like the other fields, so "10" sorts before "9" when entries are compared by it.
     */
    @Expose
    @SerializedName("Sr_No")
    private String Sr_No;

    @Expose
    @SerializedName("Status")
    private String Status;

    @Expose
    @SerializedName("UUID")
    private String UUID;

    @Expose
    @SerializedName("Vendor_ID")
    private String Vendor_ID;

    @Expose
    @SerializedName("Zone_ID")
    private String Zone_ID;

    /**
     * Filled from the "Type" key; no allowed set of values is checked here.
     */
    @Expose
    @SerializedName("Type")
    private String Type;

    public String getCircle_ID() {
        return Circle_ID;
    }

    public void setCircle_ID(String circleId) {
        Circle_ID = circleId;
    }

    public String getContact_No() {
        return Contact_No;
    }

    public void setContact_No(String contactNo) {
        Contact_No = contactNo;
    }

    public String getCreation_Date() {
        return Creation_Date;
    }

    public void setCreation_Date(String creationDate) {
        Creation_Date = creationDate;
    }

    public String getD_O_J() {
        return D_O_J;
    }

    public void setD_O_J(String dOJ) {
        D_O_J = dOJ;
    }

    public String getEmail_ID() {
        return Email_ID;
    }

    public void setEmail_ID(String emailId) {
        Email_ID = emailId;
    }

    public String getFirst_Name() {
        return First_Name;
    }

    public void setFirst_Name(String firstName) {
        First_Name = firstName;
    }

    /**
     * The getter order here differs from the field order, which does not matter because Gson reads
     * fields directly, not through these methods.
     */
    public String getLast_Name() {
        return Last_Name;
    }

    public void setLast_Name(String lastName) {
        Last_Name = lastName;
    }

    public String getLast_Modified_Date() {
        return Last_Modified_Date;
    }

    public void setLast_Modified_Date(String lastModifiedDate) {
        Last_Modified_Date = lastModifiedDate;
    }

    public String getReason_Inactivation() {
        return Reason_Inactivation;
    }

    public void setReason_Inactivation(String reasonInactivation) {
        Reason_Inactivation = reasonInactivation;
    }

    public String getResource_ID() {
        return Resource_ID;
    }

    public void setResource_ID(String resourceId) {
        Resource_ID = resourceId;
    }

    public String getRole_ID() {
        return Role_ID;
    }

    public void setRole_ID(String roleId) {
        Role_ID = roleId;
    }

    public String getSignum_ID() {
        return Signum_ID;
    }

    public void setSignum_ID(String signumId) {
        Signum_ID = signumId;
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

    public String getVendor_ID() {
        return Vendor_ID;
    }

    public void setVendor_ID(String vendorId) {
        Vendor_ID = vendorId;
    }

    public String getZone_ID() {
        return Zone_ID;
    }

    public void setZone_ID(String zoneId) {
        Zone_ID = zoneId;
    }

    public String getType() {
        return Type;
    }

    /**
     * The setter only assigns the field, so setting null clears it just as a missing key would.
     */
    public void setType(String type) {
        Type = type;
    }
}
