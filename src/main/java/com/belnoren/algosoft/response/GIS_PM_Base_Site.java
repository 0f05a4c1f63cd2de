/*
 * Gson data holder for one base site record: its identity, the technologies present, location,
 * workflow state, display hints, embedded data strings and audit stamps. Every scalar value is a
 * string, including coordinates and dates, and one list carries open punch points. Gson fills
 * fields by their annotated JSON keys, so the JSON names, not the Java names, must stay stable.
 * Nothing here validates or converts values; the getters return exactly what was parsed or set.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class GIS_PM_Base_Site {

    @SerializedName("BaseSite_Id")
    @Expose
    private String BaseSite_Id;
    /**
     * JSON key Signum_ID binds to a field spelled Signum_Id, and the accessors follow the field
     * spelling.
     */
    @SerializedName("Signum_ID")
    @Expose
    private String Signum_Id;
    /**
     * Each per-technology value is a string, so callers must interpret what it holds and handle
     * null when the key is absent.
     */
    @SerializedName("Site_2G")
    @Expose
    private String Site_2G;
    @SerializedName("Site_3G")
    @Expose
    private String Site_3G;
    @SerializedName("FDD_4G")
    @Expose
    private String FDD_4G;
    @SerializedName("TDD_4G")
    @Expose
    private String TDD_4G;
    @SerializedName("Site_5G")
    @Expose
    private String Site_5G;
    @SerializedName("Circle_ID")
    @Expose
    private String Circle_ID;
    @SerializedName("Zone_ID")
    @Expose
    private String Zone_ID;
    @SerializedName("Site_Type")
    @Expose
    private String Site_Type;
    /**
     * PMWorkFlow is separate from Workflow_ID and Workflow_Type below; each binds to its own JSON
     * key.
     */
    @SerializedName("PMWorkFlow")
    @Expose
    private String PMWorkFlow;
    /**
     * Coordinates are strings, so any map or distance use must parse them and cope with null or
     * non-numeric text.
     */
    @SerializedName("SiteLatitude")
    @Expose
    private String SiteLatitude;
    @SerializedName("SiteLongitude")
    @Expose
    private String SiteLongitude;
    @SerializedName("Status")
    @Expose
    private String Status;
    /**
     * Color_Show and Workflow_Show come straight from the JSON as text; this class does not derive
     * them from any status field.
     */
    @SerializedName("Color_Show")
    @Expose
    private String Color_Show;
    @SerializedName("Workflow_Type")
    @Expose
    private String Workflow_Type;
    @SerializedName("Workflow_Show")
    @Expose
    private String Workflow_Show;
    /**
     * A string here, unlike the int workflow ID in Bucket.
     */
    @SerializedName("Workflow_ID")
    @Expose
    private String Workflow_ID;
    /**
     * Open punch points for the site; null when the JSON has no listPunchPoints key, since no
     * empty list is created.
     */
    @SerializedName("listPunchPoints")
    @Expose
    private ArrayList<OpenPunchPoint> listPunchPoints;

    /**
     * Kept apart from BaseSite_Id and Site_Type as separate JSON keys, so one record can carry two
     * values for the site ID and the site type.
     */
    @SerializedName("BaseSite_Id_Actual")
    @Expose
    private String BaseSite_Id_Actual;

    @SerializedName("Site_Type_Actual")
    @Expose
    private String Site_Type_Actual;

    /**
     * Master_Data, PM_Data and Soft_Data are single strings; any structure inside them is decoded
     * outside this class.
     */
    @SerializedName("Master_Data")
    @Expose
    private String Master_Data;

    /**
     * Modification stamp for Master_Data, kept as unparsed text like the other dates here.
     */
    @SerializedName("Master_Data_Modified_On")
    @Expose
    private String Master_Data_Modified_On;

    @SerializedName("Circle_Short_Code")
    @Expose
    private String Circle_Short_Code;

    /**
     * Raw text, so ordering or comparing submission dates needs parsing in the format the JSON
     * uses.
     */
    @SerializedName("Last_PM_Submission_Date")
    @Expose
    private String Last_PM_Submission_Date;

    @SerializedName("PM_Data")
    @Expose
    private String PM_Data;

    @SerializedName("Soft_Data")
    @Expose
    private String Soft_Data;

    /**
     * The done-on and done-by pairs record when and by whom the PM and the soft audit were
     * finished, as plain strings.
     */
    @SerializedName("PM_Done_On")
    @Expose
    private String PM_Done_On;

    @SerializedName("PM_Done_By")
    @Expose
    private String PM_Done_By;

    @SerializedName("Soft_Audit_Done_On")
    @Expose
    private String Soft_Audit_Done_On;

    @SerializedName("Soft_Audit_Done_By")
    @Expose
    private String Soft_Audit_Done_By;

    /**
     * Separate from Status above and bound to its own JSON key.
     */
    @SerializedName("GIS_Status")
    @Expose
    private String GIS_Status;
    /**
     * Accessors below are plain pass-throughs with no checks, so null or malformed text is stored
     * as given.
     */
    public String getBaseSite_Id() {
        return BaseSite_Id;
    }

    public void setBaseSite_Id(String baseSite_Id) {
        BaseSite_Id = baseSite_Id;
    }

    public String getSignum_Id() {
        return Signum_Id;
    }

    public void setSignum_Id(String signum_Id) {
        Signum_Id = signum_Id;
    }

    public String getSite_2G() {
        return Site_2G;
    }

    public void setSite_2G(String site_2G) {
        Site_2G = site_2G;
    }

    public String getSite_3G() {
        return Site_3G;
    }

    public void setSite_3G(String site_3G) {
        Site_3G = site_3G;
    }

    public String getFDD_4G() {
        return FDD_4G;
    }

    /**
     * The parameter shares the field's name, so this is needed; without it the field would never
     * change.
     */
    public void setFDD_4G(String FDD_4G) {
        this.FDD_4G = FDD_4G;
    }

    public String getTDD_4G() {
        return TDD_4G;
    }

    public void setTDD_4G(String TDD_4G) {
        this.TDD_4G = TDD_4G;
    }

    public String getSite_5G() {
        return Site_5G;
    }

    public void setSite_5G(String site_5G) {
        Site_5G = site_5G;
    }

    public String getCircle_ID() {
        return Circle_ID;
    }

    public void setCircle_ID(String circle_ID) {
        Circle_ID = circle_ID;
    }

    public String getZone_ID() {
        return Zone_ID;
    }

    public void setZone_ID(String zone_ID) {
        Zone_ID = zone_ID;
    }

    public String getSite_Type() {
        return Site_Type;
    }

    public void setSite_Type(String site_Type) {
        Site_Type = site_Type;
    }

    public String getPMWorkFlow() {
        return PMWorkFlow;
    }

    public void setPMWorkFlow(String PMWorkFlow) {
        this.PMWorkFlow = PMWorkFlow;
    }

    public String getSiteLatitude() {
        return SiteLatitude;
    }

    public void setSiteLatitude(String siteLatitude) {
        SiteLatitude = siteLatitude;
    }

    public String getSiteLongitude() {
        return SiteLongitude;
    }

    public void setSiteLongitude(String siteLongitude) {
        SiteLongitude = siteLongitude;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getColor_Show() {
        return Color_Show;
    }

    public void setColor_Show(String color_Show) {
        Color_Show = color_Show;
    }

    public String getWorkflow_Show() {
        return Workflow_Show;
    }

    public void setWorkflow_Show(String workflow_Show) {
        Workflow_Show = workflow_Show;
    }

    public String getWorkflow_ID() {
        return Workflow_ID;
    }

    public void setWorkflow_ID(String workflow_ID) {
        Workflow_ID = workflow_ID;
    }

    public String getWorkflow_Type() {
        return Workflow_Type;
    }

    public void setWorkflow_Type(String workflow_Type) {
        Workflow_Type = workflow_Type;
    }

    /**
     * Returns the stored list, so adding or removing entries changes this record directly.
     */
    public ArrayList<OpenPunchPoint> getListPunchPoints() {
        return listPunchPoints;
    }

    public void setListPunchPoints(ArrayList<OpenPunchPoint> listPunchPoints) {
        this.listPunchPoints = listPunchPoints;
    }

    public String getBaseSite_Id_Actual() {
        return BaseSite_Id_Actual;
    }

    public void setBaseSite_Id_Actual(String baseSite_Id_Actual) {
        BaseSite_Id_Actual = baseSite_Id_Actual;
    }

    public String getSite_Type_Actual() {
        return Site_Type_Actual;
    }

    public void setSite_Type_Actual(String site_Type_Actual) {
        Site_Type_Actual = site_Type_Actual;
    }

    public String getMaster_Data() {
        return Master_Data;
    }

    public void setMaster_Data(String master_Data) {
        Master_Data = master_Data;
    }

    public String getMaster_Data_Modified_On() {
        return Master_Data_Modified_On;
    }

    public void setMaster_Data_Modified_On(String master_Data_Modified_On) {
        Master_Data_Modified_On = master_Data_Modified_On;
    }

    public String getCircle_Short_Code() {
        return Circle_Short_Code;
    }

    public void setCircle_Short_Code(String circle_Short_Code) {
        Circle_Short_Code = circle_Short_Code;
    }

    public String getLast_PM_Submission_Date() {
        return Last_PM_Submission_Date;
    }

    public void setLast_PM_Submission_Date(String last_PM_Submission_Date) {
        Last_PM_Submission_Date = last_PM_Submission_Date;
    }

    public String getPM_Data() {
        return PM_Data;
    }

    public void setPM_Data(String PM_Data) {
        this.PM_Data = PM_Data;
    }

    public String getSoft_Data() {
        return Soft_Data;
    }

    public void setSoft_Data(String soft_Data) {
        Soft_Data = soft_Data;
    }

    public String getPM_Done_On() {
        return PM_Done_On;
    }

    public void setPM_Done_On(String PM_Done_On) {
        this.PM_Done_On = PM_Done_On;
    }

    public String getPM_Done_By() {
        return PM_Done_By;
    }

    public void setPM_Done_By(String PM_Done_By) {
        this.PM_Done_By = PM_Done_By;
    }

    public String getSoft_Audit_Done_On() {
        return Soft_Audit_Done_On;
    }

    public void setSoft_Audit_Done_On(String soft_Audit_Done_On) {
        Soft_Audit_Done_On = soft_Audit_Done_On;
    }

    public String getSoft_Audit_Done_By() {
        return Soft_Audit_Done_By;
    }

    public void setSoft_Audit_Done_By(String soft_Audit_Done_By) {
        Soft_Audit_Done_By = soft_Audit_Done_By;
    }

    public String getGIS_Status() {
        return GIS_Status;
    }

    public void setGIS_Status(String GIS_Status) {
        this.GIS_Status = GIS_Status;
    }
}
