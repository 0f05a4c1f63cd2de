/*
 * Maps one pending work-order entry between JSON and Java through Gson, with each @SerializedName
 * giving the exact key. Next to the open record it carries the owner's Signum_ID and two
 * auto-populate values instead of form data and user location. Fields are plain state with
 * pass-through accessors.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PP_WO_Data_Pending {

    /**
     * The key ends in capital ID while the Java field ends in Id; only the annotation ties them,
     * so renaming the key means editing this string.
     */
    @Expose
    @SerializedName("Signum_ID")
    private String Signum_Id;
    @Expose
    @SerializedName("Wo_No")
    private String Wo_No;
    @Expose
    @SerializedName("Status")
    private String Status;
    /**
     * Both auto-populate values are kept as raw Strings, and this class does not parse them.
     */
    @Expose
    @SerializedName("Auto_Pop_Data")
    private String Auto_Pop_Data;
    @Expose
    @SerializedName("Auto_Pop_FormField_IDs")
    private String Auto_Pop_FormField_IDs;
    @Expose
    @SerializedName("Site_ID")
    private String Site_ID;
    @Expose
    @SerializedName("Site_Name")
    private String Site_Name;

    /**
     * A primitive int, so a missing key reads as 0 rather than null.
     */
    @Expose
    @SerializedName("Workflow_ID")
    private int Workflow_ID;
    @Expose
    @SerializedName("Workflow_Name")
    private String Workflow_Name;

    public int getWorkflow_ID() {
        return Workflow_ID;
    }

    public void setWorkflow_ID(int workflow_ID) {
        Workflow_ID = workflow_ID;
    }

    public String getWorkflow_Name() {
        return Workflow_Name;
    }

    public void setWorkflow_Name(String workflow_Name) {
        Workflow_Name = workflow_Name;
    }

    public String getSignum_Id() {
        return Signum_Id;
    }

    public void setSignum_Id(String signum_Id) {
        Signum_Id = signum_Id;
    }

    public String getWo_No() {
        return Wo_No;
    }

    public void setWo_No(String wo_No) {
        Wo_No = wo_No;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAuto_Pop_Data() {
        return Auto_Pop_Data;
    }

    public void setAuto_Pop_Data(String auto_Pop_Data) {
        Auto_Pop_Data = auto_Pop_Data;
    }

    public String getAuto_Pop_FormField_IDs() {
        return Auto_Pop_FormField_IDs;
    }

    public void setAuto_Pop_FormField_IDs(String auto_Pop_FormField_IDs) {
        Auto_Pop_FormField_IDs = auto_Pop_FormField_IDs;
    }

    public String getSite_ID() {
        return Site_ID;
    }

    public void setSite_ID(String site_ID) {
        Site_ID = site_ID;
    }

    public String getSite_Name() {
        return Site_Name;
    }

    public void setSite_Name(String site_Name) {
        Site_Name = site_Name;
    }

}
