/*
 * Keeps the app's persisted settings and string data as key/value pairs in the default
 * SharedPreferences file, with one static setter and getter per key. Every method reaches the file
 * through getSharedPreference, so the fixed keys, the caller-named bucket keys and the numbered
 * draft keys all share one namespace. Setters use apply(), so a later getter in the same process
 * sees the value at once while the disk write finishes in the background. Getters return false or
 * "" for a key never written, so a caller cannot tell an absent value from a stored empty one.
 */
package com.belnoren.algosoft.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds no state: every member is static, and the Context is used only to locate the preferences
 * file.
 */
public class PreferenceUtil {
    /**
     * Each accessor looks the file up afresh instead of keeping a reference, so any Context of the
     * app reaches the same data.
     */
    public static SharedPreferences getSharedPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * putBoolean takes a primitive, so a null Boolean is unboxed and throws NullPointerException
     * instead of clearing the flag.
     */
    public static void setIsUserLoggedIn(Context context, Boolean isLoggedin) {
        PreferenceUtil.getSharedPreference(context).edit().putBoolean("IsUserLoggedIn", isLoggedin).apply();
    }

    /**
     * The default is false, so a fresh install or cleared app data reads as logged out.
     */
    public static Boolean getIsUserLoggedIn(Context context) {
        return PreferenceUtil.getSharedPreference(context).getBoolean("IsUserLoggedIn", false);
    }

    /**
     * The bucket string itself is the key, with no prefix, so bucket names must stay distinct from
     * the fixed keys in this class, such as "UserId", or they overwrite those entries.
     */
    public static void setDynamicId_Data(Context context, String bucket, String dynamicId) {
        PreferenceUtil.getSharedPreference(context).edit().putString(bucket, dynamicId).apply();
    }

    /**
     * Reads the same unprefixed key that setDynamicId_Data writes; a bucket that was never written
     * yields "".
     */
    public static String getDynamicId_Data(Context context, String bucket) {
        return PreferenceUtil.getSharedPreference(context).getString(bucket, "");
    }

    /**
     * Passing null to putString removes the key, after which getUserId returns "" again.
     */
    public static void setUserId(Context context, String userId) {
        PreferenceUtil.getSharedPreference(context).edit().putString("UserId", userId).apply();
    }

    public static String getUserId(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("UserId", "");
    }


    public static void setUserType(Context context, String userType) {
        PreferenceUtil.getSharedPreference(context).edit().putString("UserType", userType).apply();
    }

    public static String getUserType(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("UserType", "");
    }

    public static void setDeviceId(Context context, String deviceId) {
        PreferenceUtil.getSharedPreference(context).edit().putString("DeviceId", deviceId).apply();
    }

    public static String getDeviceId(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("DeviceId", "");
    }

    public static void setUserMobile(Context context, String userMobile) {
        PreferenceUtil.getSharedPreference(context).edit().putString("UserMobile", userMobile).apply();
    }

    public static String getUserMobile(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("UserMobile", "");
    }

    public static void setUserName(Context context, String name) {
        PreferenceUtil.getSharedPreference(context).edit().putString("UserName", name).apply();
    }

    public static String getUserName(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("UserName", "");
    }

    public static void setUserEmail(Context context, String email) {
        PreferenceUtil.getSharedPreference(context).edit().putString("UserEmail", email).apply();
    }

    public static String getUserEmail(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("UserEmail", "");
    }

    public static void setUserProfileImageUrl(Context context, String profileImageUrl) {
        PreferenceUtil.getSharedPreference(context).edit().putString("UserProfileImage", profileImageUrl).apply();
    }

    public static String getUserProfileImageUrl(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("UserProfileImage", "");
    }

    public static void setUserDetail(Context context, String userDetail) {
        PreferenceUtil.getSharedPreference(context).edit().putString("UserDetail", userDetail).apply();
    }

    public static String getUserDetail(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("UserDetail", "");
    }

    /**
     * The three workflow variants differ only in key: plain, "PM_" prefixed and "_GIS" suffixed.
     * Each getter must use the same literal as its setter, or it reads another variant's value.
     */
    public static void setMasterWorkFlow(Context context, String workFlow) {
        PreferenceUtil.getSharedPreference(context).edit().putString("MasterWorkFlow", workFlow).apply();
    }

    public static void setMasterWorkFlow_PM(Context context, String workFlow) {
        PreferenceUtil.getSharedPreference(context).edit().putString("PM_MasterWorkFlow", workFlow).apply();
    }

    public static void setMasterWorkFlow_GIS(Context context, String workFlow) {
        PreferenceUtil.getSharedPreference(context).edit().putString("MasterWorkFlow_GIS", workFlow).apply();
    }

    public static String getMasterWorkFlow(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("MasterWorkFlow", "");
    }

    public static String getMasterWorkFlow_PM(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("PM_MasterWorkFlow", "");
    }

    public static String getMasterWorkFlow_GIS(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("MasterWorkFlow_GIS", "");
    }


    public static void setMasterFormDetail(Context context, String formDetail) {
        PreferenceUtil.getSharedPreference(context).edit().putString("MasterFormDetail", formDetail).apply();
    }

    public static String getMasterFormDetail(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("MasterFormDetail", "");
    }

    /**
     * Follows the same "PM_" prefix rule as the workflow keys, so the plain, PM and GIS form
     * details never overwrite each other.
     */
    public static void setMasterFormDetail_PM(Context context, String formDetail) {
        PreferenceUtil.getSharedPreference(context).edit().putString("PM_MasterFormDetail", formDetail).apply();
    }

    public static String getMasterFormDetail_PM(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("PM_MasterFormDetail", "");
    }

    public static void setMasterFormDetail_GIS(Context context, String formDetail) {
        PreferenceUtil.getSharedPreference(context).edit().putString("MasterFormDetail_GIS", formDetail).apply();
    }

    public static String getMasterFormDetail_GIS(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("MasterFormDetail_GIS", "");
    }

    public static void setMasterFormFieldDetail(Context context, String formFieldDetail) {
        PreferenceUtil.getSharedPreference(context).edit().putString("MasterFormFieldDetail", formFieldDetail).apply();
    }

    public static String getMasterFormFieldDetail(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("MasterFormFieldDetail", "");
    }

    public static void setMasterFormFieldDetail_PM(Context context, String formFieldDetail) {
        PreferenceUtil.getSharedPreference(context).edit().putString("PM_MasterFormFieldDetail", formFieldDetail).apply();
    }

    public static String getMasterFormFieldDetail_PM(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("PM_MasterFormFieldDetail", "");
    }

    public static void setMasterFormFieldDetail_GIS(Context context, String formFieldDetail) {
        PreferenceUtil.getSharedPreference(context).edit().putString("MasterFormFieldDetail_GIS", formFieldDetail).apply();
    }

    public static String getMasterFormFieldDetail_GIS(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("MasterFormFieldDetail_GIS", "");
    }


    public static void setMasterOperator(Context context, String operator) {
        PreferenceUtil.getSharedPreference(context).edit().putString("MasterOperator", operator).apply();
    }

    public static String getMasterOperator(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("MasterOperator", "");
    }

    public static void setMasterCircle(Context context, String circle) {
        PreferenceUtil.getSharedPreference(context).edit().putString("MasterCircle", circle).apply();
    }

    public static String getMasterCircle(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("MasterCircle", "");
    }

    public static void setMasterZone(Context context, String zone) {
        PreferenceUtil.getSharedPreference(context).edit().putString("MasterZone", zone).apply();
    }

    public static String getMasterZone(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("MasterZone", "");
    }

    public static void setAntennaMake(Context context, String antennaMake) {
        PreferenceUtil.getSharedPreference(context).edit().putString("AntennaMake", antennaMake).apply();
    }

    public static String getAntennaMake(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("AntennaMake", "");
    }

    public static void setAntennaModel(Context context, String antennaModel) {
        PreferenceUtil.getSharedPreference(context).edit().putString("AntennaModel", antennaModel).apply();
    }

    public static String getAntennaModel(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("AntennaModel", "");
    }

    public static void setMasterWorkOrder(Context context, String workOrder) {
        PreferenceUtil.getSharedPreference(context).edit().putString("MasterWorkOrder", workOrder).apply();
    }

    public static String getMasterWorkOrder(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("MasterWorkOrder", "");
    }

    /**
     * Unlike setDynamicId_Data, where the caller names the key, this bucket always lives under the
     * one fixed key "PP_Bucket".
     */
    public static void setPP_Bucket_Data(Context context, String bucket) {
        PreferenceUtil.getSharedPreference(context).edit().putString("PP_Bucket", bucket).apply();
    }

    public static String getPP_Bucket_Data(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("PP_Bucket", "");
    }

    /**
     * The pending data sits under a single key, so each call replaces the whole previous string
     * rather than adding to it.
     */
    public static void setPP_WO_Data_Pending(Context context, String data) {
        PreferenceUtil.getSharedPreference(context).edit().putString("PP_WO_Data_Pending", data).apply();
    }

    public static String getPP_WO_Data_Pending(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("PP_WO_Data_Pending", "");
    }

    public static void setMasterSite(Context context, String siteDetail) {
        PreferenceUtil.getSharedPreference(context).edit().putString("MasterSite", siteDetail).apply();
    }

    public static String getMasterSite(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("MasterSite", "");
    }

    public static void setDailySiteVisitOffice(Context context, String officeDetail) {
        PreferenceUtil.getSharedPreference(context).edit().putString("DailySiteVisitOffice", officeDetail).apply();
    }

    public static String getDailySiteVisitOffice(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("DailySiteVisitOffice", "");
    }
    public static void setDailySiteVisitField(Context context, String fieldDetail) {
        PreferenceUtil.getSharedPreference(context).edit().putString("DailySiteVisitField", fieldDetail).apply();
    }

    public static String getDailySiteVisitField(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("DailySiteVisitField", "");
    }

    /**
     * The workflow draft has one fixed key, while the form and field drafts below are numbered per
     * draft.
     */
    public static void setMasterWorkFlowDraft(Context context, String workFlowDraft) {
        PreferenceUtil.getSharedPreference(context).edit().putString("MasterWorkFlowDraft", workFlowDraft).apply();
    }

    public static String getMasterWorkFlowDraft(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("MasterWorkFlowDraft", "");
    }

    /**
     * draftCount is appended as text, so "2" writes "MasterFormDetailDraft2" and "02" writes a
     * different key. A null draftCount writes "MasterFormDetailDraftnull", and
     * getMasterFormDetailDraft must be passed the identical string.
     */
    public static void setMasterFormDetailDraft(Context context, String formDetailDraft, String draftCount) {
        PreferenceUtil.getSharedPreference(context).edit().putString("MasterFormDetailDraft" + draftCount, formDetailDraft).apply();
    }

    /**
     * Returns "" for a draft number that was never written. Nothing here removes numbered drafts,
     * so earlier ones stay until they are overwritten.
     */
    public static String getMasterFormDetailDraft(Context context, String draftCount) {
        return PreferenceUtil.getSharedPreference(context).getString("MasterFormDetailDraft" + draftCount, "");
    }

    /**
     * The int is appended as decimal text, so draftIndex = 3 writes "MasterFormFieldDetailDraft3",
     * which getMasterFormFieldDetailDraft(context, 3) reads back.
     */
    public static void setMasterFormFieldDetailDraft(Context context, String formFieldDetailDraft, int draftIndex) {
        PreferenceUtil.getSharedPreference(context).edit().putString("MasterFormFieldDetailDraft" + draftIndex, formFieldDetailDraft).apply();
    }

    /**
     * The form-detail and field-detail drafts use different prefixes, so equal draft numbers never
     * clash between the two.
     */
    public static String getMasterFormFieldDetailDraft(Context context, int draftIndex) {
        return PreferenceUtil.getSharedPreference(context).getString("MasterFormFieldDetailDraft" + draftIndex, "");
    }

    public static void setMessage(Context context, String msg) {
        PreferenceUtil.getSharedPreference(context).edit().putString("Message", msg).apply();
    }

    public static String getMessage(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("Message", "");
    }

    /**
     * The coordinates are kept as one string in whatever format the caller passes; nothing here
     * parses them.
     */
    public static void setUserLatLng(Context context, String userLatLng) {
        PreferenceUtil.getSharedPreference(context).edit().putString("userLatLng", userLatLng).apply();
    }

    public static String getUserLatLng(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("userLatLng", "");
    }

    /**
     * The count is stored as its decimal text, so 12 becomes "12". Reading it back needs
     * Integer.parseInt, which throws on the "" returned when nothing was stored.
     */
    public static void setViewPM_Count(Context context, int count) {
        PreferenceUtil.getSharedPreference(context).edit().putString("ViewPMCount", String.valueOf(count)).apply();
    }

    public static String getViewPM_Count(Context context) {
        return PreferenceUtil.getSharedPreference(context).getString("ViewPMCount", "");
    }

}
