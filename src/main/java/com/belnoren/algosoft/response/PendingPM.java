/*
 * Holds one pending PM entry that Gson maps from JSON: site identity and location, per-technology
 * fields such as Site_2G and FDD_4G, region identifiers, site type, the workflow label and the
 * saved form. Every value except PM_Sr_No is a String, so flags and coordinates need parsing
 * before use as booleans or numbers. Each @SerializedName fixes the wire key, and the accessors
 * only read or write the matching field.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PendingPM {

    /**
     * The only primitive field, so it reads as 0 when missing while all the others read as null.
     */
    @Expose
    @SerializedName("PM_Sr_No")
    private int PM_Sr_No;
    /**
     * Key Signum_ID with a capital D, field Signum_Id.
     */
    @Expose
    @SerializedName("Signum_ID")
    private String Signum_Id;
    @Expose
    @SerializedName("BaseSite_Id")
    private String BaseSite_Id;
    @Expose
    @SerializedName("Form_Data")
    private String Form_Data;
    @Expose
    @SerializedName("Saved_On")
    private String Saved_On;
    @Expose
    @SerializedName("SiteLatitude")
    private String SiteLatitude;
    @Expose
    @SerializedName("SiteLongitude")
    private String SiteLongitude;

    /**
     * Its own key next to BaseSite_Id; Gson fills each from its key without relating them.
     */
    @Expose
    @SerializedName("BaseSite_Id_Actual")
    private String BaseSite_Id_Actual;

    /**
     * Site_2G through Site_5G are raw Strings, and their values are not interpreted in this class.
     */
    @Expose
    @SerializedName("Site_2G")
    private String Site_2G;
    @Expose
    @SerializedName("Site_3G")
    private String Site_3G;
    /**
     * FDD_4G and TDD_4G keep their key names as field names, so their setters assign through this
     * because the parameter shares the field's name.
     */
    @Expose
    @SerializedName("FDD_4G")
    private String FDD_4G;
    @Expose
    @SerializedName("TDD_4G")
    private String TDD_4G;
    @Expose
    @SerializedName("Site_5G")
    private String Site_5G;

    /**
     * Circle_ID and Zone_ID are stored as Strings and not checked here.
     */
    @Expose
    @SerializedName("Circle_ID")
    private String Circle_ID;
    @Expose
    @SerializedName("Zone_ID")
    private String Zone_ID;
    @Expose
    @SerializedName("Site_Type")
    private String Site_Type;
    /**
     * Site_Type and Site_Type_Actual come from separate keys and are not reconciled here.
     */
    @Expose
    @SerializedName("Site_Type_Actual")
    private String Site_Type_Actual;
    /**
     * The key PMWorkFlow has no underscore and mixed case, and must match exactly.
     */
    @Expose
    @SerializedName("PMWorkFlow")
    private String PMWorkFlow;

    public int getPM_Sr_No() {
        return PM_Sr_No;
    }

    public void setPM_Sr_No(int PM_Sr_No) {
        this.PM_Sr_No = PM_Sr_No;
    }

    public String getSignum_Id() {
        return Signum_Id;
    }

    public void setSignum_Id(String signum_Id) {
        Signum_Id = signum_Id;
    }

    public String getBaseSite_Id() {
        return BaseSite_Id;
    }

    public void setBaseSite_Id(String baseSite_Id) {
        BaseSite_Id = baseSite_Id;
    }

    public String getForm_Data() {
        return Form_Data;
    }

    public void setForm_Data(String form_Data) {
        Form_Data = form_Data;
    }

    public String getSaved_On() {
        return Saved_On;
    }

    public void setSaved_On(String saved_On) {
        Saved_On = saved_On;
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

    public String getBaseSite_Id_Actual() {
        return BaseSite_Id_Actual;
    }

    public void setBaseSite_Id_Actual(String baseSite_Id_Actual) {
        BaseSite_Id_Actual = baseSite_Id_Actual;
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

    public String getSite_Type_Actual() {
        return Site_Type_Actual;
    }

    public void setSite_Type_Actual(String site_Type_Actual) {
        Site_Type_Actual = site_Type_Actual;
    }

    public String getPMWorkFlow() {
        return PMWorkFlow;
    }

    public void setPMWorkFlow(String PMWorkFlow) {
        this.PMWorkFlow = PMWorkFlow;
    }
}
