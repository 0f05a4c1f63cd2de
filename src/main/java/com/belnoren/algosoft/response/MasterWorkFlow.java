/*
 * Holds one workflow. Ten fields come from JSON through @SerializedName; the rest are program-side
 * state set through setters, covering drafts, approval results, partner data, site data and stored
 * payloads for the same workflow. Fields start at fixed defaults: "" for most text, "Y" for
 * validationStatus, "Data Not Available" for the three approval statuses, and 0 or false for
 * primitives. Some text fields start null, so readers must handle both null and "". Accessors pass
 * references in and out with no checks, so every rule about allowed values rests with the callers.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MasterWorkFlow {

    @Expose
    @SerializedName("Creation_Date")
    private String Creation_Date;

    @Expose
    @SerializedName("Description")
    private String Description;

    @Expose
    @SerializedName("Last_Modified_Date")
    private String Last_Modified_Date;

    @Expose
    @SerializedName("Status")
    private String Status;

    @Expose
    @SerializedName("UUID")
    private String UUID;

    @Expose
    @SerializedName("Workflow_ID")
    private String Workflow_ID;

    @Expose
    @SerializedName("Workflow_Name")
    private String Workflow_Name;

    @Expose
    @SerializedName("Workflow_Type")
    private String Workflow_Type;

    /**
     * Unlike the JSON fields above it, this one starts at "", and that value survives decoding
     * when the key is missing. An explicit null in the JSON still replaces it, because Gson writes
     * null into non-primitive fields.
     */
    @Expose
    @SerializedName("Partner_Workflow_ID")
    private String Partner_Workflow_ID = "";

    @Expose
    @SerializedName("Partner_Workflow_Name")
    private String Partner_Workflow_Name = "";

    private int Workflow_Sr_No_DB;
    /**
     * Starts null, as do savedWorkFlowId and signum_Id, while most nearby text fields start at "".
     * Check for null before calling String methods on it.
     */
    private String App_Workflow_UID;
    /**
     * Starts at "", so until a setter runs the getter returns an empty string, not null.
     */
    private String draft_or_sent = "";
    /**
     * Starts at "Y", so a workflow reads "Y" here until a caller stores another value.
     */
    private String validationStatus = "Y";
    /**
     * These four hold their data as single strings starting at "". Whatever structure they carry
     * is built and read by the callers, not by this class.
     */
    private String Workflow_Json_Data = "";
    private String Workflow_Image_map_Data = "";
    private String Workflow_Master_Form_Data = "";
    private String Workflow_Master_FormField_Data = "";
    private String savedWorkFlowId;
    /**
     * id and Workflow_Sr_No_DB are separate ints, both 0 until set; nothing in this class keeps
     * them in step or checks one against the other.
     */
    private int id;
    private String signum_Id;
    /**
     * The three approval statuses start at "Data Not Available" rather than "", so an isEmpty
     * check does not catch an unset status; compare against that exact text instead.
     */
    private String Two_Way_Approval_Status = "Data Not Available";
    private String PM_Approval_Status = "Data Not Available";
    private String L1L2_Approval_Status = "Data Not Available";
    /**
     * The remarks, decision and JSON-text fields for two_way start at "", as do the matching l1l2
     * fields below. Setting one of them leaves the others unchanged.
     */
    private String two_way_approver_remarks = "";
    private String two_way_approved_or_rejected = "";
    private String two_way_approved_or_rejected_json_data = "";
    private String l1l2_approver_remarks = "";
    private String l1l2_approved_or_rejected = "";
    private String l1l2_approved_or_rejected_json_data = "";
    /**
     * Starts at "" and is independent of L1L2_Approval_Status, which starts at "Data Not
     * Available".
     */
    private String l1l2_Workflow_FormField_Data_Status = "";
    /**
     * Partial_Status and these Partner_ fields start at "". Partner_ID is a separate field from
     * the JSON-bound Partner_Workflow_ID.
     */
    private String Partial_Status = "";
    private String Partner_ID = "";
    private String Partner_Saved_On = "";
    private String Partner_Signum_ID = "";
    /**
     * WO_Number through User_Lat_Long start null, so their getters return null until a setter
     * runs.
     */
    private String WO_Number;
    private String Draft_Type;
    private String PP_Auto_Populate_Data;
    private String PP_Auto_Populate_FormFields;
    private String PP_Workflow_Status;
    private String PP_Punchpoint_Report_Data;
    private String PP_Site_ID;
    private String PP_Site_Name;
    private String User_Lat_Long;

    //TwoWay Approval
    private String TwoWay_DB_Circle = "";
    /**
     * This field and the other TwoWay_DB_ fields, including TwoWay_DB_Circle just above, each
     * start at "". Each accessor touches only its own field, and nothing here keeps the four
     * AppRad values in step.
     */
    private String TwoWay_DB_Site_ID = "";
    private String TwoWay_DB_Date_Of_PM = "";
    private String TwoWay_DB_AppRad1 = "";
    private String TwoWay_DB_AppRad2 = "";
    private String TwoWay_DB_AppRad3 = "";
    private String TwoWay_DB_AppRad4 = "";
    private String TwoWay_DB_Auditor_Remarks = "";

    /**
     * Starts null, so getGis_pm_base_site returns null until an object is stored.
     */
    private GIS_PM_Base_Site gis_pm_base_site;

    /**
     * Starts at "" and holds whatever string the setter receives; no date parsing happens here.
     */
    private String GIS_Master_Data_Modified_On = "";

    /**
     * Starts false, the Java default. Its getter uses the boolean is-prefix, so callers use
     * isGIS_Is_Last_Status, not a get method.
     */
    private boolean GIS_Is_Last_Status = false;

    public String getCreation_Date() {
        return Creation_Date;
    }

    public void setCreation_Date(String creation_Date) {
        Creation_Date = creation_Date;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getLast_Modified_Date() {
        return Last_Modified_Date;
    }

    public void setLast_Modified_Date(String last_Modified_Date) {
        Last_Modified_Date = last_Modified_Date;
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

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getWorkflow_ID() {
        return Workflow_ID;
    }

    public void setWorkflow_ID(String workflow_ID) {
        Workflow_ID = workflow_ID;
    }

    public String getWorkflow_Name() {
        return Workflow_Name;
    }

    public void setWorkflow_Name(String workflow_Name) {
        Workflow_Name = workflow_Name;
    }

    public String getWorkflow_Type() {
        return Workflow_Type;
    }

    public void setWorkflow_Type(String workflow_Type) {
        Workflow_Type = workflow_Type;
    }

    public String getSavedWorkFlowId() {
        return savedWorkFlowId;
    }

    public void setSavedWorkFlowId(String savedWorkFlowId) {
        this.savedWorkFlowId = savedWorkFlowId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSignum_Id() {
        return signum_Id;
    }

    public void setSignum_Id(String signum_Id) {
        this.signum_Id = signum_Id;
    }

    public String getApp_Workflow_UID() {
        return App_Workflow_UID;
    }

    public void setApp_Workflow_UID(String app_Workflow_UID) {
        App_Workflow_UID = app_Workflow_UID;
    }

    public String getDraft_or_sent() {
        return draft_or_sent;
    }

    public void setDraft_or_sent(String draft_or_sent) {
        this.draft_or_sent = draft_or_sent;
    }

    public String getValidationStatus() {
        return validationStatus;
    }

    public void setValidationStatus(String validationStatus) {
        this.validationStatus = validationStatus;
    }

    public String getTwo_Way_Approval_Status() {
        return Two_Way_Approval_Status;
    }

    public void setTwo_Way_Approval_Status(String two_Way_Approval_Status) {
        Two_Way_Approval_Status = two_Way_Approval_Status;
    }

    public String getL1L2_Approval_Status() {
        return L1L2_Approval_Status;
    }

    public void setL1L2_Approval_Status(String l1l2_Approval_Status) {
        L1L2_Approval_Status = l1l2_Approval_Status;
    }

    public int getWorkflow_Sr_No_DB() {
        return Workflow_Sr_No_DB;
    }

    public void setWorkflow_Sr_No_DB(int workflow_Sr_No_DB) {
        Workflow_Sr_No_DB = workflow_Sr_No_DB;
    }

    /**
     * Returns the stored string as it is; if it holds JSON, parsing it back into objects is done
     * outside this class.
     */
    public String getWorkflow_Json_Data() {
        return Workflow_Json_Data;
    }

    public void setWorkflow_Json_Data(String workflow_Json_Data) {
        Workflow_Json_Data = workflow_Json_Data;
    }

    public String getWorkflow_Image_map_Data() {
        return Workflow_Image_map_Data;
    }

    public void setWorkflow_Image_map_Data(String workflow_Image_map_Data) {
        Workflow_Image_map_Data = workflow_Image_map_Data;
    }

    public String getWorkflow_Master_Form_Data() {
        return Workflow_Master_Form_Data;
    }

    public void setWorkflow_Master_Form_Data(String workflow_Master_Form_Data) {
        Workflow_Master_Form_Data = workflow_Master_Form_Data;
    }

    public String getWorkflow_Master_FormField_Data() {
        return Workflow_Master_FormField_Data;
    }

    public void setWorkflow_Master_FormField_Data(String
                                                          workflow_Master_FormField_Data) {
        Workflow_Master_FormField_Data = workflow_Master_FormField_Data;
    }

    public String getTwo_way_approved_or_rejected() {
        return two_way_approved_or_rejected;
    }

    public void setTwo_way_approved_or_rejected(String
                                                        two_way_approved_or_rejected) {
        this.two_way_approved_or_rejected = two_way_approved_or_rejected;
    }

    public String getTwo_way_approver_remarks() {
        return two_way_approver_remarks;
    }

    public void setTwo_way_approver_remarks(String two_way_approver_remarks) {
        this.two_way_approver_remarks = two_way_approver_remarks;
    }

    public String getTwo_way_approved_or_rejected_json_data() {
        return two_way_approved_or_rejected_json_data;
    }

    public void setTwo_way_approved_or_rejected_json_data(String
                                                                  two_way_approved_or_rejected_json_data) {
        this.two_way_approved_or_rejected_json_data = two_way_approved_or_rejected_json_data;
    }

    public String getL1l2_approved_or_rejected() {
        return l1l2_approved_or_rejected;
    }

    public void setL1l2_approved_or_rejected(String
                                                     l1l2_approved_or_rejected) {
        this.l1l2_approved_or_rejected = l1l2_approved_or_rejected;
    }

    public String getL1l2_approver_remarks() {
        return l1l2_approver_remarks;
    }

    public void setL1l2_approver_remarks(String l1l2_approver_remarks) {
        this.l1l2_approver_remarks = l1l2_approver_remarks;
    }

    public String getL1l2_approved_or_rejected_json_data() {
        return l1l2_approved_or_rejected_json_data;
    }

    public void setL1l2_approved_or_rejected_json_data(String
                                                               l1l2_approved_or_rejected_json_data) {
        this.l1l2_approved_or_rejected_json_data = l1l2_approved_or_rejected_json_data;
    }

    public String getL1l2_Workflow_FormField_Data_Status() {
        return l1l2_Workflow_FormField_Data_Status;
    }

    public void setL1l2_Workflow_FormField_Data_Status(String l1l2_Workflow_FormField_Data_Status) {
        this.l1l2_Workflow_FormField_Data_Status = l1l2_Workflow_FormField_Data_Status;
    }

    public String getPartner_ID() {
        return Partner_ID;
    }

    public void setPartner_ID(String partner_ID) {
        Partner_ID = partner_ID;
    }

    public String getPartial_Status() {
        return Partial_Status;
    }

    public void setPartial_Status(String partial_Status) {
        Partial_Status = partial_Status;
    }

    public String getPartner_Saved_On() {
        return Partner_Saved_On;
    }

    public void setPartner_Saved_On(String partner_Saved_On) {
        Partner_Saved_On = partner_Saved_On;
    }

    public String getPartner_Signum_ID() {
        return Partner_Signum_ID;
    }

    public void setPartner_Signum_ID(String partner_Signum_ID) {
        Partner_Signum_ID = partner_Signum_ID;
    }

    public String getPartner_Workflow_ID() {
        return Partner_Workflow_ID;
    }

    public void setPartner_Workflow_ID(String partner_Workflow_ID) {
        Partner_Workflow_ID = partner_Workflow_ID;
    }

    public String getPartner_Workflow_Name() {
        return Partner_Workflow_Name;
    }

    public void setPartner_Workflow_Name(String partner_Workflow_Name) {
        Partner_Workflow_Name = partner_Workflow_Name;
    }

    /**
     * Returns null until set, like the PP_ getters below.
     */
    public String getWO_Number() {
        return WO_Number;
    }

    public void setWO_Number(String WO_Number) {
        this.WO_Number = WO_Number;
    }

    public String getDraft_Type() {
        return Draft_Type;
    }

    public void setDraft_Type(String draft_Type) {
        Draft_Type = draft_Type;
    }

    public String getPP_Auto_Populate_Data() {
        return PP_Auto_Populate_Data;
    }

    public void setPP_Auto_Populate_Data(String PP_Auto_Populate_Data) {
        this.PP_Auto_Populate_Data = PP_Auto_Populate_Data;
    }

    public String getPP_Auto_Populate_FormFields() {
        return PP_Auto_Populate_FormFields;
    }

    public void setPP_Auto_Populate_FormFields(String PP_Auto_Populate_FormFields) {
        this.PP_Auto_Populate_FormFields = PP_Auto_Populate_FormFields;
    }

    public String getPP_Workflow_Status() {
        return PP_Workflow_Status;
    }

    public void setPP_Workflow_Status(String PP_Workflow_Status) {
        this.PP_Workflow_Status = PP_Workflow_Status;
    }

    public String getPP_Punchpoint_Report_Data() {
        return PP_Punchpoint_Report_Data;
    }

    public void setPP_Punchpoint_Report_Data(String PP_Punchpoint_Report_Data) {
        this.PP_Punchpoint_Report_Data = PP_Punchpoint_Report_Data;
    }

    public String getPP_Site_ID() {
        return PP_Site_ID;
    }

    public void setPP_Site_ID(String PP_Site_ID) {
        this.PP_Site_ID = PP_Site_ID;
    }

    public String getPP_Site_Name() {
        return PP_Site_Name;
    }

    public void setPP_Site_Name(String PP_Site_Name) {
        this.PP_Site_Name = PP_Site_Name;
    }

    public String getUser_Lat_Long() {
        return User_Lat_Long;
    }

    public void setUser_Lat_Long(String user_Lat_Long) {
        User_Lat_Long = user_Lat_Long;
    }

    public String getTwoWay_DB_Site_ID() {
        return TwoWay_DB_Site_ID;
    }

    public void setTwoWay_DB_Site_ID(String twoWay_DB_Site_ID) {
        TwoWay_DB_Site_ID = twoWay_DB_Site_ID;
    }

    public String getTwoWay_DB_Circle() {
        return TwoWay_DB_Circle;
    }

    public void setTwoWay_DB_Circle(String twoWay_DB_Circle) {
        TwoWay_DB_Circle = twoWay_DB_Circle;
    }

    public String getTwoWay_DB_Date_Of_PM() {
        return TwoWay_DB_Date_Of_PM;
    }

    public void setTwoWay_DB_Date_Of_PM(String twoWay_DB_Date_Of_PM) {
        TwoWay_DB_Date_Of_PM = twoWay_DB_Date_Of_PM;
    }

    public void setTwoWay_DB_AppRad1(String twoWay_DB_AppRad1) {
        TwoWay_DB_AppRad1 = twoWay_DB_AppRad1;
    }

    public String getTwoWay_DB_AppRad1() {
        return TwoWay_DB_AppRad1;
    }

    public void setTwoWay_DB_AppRad2(String twoWay_DB_AppRad2) {
        TwoWay_DB_AppRad2 = twoWay_DB_AppRad2;
    }

    public String getTwoWay_DB_AppRad2() {
        return TwoWay_DB_AppRad2;
    }

    public String getTwoWay_DB_AppRad3() {
        return TwoWay_DB_AppRad3;
    }

    public void setTwoWay_DB_AppRad3(String twoWay_DB_AppRad3) {
        TwoWay_DB_AppRad3 = twoWay_DB_AppRad3;
    }

    public String getTwoWay_DB_AppRad4() {
        return TwoWay_DB_AppRad4;
    }

    public void setTwoWay_DB_AppRad4(String twoWay_DB_AppRad4) {
        TwoWay_DB_AppRad4 = twoWay_DB_AppRad4;
    }

    public String getTwoWay_DB_Auditor_Remarks() {
        return TwoWay_DB_Auditor_Remarks;
    }

    public void setTwoWay_DB_Auditor_Remarks(String twoWay_DB_Auditor_Remarks) {
        TwoWay_DB_Auditor_Remarks = twoWay_DB_Auditor_Remarks;
    }

    /**
     * Returns "Data Not Available" until set, so an unset status and that literal text look the
     * same to callers.
     */
    public String getPM_Approval_Status() {
        return PM_Approval_Status;
    }

    public void setPM_Approval_Status(String PM_Approval_Status) {
        this.PM_Approval_Status = PM_Approval_Status;
    }

    /**
     * Returns the stored object itself, not a copy, so changes made through it are seen by every
     * holder of this workflow.
     */
    public GIS_PM_Base_Site getGis_pm_base_site() {
        return gis_pm_base_site;
    }

    public void setGis_pm_base_site(GIS_PM_Base_Site gis_pm_base_site) {
        this.gis_pm_base_site = gis_pm_base_site;
    }

    public String getGIS_Master_Data_Modified_On() {
        return GIS_Master_Data_Modified_On;
    }

    public void setGIS_Master_Data_Modified_On(String GIS_Master_Data_Modified_On) {
        this.GIS_Master_Data_Modified_On = GIS_Master_Data_Modified_On;
    }

    public boolean isGIS_Is_Last_Status() {
        return GIS_Is_Last_Status;
    }

    /**
     * Stores the flag as given; nothing here resets it when the other GIS fields change.
     */
    public void setGIS_Is_Last_Status(boolean GIS_Is_Last_Status) {
        this.GIS_Is_Last_Status = GIS_Is_Last_Status;
    }
}
