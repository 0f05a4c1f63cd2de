/*
 * Holds one open work-order record as Gson maps it to and from JSON, with each field bound by
 * @SerializedName to its exact key, so Java names can change without altering the wire format.
 * @Expose on every field matters only when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation; unmarked fields would then be skipped. The accessors only
 * read and write the fields, with no checks.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PP_WO_Data_Open {

    @Expose
    @SerializedName("UUID")
    private String UUID;
    @Expose
    @SerializedName("Form_Data")
    private String Form_Data;
    @Expose
    @SerializedName("Status")
    private String Status;
    @Expose
    @SerializedName("Site_ID")
    private String Site_ID;
    @Expose
    @SerializedName("Site_Name")
    private String Site_Name;
    /**
     * Kept as one String; nothing here splits it into latitude and longitude.
     */
    @Expose
    @SerializedName("User_Lat_Long")
    private String User_Lat_Long;

    /**
     * A primitive int, so a reply without this key leaves it 0, while the String fields stay null
     * instead.
     */
    @Expose
    @SerializedName("Workflow_ID")
    private int Workflow_ID;
    /**
     * The JSON key is upper-case WO_NO, and Gson matches keys by exact case, so this differs from
     * the Wo_No key that PP_WO_Data_Pending reads.
     */
    @Expose
    @SerializedName("WO_NO")
    private String Wo_No;
    @Expose
    @SerializedName("Workflow_Name")
    private String Workflow_Name;

    public int getWorkflow_ID() {
        return Workflow_ID;
    }

    public void setWorkflow_ID(int workflow_ID) {
        Workflow_ID = workflow_ID;
    }

    public String getWo_No() {
        return Wo_No;
    }

    public void setWo_No(String wo_No) {
        Wo_No = wo_No;
    }

    public String getWorkflow_Name() {
        return Workflow_Name;
    }

    public void setWorkflow_Name(String workflow_Name) {
        Workflow_Name = workflow_Name;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getForm_Data() {
        return Form_Data;
    }

    public void setForm_Data(String form_Data) {
        Form_Data = form_Data;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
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

    public String getUser_Lat_Long() {
        return User_Lat_Long;
    }

    public void setUser_Lat_Long(String user_Lat_Long) {
        User_Lat_Long = user_Lat_Long;
    }
}
