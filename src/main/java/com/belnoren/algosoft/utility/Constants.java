/*
 * Holds the string names and integer codes shared across the app for fragments, workflow fields
 * and site data. Keys gives the string entries and Action gives 52 fragment-related choices each a
 * distinct int from 1 to 52. Both nested classes are static, so entries are read as
 * Constants.Keys.NAME or Constants.Action.NAME without creating any object. Apart from those two
 * nested classes, Constants declares nothing of its own.
 */
package com.belnoren.algosoft.utility;

public class Constants {

    /**
     * Any lookup compares these values, not the field names, and the comparison is case-sensitive.
     * Renaming a field is harmless, but editing a value changes which entry it matches, and
     * anything written under the old value would no longer be found. The fields are static but not
     * final, so they are not compile-time constants and cannot appear as case labels in a switch
     * statement.
     */
    public static class Keys{
        /**
         * The field name and value differ here: KEY holds "feat". Search by the value when tracing
         * where this entry is read or written.
         */
        public static String KEY="feat";

        public static String DATA="data";

        /**
         * Value casing varies across this class: "Workflow_ID" here,
         * "workflow_partner_workflow_id" further down. These are distinct strings and must not be
         * swapped for each other.
         */
        public static String WORKFLOW_ID="Workflow_ID";

        public static String AUTO_POPUP_DATA="auto_popup_data";
        public static String AUTO_POPUP_FORMFIELDS="auto_popup_formfields";

        public static String WORKFLOW_NAME="Workflow_Name";
        public static String WORKFLOW_TYPE="Workflow_Type";
        public static String WORKFLOW_UUID="Workflow_Uuid";
        public static String APP_ID="App_ID";
        /**
         * WORKFLOW_KEY_ID holds "Key_ID", without the Workflow_ prefix that WORKFLOW_NAME's value
         * "Workflow_Name" carries, so the field name is no guide to the stored string.
         */
        public static String WORKFLOW_KEY_ID="Key_ID";
        public static String ZONE_ID="Zone_ID";
        public static String CIRCLE_ID="Circle_ID";
        public static String APPROVED_BY="Approved_By";
        public static String APPROVED_ON="Approved_On";
        public static String SAVED_BY="Saved_By";
        public static String SAVED_ON="Saved_On";
        public static String ACTIVITY_TITLE="activityTitle";

        public static String WORKFLOW_SIGNUM_ID="Signum_ID";
        public static String WORKFLOW_SR_NO_DB="Sr_No";

        /**
         * SITE_TYPE and SITE_TYPE_ACTUAL are separate entries with separate values. The same
         * base-plus-_Actual pattern recurs with PM_SITE_ID and PM_SITE_ID_ACTUAL, so each pair
         * names two values side by side.
         */
        public static String SITE_TYPE="Site_Type";

        public static String SITE_TYPE_ACTUAL="Site_Type_Actual";

        public static String PM_WORKFLOW_ID="PM_Workflow_ID";
        public static String PM_WORKFLOW_NAME="PM_Workflow_Name";

        public static String SITE_2G="Site_2G";
        public static String SITE_3G="Site_3G";
        public static String SITE_5G="Site_5G";
        public static String FDD_4G="FDD_4G";
        public static String TDD_4G="TDD_4G";

        public static String WO_NUMBER="Wo_Number";

        /**
         * These site id values use camelCase, such as "ppSiteId", unlike the Workflow_ entries
         * above. Copy a value exactly when adding a lookup.
         */
        public static String PP_SITE_ID="ppSiteId";
        public static String PP_SITE_NAME="ppSiteName";
        public static String PM_SITE_ID="pmSiteId";
        public static String PM_SITE_ID_ACTUAL="pmSiteId_Actual";
        public static String WORKFLOW_SITE_ID="Workflow_Site_ID";

        public static String CIRCLE_SHORT_CODE="circle_short_code";

        public static String IMAGES_KEY_MAP="Images_Key_Map";


        /**
         * The form-data values are near-identical: "Workflow_Form_Data", "workflow_formdata_pp"
         * and "workflow_formdata_pm" differ only in case and suffix, yet each names a separate
         * entry.
         */
        public static String WORKFLOW_FORMFIELD_DATA="Workflow_FormField_Data";
        public static String WORKFLOW_FORM_DATA="Workflow_Form_Data";

        public static String WORKFLOW_FORMDATA_PP="workflow_formdata_pp";
        public static String WORKFLOW_FORMDATA_PM="workflow_formdata_pm";

        public static String WORKFLOW_FORMFIELD_REJECTED_DATA_L1L2="workflow_formfield_rejected_data_l1l2";
        public static String WORKFLOW_AUDITOR_REMARKS="Workflow_Auditor_Remarks";

        public static String WORKFLOW_CIRCLE="Workflow_Circle";
        public static String WORKFLOW_APP_RAD1="Workflow_APP_RAD1";
        public static String WORKFLOW_APP_RAD2="Workflow_APP_RAD2";
        public static String WORKFLOW_APP_RAD3="Workflow_APP_RAD3";
        public static String WORKFLOW_APP_RAD4="Workflow_APP_RAD4";
        public static String WORKFLOW_DATE_OF_PM="Workflow_Date_Of_PM";

        //Fragments
        public static String FRAGMENT_NAME="fragmentName";
        /**
         * FRAGMENT_NAME just above is a key, while the entries from here on are fragment
         * identifiers. All share the static String type, so the compiler cannot stop one being
         * passed where the other is expected. A value and its field name do not always match; for
         * instance, VIEW_MESSAGES_FRAGMENT holds "messagesFragment".
         */
        public static String APPLY_LEAVE_FRAGMENT="applyLeaveFragment";
        public static String APPROVE_LEAVE_FRAGMENT="approveLeaveFragment";
        public static String APPROVE_TWO_WAY_FRAGMENT="approveTwoWayFragment";
        public static String APPROVE_TWO_WAY_FRAGMENT_DB="approveTwoWayFragmentDB";
        public static String APPROVE_L1L2_FRAGMENT="approveL1L2Fragment";
        public static String PUNCHPOINT_FRAGMENT="punchPointFragment";
        public static String LEAVE_BALANCE_FRAGMENT="leaveBalanceFragment";
        public static String REQUESTED_LEAVE_DETAIL_FRAGMENT="requestedLeaveDetailFragment";
        public static String OVERVIEW_OF_LEAVES_FRAGMENT="overviewOfLeavesFragment";
        public static String SENT_ITEM_FRAGMENT="sentItemFragment";
        public static String SENT_NORMAL_FORMS_LIST_FRAGMENT="sentNormalFormsListFragment";
        public static String SENT_TWO_WAY_FORMS_LIST_FRAGMENT="sentTwoWayFormsListFragment";
        public static String SENT_TWO_WAY_FORMS_LIST_FRAGMENT_DB="sentTwoWayFormsListFragmentDB";
        public static String VIEW_MESSAGES_FRAGMENT="messagesFragment";
        public static String VIEW_REQUESTED_TWO_WAY_FRAGMENT="viewRequestedTwoWayFragment";
        public static String VIEW_REQUESTED_TWO_WAY_FRAGMENT_DB="viewRequestedTwoWayFragmentDB";
        public static String VIEW_APPROVED_REJECTED_TWO_WAY_FRAGMENT="viewApprovedRejectedTwoWayFragment";
        public static String VIEW_APPROVED_REJECTED_TWO_WAY_FRAGMENT_DB="viewApprovedRejectedTwoWayFragmentDB";
        public static String VIEW_REQUESTED_L1L2_FRAGMENT="viewRequestedL1L2Fragment";
        public static String VIEW_APPROVED_REJECTED_L1L2_FRAGMENT="viewApprovedRejectedL1L2Fragment";
        public static String REJECTED_L1L2_FRAGMENT="rejectedL1L2Fragment";
        public static String SENT_DYNAMIC_FORMS_LIST_FRAGMENT="sentDynamicFormsListFragment";
        public static String SENT_L1L2_FORMS_LIST_FRAGMENT="sentL1L2FormsListFragment";
        public static String SENT_DYNAMIC_FORMS_LIST_FRAGMENT_PR="sentDynamicFormsListFragmentPR";
        public static String SENT_DYNAMIC_FORMS_LIST_FRAGMENT_PP="sentDynamicFormsListFragmentPP";
        public static String SENT_DYNAMIC_FORMS_LIST_FRAGMENT_TW_DB="sentDynamicFormsListFragmentTWDB";
        /**
         * The field name says SITE_OFFICE, but the value includes Visit:
         * "sentDailySiteVisitOfficeFragment". The same holds for both DRAFT_DAILY_SITE entries
         * below, whose values contain "DailySiteVisit".
         */
        public static String SENT_DAILY_SITE_OFFICE_FRAGMENT="sentDailySiteVisitOfficeFragment";
        public static String DYNAMIC_FORM_FRAGMENT="dynamicFormFragment";
        public static String DYNAMIC_FORM_FRAGMENT_L1L2="dynamicFormFragmentL1L2";
        public static String DYNAMIC_FORM_FRAGMENT_PR="dynamicFormFragmentPR";
        public static String DYNAMIC_FORM_FRAGMENT_PP="dynamicFormFragmentPP";
        public static String DYNAMIC_FORM_FRAGMENT_TW_DB="dynamicFormFragmentTWDB";
        public static String DAILY_SITE_VISIT_FIELD_FRAGMENT="dailySiteVisitFieldFragment";
        public static String DAILY_SITE_VISIT_OFFICE_FRAGMENT="dailySiteVisitOfficeFragment";
        public static String DRAFT_DAILY_SITE_FIELD_FRAGMENT="draftDailySiteVisitFieldFragment";
        public static String DRAFT_DAILY_SITE_OFFICE_FRAGMENT="draftDailySiteVisitOfficeFragment";
        public static String DRAFT_FRAGMENT="draftFragment";
        /**
         * The suffix casing differs between related entries: this value ends in "Soft", while
         * DYNAMIC_FORM_FRAGMENT_SOFT holds "dynamicFormFragmentSOFT".
         */
        public static String SENT_DYNAMIC_FORMS_LIST_FRAGMENT_SOFT="sentDynamicFormsListFragmentSoft";
        public static String DYNAMIC_FORM_FRAGMENT_SOFT="dynamicFormFragmentSOFT";
        public static String DYNAMIC_FORM_FRAGMENT_PHYSICAL="dynamicFormFragmentPHYSICAL";
        public static String GIS_FRAGMENT="gisFragment";
        public static String DYNAMIC_FORM_FRAGMENT_GIS="dynamicFormFragmentGIS";
        /**
         * Some GIS and PM search values break the camelCase pattern: "GIS_APP_Fragment",
         * "GIS_Search_Fragment" and the PM search pair use underscores, while GIS_FRAGMENT holds
         * "gisFragment".
         */
        public static String GIS_APP_FRAGMENT="GIS_APP_Fragment";
        public static String VIEW_PENDING_GIS_FRAGMENT="viewPendingGISFragment";
        public static String GIS_SEARCH_FRAGMENT="GIS_Search_Fragment";
        public static String VIEW_GIS_SEARCH_FRAGMENT="View_GIS_Search_Fragment";
        public static String PM_SEARCH_FRAGMENT="PM_Search_Fragment";
        public static String VIEW_PM_SEARCH_FRAGMENT="View_PM_Search_Fragment";

        public static String PM_APP_PP_FRAGMENT_SOFT="pmAPP_PPFragmentSOFT";
        public static String PM_APP_PP_FRAGMENT_PHYSICAL="pmAPP_PPFragmentPHYSICAL";

        public static String PM_OPENPP_FRAGMENT="pmOpenPPFragment";
        public static String DYNAMIC_FORM_FRAGMENT_PM_OPENPP="dynamicFormFragmentPMOpenPP";

        public static String PM_FRAGMENT="pmFragment";
        public static String DYNAMIC_FORM_FRAGMENT_PM="dynamicFormFragmentPM";

        public static String CHANGE_PASSWORD_FRAGMENT="changePasswordFragment";

        /**
         * USER_LAT_LONG names a single entry for both coordinates, whereas the site position below
         * uses two separate keys, one per coordinate.
         */
        public static String USER_LAT_LONG="userLatLong";

        public static String SITELATITUDE="siteLatitude";
        public static String SITELONGITUDE="siteLongitude";

        public static String GIS_MASTER_DATA_MODIFIED_ON="gis_master_data_modified_on";
        public static String GIS_MASTER_DATA_JSON="gis_master_data_json";

        public static String GIS_PM_BASE_SITE="gis_pm_base_site";

        public static String WORKFLOW_PARTIAL_STATUS="workflow_partial_status";
        public static String WORKFLOW_PARTIAL_PARTNER_ID="workflow_partial_partner_id";

        public static String WORKFLOW_PARTNER_SAVED_ON="workflow_partner_saved_on";
        public static String WORKFLOW_PARTNER_WORKFLOW_ID="workflow_partner_workflow_id";
        public static String WORKFLOW_PARTNER_SIGNUM_ID="workflow_partner_signum_id";
        public static String WORKFLOW_PARTNER_WORKFLOW_NAME="workflow_partner_workflow_name";
    }

    /**
     * These integer codes are numbered 1 to 52 with no gaps or repeats. Being static final ints
     * with constant initialisers, they are compile-time constants: the compiler copies the literal
     * into every class that uses them, and they can serve as switch case labels. Changing a number
     * therefore needs every user recompiled, and two equal values used as labels in one switch
     * would fail to compile.
     */
    public static class Action{
        /**
         * The order follows the numbers, not the Keys listing. For example,
         * DYNAMIC_FORM_FRAGMENT_ACTION is 3 while DRAFT_FRAGMENT_ACTION is 6.
         */
        public static final int DAILY_SITE_VISIT_FIELD_FRAGMENT_ACTION=1;
        public static final int DAILY_SITE_VISIT_OFFICE_FRAGMENT_ACTION=2;
        public static final int DYNAMIC_FORM_FRAGMENT_ACTION=3;
        public static final int APPLY_LEAVE_FRAGMENT_ACTION=4;
        public static final int LEAVE_BALANCE_FRAGMENT_ACTION=5;
        public static final int DRAFT_FRAGMENT_ACTION=6;
        public static final int SENT_ITEM_FRAGMENT_ACTION=7;
        public static final int OVERVIEW_OF_LEAVES_FRAGMENT_ACTION=8;
        public static final int APPROVE_LEAVE_FRAGMENT_ACTION=9;
        public static final int REQUESTED_LEAVE_DETAIL_FRAGMENT_ACTION=10;
        public static final int APPROVE_TWOWAY_FRAGMENT_ACTION=11;
        public static final int VIEW_REQUESTED_TWOWAY_FRAGMENT_ACTION=12;
        public static final int VIEW_MESSAGES_FRAGMENT_ACTION=13;
        public static final int SENT_NORMAL_FORMS_LIST_FRAGMENT_ACTION=14;
        public static final int SENT_TWO_WAY_FORMS_LIST_FRAGMENT_ACTION=15;
        public static final int SENT_DYNAMIC_FORMS_LIST_FRAGMENT_ACTION=16;
        public static final int VIEW_APPROVED_REJECTED_TWOWAY_FRAGMENT_ACTION=17;
        public static final int DYNAMIC_FORM_FRAGMENT_PR_ACTION=18;
        public static final int SENT_DYNAMIC_FORMS_LIST_FRAGMENT_PR_ACTION=19;
        public static final int SENT_L1L2_FORMS_LIST_FRAGMENT_ACTION=20;
        public static final int VIEW_APPROVED_REJECTED_L1L2_FRAGMENT_ACTION=21;
        public static final int DYNAMIC_FORM_FRAGMENT_L1L2_ACTION=22;
        public static final int APPROVE_L1L2_FRAGMENT_ACTION=23;
        public static final int VIEW_REQUESTED_L1L2_FRAGMENT_ACTION=24;
        public static final int REJECTED_L1L2_FRAGMENT_ACTION=25;
        public static final int PUNCHPOINT_FRAGMENT_ACTION=26;
        public static final int DYNAMIC_FORM_FRAGMENT_PP_ACTION=27;
        public static final int SENT_DYNAMIC_FORMS_LIST_FRAGMENT_PP_ACTION=28;
        /**
         * Naming here differs from Keys: this code says SENT_TWO_WAY_DB_FORMS_LIST, while the Keys
         * entry is SENT_TWO_WAY_FORMS_LIST_FRAGMENT_DB, and Action spells TWOWAY as one word.
         * Search both spellings when matching names across the two classes.
         */
        public static final int SENT_TWO_WAY_DB_FORMS_LIST_FRAGMENT_ACTION=29;
        public static final int APPROVE_TWOWAY_DB_FRAGMENT_ACTION=30;
        public static final int VIEW_REQUESTED_TWOWAY_DB_FRAGMENT_ACTION=31;
        public static final int VIEW_APPROVED_REJECTED_TWOWAY_DB_FRAGMENT_ACTION=32;
        public static final int DYNAMIC_FORM_FRAGMENT_TW_DB_ACTION=33;
        public static final int SENT_DYNAMIC_FORMS_LIST_FRAGMENT_TW_DB_ACTION=34;
        public static final int CHANGE_PASSWORD_FRAGMENT_ACTION=35;
        public static final int PM_FRAGMENT_ACTION=36;
        public static final int DYNAMIC_FORM_FRAGMENT_PM_ACTION=37;
        public static final int PM_OPENPP_FRAGMENT_ACTION=38;
        public static final int PM_APP_PP_FRAGMENT_SOFT_ACTION=39;
        public static final int DYNAMIC_FORM_FRAGMENT_SOFT_ACTION=40;
        public static final int DYNAMIC_FORM_FRAGMENT_PHYSICAL_ACTION=41;
        public static final int PM_APP_PP_FRAGMENT_PHYSICAL_ACTION=42;
        public static final int DYNAMIC_FORM_FRAGMENT_GIS_ACTION=43;
        public static final int GIS_FRAGMENT_ACTION=44;
        public static final int DYNAMIC_FORM_FRAGMENT_PM_OPENPP_ACTION=45;
        public static final int GIS_APP_FRAGMENT_ACTION=46;
        public static final int VIEW_PENDING_GIS_FRAGMENT_ACTION=47;
        public static final int SENT_DYNAMIC_FORMS_LIST_FRAGMENT_SOFT_ACTION=48;
        public static final int GIS_SEARCH_FRAGMENT_ACTION=49;
        public static final int VIEW_GIS_SEARCH_FRAGMENT_ACTION=50;
        public static final int PM_SEARCH_FRAGMENT_ACTION=51;
        /**
         * This is the highest code in use, so a new action takes 53 to keep every value unique.
         */
        public static final int VIEW_PM_SEARCH_FRAGMENT_ACTION=52;

    }

}
