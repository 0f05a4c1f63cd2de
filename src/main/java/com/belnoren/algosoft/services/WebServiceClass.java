/*
 * Holds the endpoint address strings for several related web services, plus one-line methods that
 * pass a URL to HttpResponseClass and return its String result unchanged. Some methods also pass a
 * parameter list or a multipart body. There are three delegation paths: the static
 * getDataFromServerGet for URL-only calls, the static getDataFromServerPost for calls with a
 * NameValuePair list, and uploadImagesTextsMultipartPost for MultipartEntity bodies, reached
 * through the instance field. Some methods take their URL from the caller, while others fix it to
 * one of the constants declared here. The only per-instance state is that field, and the methods
 * need no particular call order.
 */
package com.belnoren.algosoft.services;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * Every method is a pass-through, so timeouts, error handling and parsing of the returned string
 * live in HttpResponseClass and in callers, not here.
 */
public class WebServiceClass {

    /**
     * Each base address is a separate service root, and the endpoint constants below are formed by
     * plain string concatenation, so each root must keep its trailing slash or the joined paths
     * would run together. These static final Strings are built only from literals, so they are
     * compile-time constants and are inlined into every class that reads them. A change here
     * therefore reaches other classes only after they are recompiled as well.
     */
    public static final String BASE_URL = "https://www.portal.example/WS/api/User/";
    /**
     * Only the operator, circle and zone lookups use this root; the site lookup stays on BASE_URL.
     */
    public static final String BASE_URL_MASTER = "https://www.portal.example/WS/api/Master/";
    public static final String BASE_URL_PP = "https://www.portal.example/WS_PP/api/User/";
    public static final String BASE_URL_L1L2 = "https://www.portal.example/WS_L1L2/api/User/";
    public static final String BASE_URL_TW_DB = "https://www.portal.example/WS_TW_DB/api/User/";
    /**
     * Unlike the other roots, this one ends in BaseSite rather than User. The PM workflow, form
     * and field constants built on it therefore resolve under a different path than the same-named
     * suffixes on BASE_URL.
     */
    public static final String BASE_URL_PM_BASE_SITE = "https://www.portal.example/WS_PM_BSite/api/BaseSite/";
    public static final String BASE_URL_PARTIAL = "https://www.portal.example/WS_Partial/api/User/";
    public static final String BASE_URL_FEAT_GIS = "https://www.portal.example/WS_Feat_GIS/api/User/";


    public static final String LOGIN_URL = BASE_URL + "CheckLogin";

    /**
     * Constants that end in a slash are prefixes, and anything appended becomes the next path
     * segment; for example, GET_MST_FORM_URL plus "12" ends in Form/12. Constants without the
     * slash are complete paths, as used by the fixed-URL methods further down.
     */
    public static final String GET_MST_FORM_URL = BASE_URL + "Form/";
    public static final String GET_MST_FORM_FIELDS_URL = BASE_URL + "FormFields/";

    public static final String GET_MST_WORKFLOW_URL = BASE_URL + "Workflow/";

    public static final String GET_MST_OPERATOR_URL = BASE_URL_MASTER + "Operator/";
    public static final String GET_MST_CIRCLE_URL = BASE_URL_MASTER + "Circle/";
    public static final String GET_MST_ZONE_URL = BASE_URL_MASTER + "Zone/";
    public static final String GET_MST_SITE_URL = BASE_URL + "Site/";

    public static final String GET_MESSAGE_URL = BASE_URL + "Message_Return/";

    /**
     * GET_ALL_GIS_BASE_SITE and GET_ALL_PM_BASE_SITE share the GetAllBaseSite segment but sit on
     * different roots, so the constant a caller picks decides which service answers.
     */
    public static final String GET_ALL_GIS_BASE_SITE = BASE_URL_FEAT_GIS + "GetAllBaseSite";
    public static final String GET_OPEN_PP_WO_DATA_URL = BASE_URL_PP + "Get_OpenWO/";

    public static final String SUBMIT_DAILY_SITE_VISIT_FIELD_URL = BASE_URL + "PostTField";
    public static final String SUBMIT_DAILY_SITE_VISIT_OFFICE_URL = BASE_URL + "PostTOffice";

    public static final String GET_MST_LEAVE_URL = BASE_URL + "LeaveBalance/";
    public static final String SUBMIT_LEAVE_URL = BASE_URL + "PostLeave";

    public static final String GET_PENDING_LEAVES_DETAIL_URL = BASE_URL + "Pending_Leave_Details/";
    public static final String LEAVES_APPROVAL_URL = BASE_URL + "Leave_Approval";
    public static final String CHANGE_PASSWORD_URL = BASE_URL + "ChangePassword";

    public static final String GET_WORK_ORDER_URL = BASE_URL + "WorkOrder/";
    public static final String SUBMIT_USER_LOCATION_DATA = BASE_URL + "UserLocation";
    public static final String SUBMIT_AUTO_WO_WORKFLOW_DATA = BASE_URL + "PostAutoWOSave";
    public static final String SUBMIT_NORMAL_WORKFLOW_DATA = BASE_URL + "PostNormalWorkflowSave";
    public static final String GET_PENDING_TWO_WAY_URL = BASE_URL + "GetPending_TwoWay/";
    public static final String SUBMIT_TWO_WAY_WORKFLOW_DATA = BASE_URL + "PostTwoWayWorkflowSave";
    public static final String GET_TWO_WAY_WORKFLOW_STATUS_DATA = BASE_URL + "TwoWayWorkflow_Status";
    public static final String SUBMIT_APPROVAL_TWO_WAY_URL = BASE_URL + "Post_Approval_TwoWay";

    /**
     * Repeats the two-way group above, endpoint for endpoint, on BASE_URL_TW_DB, so
     * submitApprovalTwoWay and submitApprovalTwoWay_DB reach different services.
     */
    public static final String GET_PENDING_TWO_WAY_DB_URL = BASE_URL_TW_DB + "GetPending_TwoWay_DB/";
    public static final String SUBMIT_TWO_WAY_DB_WORKFLOW_DATA = BASE_URL_TW_DB + "PostTwoWay_DB_WorkflowSave";
    public static final String GET_TWO_WAY_DB_WORKFLOW_STATUS_DATA = BASE_URL_TW_DB + "TwoWay_DB_Workflow_Status";
    public static final String SUBMIT_APPROVAL_TWO_WAY_DB_URL = BASE_URL_TW_DB + "Post_Approval_TwoWay_DB";

    public static final String GET_PARTIAL_WF_PARTNER_DATA = BASE_URL_PARTIAL + "GetPartialWF_PartnerData";
    public static final String SUBMIT_PARTIAL_WORKFLOW_DATA = BASE_URL_PARTIAL + "PostPartialWorkflowSave";

    /**
     * Rejected records have their own fetch and submit pair, GET_REJECTED_L1L2_URL and
     * SUBMIT_L1L2_WORKFLOW_DATA_REJECTED, separate from the pending fetch and the save endpoint.
     */
    public static final String GET_PENDING_L1L2_URL = BASE_URL_L1L2 + "GetPending_L1L2/";
    public static final String SUBMIT_L1L2_WORKFLOW_DATA = BASE_URL_L1L2 + "PostL1L2WorkflowSave";
    public static final String GET_REJECTED_L1L2_URL = BASE_URL_L1L2 + "GetRejected_L1L2/";
    public static final String SUBMIT_L1L2_WORKFLOW_DATA_REJECTED = BASE_URL_L1L2 + "PostL1L2WorkflowUpdate";
    public static final String GET_L1L2_WORKFLOW_STATUS_DATA = BASE_URL_L1L2 + "L1L2Workflow_Status";
    public static final String SUBMIT_APPROVAL_L1L2_URL = BASE_URL_L1L2 + "Post_Approval_L1L2";

    public static final String GET_PM_WORKFLOW_URL = BASE_URL_PM_BASE_SITE + "Workflow/";
    public static final String GET_PM_FORM_URL = BASE_URL_PM_BASE_SITE + "Form/";
    public static final String GET_PM_FORM_FIELDS_URL = BASE_URL_PM_BASE_SITE + "FormFields/";
    public static final String GET_PM_WORKFLOW_STATUS_DATA = BASE_URL_PM_BASE_SITE + "PMWorkflow_Status";

    public static final String GET_BASESITE_PENDING_PM_SOFT = BASE_URL_PM_BASE_SITE + "GetPendingPMSoft/";
    public static final String GET_BASESITE_PENDING_PM_PHYSICAL = BASE_URL_PM_BASE_SITE + "GetPendingPMPhysical/";
    public static final String GET_BASESITE_PENDING_GIS = BASE_URL_FEAT_GIS + "GetPendingGIS/";
    public static final String GET_ALL_PM_BASE_SITE = BASE_URL_PM_BASE_SITE + "GetAllBaseSite";
    public static final String POST_BASESITE_NO_CHANGE = BASE_URL_FEAT_GIS + "Post_BaseSite_NO_Change_New";
    public static final String GET_SEARCH_GIS_BASE_SITE = BASE_URL_FEAT_GIS + "GetSearchBaseSite";
    public static final String GET_SEARCH_PM_BASE_SITE = BASE_URL_PM_BASE_SITE + "GetSearchPMBaseSite";


    public static final String GET_VIEW_PM_BASE_SITE = BASE_URL_PM_BASE_SITE + "GetViewPM";
    public static final String SUBMIT_PM_WORKFLOW_DATA_OPEN_PP = BASE_URL_PM_BASE_SITE + "Post_PM_Open_PP_Save";
    public static final String SUBMIT_PM_LAT_LNG = BASE_URL_PM_BASE_SITE + "Post_checkWFSave_LatLng";
    /**
     * Shares its final segment with SUBMIT_PM_LAT_LNG but is on the GIS root; submitGISLatLng and
     * submitPMLatLng are each bound to one of the two.
     */
    public static final String SUBMIT_GIS_LAT_LNG = BASE_URL_FEAT_GIS + "Post_checkWFSave_LatLng";
    public static final String SUBMIT_PP_WORKFLOW_DATA_OPEN = BASE_URL_PP + "Post_OpenWorkflowPunchPoint_Save";
    public static final String SUBMIT_PM_WORKFLOW_DATA = BASE_URL_PM_BASE_SITE + "Post_WorkflowPM_Save";
    public static final String SUBMIT_PM_SOFT_WORKFLOW_DATA = BASE_URL_PM_BASE_SITE + "Post_WorkflowPM_SOFT_AUDIT_Save";
    public static final String SUBMIT_PM_PHYSICAL_WORKFLOW_DATA = BASE_URL_PM_BASE_SITE + "Post_WorkflowPM_PHYSICAL_AUDIT_Save";
    public static final String SUBMIT_PP_WORKFLOW_DATA_PENDING = BASE_URL_PP + "Post_PendingWorkflowPunchPoint_Save";
    //FOR GIS
    public static final String GET_GIS_WORKFLOW_STATUS_DATA = BASE_URL_FEAT_GIS + "GISWorkflow_Status";
    public static final String GET_GIS_BASE_SITE_MASTERDATA = BASE_URL_FEAT_GIS + "GetBaseSite_MasterDataNew";
    /**
     * GIS copies of the workflow, form and field prefixes. getMstWorkflow_Form_FFields_List_GIS
     * accepts any URL, so the GIS service is reached only when the caller passes one of these.
     */
    public static final String GET_MST_WORKFLOW_URL_GIS = BASE_URL_FEAT_GIS + "Workflow/";
    public static final String GET_MST_FORM_URL_GIS = BASE_URL_FEAT_GIS + "Form/";
    public static final String GET_MST_FORM_FIELDS_URL_GIS = BASE_URL_FEAT_GIS + "FormFields/";
    public static final String GET_MST_ANTENNA_MAKE_URL = BASE_URL_FEAT_GIS + "GetAntennaMake/";
    public static final String GET_MST_ANTENNA_MODEL_URL = BASE_URL_FEAT_GIS + "GetAntennaModel/";
    public static final String SUBMIT_GIS_WORKFLOW_DATA = BASE_URL_FEAT_GIS + "PostGIS_WorkflowSave";
    public static final String SUBMIT_APPROVAL_GIS_URL = BASE_URL_FEAT_GIS + "Post_Approval_GISNew";
    public static final String GET_ALL_GIS_BASE_SITE_WO_MAST = BASE_URL_FEAT_GIS + "GetAllBaseSite_WO_MAST";

    public static final String GET_PP_ALL_BUCKET_URL = BASE_URL_PP + "GetAllBucket/";
    public static final String GETPP_WO_DATA_URL = BASE_URL_PP + "GetPP_WO_Data/";
    /**
     * The only constant here that is not built from one of the roots above, so changes to those
     * roots leave it untouched; getLocationFromKey posts its parameter list to it.
     */
    public static final String GET_LOCATION_FROM_KEY = "https://www.googleapis.com/geolocation/v1/geolocate";

    public static final String GET_BASESITE_OPENPP = BASE_URL_PM_BASE_SITE + "GetBaseSite_OpenPP";


    /**
     * Created once per WebServiceClass instance and used only by the multipart methods; the GET
     * and form-POST methods call static methods on the class and never touch this field.
     */
    HttpResponseClass httpResponseClass = new HttpResponseClass();

    /**
     * Takes the URL from the caller instead of binding LOGIN_URL, so this form-POST path works
     * with any endpoint the caller passes.
     */
    public String loginMethod2(String url, ArrayList<NameValuePair> params) {
        return HttpResponseClass.getDataFromServerPost(url, params);
    }

    /**
     * Overloaded with the URL-only getAllBaseSite below. Passing a parameter list selects the POST
     * delegation and passing only a URL selects the GET one, so the argument count decides the
     * request path.
     */
    public String getAllBaseSite(String url, ArrayList<NameValuePair> params) {
        return HttpResponseClass.getDataFromServerPost(url, params);
    }

    /**
     * The URL-only getters from here on all hand their argument straight to getDataFromServerGet
     * and differ only in name. The caller must pair each with the matching constant plus any
     * appended segment, for example getMstForm with GET_MST_FORM_URL.
     */
    public String getMstWorkflowList(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    public String getMstForm(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    public String getMstFormFields(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    public String getMstWorkflow_Form_FFields_List_GIS(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    /**
     * Accepts any URL and does exactly what the named getters do, so it can replace any of them.
     */
    public String getData(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    public String getMstOperator(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    public String getMstCircle(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    public String getMstZone(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    /**
     * No constant in this class ends in a state segment, unlike operator, circle and zone, so the
     * caller supplies the whole URL.
     */
    public String getMstState(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    public String getMstSite(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    public String getMessage(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    public String getAllBaseSite(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    /**
     * Form-POST wrappers such as this one take both the URL and the parameter list from the
     * caller. Either daily-visit constant, field or office, can be passed here, and the list goes
     * to whichever one is given.
     */
    public String submitDailySiteVisitData(String url, ArrayList<NameValuePair> params) {
        return HttpResponseClass.getDataFromServerPost(url, params);
    }

    public String getUserLeaveData(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    public String submitUserLeaveData(String url, ArrayList<NameValuePair> params) {
        return HttpResponseClass.getDataFromServerPost(url, params);
    }

    public String getPendingLeavesDetail(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    public String submitLeaveApprovalData(String url, ArrayList<NameValuePair> params) {
        return HttpResponseClass.getDataFromServerPost(url, params);
    }

    public String submitChangePasswordData(String url, ArrayList<NameValuePair> params) {
        return HttpResponseClass.getDataFromServerPost(url, params);
    }

    public String getPendingTwoWay(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    /**
     * The multipart methods from here on hard-code their target and use the instance field, so the
     * caller controls only the body. This one always posts to SUBMIT_APPROVAL_TWO_WAY_URL,
     * whatever the body holds.
     */
    public String submitApprovalTwoWay(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_APPROVAL_TWO_WAY_URL, multiPartdata);
    }

    public String submitApprovalGIS(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_APPROVAL_GIS_URL, multiPartdata);
    }

    public String getPendingTwoWay_DB(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    public String submitApprovalTwoWay_DB(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_APPROVAL_TWO_WAY_DB_URL, multiPartdata);
    }

    public String getPendingL1L2(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    public String getRejectedL1L2(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    public String submitApprovalL1L2(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_APPROVAL_L1L2_URL, multiPartdata);
    }

    /**
     * The one multipart method that takes its URL from the caller. It can reach constants that
     * have no bound method here, such as POST_BASESITE_NO_CHANGE or GET_BASESITE_OPENPP.
     */
    public String submitMultiPartData_WithURL(String url, MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(url, multiPartdata);
    }

    public String getAllBucket(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    /**
     * Despite the Get in its name, this sends a parameter list through getDataFromServerPost,
     * while getPending_PP_WO_Data below uses the GET path with only a URL.
     */
    public String getOpen_PP_WO_Data(String url, ArrayList<NameValuePair> params) {
        return HttpResponseClass.getDataFromServerPost(url, params);
    }

    public String getPending_PP_WO_Data(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    /**
     * Sends to the open punch-point save endpoint on the PP root;
     * submitPunchPointWorkflowData_Pending further down uses the separate pending endpoint on the
     * same root.
     */
    public String submitPunchPointWorkflowData_Open(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_PP_WORKFLOW_DATA_OPEN, multiPartdata);
    }

    /**
     * Posts to the PM base-site root, not the PP root, even though the name mentions open PP, so
     * it reaches a different service than submitPunchPointWorkflowData_Open.
     */
    public String submitPmWorkflowDataOpenPP(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_PM_WORKFLOW_DATA_OPEN_PP, multiPartdata);
    }

    public String submitPMLatLng(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_PM_LAT_LNG, multiPartdata);
    }

    public String submitGISLatLng(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_GIS_LAT_LNG, multiPartdata);
    }

    public String submitPMWorkflowData(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_PM_WORKFLOW_DATA, multiPartdata);
    }

    public String submitPunchPointWorkflowData_Pending(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_PP_WORKFLOW_DATA_PENDING, multiPartdata);
    }

    public String getWorkOrder(String url) {
        return HttpResponseClass.getDataFromServerGet(url);
    }

    /**
     * URL and parameters both come from the caller, so SUBMIT_USER_LOCATION_DATA is used only if
     * the caller passes it.
     */
    public String submitUserLocationData(String url, ArrayList<NameValuePair> params) {
        return HttpResponseClass.getDataFromServerPost(url, params);
    }

    public String submitNormalWorkflowData(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_NORMAL_WORKFLOW_DATA, multiPartdata);
    }

    /**
     * The soft and physical audit submits differ from submitPMWorkflowData only in their fixed
     * endpoint on the PM base-site root; the body is passed through untouched in all three.
     */
    public String submitPM_SoftAudit_WorkflowData(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_PM_SOFT_WORKFLOW_DATA, multiPartdata);
    }

    public String submitPM_PhysicalAudit_WorkflowData(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_PM_PHYSICAL_WORKFLOW_DATA, multiPartdata);
    }

    public String submitTwoWayWorkflowData(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_TWO_WAY_WORKFLOW_DATA, multiPartdata);
    }

    public String submitTwoWay_DB_WorkflowData(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_TWO_WAY_DB_WORKFLOW_DATA, multiPartdata);
    }

    public String submitGIS_WorkflowData(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_GIS_WORKFLOW_DATA, multiPartdata);
    }

    public String submitAutoWorkOrderWorkflowData(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_AUTO_WO_WORKFLOW_DATA, multiPartdata);
    }

    public String submitPartialWorkflowData(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_PARTIAL_WORKFLOW_DATA, multiPartdata);
    }

    public String submitL1L2WorkflowData(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_L1L2_WORKFLOW_DATA, multiPartdata);
    }

    /**
     * Posts to the update endpoint on the L1L2 root instead of the save endpoint used by
     * submitL1L2WorkflowData, so resubmitted rejected records and new records go to different
     * paths.
     */
    public String submitL1L2WorkflowData_Rejected(MultipartEntity multiPartdata) {
        return httpResponseClass.uploadImagesTextsMultipartPost(SUBMIT_L1L2_WORKFLOW_DATA_REJECTED, multiPartdata);
    }

    /**
     * From here to the end, each method pairs one fixed constant with a caller-supplied parameter
     * list through getDataFromServerPost; the caller cannot change the target URL.
     */
    public String getTwoWayWorkflowStatus(ArrayList<NameValuePair> params) {
        return HttpResponseClass.getDataFromServerPost(GET_TWO_WAY_WORKFLOW_STATUS_DATA, params);
    }

    public String getTwoWay_DB_WorkflowStatus(ArrayList<NameValuePair> params) {
        return HttpResponseClass.getDataFromServerPost(GET_TWO_WAY_DB_WORKFLOW_STATUS_DATA, params);
    }

    public String getPMWorkflowStatus(ArrayList<NameValuePair> params) {
        return HttpResponseClass.getDataFromServerPost(GET_PM_WORKFLOW_STATUS_DATA, params);
    }

    public String getGISWorkflowStatus(ArrayList<NameValuePair> params) {
        return HttpResponseClass.getDataFromServerPost(GET_GIS_WORKFLOW_STATUS_DATA, params);
    }

    public String getL1L2WorkflowStatus(ArrayList<NameValuePair> params) {
        return HttpResponseClass.getDataFromServerPost(GET_L1L2_WORKFLOW_STATUS_DATA, params);
    }

    /**
     * Uses the partial-workflow root, the same one that submitPartialWorkflowData posts its
     * multipart body to.
     */
    public String getPartialWfPartnerData(ArrayList<NameValuePair> params) {
        return HttpResponseClass.getDataFromServerPost(GET_PARTIAL_WF_PARTNER_DATA, params);
    }

    /**
     * Sends to the external geolocation address rather than any root above, through the same
     * form-POST helper the internal calls use, so the parameter list must match what that service
     * accepts.
     */
    public String getLocationFromKey(ArrayList<NameValuePair> params) {
        return HttpResponseClass.getDataFromServerPost(GET_LOCATION_FROM_KEY, params);
    }
}
