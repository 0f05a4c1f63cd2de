/*
 * Holds one decoded JSON reply from the server, with Gson filling each field from the key named in
 * its @SerializedName annotation. A key absent from a reply leaves its field at the Java default:
 * null for the objects and lists, and 0 for the two int status fields. This lets the one class
 * carry replies that fill only some of its lists. Callers read the parts they need through the
 * getters, and setters only replace a field. No method checks, copies or transforms data, so every
 * getter hands back exactly the object Gson stored.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseClass {


    /**
     * Status flag under the lowercase key "success". Gson matches keys by exact case, so it fills
     * this field independently of the "Success" field below. A reply carrying only one of the two
     * keys leaves the other at 0.
     */
    @Expose
    @SerializedName("success")
    private int success;

    /**
     * Filled from the capitalised "Success" key and read through getSuccessPM. The Java field
     * names differ only by case, which the language allows. This keeps the two serialized names
     * distinct, as Gson requires for fields of one class.
     */
    @Expose
    @SerializedName("Success")
    private int Success;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Nested object whose own Workflow_Details_list uses the same key as the top-level list below.
     * The list can therefore arrive in either place, and a caller must read whichever one the
     * reply used.
     */
    @Expose
    @SerializedName("result")
    private Result result;

    /**
     * Top-level Workflow_Details_list, separate from the copy inside result. If the reply nests
     * the list under result instead, this field stays null.
     */
    @Expose
    @SerializedName("Workflow_Details_list")
    private ArrayList<MasterWorkFlow> masterWorkFlowArrayList;

    @Expose
    @SerializedName("FormDetails_list")
    private ArrayList<MasterForm> masterFormArrayList;

    @Expose
    @SerializedName("FormFieldsDetails_list")
    private ArrayList<MasterFormField> masterFormFieldArrayList;

    @Expose
    @SerializedName("UserDetails_list")
    private ArrayList<UserDetail> userDetails;

    @Expose
    @SerializedName("OperatorDetails_list")
    private ArrayList<Operator> operatorArrayList;

    @Expose
    @SerializedName("CircleDetails_list")
    private ArrayList<Circle> circleArrayList;

    @Expose
    @SerializedName("ZoneDetails_list")
    private ArrayList<Zone> zoneArrayList;

    /**
     * Entries of StateDetails_list are decoded as WorkOrder, the same element type as
     * Work_Order_List. Each entry of either list therefore has the same fields and getters.
     */
    @Expose
    @SerializedName("StateDetails_list")
    private ArrayList<WorkOrder> stateArrayList;

    @Expose
    @SerializedName("SiteDetails_list")
    private ArrayList<Site> siteArrayList;

    /**
     * A single object rather than a list, so a reply without LeaveQuota yields null here, not an
     * empty collection.
     */
    @Expose
    @SerializedName("LeaveQuota")
    private LeaveQuota leaveQuota;

    @Expose
    @SerializedName("Pending_Leaves")
    private ArrayList<PendingLeaves> pendingLeavesArrayList;

    @Expose
    @SerializedName("PendingTwoWay_list")
    private ArrayList<PendingTwoWay> pendingTwoWayArrayList;

    @Expose
    @SerializedName("PendingL1L2_list")
    private ArrayList<PendingL1L2> pendingL1L2ArrayList;

    @Expose
    @SerializedName("RejectedL1L2_list")
    private ArrayList<RejectedL1L2> rejectedL1L2ArrayList;

    @Expose
    @SerializedName("Work_Order_List")
    private ArrayList<WorkOrder> workOrderArrayList;

    @Expose
    @SerializedName("Message_List")
    private ArrayList<Message> messageArrayList;

    /**
     * These entries share the Workflow_ID, App_ID and Status keys with TwoWayStatus_DB below. Only
     * the _DB type also reads the four App_Rad values and Remarks.
     */
    @Expose
    @SerializedName("TwoWayStatus")
    private ArrayList<TwoWayStatus> TwoWayStatusList;

    @Expose
    @SerializedName("L1L2Status")
    private ArrayList<L1L2Status> L1L2StatusList;

    @Expose
    @SerializedName("PartialWF_PartnerDataObj")
    private ArrayList<PartialPartnerData> PartialPartnerDataList;

    @Expose
    @SerializedName("Bucket_List")
    private ArrayList<Bucket> BucketList;

    @Expose
    @SerializedName("PP_WO_list")
    private ArrayList<PP_WO_Data_Pending> pp_wo_data_pendingsArrayList;

    /**
     * OpenWo_Data is decoded as one object, unlike PP_WO_list just above it, which is a list.
     */
    @Expose
    @SerializedName("OpenWo_Data")
    private PP_WO_Data_Open pp_WO_Data_Open;

    @Expose
    @SerializedName("TwoWayStatus_DB")
    private ArrayList<TwoWayStatus_DB> TwoWayStatusList_DB;

    /**
     * Error text under its own key, kept apart from message. Neither field is filled from the
     * other, so a caller looking for an error must check both.
     */
    @Expose
    @SerializedName("StrError")
    private String StrError;

    /**
     * Both this field and the next use GIS_PM_Base_Site entries but are filled from different
     * keys, List_BaseSite and List_BaseSite_OpenPP, and never merged.
     */
    @Expose
    @SerializedName("List_BaseSite")
    private ArrayList<GIS_PM_Base_Site> GISPm_base_siteArrayList;

    @Expose
    @SerializedName("List_BaseSite_OpenPP")
    private ArrayList<GIS_PM_Base_Site> GISPm_base_site_OpenPPArrayList;

    @Expose
    @SerializedName("pendingPM_Details")
    private ArrayList<PendingPM> pendingPMArrayList;

    @Expose
    @SerializedName("PMStatus")
    private ArrayList<PM_GIS_WorkflowStatus> PM_GIS_WorkflowStatusList;

    @Expose
    @SerializedName("pendingGIS_Details")
    private ArrayList<PendingGIS> pendingGISArrayList;

    @Expose
    @SerializedName("AntennaMakeDetails_list")
    private ArrayList<AntennaMake> antennaMakeArrayList;

    @Expose
    @SerializedName("AntennaModelDetails_list")
    private ArrayList<AntennaModel> antennaModelArrayList;

    /**
     * Returns the capitalised "Success" field, not the lowercase one. A reply that sends only
     * "success" gives 0 here.
     */
    public int getSuccessPM() {
        return Success;
    }

    public void setSuccessPM(int success) {
        this.Success = success;
    }

    /**
     * Reads the lowercase "success" key only. For a reply using "Success", getSuccessPM holds the
     * flag and this returns 0.
     */
    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every later
     * reader of this response. The same holds for each list getter below.
     */
    public ArrayList<MasterWorkFlow> getMasterWorkFlowArrayList() {
        return masterWorkFlowArrayList;
    }

    public void setMasterWorkFlowArrayList(ArrayList<MasterWorkFlow> masterWorkFlowArrayList) {
        this.masterWorkFlowArrayList = masterWorkFlowArrayList;
    }

    public ArrayList<MasterForm> getMasterFormArrayList() {
        return masterFormArrayList;
    }

    public void setMasterFormArrayList(ArrayList<MasterForm> masterFormArrayList) {
        this.masterFormArrayList = masterFormArrayList;
    }

    public ArrayList<MasterFormField> getMasterFormFieldArrayList() {
        return masterFormFieldArrayList;
    }

    public void setMasterFormFieldArrayList(ArrayList<MasterFormField> masterFormFieldArrayList) {
        this.masterFormFieldArrayList = masterFormFieldArrayList;
    }

    public ArrayList<UserDetail> getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(ArrayList<UserDetail> userDetails) {
        this.userDetails = userDetails;
    }

    public ArrayList<Operator> getOperatorArrayList() {
        return operatorArrayList;
    }

    public void setOperatorArrayList(ArrayList<Operator> operatorArrayList) {
        this.operatorArrayList = operatorArrayList;
    }

    public ArrayList<Circle> getCircleArrayList() {
        return circleArrayList;
    }

    public void setCircleArrayList(ArrayList<Circle> circleArrayList) {
        this.circleArrayList = circleArrayList;
    }

    public ArrayList<Zone> getZoneArrayList() {
        return zoneArrayList;
    }

    public void setZoneArrayList(ArrayList<Zone> zoneArrayList) {
        this.zoneArrayList = zoneArrayList;
    }

    /**
     * Typed as WorkOrder to match the StateDetails_list field it returns.
     */
    public ArrayList<WorkOrder> getStateArrayList() {
        return stateArrayList;
    }

    public void setStateArrayList(ArrayList<WorkOrder> stateArrayList) {
        this.stateArrayList = stateArrayList;
    }

    public ArrayList<Site> getSiteArrayList() {
        return siteArrayList;
    }

    public void setSiteArrayList(ArrayList<Site> siteArrayList) {
        this.siteArrayList = siteArrayList;
    }

    public LeaveQuota getLeaveQuota() {
        return leaveQuota;
    }

    public void setLeaveQuota(LeaveQuota leaveQuota) {
        this.leaveQuota = leaveQuota;
    }

    public ArrayList<PendingLeaves> getPendingLeavesArrayList() {
        return pendingLeavesArrayList;
    }

    public void setPendingLeavesArrayList(ArrayList<PendingLeaves> pendingLeavesArrayList) {
        this.pendingLeavesArrayList = pendingLeavesArrayList;
    }

    public ArrayList<PendingTwoWay> getPendingTwoWayArrayList() {
        return pendingTwoWayArrayList;
    }

    public void setPendingTwoWayArrayList(ArrayList<PendingTwoWay> pendingTwoWayArrayList) {
        this.pendingTwoWayArrayList = pendingTwoWayArrayList;
    }

    public ArrayList<PendingL1L2> getPendingL1L2ArrayList() {
        return pendingL1L2ArrayList;
    }

    public void setPendingL1L2ArrayList(ArrayList<PendingL1L2> pendingL1L2ArrayList) {
        this.pendingL1L2ArrayList = pendingL1L2ArrayList;
    }

    public ArrayList<RejectedL1L2> getRejectedL1L2ArrayList() {
        return rejectedL1L2ArrayList;
    }

    public void setRejectedL1L2ArrayList(ArrayList<RejectedL1L2> rejectedL1L2ArrayList) {
        this.rejectedL1L2ArrayList = rejectedL1L2ArrayList;
    }

    public ArrayList<WorkOrder> getWorkOrderArrayList() {
        return workOrderArrayList;
    }

    public void setWorkOrderArrayList(ArrayList<WorkOrder> workOrderArrayList) {
        this.workOrderArrayList = workOrderArrayList;
    }

    public ArrayList<Message> getMessageArrayList() {
        return messageArrayList;
    }

    public void setMessageArrayList(ArrayList<Message> messageArrayList) {
        this.messageArrayList = messageArrayList;
    }

    public ArrayList<TwoWayStatus> getTwoWayStatusList() {
        return TwoWayStatusList;
    }

    public void setTwoWayStatusList(ArrayList<TwoWayStatus> twoWayStatusList) {
        TwoWayStatusList = twoWayStatusList;
    }

    public ArrayList<L1L2Status> getL1L2StatusList() {
        return L1L2StatusList;
    }

    public void setL1L2StatusList(ArrayList<L1L2Status> l1l2StatusList) {
        L1L2StatusList = l1l2StatusList;
    }

    public ArrayList<PartialPartnerData> getPartialPartnerDataList() {
        return PartialPartnerDataList;
    }

    public void setPartialPartnerDataList(ArrayList<PartialPartnerData> partialPartnerDataList) {
        PartialPartnerDataList = partialPartnerDataList;
    }

    public ArrayList<Bucket> getBucketList() {
        return BucketList;
    }

    public void setBucketList(ArrayList<Bucket> bucketList) {
        BucketList = bucketList;
    }

    public ArrayList<PP_WO_Data_Pending> getPP_wo_data_pendingsArrayList() {
        return pp_wo_data_pendingsArrayList;
    }

    public void setPP_wo_data_pendingsArrayList(ArrayList<PP_WO_Data_Pending> pp_wo_data_pendingsArrayList) {
        this.pp_wo_data_pendingsArrayList = pp_wo_data_pendingsArrayList;
    }

    /**
     * The getter name capitalises the prefix differently from the field, pp_WO_Data_Open, but
     * reads and writes that same field.
     */
    public PP_WO_Data_Open getPP_WO_Data_Open() {
        return pp_WO_Data_Open;
    }

    public void setPP_WO_Data_Open(PP_WO_Data_Open pp_WO_Data_Open) {
        this.pp_WO_Data_Open = pp_WO_Data_Open;
    }

    public ArrayList<TwoWayStatus_DB> getTwoWayStatusList_DB() {
        return TwoWayStatusList_DB;
    }

    public void setTwoWayStatusList_DB(ArrayList<TwoWayStatus_DB> twoWayStatusList_DB) {
        TwoWayStatusList_DB = twoWayStatusList_DB;
    }

    public String getStrError() {
        return StrError;
    }

    public void setStrError(String strError) {
        StrError = strError;
    }

    /**
     * Setter parameter names here and below differ from the field names, so the assignments need
     * no this qualifier to reach the field.
     */
    public ArrayList<GIS_PM_Base_Site> getGISPm_base_siteArrayList() {
        return GISPm_base_siteArrayList;
    }

    public void setGISPm_base_siteArrayList(ArrayList<GIS_PM_Base_Site> gisPmBaseSiteList) {
        GISPm_base_siteArrayList = gisPmBaseSiteList;
    }

    public ArrayList<GIS_PM_Base_Site> getGISPm_base_site_OpenPPArrayList() {
        return GISPm_base_site_OpenPPArrayList;
    }

    public void setGISPm_base_site_OpenPPArrayList(ArrayList<GIS_PM_Base_Site> gisPmBaseSiteOpenPPList) {
        GISPm_base_site_OpenPPArrayList = gisPmBaseSiteOpenPPList;
    }

    public ArrayList<PendingPM> getPendingPMArrayList() {
        return pendingPMArrayList;
    }

    public void setPendingPMArrayList(ArrayList<PendingPM> pendingPMArrayList) {
        this.pendingPMArrayList = pendingPMArrayList;
    }

    public ArrayList<PM_GIS_WorkflowStatus> getPM_GIS_WorkflowStatusList() {
        return PM_GIS_WorkflowStatusList;
    }

    public void setPM_GIS_WorkflowStatusList(ArrayList<PM_GIS_WorkflowStatus> pmGisWorkflowStatusList) {
        PM_GIS_WorkflowStatusList = pmGisWorkflowStatusList;
    }

    public ArrayList<PendingGIS> getPendingGISArrayList() {
        return pendingGISArrayList;
    }

    public void setPendingGISArrayList(ArrayList<PendingGIS> pendingGISArrayList) {
        this.pendingGISArrayList = pendingGISArrayList;
    }

    public ArrayList<AntennaMake> getAntennaMakeArrayList() {
        return antennaMakeArrayList;
    }

    public void setAntennaMakeArrayList(ArrayList<AntennaMake> antennaMakeArrayList) {
        this.antennaMakeArrayList = antennaMakeArrayList;
    }

    public ArrayList<AntennaModel> getAntennaModelArrayList() {
        return antennaModelArrayList;
    }

    public void setAntennaModelArrayList(ArrayList<AntennaModel> antennaModelArrayList) {
        this.antennaModelArrayList = antennaModelArrayList;
    }



}
