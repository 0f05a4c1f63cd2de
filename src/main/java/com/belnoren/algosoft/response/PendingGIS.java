/*
 * Represents one pending GIS entry that Gson builds from a JSON reply, each field named by
 * @SerializedName after its JSON key. Site coordinates come as two separate Strings rather than
 * numbers, so callers parse them before any arithmetic. With a Gson built to honour @Expose, every
 * field here is included because all of them carry it.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PendingGIS {

    /**
     * A primitive int, so it reads as 0 when the reply lacks this key.
     */
    @Expose
    @SerializedName("GIS_Sr_No")
    private int GIS_Sr_No;
    /**
     * Key Signum_ID, field Signum_Id; the annotation alone links them.
     */
    @Expose
    @SerializedName("Signum_ID")
    private String Signum_Id;
    /**
     * BaseSite_Id and BaseSite_Id_Actual are two distinct keys, each bound to its own field, so
     * Gson fills them independently.
     */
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
    @Expose
    @SerializedName("BaseSite_Id_Actual")
    private String BaseSite_Id_Actual;
    /**
     * A String here, unlike the int Workflow_ID of the work-order and L1/L2 classes.
     */
    @Expose
    @SerializedName("Workflow_ID")
    private String Workflow_ID;


    public int getGIS_Sr_No() {
        return GIS_Sr_No;
    }

    public void setGIS_Sr_No(int gIS_Sr_No) {
        GIS_Sr_No = gIS_Sr_No;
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

    public String getWorkflow_ID() {
        return Workflow_ID;
    }

    public void setWorkflow_ID(String workflow_ID) {
        Workflow_ID = workflow_ID;
    }
}
