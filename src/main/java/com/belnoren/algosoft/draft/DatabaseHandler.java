/*
 * Keeps the app's local SQLite store: drafts, sent records and cached base-site data, each kind in
 * its own table built by onCreate. Callers hand in model objects, and the writers turn them into
 * ContentValues keyed by the column constants. The readers rebuild the models, many of them by
 * fixed column position, so the column order in a CREATE statement and the indexes in its reader
 * must change together. Most tables have an auto-assigned integer key_id that the single-row
 * update, exists and delete methods address, while the work-order job table and the two base-site
 * tables are found by business columns instead. Several add methods work as upserts: they call the
 * matching exists check first and, when a row is found, the update method.
 */
package com.belnoren.algosoft.draft;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnoren.algosoft.response.GIS_PM_Base_Site;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.PP_WO_Data_Pending;
import com.belnoren.algosoft.response.PendingLeaves;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no instance fields beyond the constants, so all state lives in the inherited helper and
 * the file it opens. Every method asks that helper for a handle itself, so one instance can serve
 * many calls in any order. The table and column names are public, so callers can build
 * ContentValues or look up columns by the same names used here.
 */
public class DatabaseHandler extends SQLiteOpenHelper{
	
	// Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "FEAT_DATABASE";


    // Table Name
    public static final String TABLE_DAILY_SITE_VISIT_OFFICE_DRAFT = "table_daily_site_visit_office_draft";
    /**
     * Field visit tables store the office columns plus work order, site, operator and activity.
     * The draft and sent variants of each visit kind share one layout, so one model class and one
     * index mapping serve both.
     */
    public static final String TABLE_DAILY_SITE_VISIT_FIELD_DRAFT = "table_daily_site_visit_field_draft";
    /**
     * Office sent rows can only be inserted, listed, deleted one by one or cleared. Unlike the
     * draft table, there is no check-in lookup or update for them.
     */
    public static final String TABLE_DAILY_SITE_VISIT_OFFICE_SENT = "table_daily_site_visit_office_sent";
    public static final String TABLE_DAILY_SITE_VISIT_FIELD_SENT = "table_daily_site_visit_field_sent";
    /**
     * Approved and rejected leave drafts use one layout and the PendingLeaves model. This class
     * only inserts and lists them and offers no delete or update for these two tables.
     */
    public static final String TABLE_LEAVE_APPROVED_DRAFT = "table_leave_approved_draft";
    public static final String TABLE_LEAVE_REJECTED_DRAFT = "table_leave_rejected_draft";
    /**
     * The base form-draft layout has fifteen columns with key_id first. The GIS, soft physical,
     * partial, PP and PM draft tables repeat these fifteen in the same order and then append their
     * own, which is why their readers can share positions 0 to 14.
     */
    public static final String TABLE_FORMS_DRAFT = "table_forms_draft";
    public static final String TABLE_FORMS_DRAFT_GIS = "table_forms_draft_gis";
    public static final String TABLE_FORMS_DRAFT_SOFT_PHYSICAL = "table_forms_draft_soft_physical";
    /**
     * Two-way and L1L2 form tables put the creation and last-modified dates ahead of app uid, uuid
     * and draft_or_sent, and add an approval status at position 11. Their readers therefore use a
     * different index map from the base form tables.
     */
    public static final String TABLE_TWO_WAY_FORMS_DRAFT = "table_two_way_forms_draft";
    /**
     * Approved-or-rejected tables keep eight columns: key, signum, workflow id, name, type,
     * creation date, the decision and its JSON payload. They have no last-modified column, so
     * their readers sort on creation date.
     */
    public static final String TABLE_TWO_WAY_APPROVED_REJECTED_DRAFT = "table_two_way_approved_rejected_draft";
    /**
     * The two-way DB form table is the two-way layout plus site id, circle and date of PM at
     * positions 16, 17 and 18.
     */
    public static final String TABLE_TWO_WAY_DB_FORMS_DRAFT = "table_two_way_db_forms_draft";
    public static final String TABLE_TWO_WAY_DB_APPROVED_REJECTED_DRAFT = "table_two_way_db_approved_rejected_draft";
    /**
     * Partial drafts add six partial and partner columns after the base fifteen; the reader
     * fetches those six by name.
     */
    public static final String TABLE_PARTIAL_FORMS_DRAFT = "table_partial_forms_draft";
    /**
     * L1L2 form drafts follow the two-way column order, with the L1L2 approval status at 11, then
     * workflow_sr_no_db at 16 and the form-field data status at 17.
     */
    public static final String TABLE_L1L2_FORMS_DRAFT = "table_l1l2_forms_draft";
    public static final String TABLE_L1L2_APPROVED_REJECTED_DRAFT = "table_l1l2_approved_rejected_draft";
    public static final String TABLE_PP_FORMS_DRAFT = "table_pp_forms_draft";
    /**
     * The work-order job table has no key_id. A row is identified by signum, workflow id and
     * work-order number together, and addPP_WO_Data keeps that triple unique by updating instead
     * of inserting when it is already present.
     */
    public static final String TABLE_PP_WO_DATA_JOB = "table_pp_wo_data_new_job";
    /**
     * The base-site cache tables have no key_id, so BaseSite_Id alone identifies a row. Their add
     * methods update an existing id rather than insert a second copy.
     */
    public static final String TABLE_PM_BASE_SITE_DATA = "table_pm_base_site_data";
    /**
     * PM form drafts carry the base fifteen columns, draft type, the PP status and report columns,
     * a flattened copy of the base-site fields, user location and the PM workflow id and name.
     * Every PM reader looks columns up by name.
     */
    public static final String TABLE_PM_FORMS_DRAFT = "table_pm_forms_draft";
    public static final String TABLE_GIS_BASE_SITE_DATA = "table_gis_base_site_data";
    /**
     * Soft audit rows keep a snapshot of a form's data next to the base-site fields. They are
     * handed back as ContentValues rather than as models.
     */
    public static final String TABLE_SENT_SOFT_AUDIT = "table_sent_soft_audit";


    // Table Columns Names

    public static final String COULUMN_KEY_ID = "key_id";
    /**
     * Column constants are shared across tables: one constant names the same column wherever it
     * appears. That is what lets a single model type such as MasterWorkFlow be filled from several
     * different tables.
     */
    public static final String COLUMN_SIGNUM_ID = "signum_id";
    public static final String COLUMN_SELECTED_TYPE = "selected_type";
    public static final String COLUMN_DRAFT_OR_SENT = "draft_or_sent";
    public static final String COLUMN_WORKFLOW_VALIDATION_STATUS = "workflow_validation_status";
    public static final String COLUMN_CHECKIN_TIME = "checkin_time";
    public static final String COLUMN_CHECKOUT_TIME = "checkout_time";
    public static final String COLUMN_CHECKIN_LATITUDE = "checkin_latitude";
    public static final String COLUMN_CHECKIN_LONGITUDE = "checkin_longitude";
    public static final String COLUMN_CHECKOUT_LATITUDE = "checkout_latitude";
    public static final String COLUMN_CHECKOUT_LONGITUDE = "checkout_longitude";
    public static final String COLUMN_CREATION_TIME = "creation_time";

    /**
     * Work-order, site, operator and activity columns appear in the field visit tables; work order
     * and site appear again in the PP form and work-order job tables.
     */
    public static final String COLUMN_WO_NUMBER = "wo_number";
    public static final String COLUMN_SITE_ID = "site_id";
    public static final String COLUMN_OPERATOR_ID = "operator_id";
    public static final String COLUMN_ACTIVITY_PERFORM = "activity_perform";

    /**
     * Leave columns: sr_number and no_of_days are created as INTEGER and every other leave column
     * as TEXT.
     */
    public static final String COLUMN_SR_NUMBER = "sr_number";
    public static final String COLUMN_USER_SIGNUM_ID = "user_signum_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_CONTACT_NO = "contact_no";
    public static final String COLUMN_LEAVE_TYPE = "leave_type";
    public static final String COLUMN_NO_OF_DAYS = "no_of_days";
    public static final String COLUMN_USER_REMARKS = "user_remarks";
    public static final String COLUMN_START_DATE = "start_date";
    public static final String COLUMN_END_DATE = "end_date";
    public static final String COLUMN_APPLIED_DATE = "applied_date";
    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_QUOTA_YEAR = "quota_year";
    public static final String COLUMN_DATE_OF_ACCEPT_OR_REJECT = "date_of_accept_or_reject";

    /**
     * Some column names mix case. SQLite matches column names without regard to case, so a new
     * column in the same table must differ from these by more than letter case.
     */
    public static final String COLUMN_WORKFLOW_ID = "workflow_id";
    public static final String COLUMN_WORKFLOW_NAME = "workflow_Name";
    public static final String COLUMN_WORKFLOW_TYPE = "workflow_Type";
    public static final String COLUMN_CREATION_DATE = "creation_Date";
    public static final String COLUMN_LAST_MODIFIED_DATE = "last_Modified_Date";
    public static final String COLUMN_APP_WORKFLOW_UID = "app_workflow_uid";
    public static final String COLUMN_WORKFLOW_APP_ID = "workflow_app_id";

    /**
     * JSON and serialized payload columns are plain TEXT. This class stores and returns those
     * strings without parsing or checking them.
     */
    public static final String COLUMN_WORKFLOW_JSON_DATA = "workflow_json_data";
    public static final String COLUMN_WORKFLOW_IMAGES_MAP_DATA = "workflow_image_map_data";
    public static final String COLUMN_WORKFLOW_MASTER_FORM_DATA = "workflow_master_from_data";
    public static final String COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA = "workflow_master_fromfield_data";

    /**
     * Two-way columns. The approval status lives in the two-way form tables, and the decision and
     * its JSON live in the approved-or-rejected tables.
     */
    public static final String COLUMN_TWO_WAY_APPROVAL_STATUS = "two_way_appr_status";
    public static final String COLUMN_TWO_WAY_APPROVED_OR_REJECTED = "two_way_approved_or_rejected_status";
    public static final String COLUMN_TWO_WAY_APPROVED_OR_REJECTED_JSON_DATA = "two_way_approved_or_rejected_json_data";

    /**
     * Partner columns are used only by the partial draft table. The PM form table instead reuses
     * the model's partner workflow id and name for its own pm_workflow_id and pm_workflow_name
     * columns.
     */
    public static final String COLUMN_PARTIAL_STATUS= "partial_status";
    public static final String COLUMN_PARTIAL_PARTNER_ID = "partner_id";
    public static final String COLUMN_PARTNER_SAVED_ON = "partner_saved_on";
    public static final String COLUMN_PARTNER_SIGNUM_ID = "partner_signum_id";
    public static final String COLUMN_PARTNER_WORKFLOW_ID = "partner_workflow_id";
    public static final String COLUMN_PARTNER_WORKFLOW_NAME = "partner_workflow_name";

    /**
     * workflow_sr_no_db is stored by the L1L2 form table and the soft audit table; only the L1L2
     * reader converts it to an int.
     */
    public static final String COLUMN_L1L2_APPROVAL_STATUS = "l1l2_appr_status";
    public static final String COLUMN_WORKFLOW_SHOW = "workflow_show";
    public static final String COLUMN_WORKFLOW_SR_NO_DB = "workflow_sr_no_db";
    public static final String COLUMN_WORKFLOW_FORMFIELD_DATA_STATUS = "column_workflow_formfield_data_status";
    public static final String COLUMN_L1L2_APPROVED_OR_REJECTED = "l1l2_approved_or_rejected_status";
    public static final String COLUMN_L1L2_APPROVED_OR_REJECTED_JSON_DATA = "l1l2_approved_or_rejected_json_data";

    /**
     * circle is shared by the GIS form, two-way DB, PM form, soft audit and base-site tables. Date
     * of PM is stored only by the two-way DB table.
     */
    public static final String COLUMN_CIRCLE = "circle";
    public static final String COLUMN_DATE_OF_PM = "Date_Of_PM";

    /**
     * PP columns. Workflow status and report data are reused by the PM form table, and the
     * auto-populate pair appears in both the PP form table and the work-order job table.
     */
    public static final String COLUMN_PP_WORKFLOW_STATUS = "ppWorkflowStatus";
    public static final String COLUMN_PP_REPORT_DATA = "ppReportData";
    public static final String COLUMN_SITE_NAME = "site_name";
    public static final String COLUMN_USER_LAT_LONG = "user_lat_long";
    public static final String COLUMN_DRAFT_TYPE = "draft_type";
    public static final String COLUMN_AUTO_POP_DATA = "auto_populate_data";
    public static final String COLUMN_AUTO_POP_FORMFIELD_IDS = "auto_populate_formfield_ids";
    public static final String COLUMN_STATUS = "status";

    /**
     * Base-site columns. The two cache tables store all of them, while the GIS form, PM form and
     * soft audit tables store a subset copied from a base-site object.
     */
    public static final String COLUMN_BASESITE_ID = "BaseSite_Id";
    public static final String COLUMN_BASESITE_ID_ACTUAL = "BaseSite_Id_Actual";
    public static final String COLUMN_SITE_2G = "Site_2G";
    public static final String COLUMN_SITE_3G = "Site_3G";
    public static final String COLUMN_FDD_4G = "FDD_4G";
    public static final String COLUMN_TDD_4G = "TDD_4G";
    public static final String COLUMN_SITE_5G = "Site_5G";
    public static final String COLUMN_SITE_TYPE = "Site_Type";
    public static final String COLUMN_SITE_TYPE_ACTUAL = "Site_Type_Actual";
    public static final String COLUMN_PMWORKFLOW = "PMWorkFlow";
    public static final String COLUMN_SITELATITUDE = "SiteLatitude";
    public static final String COLUMN_SITELONGITUDE = "SiteLongitude";
    public static final String COLUMN_ZONE = "zone";
    public static final String COLUMN_COLOR_SHOW = "color_show";

    /**
     * pm_site_id exists only in the GIS form table, where it holds the model's PP site id.
     * pm_workflow_id appears in the PM form and soft audit tables, and pm_workflow_name only in
     * the PM form table.
     */
    public static final String COLUMN_PM_SITE_ID = "pm_site_id";
    public static final String COLUMN_PM_WORKFLOW_ID = "pm_workflow_id";
    public static final String COLUMN_PM_WORKFLOW_NAME = "pm_workflow_name";

    /**
     * gis_mst_data_modified_on exists only in the GIS form table. workflow_json_data_old exists
     * only in the soft audit table, where it holds a form's master form-field data.
     */
    public static final String COLUMN_GIS_MST_DATA_MODIFIED_ON = "gis_mst_data_modified_on";
    public static final String COLUMN_WORKFLOW_JSON_DATA_OLD = "workflow_json_data_old";


    /**
     * Lets a caller supply the file name, cursor factory and version. A different name gives a
     * separate file with the same schema. A version higher than the one stored in the file runs
     * onUpgrade, which empties every table.
     */
    public DatabaseHandler(Context context, String name,
                           SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Nothing is opened here. SQLiteOpenHelper creates, opens or upgrades the file on the first
     * getWritableDatabase or getReadableDatabase call made by one of the methods below.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the file has no schema yet, inside the transaction SQLiteOpenHelper opens
     * for it, so an error in any CREATE leaves no half-built schema. Column order here is part of
     * the contract: many readers below fetch by position, so inserting a column in the middle of a
     * list shifts their indexes.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Declaring key_id as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid: an insert
        // that leaves it out gets the next integer, and insert() returns that number. Office
        // reader positions: 0 key, 1 signum, 2 selected type, 3 and 4 check-in and check-out time,
        // 5 to 8 check-in then check-out latitude and longitude, 9 creation time.
        String CREATE_DAILY_SITE_VISIT_OFFICE_TABLE_DRAFT = "CREATE TABLE " + TABLE_DAILY_SITE_VISIT_OFFICE_DRAFT + "(" + 
        COULUMN_KEY_ID + " INTEGER PRIMARY KEY," +
        COLUMN_SIGNUM_ID + " TEXT," + 
        COLUMN_SELECTED_TYPE + " TEXT," +
        COLUMN_CHECKIN_TIME + " TEXT," +
        COLUMN_CHECKOUT_TIME + " TEXT," +
        COLUMN_CHECKIN_LATITUDE + " TEXT," +
        COLUMN_CHECKIN_LONGITUDE + " TEXT," +
        COLUMN_CHECKOUT_LATITUDE + " TEXT," +
        COLUMN_CHECKOUT_LONGITUDE + " TEXT," +
        COLUMN_CREATION_TIME + " TEXT" + 
        ")";
        db.execSQL(CREATE_DAILY_SITE_VISIT_OFFICE_TABLE_DRAFT);

        // Field reader positions: 0 key, 1 signum, 2 work order, 3 site, 4 operator, 5 activity, 6
        // selected type, 7 and 8 check-in and check-out time, 9 to 12 check-in then check-out
        // coordinates, 13 creation time.
        String CREATE_DAILY_SITE_VISIT_FIELD_TABLE_DRAFT = "CREATE TABLE " + TABLE_DAILY_SITE_VISIT_FIELD_DRAFT + "(" + 
        COULUMN_KEY_ID + " INTEGER PRIMARY KEY," +
        COLUMN_SIGNUM_ID + " TEXT," + 
        COLUMN_WO_NUMBER + " TEXT," + 
        COLUMN_SITE_ID + " TEXT," + 
        COLUMN_OPERATOR_ID + " TEXT," +
        COLUMN_ACTIVITY_PERFORM + " TEXT," + 
        COLUMN_SELECTED_TYPE + " TEXT," +
        COLUMN_CHECKIN_TIME + " TEXT," +
        COLUMN_CHECKOUT_TIME + " TEXT," +
        COLUMN_CHECKIN_LATITUDE + " TEXT," +
        COLUMN_CHECKIN_LONGITUDE + " TEXT," +
        COLUMN_CHECKOUT_LATITUDE + " TEXT," +
        COLUMN_CHECKOUT_LONGITUDE + " TEXT," +
        COLUMN_CREATION_TIME + " TEXT" +
        ")";
        db.execSQL(CREATE_DAILY_SITE_VISIT_FIELD_TABLE_DRAFT);

        // Identical to the office draft layout, so one position map reads both tables.
        String CREATE_DAILY_SITE_VISIT_OFFICE_TABLE_SENT = "CREATE TABLE " + TABLE_DAILY_SITE_VISIT_OFFICE_SENT + "(" + 
        COULUMN_KEY_ID + " INTEGER PRIMARY KEY," +
        COLUMN_SIGNUM_ID + " TEXT," + 
        COLUMN_SELECTED_TYPE + " TEXT," +
        COLUMN_CHECKIN_TIME + " TEXT," +
        COLUMN_CHECKOUT_TIME + " TEXT," +
        COLUMN_CHECKIN_LATITUDE + " TEXT," +
        COLUMN_CHECKIN_LONGITUDE + " TEXT," +
        COLUMN_CHECKOUT_LATITUDE + " TEXT," +
        COLUMN_CHECKOUT_LONGITUDE + " TEXT," +
        COLUMN_CREATION_TIME + " TEXT" + 
        ")";
        db.execSQL(CREATE_DAILY_SITE_VISIT_OFFICE_TABLE_SENT);

        // Identical to the field draft layout; getAllDailySiteVisitFieldSent reads the same
        // fourteen positions.
        String CREATE_DAILY_SITE_VISIT_FIELD_TABLE_SENT = "CREATE TABLE " + TABLE_DAILY_SITE_VISIT_FIELD_SENT + "(" + 
        COULUMN_KEY_ID + " INTEGER PRIMARY KEY," +
        COLUMN_SIGNUM_ID + " TEXT," + 
        COLUMN_WO_NUMBER + " TEXT," + 
        COLUMN_SITE_ID + " TEXT," + 
        COLUMN_OPERATOR_ID + " TEXT," +
        COLUMN_ACTIVITY_PERFORM + " TEXT," + 
        COLUMN_SELECTED_TYPE + " TEXT," +
        COLUMN_CHECKIN_TIME + " TEXT," +
        COLUMN_CHECKOUT_TIME + " TEXT," +
        COLUMN_CHECKIN_LATITUDE + " TEXT," +
        COLUMN_CHECKIN_LONGITUDE + " TEXT," +
        COLUMN_CHECKOUT_LATITUDE + " TEXT," +
        COLUMN_CHECKOUT_LONGITUDE + " TEXT," +
        COLUMN_CREATION_TIME + " TEXT" +
        ")";
        db.execSQL(CREATE_DAILY_SITE_VISIT_FIELD_TABLE_SENT);

        // Leave positions: 0 key, 1 sr number, 2 signum (filled from the model's login signum), 3
        // user signum (from the model's signum), 4 name, 5 contact, 6 leave type, 7 days, 8
        // remarks, 9 to 11 start, end and applied dates, 12 uuid, 13 quota year, 14 accept or
        // reject date.
        String CREATE_LEAVE_APPROVED_TABLE_DRAFT = "CREATE TABLE " + TABLE_LEAVE_APPROVED_DRAFT + "(" + 
        COULUMN_KEY_ID + " INTEGER PRIMARY KEY," +
        COLUMN_SR_NUMBER + " INTEGER," +
        COLUMN_SIGNUM_ID + " TEXT," + 
        COLUMN_USER_SIGNUM_ID + " TEXT," + 
        COLUMN_NAME + " TEXT," + 
        COLUMN_CONTACT_NO + " TEXT," +
        COLUMN_LEAVE_TYPE + " TEXT," +
        COLUMN_NO_OF_DAYS + " INTEGER," +
        COLUMN_USER_REMARKS + " TEXT," +
        COLUMN_START_DATE + " TEXT," +
        COLUMN_END_DATE + " TEXT," +
        COLUMN_APPLIED_DATE + " TEXT," +
        COLUMN_UUID + " TEXT," +
        COLUMN_QUOTA_YEAR + " TEXT," +
        COLUMN_DATE_OF_ACCEPT_OR_REJECT + " TEXT" +
        ")";
        db.execSQL(CREATE_LEAVE_APPROVED_TABLE_DRAFT);

        // Same layout as the approved table, so both leave readers share one index map.
        String CREATE_LEAVE_REJECTED_TABLE_DRAFT = "CREATE TABLE " + TABLE_LEAVE_REJECTED_DRAFT + "(" + 
        COULUMN_KEY_ID + " INTEGER PRIMARY KEY," +
        COLUMN_SR_NUMBER + " INTEGER," +
        COLUMN_SIGNUM_ID + " TEXT," + 
        COLUMN_USER_SIGNUM_ID + " TEXT," + 
        COLUMN_NAME + " TEXT," + 
        COLUMN_CONTACT_NO + " TEXT," +
        COLUMN_LEAVE_TYPE + " TEXT," +
        COLUMN_NO_OF_DAYS + " INTEGER," +
        COLUMN_USER_REMARKS + " TEXT," +
        COLUMN_START_DATE + " TEXT," +
        COLUMN_END_DATE + " TEXT," +
        COLUMN_APPLIED_DATE + " TEXT," +
        COLUMN_UUID + " TEXT," +
        COLUMN_QUOTA_YEAR + " TEXT," +
        COLUMN_DATE_OF_ACCEPT_OR_REJECT + " TEXT" +
        ")";
        db.execSQL(CREATE_LEAVE_REJECTED_TABLE_DRAFT);

        // Base form positions used by several readers: 0 key, 1 signum, 2 workflow id, 3 name, 4
        // type, 5 uuid, 6 creation date, 7 last modified, 8 draft_or_sent, 9 app workflow uid, 10
        // validation status, 11 JSON data, 12 image map, 13 master form, 14 master form fields.
        String CREATE_FORMS_DRAFT_TABLE = "CREATE TABLE " + TABLE_FORMS_DRAFT + "(" + 
        COULUMN_KEY_ID + " INTEGER PRIMARY KEY," +
        COLUMN_SIGNUM_ID + " TEXT," + 
        COLUMN_WORKFLOW_ID + " TEXT," + 
        COLUMN_WORKFLOW_NAME + " TEXT," +
        COLUMN_WORKFLOW_TYPE + " TEXT," +
        COLUMN_UUID + " TEXT," +
        COLUMN_CREATION_DATE + " TEXT," +
        COLUMN_LAST_MODIFIED_DATE + " TEXT," +
        COLUMN_DRAFT_OR_SENT + " TEXT," +
        COLUMN_APP_WORKFLOW_UID + " TEXT," +
        COLUMN_WORKFLOW_VALIDATION_STATUS + " TEXT," +
        COLUMN_WORKFLOW_JSON_DATA + " TEXT," +
        COLUMN_WORKFLOW_IMAGES_MAP_DATA + " TEXT," +
        COLUMN_WORKFLOW_MASTER_FORM_DATA + " TEXT," +
        COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA + " TEXT" +
        ")";
        db.execSQL(CREATE_FORMS_DRAFT_TABLE);

        // After the base fifteen, the GIS columns are read by name, so their order here can
        // change. circle is a single column that the reader copies into both the workflow and its
        // base-site object. Unlike the base-site cache tables, there is no Site_Type, PMWorkFlow,
        // color, workflow-show or status column.
        String CREATE_FORMS_DRAFT_GIS_TABLE = "CREATE TABLE " + TABLE_FORMS_DRAFT_GIS + "(" + 
        COULUMN_KEY_ID + " INTEGER PRIMARY KEY," +
        COLUMN_SIGNUM_ID + " TEXT," + 
        COLUMN_WORKFLOW_ID + " TEXT," + 
        COLUMN_WORKFLOW_NAME + " TEXT," +
        COLUMN_WORKFLOW_TYPE + " TEXT," +
        COLUMN_UUID + " TEXT," +
        COLUMN_CREATION_DATE + " TEXT," +
        COLUMN_LAST_MODIFIED_DATE + " TEXT," +
        COLUMN_DRAFT_OR_SENT + " TEXT," +
        COLUMN_APP_WORKFLOW_UID + " TEXT," +
        COLUMN_WORKFLOW_VALIDATION_STATUS + " TEXT," +
        COLUMN_WORKFLOW_JSON_DATA + " TEXT," +
        COLUMN_WORKFLOW_IMAGES_MAP_DATA + " TEXT," +
        COLUMN_WORKFLOW_MASTER_FORM_DATA + " TEXT," +
        COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA + " TEXT," +
        COLUMN_PM_SITE_ID + " TEXT," +
        COLUMN_SITE_NAME + " TEXT," +
        COLUMN_USER_LAT_LONG + " TEXT," +

        COLUMN_BASESITE_ID + " TEXT," +
        COLUMN_BASESITE_ID_ACTUAL + " TEXT," +
        COLUMN_SITELATITUDE + " TEXT," +
        COLUMN_SITELONGITUDE + " TEXT," +
        COLUMN_SITE_2G + " TEXT," +
        COLUMN_SITE_3G + " TEXT," +
        COLUMN_FDD_4G + " TEXT," +
        COLUMN_TDD_4G + " TEXT," +
        COLUMN_SITE_5G + " TEXT," +
        COLUMN_CIRCLE + " TEXT," +
        COLUMN_ZONE + " TEXT," +
        COLUMN_SITE_TYPE_ACTUAL + " TEXT," +
        COLUMN_GIS_MST_DATA_MODIFIED_ON + " TEXT" +
        ")";
        db.execSQL(CREATE_FORMS_DRAFT_GIS_TABLE);

        // Same fifteen columns as the base form table, and its reader uses the same position map.
        String CREATE_FORMS_DRAFT_TABLE_SOFT_PHYSICAL = "CREATE TABLE " + TABLE_FORMS_DRAFT_SOFT_PHYSICAL + "(" + 
        COULUMN_KEY_ID + " INTEGER PRIMARY KEY," +
        COLUMN_SIGNUM_ID + " TEXT," + 
        COLUMN_WORKFLOW_ID + " TEXT," + 
        COLUMN_WORKFLOW_NAME + " TEXT," +
        COLUMN_WORKFLOW_TYPE + " TEXT," +
        COLUMN_UUID + " TEXT," +
        COLUMN_CREATION_DATE + " TEXT," +
        COLUMN_LAST_MODIFIED_DATE + " TEXT," +
        COLUMN_DRAFT_OR_SENT + " TEXT," +
        COLUMN_APP_WORKFLOW_UID + " TEXT," +
        COLUMN_WORKFLOW_VALIDATION_STATUS + " TEXT," +
        COLUMN_WORKFLOW_JSON_DATA + " TEXT," +
        COLUMN_WORKFLOW_IMAGES_MAP_DATA + " TEXT," +
        COLUMN_WORKFLOW_MASTER_FORM_DATA + " TEXT," +
        COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA + " TEXT" +
        ")";
        db.execSQL(CREATE_FORMS_DRAFT_TABLE_SOFT_PHYSICAL);

        // The base fifteen, then work order, draft type, auto-populate data and ids, PP status and
        // report, site id and name, and user location. PP rows are matched on signum, workflow id,
        // work order and draft type rather than on key_id.
        String CREATE_PRE_POST_FORMS_DRAFT_TABLE = "CREATE TABLE " + TABLE_PP_FORMS_DRAFT + "(" +
                COULUMN_KEY_ID + " INTEGER PRIMARY KEY," +
                COLUMN_SIGNUM_ID + " TEXT," +
                COLUMN_WORKFLOW_ID + " TEXT," +
                COLUMN_WORKFLOW_NAME + " TEXT," +
                COLUMN_WORKFLOW_TYPE + " TEXT," +
                COLUMN_UUID + " TEXT," +
                COLUMN_CREATION_DATE + " TEXT," +
                COLUMN_LAST_MODIFIED_DATE + " TEXT," +
                COLUMN_DRAFT_OR_SENT + " TEXT," +
                COLUMN_APP_WORKFLOW_UID + " TEXT," +
                COLUMN_WORKFLOW_VALIDATION_STATUS + " TEXT," +
                COLUMN_WORKFLOW_JSON_DATA + " TEXT," +
                COLUMN_WORKFLOW_IMAGES_MAP_DATA + " TEXT," +
                COLUMN_WORKFLOW_MASTER_FORM_DATA + " TEXT," +
                COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA + " TEXT," +
                COLUMN_WO_NUMBER + " TEXT," +
                COLUMN_DRAFT_TYPE + " TEXT," +
                COLUMN_AUTO_POP_DATA + " TEXT," +
                COLUMN_AUTO_POP_FORMFIELD_IDS + " TEXT," +

                COLUMN_PP_WORKFLOW_STATUS + " TEXT," +
                COLUMN_PP_REPORT_DATA + " TEXT," +
                COLUMN_SITE_ID + " TEXT," +
                COLUMN_SITE_NAME + " TEXT," +
                COLUMN_USER_LAT_LONG + " TEXT" +
                ")";
        db.execSQL(CREATE_PRE_POST_FORMS_DRAFT_TABLE);



        // Two-way positions: 0 key, 1 signum, 2 workflow id, 3 name, 4 type, 5 creation date, 6
        // last modified, 7 app uid, 8 uuid, 9 draft_or_sent, 10 validation, 11 two-way approval
        // status, 12 JSON, 13 image map, 14 master form, 15 master form fields.
        String CREATE_TWO_WAY_FORMS_DRAFT_TABLE = "CREATE TABLE " + TABLE_TWO_WAY_FORMS_DRAFT + "(" + 
        COULUMN_KEY_ID + " INTEGER PRIMARY KEY," +
        COLUMN_SIGNUM_ID + " TEXT," + 
        COLUMN_WORKFLOW_ID + " TEXT," + 
        COLUMN_WORKFLOW_NAME + " TEXT," +
        COLUMN_WORKFLOW_TYPE + " TEXT," +
        COLUMN_CREATION_DATE + " TEXT," +
        COLUMN_LAST_MODIFIED_DATE + " TEXT," +
        COLUMN_APP_WORKFLOW_UID + " TEXT," +
        COLUMN_UUID + " TEXT," +
        COLUMN_DRAFT_OR_SENT + " TEXT," +
        COLUMN_WORKFLOW_VALIDATION_STATUS + " TEXT," +
        COLUMN_TWO_WAY_APPROVAL_STATUS + " TEXT," +
        COLUMN_WORKFLOW_JSON_DATA + " TEXT," +
        COLUMN_WORKFLOW_IMAGES_MAP_DATA + " TEXT," +
        COLUMN_WORKFLOW_MASTER_FORM_DATA + " TEXT," +
        COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA + " TEXT" +
        ")";
        db.execSQL(CREATE_TWO_WAY_FORMS_DRAFT_TABLE);

        // Two-way positions 0 to 15, then 16 site id, 17 circle and 18 date of PM, which
        // getAllTwoWayFormsDraft_DB reads in that order.
        String CREATE_TWO_WAY_DB_FORMS_DRAFT_TABLE = "CREATE TABLE " + TABLE_TWO_WAY_DB_FORMS_DRAFT + "(" +
                COULUMN_KEY_ID + " INTEGER PRIMARY KEY," +
                COLUMN_SIGNUM_ID + " TEXT," +
                COLUMN_WORKFLOW_ID + " TEXT," +
                COLUMN_WORKFLOW_NAME + " TEXT," +
                COLUMN_WORKFLOW_TYPE + " TEXT," +
                COLUMN_CREATION_DATE + " TEXT," +
                COLUMN_LAST_MODIFIED_DATE + " TEXT," +
                COLUMN_APP_WORKFLOW_UID + " TEXT," +
                COLUMN_UUID + " TEXT," +
                COLUMN_DRAFT_OR_SENT + " TEXT," +
                COLUMN_WORKFLOW_VALIDATION_STATUS + " TEXT," +
                COLUMN_TWO_WAY_APPROVAL_STATUS + " TEXT," +
                COLUMN_WORKFLOW_JSON_DATA + " TEXT," +
                COLUMN_WORKFLOW_IMAGES_MAP_DATA + " TEXT," +
                COLUMN_WORKFLOW_MASTER_FORM_DATA + " TEXT," +
                COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA + " TEXT," +

                COLUMN_SITE_ID + " TEXT," +
                COLUMN_CIRCLE + " TEXT," +
                COLUMN_DATE_OF_PM + " TEXT" +
                ")";
        db.execSQL(CREATE_TWO_WAY_DB_FORMS_DRAFT_TABLE);


        // Decision positions: 0 key, 1 signum, 2 workflow id, 3 name, 4 type, 5 creation date, 6
        // approved or rejected status, 7 its JSON payload.
        String CREATE_TWOWAY_APPROVED_REJECTED_TABLE_DRAFT = "CREATE TABLE " + TABLE_TWO_WAY_APPROVED_REJECTED_DRAFT + "(" +
        COULUMN_KEY_ID + " INTEGER PRIMARY KEY," +
        COLUMN_SIGNUM_ID + " TEXT," +
        COLUMN_WORKFLOW_ID + " TEXT," +
        COLUMN_WORKFLOW_NAME + " TEXT," +
        COLUMN_WORKFLOW_TYPE + " TEXT," +
        COLUMN_CREATION_DATE + " TEXT," +
        COLUMN_TWO_WAY_APPROVED_OR_REJECTED + " TEXT," +
        COLUMN_TWO_WAY_APPROVED_OR_REJECTED_JSON_DATA + " TEXT" +
        ")";
        db.execSQL(CREATE_TWOWAY_APPROVED_REJECTED_TABLE_DRAFT);

        // Same eight-column layout as the two-way decision table, read with the same positions.
        String CREATE_TWOWAY_DB_APPROVED_REJECTED_TABLE_DRAFT = "CREATE TABLE " + TABLE_TWO_WAY_DB_APPROVED_REJECTED_DRAFT + "(" +
        COULUMN_KEY_ID + " INTEGER PRIMARY KEY," +
        COLUMN_SIGNUM_ID + " TEXT," +
        COLUMN_WORKFLOW_ID + " TEXT," +
        COLUMN_WORKFLOW_NAME + " TEXT," +
        COLUMN_WORKFLOW_TYPE + " TEXT," +
        COLUMN_CREATION_DATE + " TEXT," +
        COLUMN_TWO_WAY_APPROVED_OR_REJECTED + " TEXT," +
        COLUMN_TWO_WAY_APPROVED_OR_REJECTED_JSON_DATA + " TEXT" +
        ")";
        db.execSQL(CREATE_TWOWAY_DB_APPROVED_REJECTED_TABLE_DRAFT);


        // The base fifteen, then the partial status and five partner columns at the end.
        String CREATE_PARTIAL_SITE_VISIT_DRAFT_TABLE = "CREATE TABLE " + TABLE_PARTIAL_FORMS_DRAFT + "(" +
        COULUMN_KEY_ID + " INTEGER PRIMARY KEY," +
        COLUMN_SIGNUM_ID + " TEXT," +
        COLUMN_WORKFLOW_ID + " TEXT," +
        COLUMN_WORKFLOW_NAME + " TEXT," +
        COLUMN_WORKFLOW_TYPE + " TEXT," +
        COLUMN_UUID + " TEXT," +
        COLUMN_CREATION_DATE + " TEXT," +
        COLUMN_LAST_MODIFIED_DATE + " TEXT," +
        COLUMN_DRAFT_OR_SENT + " TEXT," +
        COLUMN_APP_WORKFLOW_UID + " TEXT," +
        COLUMN_WORKFLOW_VALIDATION_STATUS + " TEXT," +
        COLUMN_WORKFLOW_JSON_DATA + " TEXT," +
        COLUMN_WORKFLOW_IMAGES_MAP_DATA + " TEXT," +
        COLUMN_WORKFLOW_MASTER_FORM_DATA + " TEXT," +
        COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA + " TEXT," +

        COLUMN_PARTIAL_STATUS + " TEXT," +
        COLUMN_PARTIAL_PARTNER_ID + " TEXT," +
        COLUMN_PARTNER_SAVED_ON + " TEXT," +
        COLUMN_PARTNER_SIGNUM_ID + " TEXT," +
        COLUMN_PARTNER_WORKFLOW_ID + " TEXT," +
        COLUMN_PARTNER_WORKFLOW_NAME + " TEXT" +
        ")";
        db.execSQL(CREATE_PARTIAL_SITE_VISIT_DRAFT_TABLE);

        // Same first sixteen positions as the two-way form table, with the L1L2 approval status at
        // 11. Position 16 is workflow_sr_no_db and 17 is the form-field data status.
        String CREATE_L1L2_FORMS_DRAFT_TABLE = "CREATE TABLE " + TABLE_L1L2_FORMS_DRAFT + "(" +
                COULUMN_KEY_ID + " INTEGER PRIMARY KEY," +
                COLUMN_SIGNUM_ID + " TEXT," +
                COLUMN_WORKFLOW_ID + " TEXT," +
                COLUMN_WORKFLOW_NAME + " TEXT," +
                COLUMN_WORKFLOW_TYPE + " TEXT," +
                COLUMN_CREATION_DATE + " TEXT," +
                COLUMN_LAST_MODIFIED_DATE + " TEXT," +
                COLUMN_APP_WORKFLOW_UID + " TEXT," +
                COLUMN_UUID + " TEXT," +
                COLUMN_DRAFT_OR_SENT + " TEXT," +
                COLUMN_WORKFLOW_VALIDATION_STATUS + " TEXT," +
                COLUMN_L1L2_APPROVAL_STATUS + " TEXT," +
                COLUMN_WORKFLOW_JSON_DATA + " TEXT," +
                COLUMN_WORKFLOW_IMAGES_MAP_DATA + " TEXT," +
                COLUMN_WORKFLOW_MASTER_FORM_DATA + " TEXT," +
                COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA + " TEXT," +
                COLUMN_WORKFLOW_SR_NO_DB + " TEXT," +
                COLUMN_WORKFLOW_FORMFIELD_DATA_STATUS + " TEXT" +
                ")";
        db.execSQL(CREATE_L1L2_FORMS_DRAFT_TABLE);


        // Same eight-column decision layout, with the L1L2 status and its JSON at positions 6 and
        // 7.
        String CREATE_L1L2_APPROVED_REJECTED_TABLE_DRAFT = "CREATE TABLE " + TABLE_L1L2_APPROVED_REJECTED_DRAFT + "(" +
                COULUMN_KEY_ID + " INTEGER PRIMARY KEY," +
                COLUMN_SIGNUM_ID + " TEXT," +
                COLUMN_WORKFLOW_ID + " TEXT," +
                COLUMN_WORKFLOW_NAME + " TEXT," +
                COLUMN_WORKFLOW_TYPE + " TEXT," +
                COLUMN_CREATION_DATE + " TEXT," +
                COLUMN_L1L2_APPROVED_OR_REJECTED + " TEXT," +
                COLUMN_L1L2_APPROVED_OR_REJECTED_JSON_DATA + " TEXT" +
                ")";
        db.execSQL(CREATE_L1L2_APPROVED_REJECTED_TABLE_DRAFT);

        // There is no INTEGER PRIMARY KEY, so SQLite's rowid stays hidden and SELECT * returns
        // only these nine columns. getAllPP_WO_Data reads them by name.
        String CREATE_PP_WO_DATA_JOB_TABLE = "CREATE TABLE " + TABLE_PP_WO_DATA_JOB + "(" +
                COLUMN_SIGNUM_ID + " TEXT," +
                COLUMN_WORKFLOW_ID + " TEXT," +
                COLUMN_WORKFLOW_NAME + " TEXT," +
                COLUMN_WO_NUMBER + " TEXT," +
                COLUMN_SITE_ID + " TEXT," +
                COLUMN_SITE_NAME + " TEXT," +
                COLUMN_STATUS + " TEXT," +
                COLUMN_AUTO_POP_DATA + " TEXT," +
                COLUMN_AUTO_POP_FORMFIELD_IDS + " TEXT" +
                ")";
        db.execSQL(CREATE_PP_WO_DATA_JOB_TABLE);

        // The column list matches the GIS base-site table exactly, so one GIS_PM_Base_Site mapping
        // writes and reads both. There is no key column, so one row per BaseSite_Id depends on the
        // add method's exists check.
        String CREATE_PM_SITE_VISIT_DRAFT_TABLE = "CREATE TABLE " + TABLE_PM_BASE_SITE_DATA + "(" +
                COLUMN_BASESITE_ID + " TEXT," +
                COLUMN_BASESITE_ID_ACTUAL + " TEXT," +
                COLUMN_SIGNUM_ID + " TEXT," +
                COLUMN_SITE_2G + " TEXT," +
                COLUMN_SITE_3G + " TEXT," +
                COLUMN_FDD_4G + " TEXT," +
                COLUMN_TDD_4G + " TEXT," +
                COLUMN_SITE_5G + " TEXT," +
                COLUMN_SITE_TYPE + " TEXT," +
                COLUMN_SITE_TYPE_ACTUAL + " TEXT," +
                COLUMN_PMWORKFLOW + " TEXT," +
                COLUMN_SITELATITUDE + " TEXT," +
                COLUMN_SITELONGITUDE + " TEXT," +
                COLUMN_COLOR_SHOW + " TEXT," +
                COLUMN_WORKFLOW_SHOW + " TEXT," +
                COLUMN_CIRCLE + " TEXT," +
                COLUMN_ZONE + " TEXT," +
                COLUMN_STATUS + " TEXT" +
                ")";
        db.execSQL(CREATE_PM_SITE_VISIT_DRAFT_TABLE);

        // The base fifteen, then draft type, PP status and report, the base-site copy, user
        // location and the PM workflow id and name. Every PM reader uses column names, so this
        // order can change without touching them.
        String CREATE_PM_FORMS_DRAFT_TABLE = "CREATE TABLE " + TABLE_PM_FORMS_DRAFT + "(" +
                COULUMN_KEY_ID + " INTEGER PRIMARY KEY," +
                COLUMN_SIGNUM_ID + " TEXT," +
                COLUMN_WORKFLOW_ID + " TEXT," +
                COLUMN_WORKFLOW_NAME + " TEXT," +
                COLUMN_WORKFLOW_TYPE + " TEXT," +
                COLUMN_UUID + " TEXT," +
                COLUMN_CREATION_DATE + " TEXT," +
                COLUMN_LAST_MODIFIED_DATE + " TEXT," +
                COLUMN_DRAFT_OR_SENT + " TEXT," +
                COLUMN_APP_WORKFLOW_UID + " TEXT," +
                COLUMN_WORKFLOW_VALIDATION_STATUS + " TEXT," +
                COLUMN_WORKFLOW_JSON_DATA + " TEXT," +
                COLUMN_WORKFLOW_IMAGES_MAP_DATA + " TEXT," +
                COLUMN_WORKFLOW_MASTER_FORM_DATA + " TEXT," +
                COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA + " TEXT," +
                COLUMN_DRAFT_TYPE + " TEXT," +
                COLUMN_PP_WORKFLOW_STATUS + " TEXT," +
                COLUMN_PP_REPORT_DATA + " TEXT," +
                COLUMN_BASESITE_ID + " TEXT," +
                COLUMN_BASESITE_ID_ACTUAL + " TEXT," +
                COLUMN_SITELATITUDE + " TEXT," +
                COLUMN_SITELONGITUDE + " TEXT," +
                COLUMN_SITE_2G + " TEXT," +
                COLUMN_SITE_3G + " TEXT," +
                COLUMN_FDD_4G + " TEXT," +
                COLUMN_TDD_4G + " TEXT," +
                COLUMN_SITE_5G + " TEXT," +
                COLUMN_CIRCLE + " TEXT," +
                COLUMN_ZONE + " TEXT," +
                COLUMN_SITE_TYPE_ACTUAL + " TEXT," +
                COLUMN_USER_LAT_LONG + " TEXT," +
                COLUMN_PM_WORKFLOW_ID + " TEXT," +
                COLUMN_PM_WORKFLOW_NAME + " TEXT" +
                ")";
        db.execSQL(CREATE_PM_FORMS_DRAFT_TABLE);

        // SAME AS PM
        String CREATE_GIS_BASE_SITE_DATA_TABLE = "CREATE TABLE " + TABLE_GIS_BASE_SITE_DATA + "(" +
                COLUMN_BASESITE_ID + " TEXT," +
                COLUMN_BASESITE_ID_ACTUAL + " TEXT," +
                COLUMN_SIGNUM_ID + " TEXT," +
                COLUMN_SITE_2G + " TEXT," +
                COLUMN_SITE_3G + " TEXT," +
                COLUMN_FDD_4G + " TEXT," +
                COLUMN_TDD_4G + " TEXT," +
                COLUMN_SITE_5G + " TEXT," +
                COLUMN_SITE_TYPE + " TEXT," +
                COLUMN_SITE_TYPE_ACTUAL + " TEXT," +
                COLUMN_PMWORKFLOW + " TEXT," +
                COLUMN_SITELATITUDE + " TEXT," +
                COLUMN_SITELONGITUDE + " TEXT," +
                COLUMN_COLOR_SHOW + " TEXT," +
                COLUMN_WORKFLOW_SHOW + " TEXT," +
                COLUMN_CIRCLE + " TEXT," +
                COLUMN_ZONE + " TEXT," +
                COLUMN_STATUS + " TEXT" +
                ")";
        db.execSQL(CREATE_GIS_BASE_SITE_DATA_TABLE);

        // The soft audit layout does not follow the base form order: the sr number sits at
        // position 2 and the JSON data near the end. Its reader works by column name.
        String CREATE_SOFT_AUDIT_DATA_TABLE = "CREATE TABLE " + TABLE_SENT_SOFT_AUDIT + "(" +
                COULUMN_KEY_ID + " INTEGER PRIMARY KEY," +
                COLUMN_SIGNUM_ID + " TEXT," +
                COLUMN_WORKFLOW_SR_NO_DB + " TEXT," +
                COLUMN_WORKFLOW_ID + " TEXT," +
                COLUMN_WORKFLOW_NAME + " TEXT," +
                COLUMN_WORKFLOW_TYPE + " TEXT," +
                COLUMN_BASESITE_ID + " TEXT," +
                COLUMN_BASESITE_ID_ACTUAL + " TEXT," +
                COLUMN_WORKFLOW_JSON_DATA_OLD + " TEXT," +
                COLUMN_SITELATITUDE + " TEXT," +
                COLUMN_SITELONGITUDE + " TEXT," +
                COLUMN_SITE_2G + " TEXT," +
                COLUMN_SITE_3G + " TEXT," +
                COLUMN_FDD_4G + " TEXT," +
                COLUMN_TDD_4G + " TEXT," +
                COLUMN_SITE_5G + " TEXT," +
                COLUMN_CIRCLE + " TEXT," +
                COLUMN_ZONE + " TEXT," +
                COLUMN_SITE_TYPE_ACTUAL + " TEXT," +
                COLUMN_PM_WORKFLOW_ID + " TEXT," +
                COLUMN_CREATION_DATE + " TEXT," +
                COLUMN_WORKFLOW_JSON_DATA + " TEXT," +
                COLUMN_WORKFLOW_IMAGES_MAP_DATA + " TEXT" +

                ")";
        db.execSQL(CREATE_SOFT_AUDIT_DATA_TABLE);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILY_SITE_VISIT_OFFICE_DRAFT);
        // Every table created in onCreate needs a DROP here. A table missing from this list would
        // survive the upgrade, and its plain CREATE TABLE in onCreate would then fail because the
        // table already exists.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILY_SITE_VISIT_FIELD_DRAFT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILY_SITE_VISIT_OFFICE_SENT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILY_SITE_VISIT_FIELD_SENT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LEAVE_APPROVED_DRAFT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LEAVE_REJECTED_DRAFT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FORMS_DRAFT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FORMS_DRAFT_GIS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FORMS_DRAFT_SOFT_PHYSICAL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PP_FORMS_DRAFT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PM_FORMS_DRAFT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TWO_WAY_FORMS_DRAFT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TWO_WAY_APPROVED_REJECTED_DRAFT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TWO_WAY_DB_FORMS_DRAFT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TWO_WAY_DB_APPROVED_REJECTED_DRAFT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_L1L2_APPROVED_REJECTED_DRAFT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PARTIAL_FORMS_DRAFT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_L1L2_FORMS_DRAFT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PP_WO_DATA_JOB);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PM_BASE_SITE_DATA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GIS_BASE_SITE_DATA);
        // oldVersion and newVersion are not inspected. Any upgrade drops all tables and rebuilds
        // the empty schema, discarding every draft, sent record and cached site.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SENT_SOFT_AUDIT);
        //Create tables again
        onCreate(db);
    }


    // Adding data in Daily Site Visit Office Draft
    public void addDailySiteVisitOfficeDraft(DailySiteVisitOfficeDataModel dailySiteVisitDraft) {

        // Gets the helper's writable handle, creating the file and running onCreate on first use.
        SQLiteDatabase db = this.getWritableDatabase();

        // key_id is left out so SQLite assigns it. The new row id, or -1 on failure, is not passed
        // back to the caller.
        ContentValues values = new ContentValues();
        values.put(COLUMN_SIGNUM_ID, dailySiteVisitDraft.getSignumid());
        values.put(COLUMN_SELECTED_TYPE, dailySiteVisitDraft.getWorkType());
        values.put(COLUMN_CHECKIN_TIME, dailySiteVisitDraft.getSiteCheckInTime());
        values.put(COLUMN_CHECKOUT_TIME, dailySiteVisitDraft.getSiteCheckOutTime());
        values.put(COLUMN_CHECKIN_LATITUDE, dailySiteVisitDraft.getCheckedInlatitude());
        values.put(COLUMN_CHECKIN_LONGITUDE, dailySiteVisitDraft.getCheckedInlongitude());
        values.put(COLUMN_CHECKOUT_LATITUDE, dailySiteVisitDraft.getCheckedOutlatitude());
        values.put(COLUMN_CHECKOUT_LONGITUDE, dailySiteVisitDraft.getCheckedOutlongitude());
        values.put(COLUMN_CREATION_TIME, dailySiteVisitDraft.getCreationTime());

        db.insert(TABLE_DAILY_SITE_VISIT_OFFICE_DRAFT, null, values);
        db.close(); // Closing database connection
    }


    // Getting All Daily Site Visit Office Draft data - Complete List
    public List<DailySiteVisitOfficeDataModel> getAllDailySiteVisitOfficeDraft() {
        List<DailySiteVisitOfficeDataModel> dailySiteVisitDraftList = new ArrayList<DailySiteVisitOfficeDataModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_DAILY_SITE_VISIT_OFFICE_DRAFT;

        // There is no ORDER BY, so rows come back in SQLite's scan order. For a rowid table this
        // is usually ascending key_id, but SQL does not promise it.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	DailySiteVisitOfficeDataModel dailySiteVisitDraft = new DailySiteVisitOfficeDataModel();
            	// key_id comes back as text and is parsed to int. Positions 1 to 9 follow the
            	// CREATE order of the office table, so column 2 (selected_type) fills the work
            	// type.
            	dailySiteVisitDraft.setId(Integer.parseInt(cursor.getString(0)));
            	dailySiteVisitDraft.setSignumid(cursor.getString(1));
            	dailySiteVisitDraft.setWorkType(cursor.getString(2));
            	dailySiteVisitDraft.setSiteCheckInTime(cursor.getString(3));
            	dailySiteVisitDraft.setSiteCheckOutTime(cursor.getString(4));
                dailySiteVisitDraft.setCheckedInlatitude(cursor.getString(5));
                dailySiteVisitDraft.setCheckedInlongitude(cursor.getString(6));
                dailySiteVisitDraft.setCheckedOutlatitude(cursor.getString(7));
                dailySiteVisitDraft.setCheckedOutlongitude(cursor.getString(8));
            	dailySiteVisitDraft.setCreationTime(cursor.getString(9));

            	// Adding data to list
            	dailySiteVisitDraftList.add(dailySiteVisitDraft);

            } while (cursor.moveToNext());
        }
        // This reader has no try block, so a parse error or query failure reaches the caller
        // instead of returning a partial list.
        cursor.close();

        // return data list
        return dailySiteVisitDraftList;
    }


    // Check if a record actually exists or not in Timesheet table-USING
    public boolean checkRecordTimesheetOfficeDraft(String checkinTime) {

    	// Only key_id is requested because just the row count is needed. The check-in time string
    	// serves as the lookup key for office drafts, and updateTableDailySiteVisitOfficeDraft
    	// matches on the same column.
    	String[] columns = {COULUMN_KEY_ID};
        SQLiteDatabase db = this.getReadableDatabase();

        // selection criteria
        String selection = COLUMN_CHECKIN_TIME + " = ?";

        // selection arguments
        String[] selectionArgs = {checkinTime};

        // query class table with condition
        Cursor cursor = db.query(TABLE_DAILY_SITE_VISIT_OFFICE_DRAFT, //Table to query
                columns, //columns to return
                selection, //columns for the where clause
                selectionArgs, //values for the where clause
                null, //group the rows
                null, //filter by row groups
                null);

        // Several rows with the same check-in string still give true; zero matches give false.
        int cursorCount = cursor.getCount();

        cursor.close();
        db.close();

        if (cursorCount > 0) {
            return true;
        }

        return false;
    }

    //To update data in Timesheet table
    public long updateTableDailySiteVisitOfficeDraft(DailySiteVisitOfficeDataModel dailySiteVisitDraft) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Only the check-out side is rewritten: selected type, both times and the check-out
        // coordinates. Signum, check-in coordinates and creation time keep their stored values.
        ContentValues cVals = new ContentValues();

        cVals.put(COLUMN_SELECTED_TYPE, dailySiteVisitDraft.getWorkType());
        cVals.put(COLUMN_CHECKIN_TIME, dailySiteVisitDraft.getSiteCheckInTime());
        cVals.put(COLUMN_CHECKOUT_TIME, dailySiteVisitDraft.getSiteCheckOutTime());
        cVals.put(COLUMN_CHECKOUT_LATITUDE, dailySiteVisitDraft.getCheckedOutlatitude());
        cVals.put(COLUMN_CHECKOUT_LONGITUDE, dailySiteVisitDraft.getCheckedOutlongitude());

        try {
            // The row is found by the check-in time, which is also written, so its match value
            // stays the same. Every row sharing that string is updated and the count returned; for
            // example, two drafts with one check-in time give 2.
            int affectedRows = db.update(TABLE_DAILY_SITE_VISIT_OFFICE_DRAFT, cVals, COLUMN_CHECKIN_TIME + " = ? ",
                    new String[]{String.valueOf(dailySiteVisitDraft.getSiteCheckInTime())});
            return affectedRows;
        } catch (SQLiteException sqlex) {
            // An SQLiteException returns 0, the same value as finding no matching row.
            return 0;
        } finally {
            db.close(); // Closing database connection
        }
    }


    // Deleting single entry of Daily Site Visit Office Draft data
    public int deleteTableDailySiteVisitOfficeDraftEntry(long deletekeyid) {

        // The id is appended as a number, so no argument array is needed. Returns the count
        // deleted, 0 when no row has that key.
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_DAILY_SITE_VISIT_OFFICE_DRAFT, COULUMN_KEY_ID + "=" + deletekeyid, null);
    }

    // Adding data in Daily Site Visit Field Draft
    public void addDailySiteVisitFieldDraft(DailySiteVisitFieldDataModel dailySiteVisitDraft) {

        SQLiteDatabase db = this.getWritableDatabase();

        // Same insert pattern as the office draft, with the four field-only columns added. key_id
        // is again assigned by SQLite.
        ContentValues values = new ContentValues();
        values.put(COLUMN_SIGNUM_ID, dailySiteVisitDraft.getSignumid());
        values.put(COLUMN_WO_NUMBER, dailySiteVisitDraft.getWoNumber());
        values.put(COLUMN_SITE_ID, dailySiteVisitDraft.getSiteId());
        values.put(COLUMN_OPERATOR_ID, dailySiteVisitDraft.getOperatorId());
        values.put(COLUMN_ACTIVITY_PERFORM, dailySiteVisitDraft.getActivityPerform());
        values.put(COLUMN_SELECTED_TYPE, dailySiteVisitDraft.getWorkType());
        values.put(COLUMN_CHECKIN_TIME, dailySiteVisitDraft.getSiteCheckInTime());
        values.put(COLUMN_CHECKOUT_TIME, dailySiteVisitDraft.getSiteCheckOutTime());
        values.put(COLUMN_CHECKIN_LATITUDE, dailySiteVisitDraft.getCheckedInlatitude());
        values.put(COLUMN_CHECKIN_LONGITUDE, dailySiteVisitDraft.getCheckedInlongitude());
        values.put(COLUMN_CHECKOUT_LATITUDE, dailySiteVisitDraft.getCheckedOutlatitude());
        values.put(COLUMN_CHECKOUT_LONGITUDE, dailySiteVisitDraft.getCheckedOutlongitude());
        values.put(COLUMN_CREATION_TIME, dailySiteVisitDraft.getCreationTime());
        
        db.insert(TABLE_DAILY_SITE_VISIT_FIELD_DRAFT, null, values);
        db.close(); // Closing database connection
    }


    // Getting All Daily Site Visit Field Draft data - Complete List
    public List<DailySiteVisitFieldDataModel> getAllDailySiteVisitFieldDraft() {
        List<DailySiteVisitFieldDataModel> dailySiteVisitDraftList = new ArrayList<DailySiteVisitFieldDataModel>();
        // Declared before the try so the finally block can close it even when a row fails to
        // parse.
        Cursor cursor = null;
        try{
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_DAILY_SITE_VISIT_FIELD_DRAFT;

            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    DailySiteVisitFieldDataModel dailySiteVisitDraft = new DailySiteVisitFieldDataModel();
                    // Fourteen positions matching the field table: 2 work order, 3 site, 4
                    // operator, 5 activity, 6 selected type, 7 and 8 times, 9 to 12 coordinates,
                    // 13 creation time.
                    dailySiteVisitDraft.setId(Integer.parseInt(cursor.getString(0)));
                    dailySiteVisitDraft.setSignumid(cursor.getString(1));
                    dailySiteVisitDraft.setWoNumber(cursor.getString(2));
                    dailySiteVisitDraft.setSiteId(cursor.getString(3));
                    dailySiteVisitDraft.setOperatorId(cursor.getString(4));
                    dailySiteVisitDraft.setActivityPerform(cursor.getString(5));
                    dailySiteVisitDraft.setWorkType(cursor.getString(6));
                    dailySiteVisitDraft.setSiteCheckInTime(cursor.getString(7));
                    dailySiteVisitDraft.setSiteCheckOutTime(cursor.getString(8));
                    dailySiteVisitDraft.setCheckedInlatitude(cursor.getString(9));
                    dailySiteVisitDraft.setCheckedInlongitude(cursor.getString(10));
                    dailySiteVisitDraft.setCheckedOutlatitude(cursor.getString(11));
                    dailySiteVisitDraft.setCheckedOutlongitude(cursor.getString(12));
                    dailySiteVisitDraft.setCreationTime(cursor.getString(13));

                    // Adding data to list
                    dailySiteVisitDraftList.add(dailySiteVisitDraft);

                } while (cursor.moveToNext());
            }
        }catch (Exception e){

        }finally {
            // Any exception stops the loop and the rows added so far are returned. The cursor is
            // closed on both the normal and the exception path.
            if (cursor != null) cursor.close();
        }


        // return data list
        return dailySiteVisitDraftList;
    }


    // Check if a record actually exists or not in Timesheet table-USING
    public boolean checkRecordTimesheetFieldDraft(String checkinTime) {

    	// Same count-based check-in lookup as the office version, run against the field draft
    	// table.
    	String[] columns = {COULUMN_KEY_ID};
        SQLiteDatabase db = this.getReadableDatabase();

        // selection criteria
        String selection = COLUMN_CHECKIN_TIME + " = ?";

        // selection arguments
        String[] selectionArgs = {checkinTime};

        // query class table with condition
        Cursor cursor = db.query(TABLE_DAILY_SITE_VISIT_FIELD_DRAFT, //Table to query
                columns, //columns to return
                selection, //columns for the where clause
                selectionArgs, //values for the where clause
                null, //group the rows
                null, //filter by row groups
                null);

        int cursorCount = cursor.getCount();

        cursor.close();
        db.close();

        if (cursorCount > 0) {
            return true;
        }

        return false;
    }

    //To update data in Timesheet table
    public long updateTableDailySiteVisitFieldDraft(DailySiteVisitFieldDataModel dailySiteVisitDraft) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cVals = new ContentValues();

        // Unlike the office update, every column is rewritten, key_id included, so the model's id
        // becomes the row key. An id already held by another row makes SQLite raise a constraint
        // error, which is an SQLiteException and is returned as 0 below.
        cVals.put(COULUMN_KEY_ID, dailySiteVisitDraft.getId());
        cVals.put(COLUMN_SIGNUM_ID, dailySiteVisitDraft.getSignumid());
        cVals.put(COLUMN_WO_NUMBER, dailySiteVisitDraft.getWoNumber());
        cVals.put(COLUMN_SITE_ID, dailySiteVisitDraft.getSiteId());
        cVals.put(COLUMN_OPERATOR_ID, dailySiteVisitDraft.getOperatorId());
        cVals.put(COLUMN_ACTIVITY_PERFORM, dailySiteVisitDraft.getActivityPerform());
        cVals.put(COLUMN_SELECTED_TYPE, dailySiteVisitDraft.getWorkType());
        cVals.put(COLUMN_CHECKIN_TIME, dailySiteVisitDraft.getSiteCheckInTime());
        cVals.put(COLUMN_CHECKOUT_TIME, dailySiteVisitDraft.getSiteCheckOutTime());
        cVals.put(COLUMN_CHECKIN_LATITUDE, dailySiteVisitDraft.getCheckedInlatitude());
        cVals.put(COLUMN_CHECKIN_LONGITUDE, dailySiteVisitDraft.getCheckedInlongitude());
        cVals.put(COLUMN_CHECKOUT_LATITUDE, dailySiteVisitDraft.getCheckedOutlatitude());
        cVals.put(COLUMN_CHECKOUT_LONGITUDE, dailySiteVisitDraft.getCheckedOutlongitude());
        cVals.put(COLUMN_CREATION_TIME, dailySiteVisitDraft.getCreationTime());

        try {
            // The row is chosen by check-in time only, so the model's key_id plays no part in the
            // match, only in what is written.
            int affectedRows = db.update(TABLE_DAILY_SITE_VISIT_FIELD_DRAFT, cVals, COLUMN_CHECKIN_TIME + " = ? ",
                    new String[]{String.valueOf(dailySiteVisitDraft.getSiteCheckInTime())});
            return affectedRows;
        } catch (SQLiteException sqlex) {
            return 0;
        } finally {
            db.close(); // Closing database connection
        }
    }


    // Deleting single entry of Daily Site Visit Field Draft data
    public int deleteTableDailySiteVisitFieldDraftEntry(long deletekeyid) {

        // Returns the number of rows removed; 0 means no row had that key.
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_DAILY_SITE_VISIT_FIELD_DRAFT, COULUMN_KEY_ID + "=" + deletekeyid, null);
    }



    // Adding data in Daily Site Visit Office Sent
    public void addDailySiteVisitOfficeSent(DailySiteVisitOfficeDataModel dailySiteVisitSent) {

        SQLiteDatabase db = this.getWritableDatabase();

        // Sent rows are inserted on their own. Nothing here removes the matching draft, so moving
        // a visit from draft to sent takes this call plus a delete on the draft table.
        ContentValues values = new ContentValues();
        values.put(COLUMN_SIGNUM_ID, dailySiteVisitSent.getSignumid());
        values.put(COLUMN_SELECTED_TYPE, dailySiteVisitSent.getWorkType());
        values.put(COLUMN_CHECKIN_TIME, dailySiteVisitSent.getSiteCheckInTime());
        values.put(COLUMN_CHECKOUT_TIME, dailySiteVisitSent.getSiteCheckOutTime());
        values.put(COLUMN_CHECKIN_LATITUDE, dailySiteVisitSent.getCheckedInlatitude());
        values.put(COLUMN_CHECKIN_LONGITUDE, dailySiteVisitSent.getCheckedInlongitude());
        values.put(COLUMN_CHECKOUT_LATITUDE, dailySiteVisitSent.getCheckedOutlatitude());
        values.put(COLUMN_CHECKOUT_LONGITUDE, dailySiteVisitSent.getCheckedOutlongitude());
        values.put(COLUMN_CREATION_TIME, dailySiteVisitSent.getCreationTime());

        db.insert(TABLE_DAILY_SITE_VISIT_OFFICE_SENT, null, values);
        db.close(); // Closing database connection
    }


    // Getting All Daily Site Visit Office Sent data - Complete List
    public List<DailySiteVisitOfficeDataModel> getAllDailySiteVisitOfficeSent() {
        List<DailySiteVisitOfficeDataModel> dailySiteVisitSentList = new ArrayList<DailySiteVisitOfficeDataModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_DAILY_SITE_VISIT_OFFICE_SENT;

        // Same position map as the office draft reader. Like that reader, it has no try block, so
        // failures reach the caller.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	DailySiteVisitOfficeDataModel dailySiteVisitSent = new DailySiteVisitOfficeDataModel();
            	dailySiteVisitSent.setId(Integer.parseInt(cursor.getString(0)));
            	dailySiteVisitSent.setSignumid(cursor.getString(1));
            	dailySiteVisitSent.setWorkType(cursor.getString(2));
            	dailySiteVisitSent.setSiteCheckInTime(cursor.getString(3));
            	dailySiteVisitSent.setSiteCheckOutTime(cursor.getString(4));
                dailySiteVisitSent.setCheckedInlatitude(cursor.getString(5));
                dailySiteVisitSent.setCheckedInlongitude(cursor.getString(6));
                dailySiteVisitSent.setCheckedOutlatitude(cursor.getString(7));
                dailySiteVisitSent.setCheckedOutlongitude(cursor.getString(8));
            	dailySiteVisitSent.setCreationTime(cursor.getString(9));

            	// Adding data to list
            	dailySiteVisitSentList.add(dailySiteVisitSent);

            } while (cursor.moveToNext());
        }
        cursor.close();

        // return data list
        return dailySiteVisitSentList;
    }


    // Deleting single entry of Daily Site Visit Office Sent data
    public void deleteTableDailySiteVisitOfficeSentEntry(long deletekeyid) {

        // Same keyed delete as for drafts, except the count is discarded and nothing is returned.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_DAILY_SITE_VISIT_OFFICE_SENT, COULUMN_KEY_ID + "=" + deletekeyid, null);
    }

    
    // Adding data in Daily Site Visit Field Sent
    public void addDailySiteVisitFieldSent(DailySiteVisitFieldDataModel dailySiteVisitSent) {

        SQLiteDatabase db = this.getWritableDatabase();

        // Same column set as the field draft insert.
        ContentValues values = new ContentValues();
        values.put(COLUMN_SIGNUM_ID, dailySiteVisitSent.getSignumid());
        values.put(COLUMN_WO_NUMBER, dailySiteVisitSent.getWoNumber());
        values.put(COLUMN_SITE_ID, dailySiteVisitSent.getSiteId());
        values.put(COLUMN_OPERATOR_ID, dailySiteVisitSent.getOperatorId());
        values.put(COLUMN_ACTIVITY_PERFORM, dailySiteVisitSent.getActivityPerform());
        values.put(COLUMN_SELECTED_TYPE, dailySiteVisitSent.getWorkType());
        values.put(COLUMN_CHECKIN_TIME, dailySiteVisitSent.getSiteCheckInTime());
        values.put(COLUMN_CHECKOUT_TIME, dailySiteVisitSent.getSiteCheckOutTime());
        values.put(COLUMN_CHECKIN_LATITUDE, dailySiteVisitSent.getCheckedInlatitude());
        values.put(COLUMN_CHECKIN_LONGITUDE, dailySiteVisitSent.getCheckedInlongitude());
        values.put(COLUMN_CHECKOUT_LATITUDE, dailySiteVisitSent.getCheckedOutlatitude());
        values.put(COLUMN_CHECKOUT_LONGITUDE, dailySiteVisitSent.getCheckedOutlongitude());
        values.put(COLUMN_CREATION_TIME, dailySiteVisitSent.getCreationTime());
        
        db.insert(TABLE_DAILY_SITE_VISIT_FIELD_SENT, null, values);
        db.close(); // Closing database connection
    }


    // Getting All Daily Site Visit Field Sent data - Complete List
    public List<DailySiteVisitFieldDataModel> getAllDailySiteVisitFieldSent() {
        List<DailySiteVisitFieldDataModel> dailySiteVisitSentList = new ArrayList<DailySiteVisitFieldDataModel>();
        // Unlike the office readers, errors are caught: an exception partway through the read
        // returns the rows gathered so far.
        try {
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_DAILY_SITE_VISIT_FIELD_SENT;

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    DailySiteVisitFieldDataModel dailySiteVisitSent = new DailySiteVisitFieldDataModel();
                    // Same fourteen-position map as getAllDailySiteVisitFieldDraft.
                    dailySiteVisitSent.setId(Integer.parseInt(cursor.getString(0)));
                    dailySiteVisitSent.setSignumid(cursor.getString(1));
                    dailySiteVisitSent.setWoNumber(cursor.getString(2));
                    dailySiteVisitSent.setSiteId(cursor.getString(3));
                    dailySiteVisitSent.setOperatorId(cursor.getString(4));
                    dailySiteVisitSent.setActivityPerform(cursor.getString(5));
                    dailySiteVisitSent.setWorkType(cursor.getString(6));
                    dailySiteVisitSent.setSiteCheckInTime(cursor.getString(7));
                    dailySiteVisitSent.setSiteCheckOutTime(cursor.getString(8));
                    dailySiteVisitSent.setCheckedInlatitude(cursor.getString(9));
                    dailySiteVisitSent.setCheckedInlongitude(cursor.getString(10));
                    dailySiteVisitSent.setCheckedOutlatitude(cursor.getString(11));
                    dailySiteVisitSent.setCheckedOutlongitude(cursor.getString(12));
                    dailySiteVisitSent.setCreationTime(cursor.getString(13));

                    // Adding data to list
                    dailySiteVisitSentList.add(dailySiteVisitSent);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e){

        }


        // return data list
        return dailySiteVisitSentList;
    }


    // Deleting single entry of Daily Site Visit Field Sent data
    public void deleteTableDailySiteVisitFieldSentEntry(long deletekeyid) {

        // Keyed delete on the field sent table; the count is not returned.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_DAILY_SITE_VISIT_FIELD_SENT, COULUMN_KEY_ID + "=" + deletekeyid, null);
    }


    // Adding data in Leave Approved Draft
    public void addLeaveApprovedDraft(PendingLeaves leaveApproved) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The model's login signum goes into signum_id and its signum into user_signum_id. The
        // readers reverse this by position, reading column 2 into the login field and column 3
        // into the other.
        values.put(COLUMN_SR_NUMBER, leaveApproved.getSr_No());
        values.put(COLUMN_SIGNUM_ID, leaveApproved.getLogin_Signum_ID());
        values.put(COLUMN_USER_SIGNUM_ID, leaveApproved.getSignum_ID());
        values.put(COLUMN_NAME, leaveApproved.getName());
        values.put(COLUMN_CONTACT_NO, leaveApproved.getContact_No());
        values.put(COLUMN_LEAVE_TYPE, leaveApproved.getLeave_Type());
        values.put(COLUMN_NO_OF_DAYS, leaveApproved.getNo_Of_Days());
        values.put(COLUMN_USER_REMARKS, leaveApproved.getUser_Remarks());
        values.put(COLUMN_START_DATE, leaveApproved.getStart_Date());
        values.put(COLUMN_END_DATE, leaveApproved.getEnd_Date());
        values.put(COLUMN_APPLIED_DATE, leaveApproved.getApplied_Date());
        values.put(COLUMN_UUID, leaveApproved.getUUID());
        values.put(COLUMN_QUOTA_YEAR, leaveApproved.getQuota_Year());
        values.put(COLUMN_DATE_OF_ACCEPT_OR_REJECT, leaveApproved.getDate_of_Accept_or_Reject());
        
        // key_id is assigned by SQLite here, and no leave method looks rows up by it.
        db.insert(TABLE_LEAVE_APPROVED_DRAFT, null, values);
        db.close(); // Closing database connection
    }


    // Getting All Leave Approved Draft data - Complete List
    public List<PendingLeaves> getAllLeaveApprovedDraft() {
        List<PendingLeaves> leaveApprovedList = new ArrayList<PendingLeaves>();

        try{
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_LEAVE_APPROVED_DRAFT;

            // Every leave read is wrapped in a try, so a bad row ends the read instead of reaching
            // the caller.
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    PendingLeaves leaveApproved = new PendingLeaves();
                    // Key and sr number come back as text and are parsed to int. A NULL in either
                    // makes parseInt throw, ending the read with the rows already collected.
                    leaveApproved.setId(Integer.parseInt(cursor.getString(0)));
                    leaveApproved.setSr_No(Integer.parseInt(cursor.getString(1)));
                    // Column 3 is the applicant signum and column 2 the login signum, matching how
                    // addLeaveApprovedDraft wrote them.
                    leaveApproved.setSignum_ID(cursor.getString(3));
                    leaveApproved.setLogin_Signum_ID(cursor.getString(2));
                    leaveApproved.setName(cursor.getString(4));
                    leaveApproved.setContact_No(cursor.getString(5));
                    leaveApproved.setLeave_Type(cursor.getString(6));
                    // no_of_days is parsed the same way, so a row stored with a NULL day count
                    // stops the read at that row.
                    leaveApproved.setNo_Of_Days(Integer.parseInt(cursor.getString(7)));
                    leaveApproved.setUser_Remarks(cursor.getString(8));
                    leaveApproved.setStart_Date(cursor.getString(9));
                    leaveApproved.setEnd_Date(cursor.getString(10));
                    leaveApproved.setApplied_Date(cursor.getString(11));
                    leaveApproved.setUUID(cursor.getString(12));
                    leaveApproved.setQuota_Year(cursor.getString(13));
                    leaveApproved.setDate_of_Accept_or_Reject(cursor.getString(14));

                    // Adding data to list
                    leaveApprovedList.add(leaveApproved);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){

        }



        // return data list
        return leaveApprovedList;
    }



    // Adding data in Leave Rejected Draft
    public void addLeaveRejectedDraft(PendingLeaves leaveRejected) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Same mapping as the approved insert: login signum to signum_id, signum to
        // user_signum_id.
        values.put(COLUMN_SR_NUMBER, leaveRejected.getSr_No());
        values.put(COLUMN_SIGNUM_ID, leaveRejected.getLogin_Signum_ID());
        values.put(COLUMN_USER_SIGNUM_ID, leaveRejected.getSignum_ID());
        values.put(COLUMN_NAME, leaveRejected.getName());
        values.put(COLUMN_CONTACT_NO, leaveRejected.getContact_No());
        values.put(COLUMN_LEAVE_TYPE, leaveRejected.getLeave_Type());
        values.put(COLUMN_NO_OF_DAYS, leaveRejected.getNo_Of_Days());
        values.put(COLUMN_USER_REMARKS, leaveRejected.getUser_Remarks());
        values.put(COLUMN_START_DATE, leaveRejected.getStart_Date());
        values.put(COLUMN_END_DATE, leaveRejected.getEnd_Date());
        values.put(COLUMN_APPLIED_DATE, leaveRejected.getApplied_Date());
        values.put(COLUMN_UUID, leaveRejected.getUUID());
        values.put(COLUMN_QUOTA_YEAR, leaveRejected.getQuota_Year());
        values.put(COLUMN_DATE_OF_ACCEPT_OR_REJECT, leaveRejected.getDate_of_Accept_or_Reject());

        db.insert(TABLE_LEAVE_REJECTED_DRAFT, null, values);
        db.close(); // Closing database connection
    }


    // Getting All Leave Rejected Draft data - Complete List
    public List<PendingLeaves> getAllLeaveRejectedDraft() {
        List<PendingLeaves> leaveRejectedList = new ArrayList<PendingLeaves>();
        try{
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_LEAVE_REJECTED_DRAFT;

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    PendingLeaves leaveRejected = new PendingLeaves();
                    leaveRejected.setId(Integer.parseInt(cursor.getString(0)));
                    // Same parse rules as the approved reader: key, sr number and day count must
                    // be numeric text.
                    leaveRejected.setSr_No(Integer.parseInt(cursor.getString(1)));
                    leaveRejected.setSignum_ID(cursor.getString(3));
                    leaveRejected.setLogin_Signum_ID(cursor.getString(2));
                    leaveRejected.setName(cursor.getString(4));
                    leaveRejected.setContact_No(cursor.getString(5));
                    leaveRejected.setLeave_Type(cursor.getString(6));
                    leaveRejected.setNo_Of_Days(Integer.parseInt(cursor.getString(7)));
                    leaveRejected.setUser_Remarks(cursor.getString(8));
                    leaveRejected.setStart_Date(cursor.getString(9));
                    leaveRejected.setEnd_Date(cursor.getString(10));
                    leaveRejected.setApplied_Date(cursor.getString(11));
                    leaveRejected.setUUID(cursor.getString(12));
                    leaveRejected.setQuota_Year(cursor.getString(13));
                    leaveRejected.setDate_of_Accept_or_Reject(cursor.getString(14));
                    
                    // Adding data to list
                    leaveRejectedList.add(leaveRejected);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){

        }

        // return data list
        return leaveRejectedList;
    }


    // Adding data in Forms Draft
    public long addFormsDraft(MasterWorkFlow formsDraft) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        // Every base column except key_id is written, so the new row's key comes from SQLite.
        values.put(COLUMN_SIGNUM_ID, formsDraft.getSignum_Id());
        values.put(COLUMN_WORKFLOW_ID, formsDraft.getWorkflow_ID());
        values.put(COLUMN_WORKFLOW_NAME, formsDraft.getWorkflow_Name());
        values.put(COLUMN_WORKFLOW_TYPE, formsDraft.getWorkflow_Type());
        values.put(COLUMN_UUID, formsDraft.getUUID());
        values.put(COLUMN_CREATION_DATE, formsDraft.getCreation_Date());
        values.put(COLUMN_LAST_MODIFIED_DATE, formsDraft.getLast_Modified_Date());
        values.put(COLUMN_DRAFT_OR_SENT, formsDraft.getDraft_or_sent());
        values.put(COLUMN_APP_WORKFLOW_UID, formsDraft.getApp_Workflow_UID());
        values.put(COLUMN_WORKFLOW_VALIDATION_STATUS, formsDraft.getValidationStatus());
        values.put(COLUMN_WORKFLOW_JSON_DATA, formsDraft.getWorkflow_Json_Data());
        values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, formsDraft.getWorkflow_Image_map_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORM_DATA, formsDraft.getWorkflow_Master_Form_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA, formsDraft.getWorkflow_Master_FormField_Data());

        // Returns the new key_id, or -1 if the insert fails. A caller can keep that id in the
        // model so that updateFormDraft and workflowExists can find the row again.
        long insertStatus = db.insert(TABLE_FORMS_DRAFT, null, values);
        db.close(); // Closing database connection

        return insertStatus;
    }
    // Updating single entry of Forms Draft
    public long updateFormDraft(MasterWorkFlow formsDraft) {

        SQLiteDatabase db = this.getWritableDatabase();

        // Identity columns (signum, workflow id, name, type, uuid, creation date) are not
        // rewritten; only the status and payload columns change.
        ContentValues values = new ContentValues();
        values.put(COLUMN_LAST_MODIFIED_DATE, formsDraft.getLast_Modified_Date());
        values.put(COLUMN_DRAFT_OR_SENT, formsDraft.getDraft_or_sent());
        values.put(COLUMN_APP_WORKFLOW_UID, formsDraft.getApp_Workflow_UID());
        values.put(COLUMN_WORKFLOW_VALIDATION_STATUS, formsDraft.getValidationStatus());
        values.put(COLUMN_WORKFLOW_JSON_DATA, formsDraft.getWorkflow_Json_Data());
        values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, formsDraft.getWorkflow_Image_map_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORM_DATA, formsDraft.getWorkflow_Master_Form_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA, formsDraft.getWorkflow_Master_FormField_Data());

        try {
            // Workflow id and key_id must both match. The key is passed as text, and SQLite's
            // numeric affinity on the INTEGER key column turns it back into a number for the
            // comparison, so an id of 5 becomes '5' and still matches key 5.
            int affectedRows = db.update(TABLE_FORMS_DRAFT, values,
                    COLUMN_WORKFLOW_ID + " = ? AND " + COULUMN_KEY_ID + " = ? ",
                    new String[]{String.valueOf(formsDraft.getWorkflow_ID()), String.valueOf(formsDraft.getId())});
            return affectedRows;
        } catch (SQLiteException sqlex) {
            // Any SQLiteException returns 0, as does a row that no longer exists.
            return 0;
        } finally {
            db.close(); // Closing database connection
        }
    }



    // Deleting single entry of Forms Draft
    public int deleteTableFormDraftEntry(long deletekeyid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the rows removed: 1 for an existing key, 0 otherwise.
        return db.delete(TABLE_FORMS_DRAFT, COULUMN_KEY_ID + "=" + deletekeyid, null);
    }



    // DELETING ALL Forms Draft DB record
    public void deleteDraftForms(){
        SQLiteDatabase db = this.getWritableDatabase();
        // A null WHERE clause removes every row; the count is discarded.
        db.delete(TABLE_FORMS_DRAFT, null, null);
    }


    // Getting All Forms Draft data - Complete List
    public List<MasterWorkFlow> getAllFormsDraft() {
        List<MasterWorkFlow> workFlowList = new ArrayList<MasterWorkFlow>();
        try {
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_FORMS_DRAFT + " ORDER BY " + COLUMN_LAST_MODIFIED_DATE + " DESC";

            // Rows are ordered by last_modified_Date as text, descending. The newest row comes
            // first only when the stored dates sort correctly as strings.
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    MasterWorkFlow workFlow = new MasterWorkFlow();
                    // Base position map, positions 0 to 14.
                    workFlow.setId(Integer.parseInt(cursor.getString(0)));
                    workFlow.setSignum_Id(cursor.getString(1));
                    workFlow.setWorkflow_ID(cursor.getString(2));
                    workFlow.setWorkflow_Name(cursor.getString(3));
                    workFlow.setWorkflow_Type(cursor.getString(4));
                    workFlow.setUUID(cursor.getString(5));
                    workFlow.setCreation_Date(cursor.getString(6));
                    workFlow.setLast_Modified_Date(cursor.getString(7));
                    workFlow.setDraft_or_sent(cursor.getString(8));
                    workFlow.setApp_Workflow_UID(cursor.getString(9));
                    workFlow.setValidationStatus(cursor.getString(10));
                    workFlow.setWorkflow_Json_Data(cursor.getString(11));
                    workFlow.setWorkflow_Image_map_Data(cursor.getString(12));
                    workFlow.setWorkflow_Master_Form_Data(cursor.getString(13));
                    workFlow.setWorkflow_Master_FormField_Data(cursor.getString(14));

                    // Adding data to list
                    workFlowList.add(workFlow);

                } while (cursor.moveToNext());
            }
            // On an exception, the list holds the rows read so far; callers cannot tell a partial
            // list from a complete one.
            cursor.close();
        } catch (Exception e){

        }


        // return data list
        return workFlowList;
    }



    // Check if workflow record actually exists or not in forms draft table-USING
    public boolean workflowExists(String workflowId, String keyId) {
        SQLiteDatabase db = this.getWritableDatabase();

        // LIMIT 1 keeps the cursor to one row at most, so the count is 0 or 1. keyId is compared
        // as text against the INTEGER key, which SQLite converts by numeric affinity.
        Cursor cursor = db.query(TABLE_FORMS_DRAFT,
                new String[] { COLUMN_WORKFLOW_ID, COULUMN_KEY_ID },
                COLUMN_WORKFLOW_ID + " = ? AND " + COULUMN_KEY_ID + " = ?",
                new String[] { workflowId, keyId }, null, null, null, "1");

        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }


    // Adding data in Forms Draft
    public long addFormsDraft_GIS(MasterWorkFlow formsDraft) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_SIGNUM_ID, formsDraft.getSignum_Id());
        values.put(COLUMN_WORKFLOW_ID, formsDraft.getWorkflow_ID());
        values.put(COLUMN_WORKFLOW_NAME, formsDraft.getWorkflow_Name());
        values.put(COLUMN_WORKFLOW_TYPE, formsDraft.getWorkflow_Type());
        values.put(COLUMN_UUID, formsDraft.getUUID());
        values.put(COLUMN_CREATION_DATE, formsDraft.getCreation_Date());
        values.put(COLUMN_LAST_MODIFIED_DATE, formsDraft.getLast_Modified_Date());
        values.put(COLUMN_DRAFT_OR_SENT, formsDraft.getDraft_or_sent());
        values.put(COLUMN_APP_WORKFLOW_UID, formsDraft.getApp_Workflow_UID());
        values.put(COLUMN_WORKFLOW_VALIDATION_STATUS, formsDraft.getValidationStatus());
        values.put(COLUMN_WORKFLOW_JSON_DATA, formsDraft.getWorkflow_Json_Data());
        values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, formsDraft.getWorkflow_Image_map_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORM_DATA, formsDraft.getWorkflow_Master_Form_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA, formsDraft.getWorkflow_Master_FormField_Data());

        // GIS-only columns: the master-data modified time, circle taken from the workflow's
        // two-way DB circle, the PP site id stored as pm_site_id, site name and user location.
        values.put(COLUMN_GIS_MST_DATA_MODIFIED_ON, formsDraft.getGIS_Master_Data_Modified_On());
        values.put(COLUMN_CIRCLE, formsDraft.getTwoWay_DB_Circle());
        values.put(COLUMN_PM_SITE_ID, formsDraft.getPP_Site_ID());
        values.put(COLUMN_SITE_NAME, formsDraft.getPP_Site_Name());
        values.put(COLUMN_USER_LAT_LONG, formsDraft.getUser_Lat_Long());
        // Fields from GIS_PM_Base_Site
        GIS_PM_Base_Site gis_pm_base_site = formsDraft.getGis_pm_base_site();
        // The nested base-site object is used without a null check, so a workflow with none throws
        // NullPointerException before anything is inserted.
        values.put(COLUMN_BASESITE_ID, gis_pm_base_site.getBaseSite_Id());
        values.put(COLUMN_BASESITE_ID_ACTUAL, gis_pm_base_site.getBaseSite_Id_Actual());
        values.put(COLUMN_SITELATITUDE, gis_pm_base_site.getSiteLatitude());
        values.put(COLUMN_SITELONGITUDE, gis_pm_base_site.getSiteLongitude());
        values.put(COLUMN_SITE_2G, gis_pm_base_site.getSite_2G());
        values.put(COLUMN_SITE_3G, gis_pm_base_site.getSite_3G());
        values.put(COLUMN_FDD_4G, gis_pm_base_site.getFDD_4G());
        values.put(COLUMN_TDD_4G, gis_pm_base_site.getTDD_4G());
        values.put(COLUMN_SITE_5G, gis_pm_base_site.getSite_5G());
        // Zone and the actual site type come from the base site. Circle does not; it was filled
        // from the workflow above.
        values.put(COLUMN_ZONE, gis_pm_base_site.getZone_ID());
        values.put(COLUMN_SITE_TYPE_ACTUAL, gis_pm_base_site.getSite_Type_Actual());


        // Returns the new key_id or -1.
        long inserted_id = db.insert(TABLE_FORMS_DRAFT_GIS, null, values);
        db.close(); // Closing database connection

        return inserted_id;
    }
    // Updating single entry of Forms Draft
    public long updateFormDraft_GIS(MasterWorkFlow formsDraft) {

        SQLiteDatabase db = this.getWritableDatabase();

        // Updates payload and status plus the master-data time and user location. The base-site
        // copy, circle, site id and site name stay as first inserted.
        ContentValues values = new ContentValues();
        values.put(COLUMN_LAST_MODIFIED_DATE, formsDraft.getLast_Modified_Date());
        values.put(COLUMN_DRAFT_OR_SENT, formsDraft.getDraft_or_sent());
        values.put(COLUMN_APP_WORKFLOW_UID, formsDraft.getApp_Workflow_UID());
        values.put(COLUMN_WORKFLOW_VALIDATION_STATUS, formsDraft.getValidationStatus());
        values.put(COLUMN_WORKFLOW_JSON_DATA, formsDraft.getWorkflow_Json_Data());
        values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, formsDraft.getWorkflow_Image_map_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORM_DATA, formsDraft.getWorkflow_Master_Form_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA, formsDraft.getWorkflow_Master_FormField_Data());
        values.put(COLUMN_GIS_MST_DATA_MODIFIED_ON, formsDraft.getGIS_Master_Data_Modified_On());
        values.put(COLUMN_USER_LAT_LONG, formsDraft.getUser_Lat_Long());

        try {
            // Matches on workflow id plus key_id, with the same affinity rule for the text key as
            // the base form update.
            int affectedRows = db.update(TABLE_FORMS_DRAFT_GIS, values,
                    COLUMN_WORKFLOW_ID + " = ? AND " + COULUMN_KEY_ID + " = ? ",
                    new String[]{String.valueOf(formsDraft.getWorkflow_ID()), String.valueOf(formsDraft.getId())});
            return affectedRows;
        } catch (SQLiteException sqlex) {
            return 0;
        } finally {
            db.close(); // Closing database connection
        }
    }



    // Deleting single entry of Forms Draft
    public int deleteTableFormDraftEntry_GIS(long deletekeyid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Keyed delete on the GIS draft table, returning the count removed.
        return db.delete(TABLE_FORMS_DRAFT_GIS, COULUMN_KEY_ID + "=" + deletekeyid, null);
    }



    // DELETING ALL Forms Draft DB record
    public void deleteDraftForms_GIS(){
        SQLiteDatabase db = this.getWritableDatabase();
        // A null WHERE clears every GIS draft.
        db.delete(TABLE_FORMS_DRAFT_GIS, null, null);
    }


    // Getting All Forms Draft data - Complete List
    public List<MasterWorkFlow> getAllFormsDraft_GIS() {
        List<MasterWorkFlow> workFlowList = new ArrayList<MasterWorkFlow>();
        try {
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_FORMS_DRAFT_GIS + " ORDER BY " + COLUMN_LAST_MODIFIED_DATE + " DESC";

            // Newest first by last-modified text, as in the base form reader.
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    MasterWorkFlow workFlow = new MasterWorkFlow();
                    // Positions 0 to 14 are the shared base map; the GIS-only columns after them
                    // are looked up by name.
                    workFlow.setId(Integer.parseInt(cursor.getString(0)));
                    workFlow.setSignum_Id(cursor.getString(1));
                    workFlow.setWorkflow_ID(cursor.getString(2));
                    workFlow.setWorkflow_Name(cursor.getString(3));
                    workFlow.setWorkflow_Type(cursor.getString(4));
                    workFlow.setUUID(cursor.getString(5));
                    workFlow.setCreation_Date(cursor.getString(6));
                    workFlow.setLast_Modified_Date(cursor.getString(7));
                    workFlow.setDraft_or_sent(cursor.getString(8));
                    workFlow.setApp_Workflow_UID(cursor.getString(9));
                    workFlow.setValidationStatus(cursor.getString(10));
                    workFlow.setWorkflow_Json_Data(cursor.getString(11));
                    workFlow.setWorkflow_Image_map_Data(cursor.getString(12));
                    workFlow.setWorkflow_Master_Form_Data(cursor.getString(13));
                    workFlow.setWorkflow_Master_FormField_Data(cursor.getString(14));

                    workFlow.setPP_Site_ID(cursor.getString(cursor.getColumnIndex(COLUMN_PM_SITE_ID)));
                    workFlow.setPP_Site_Name(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_NAME)));
                    workFlow.setUser_Lat_Long(cursor.getString(cursor.getColumnIndex(COLUMN_USER_LAT_LONG)));
                    // The one circle column fills the workflow's two-way DB circle here and the
                    // base site's circle id below, because the insert stores only one circle.
                    workFlow.setTwoWay_DB_Circle(cursor.getString(cursor.getColumnIndex(COLUMN_CIRCLE)));
                    workFlow.setGIS_Master_Data_Modified_On(cursor.getString(cursor.getColumnIndex(COLUMN_GIS_MST_DATA_MODIFIED_ON)));
                    // SETTING GIS PM BASE SITE DATA
                    GIS_PM_Base_Site gis_pm_base_site = new GIS_PM_Base_Site();
                    // A new base-site object is rebuilt from the flattened columns. Site_Type,
                    // PMWorkFlow, color, workflow-show and status are not stored in this table, so
                    // they stay at the model's defaults.
                    gis_pm_base_site.setBaseSite_Id(cursor.getString(cursor.getColumnIndex(COLUMN_BASESITE_ID)));
                    gis_pm_base_site.setBaseSite_Id_Actual(cursor.getString(cursor.getColumnIndex(COLUMN_BASESITE_ID_ACTUAL)));
                    gis_pm_base_site.setSiteLatitude(cursor.getString(cursor.getColumnIndex(COLUMN_SITELATITUDE)));
                    gis_pm_base_site.setSiteLongitude(cursor.getString(cursor.getColumnIndex(COLUMN_SITELONGITUDE)));
                    gis_pm_base_site.setSite_2G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_2G)));
                    gis_pm_base_site.setSite_3G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_3G)));
                    gis_pm_base_site.setFDD_4G(cursor.getString(cursor.getColumnIndex(COLUMN_FDD_4G)));
                    gis_pm_base_site.setTDD_4G(cursor.getString(cursor.getColumnIndex(COLUMN_TDD_4G)));
                    gis_pm_base_site.setSite_5G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_5G)));
                    gis_pm_base_site.setCircle_ID(cursor.getString(cursor.getColumnIndex(COLUMN_CIRCLE)));
                    gis_pm_base_site.setZone_ID(cursor.getString(cursor.getColumnIndex(COLUMN_ZONE)));
                    gis_pm_base_site.setSite_Type_Actual(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_TYPE_ACTUAL)));
                    // SETTING GIS PM BASE SITE DATA
                    workFlow.setGis_pm_base_site(gis_pm_base_site);

                    // Adding data to list
                    workFlowList.add(workFlow);

                } while (cursor.moveToNext());
            }
            // On any exception, the list built so far is returned.
            cursor.close();
        } catch (Exception e){

        }



        // return data list
        return workFlowList;
    }



    // Check if workflow record actually exists or not in forms draft table-USING
    public boolean workflowExists_GIS(String workflowId, String keyId) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Same workflow-and-key lookup as workflowExists, run against the GIS draft table.
        Cursor cursor = db.query(TABLE_FORMS_DRAFT_GIS,
                new String[] { COLUMN_WORKFLOW_ID, COULUMN_KEY_ID },
                COLUMN_WORKFLOW_ID + " = ? AND " + COULUMN_KEY_ID + " = ?",
                new String[] { workflowId, keyId }, null, null, null, "1");

        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }


    // STARTED  **************************************************************************
    // Adding data in Two Way Forms Draft
    public long addTwoWayFormsDraft(MasterWorkFlow twoWayFormsDraft) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The two-way insert writes every column except key_id, including the two-way approval
        // status that the reader finds at position 11.
        values.put(COLUMN_SIGNUM_ID, twoWayFormsDraft.getSignum_Id());
        values.put(COLUMN_WORKFLOW_ID, twoWayFormsDraft.getWorkflow_ID());
        values.put(COLUMN_WORKFLOW_NAME, twoWayFormsDraft.getWorkflow_Name());
        values.put(COLUMN_WORKFLOW_TYPE, twoWayFormsDraft.getWorkflow_Type());
        values.put(COLUMN_CREATION_DATE, twoWayFormsDraft.getCreation_Date());
        values.put(COLUMN_LAST_MODIFIED_DATE, twoWayFormsDraft.getLast_Modified_Date());
        values.put(COLUMN_APP_WORKFLOW_UID, twoWayFormsDraft.getApp_Workflow_UID());
        values.put(COLUMN_UUID, twoWayFormsDraft.getUUID());
        values.put(COLUMN_DRAFT_OR_SENT, twoWayFormsDraft.getDraft_or_sent());
        values.put(COLUMN_WORKFLOW_VALIDATION_STATUS, twoWayFormsDraft.getValidationStatus());
        values.put(COLUMN_TWO_WAY_APPROVAL_STATUS, twoWayFormsDraft.getTwo_Way_Approval_Status());
        values.put(COLUMN_WORKFLOW_JSON_DATA, twoWayFormsDraft.getWorkflow_Json_Data());
        values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, twoWayFormsDraft.getWorkflow_Image_map_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORM_DATA, twoWayFormsDraft.getWorkflow_Master_Form_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA, twoWayFormsDraft.getWorkflow_Master_FormField_Data());

        // Returns the new key_id or -1.
        long inserted_id = db.insert(TABLE_TWO_WAY_FORMS_DRAFT, null, values);
        db.close(); // Closing database connection
        return inserted_id;
    }


    // Check if workflow record actually exists or not in two way forms draft table-USING
    public boolean twoWayWorkflowExists(String workflowId, String keyId) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Capped at one row; true as soon as a row with this workflow id and key exists.
        Cursor cursor = db.query(TABLE_TWO_WAY_FORMS_DRAFT,
                new String[] { COLUMN_WORKFLOW_ID, COULUMN_KEY_ID },
                COLUMN_WORKFLOW_ID + " = ? AND " + COULUMN_KEY_ID + " = ?",
                new String[] { workflowId, keyId }, null, null, null, "1");

        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }

    // Updating single entry of Forms Draft
    public long updateTwoWayFormDraft(MasterWorkFlow twoWayFormsDraft) {

        SQLiteDatabase db = this.getWritableDatabase();
        // The approval status is rewritten along with the payloads; identity columns and creation
        // date are not.
        ContentValues values = new ContentValues();
        values.put(COLUMN_LAST_MODIFIED_DATE, twoWayFormsDraft.getLast_Modified_Date());
        values.put(COLUMN_DRAFT_OR_SENT, twoWayFormsDraft.getDraft_or_sent());
        values.put(COLUMN_APP_WORKFLOW_UID, twoWayFormsDraft.getApp_Workflow_UID());
        values.put(COLUMN_WORKFLOW_VALIDATION_STATUS, twoWayFormsDraft.getValidationStatus());
        values.put(COLUMN_TWO_WAY_APPROVAL_STATUS, twoWayFormsDraft.getTwo_Way_Approval_Status());
        values.put(COLUMN_WORKFLOW_JSON_DATA, twoWayFormsDraft.getWorkflow_Json_Data());
        values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, twoWayFormsDraft.getWorkflow_Image_map_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORM_DATA, twoWayFormsDraft.getWorkflow_Master_Form_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA, twoWayFormsDraft.getWorkflow_Master_FormField_Data());
        try {
            // The row is chosen by workflow id and key_id together; the result is 0 when either
            // fails to match.
            int affectedRows = db.update(TABLE_TWO_WAY_FORMS_DRAFT, values,
                    COLUMN_WORKFLOW_ID + " = ? AND " + COULUMN_KEY_ID + " = ? ",
                    new String[]{String.valueOf(twoWayFormsDraft.getWorkflow_ID()), String.valueOf(twoWayFormsDraft.getId())});
            return affectedRows;
        } catch (SQLiteException sqlex) {
            return 0;
        } finally {
            db.close(); // Closing database connection
        }
    }



    // Deleting single entry of Forms Draft
    public int deleteTableTwoWayFormDraftEntry(long deletekeyid) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Keyed delete; returns 1 for an existing key and 0 otherwise.
        return db.delete(TABLE_TWO_WAY_FORMS_DRAFT, COULUMN_KEY_ID + "=" + deletekeyid, null);
    }

    // DELETING ALL Two Way Forms Draft DB record
    public void deleteTableTwoWayFormDraftEntries(){
        SQLiteDatabase db = this.getWritableDatabase();
        // A raw DELETE through execSQL has the same effect as delete with a null WHERE, but gives
        // no count.
        db.execSQL("delete from "+TABLE_TWO_WAY_FORMS_DRAFT);
    }

    // Getting All Forms Draft data - Complete List
    public List<MasterWorkFlow> getAllTwoWayFormsDraft() {
        List<MasterWorkFlow> workFlowList = new ArrayList<MasterWorkFlow>();
        try {
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_TWO_WAY_FORMS_DRAFT + " ORDER BY " + COLUMN_LAST_MODIFIED_DATE + " DESC";

            // Newest first by last-modified text.
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    MasterWorkFlow workFlow = new MasterWorkFlow();
                    // Two-way position map: dates at 5 and 6, app uid 7, uuid 8, draft_or_sent 9,
                    // validation 10, approval status 11, payloads 12 to 15.
                    workFlow.setId(Integer.parseInt(cursor.getString(0)));
                    workFlow.setSignum_Id(cursor.getString(1));
                    workFlow.setWorkflow_ID(cursor.getString(2));
                    workFlow.setWorkflow_Name(cursor.getString(3));
                    workFlow.setWorkflow_Type(cursor.getString(4));
                    workFlow.setCreation_Date(cursor.getString(5));
                    workFlow.setLast_Modified_Date(cursor.getString(6));
                    workFlow.setApp_Workflow_UID(cursor.getString(7));
                    workFlow.setUUID(cursor.getString(8));
                    workFlow.setDraft_or_sent(cursor.getString(9));
                    workFlow.setValidationStatus(cursor.getString(10));
                    workFlow.setTwo_Way_Approval_Status(cursor.getString(11));
                    workFlow.setWorkflow_Json_Data(cursor.getString(12));
                    workFlow.setWorkflow_Image_map_Data(cursor.getString(13));
                    workFlow.setWorkflow_Master_Form_Data(cursor.getString(14));
                    workFlow.setWorkflow_Master_FormField_Data(cursor.getString(15));

                    // Adding data to list
                    workFlowList.add(workFlow);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e){

        }

        // return data list
        return workFlowList;
    }

    // Adding data in Two Way Approved Rejected Draft
    public long addTwoWayApprovedRejectedDraft(MasterWorkFlow twoWayApprovedRejectedDraft) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_SIGNUM_ID, twoWayApprovedRejectedDraft.getSignum_Id());
        values.put(COLUMN_WORKFLOW_ID, twoWayApprovedRejectedDraft.getWorkflow_ID());
        values.put(COLUMN_WORKFLOW_NAME, twoWayApprovedRejectedDraft.getWorkflow_Name());
        values.put(COLUMN_WORKFLOW_TYPE, twoWayApprovedRejectedDraft.getWorkflow_Type());
        values.put(COLUMN_CREATION_DATE, twoWayApprovedRejectedDraft.getCreation_Date());
        // The decision and its JSON are stored as given. This table has no update method, so a
        // changed decision is saved as a new row.
        values.put(COLUMN_TWO_WAY_APPROVED_OR_REJECTED, twoWayApprovedRejectedDraft.getTwo_way_approved_or_rejected());
        values.put(COLUMN_TWO_WAY_APPROVED_OR_REJECTED_JSON_DATA, twoWayApprovedRejectedDraft.getTwo_way_approved_or_rejected_json_data());

        long inserted_id = db.insert(TABLE_TWO_WAY_APPROVED_REJECTED_DRAFT, null, values);
        db.close(); // Closing database connection
        return inserted_id;
    }

    // Deleting single entry of Two Way Approved Rejected Draft
    public int deleteTableTwoWayApprovedRejectedDraftEntry(long deletekeyid) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Keyed delete on the two-way decision table.
        return db.delete(TABLE_TWO_WAY_APPROVED_REJECTED_DRAFT, COULUMN_KEY_ID + "=" + deletekeyid, null);
    }

    // DELETING ALL Two Way Approved Rejected Draft DB record
    public void deleteTableTwoWayApprovedRejectedDraftEntries(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears the two-way decision table with a raw DELETE; no count.
        db.execSQL("delete from "+TABLE_TWO_WAY_APPROVED_REJECTED_DRAFT);
    }

    // Getting All Two Way Approved Rejected Draft data - Complete List
    public List<MasterWorkFlow> getAllTwoWayApprovedRejectedDraft() {
        List<MasterWorkFlow> workFlowList = new ArrayList<MasterWorkFlow>();
        try {
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_TWO_WAY_APPROVED_REJECTED_DRAFT + " ORDER BY " + COLUMN_CREATION_DATE + " DESC";

            // Ordered by creation date text, newest first, since this table has no last-modified
            // column.
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    MasterWorkFlow workFlow = new MasterWorkFlow();
                    workFlow.setId(Integer.parseInt(cursor.getString(0)));
                    workFlow.setSignum_Id(cursor.getString(1));
                    workFlow.setWorkflow_ID(cursor.getString(2));
                    workFlow.setWorkflow_Name(cursor.getString(3));
                    workFlow.setWorkflow_Type(cursor.getString(4));
                    workFlow.setCreation_Date(cursor.getString(5));
                    // Positions 6 and 7 hold the decision and its JSON.
                    workFlow.setTwo_way_approved_or_rejected(cursor.getString(6));
                    workFlow.setTwo_way_approved_or_rejected_json_data(cursor.getString(7));

                    // Adding data to list
                    workFlowList.add(workFlow);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e){

        }

        // return data list
        return workFlowList;
    }
    // COMPLETED********************


    // STARTED  **************************************************************************
    // Adding data in Two Way DB Forms Draft
    public long addTwoWayFormsDraft_DB(MasterWorkFlow twoWayFormsDraft) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_SIGNUM_ID, twoWayFormsDraft.getSignum_Id());
        values.put(COLUMN_WORKFLOW_ID, twoWayFormsDraft.getWorkflow_ID());
        values.put(COLUMN_WORKFLOW_NAME, twoWayFormsDraft.getWorkflow_Name());
        values.put(COLUMN_WORKFLOW_TYPE, twoWayFormsDraft.getWorkflow_Type());
        values.put(COLUMN_CREATION_DATE, twoWayFormsDraft.getCreation_Date());
        values.put(COLUMN_LAST_MODIFIED_DATE, twoWayFormsDraft.getLast_Modified_Date());
        values.put(COLUMN_APP_WORKFLOW_UID, twoWayFormsDraft.getApp_Workflow_UID());
        values.put(COLUMN_UUID, twoWayFormsDraft.getUUID());
        values.put(COLUMN_DRAFT_OR_SENT, twoWayFormsDraft.getDraft_or_sent());
        values.put(COLUMN_WORKFLOW_VALIDATION_STATUS, twoWayFormsDraft.getValidationStatus());
        values.put(COLUMN_TWO_WAY_APPROVAL_STATUS, twoWayFormsDraft.getTwo_Way_Approval_Status());
        values.put(COLUMN_WORKFLOW_JSON_DATA, twoWayFormsDraft.getWorkflow_Json_Data());
        values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, twoWayFormsDraft.getWorkflow_Image_map_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORM_DATA, twoWayFormsDraft.getWorkflow_Master_Form_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA, twoWayFormsDraft.getWorkflow_Master_FormField_Data());

        // DB-only columns: site id, circle and date of PM, which the reader takes from positions
        // 16 to 18.
        values.put(COLUMN_SITE_ID, twoWayFormsDraft.getTwoWay_DB_Site_ID());
        values.put(COLUMN_CIRCLE, twoWayFormsDraft.getTwoWay_DB_Circle());
        values.put(COLUMN_DATE_OF_PM, twoWayFormsDraft.getTwoWay_DB_Date_Of_PM());

        // Returns the new key_id or -1.
        long inserted_id = db.insert(TABLE_TWO_WAY_DB_FORMS_DRAFT, null, values);
        db.close(); // Closing database connection
        return inserted_id;
    }


    // Check if workflow record actually exists or not in two way forms draft table-USING
    public boolean twoWayWorkflowExists_DB(String workflowId, String keyId) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Same key lookup as twoWayWorkflowExists, against the DB variant.
        Cursor cursor = db.query(TABLE_TWO_WAY_DB_FORMS_DRAFT,
                new String[] { COLUMN_WORKFLOW_ID, COULUMN_KEY_ID },
                COLUMN_WORKFLOW_ID + " = ? AND " + COULUMN_KEY_ID + " = ?",
                new String[] { workflowId, keyId }, null, null, null, "1");

        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }

    // Updating single entry of Forms Draft
    public long updateTwoWayFormDraft_DB(MasterWorkFlow twoWayFormsDraft) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_LAST_MODIFIED_DATE, twoWayFormsDraft.getLast_Modified_Date());
        values.put(COLUMN_DRAFT_OR_SENT, twoWayFormsDraft.getDraft_or_sent());
        values.put(COLUMN_APP_WORKFLOW_UID, twoWayFormsDraft.getApp_Workflow_UID());
        values.put(COLUMN_WORKFLOW_VALIDATION_STATUS, twoWayFormsDraft.getValidationStatus());
        values.put(COLUMN_TWO_WAY_APPROVAL_STATUS, twoWayFormsDraft.getTwo_Way_Approval_Status());
        values.put(COLUMN_WORKFLOW_JSON_DATA, twoWayFormsDraft.getWorkflow_Json_Data());
        values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, twoWayFormsDraft.getWorkflow_Image_map_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORM_DATA, twoWayFormsDraft.getWorkflow_Master_Form_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA, twoWayFormsDraft.getWorkflow_Master_FormField_Data());

        // Unlike the plain two-way update, site, circle and PM date are rewritten too, so one
        // draft row can move to another site without a new insert.
        values.put(COLUMN_SITE_ID, twoWayFormsDraft.getTwoWay_DB_Site_ID());
        values.put(COLUMN_CIRCLE, twoWayFormsDraft.getTwoWay_DB_Circle());
        values.put(COLUMN_DATE_OF_PM, twoWayFormsDraft.getTwoWay_DB_Date_Of_PM());
        try {
            // Workflow id plus key_id chooses the row; 0 on no match or SQLiteException.
            int affectedRows = db.update(TABLE_TWO_WAY_DB_FORMS_DRAFT, values,
                    COLUMN_WORKFLOW_ID + " = ? AND " + COULUMN_KEY_ID + " = ? ",
                    new String[]{String.valueOf(twoWayFormsDraft.getWorkflow_ID()), String.valueOf(twoWayFormsDraft.getId())});
            return affectedRows;
        } catch (SQLiteException sqlex) {
            return 0;
        } finally {
            db.close(); // Closing database connection
        }
    }



    // Deleting single entry of Forms Draft
    public int deleteTableTwoWayFormDraftEntry_DB(long deletekeyid) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Keyed delete on the two-way DB form table.
        return db.delete(TABLE_TWO_WAY_DB_FORMS_DRAFT, COULUMN_KEY_ID + "=" + deletekeyid, null);
    }

    // DELETING ALL Two Way DB Forms Draft DB record
    public void deleteTableTwoWayFormDraftEntries_DB(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears the DB form table with a raw DELETE; no count.
        db.execSQL("delete from "+TABLE_TWO_WAY_DB_FORMS_DRAFT);
    }

    // Getting All Forms Draft data - Complete List
    public List<MasterWorkFlow> getAllTwoWayFormsDraft_DB() {
        List<MasterWorkFlow> workFlowList = new ArrayList<MasterWorkFlow>();
        try {
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_TWO_WAY_DB_FORMS_DRAFT + " ORDER BY " + COLUMN_LAST_MODIFIED_DATE + " DESC";

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    MasterWorkFlow workFlow = new MasterWorkFlow();
                    // Positions 0 to 15 follow the two-way map; 16 to 18 are the DB columns.
                    workFlow.setId(Integer.parseInt(cursor.getString(0)));
                    workFlow.setSignum_Id(cursor.getString(1));
                    workFlow.setWorkflow_ID(cursor.getString(2));
                    workFlow.setWorkflow_Name(cursor.getString(3));
                    workFlow.setWorkflow_Type(cursor.getString(4));
                    workFlow.setCreation_Date(cursor.getString(5));
                    workFlow.setLast_Modified_Date(cursor.getString(6));
                    workFlow.setApp_Workflow_UID(cursor.getString(7));
                    workFlow.setUUID(cursor.getString(8));
                    workFlow.setDraft_or_sent(cursor.getString(9));
                    workFlow.setValidationStatus(cursor.getString(10));
                    workFlow.setTwo_Way_Approval_Status(cursor.getString(11));
                    workFlow.setWorkflow_Json_Data(cursor.getString(12));
                    workFlow.setWorkflow_Image_map_Data(cursor.getString(13));
                    workFlow.setWorkflow_Master_Form_Data(cursor.getString(14));
                    workFlow.setWorkflow_Master_FormField_Data(cursor.getString(15));

                    workFlow.setTwoWay_DB_Site_ID(cursor.getString(16));
                    workFlow.setTwoWay_DB_Circle(cursor.getString(17));
                    workFlow.setTwoWay_DB_Date_Of_PM(cursor.getString(18));

                    // Adding data to list
                    workFlowList.add(workFlow);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e){

        }

        // return data list
        return workFlowList;
    }

    // Adding data in Two Way DB Approved Rejected Draft
    public long addTwoWayApprovedRejectedDraft_DB(MasterWorkFlow twoWayApprovedRejectedDraft) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_SIGNUM_ID, twoWayApprovedRejectedDraft.getSignum_Id());
        values.put(COLUMN_WORKFLOW_ID, twoWayApprovedRejectedDraft.getWorkflow_ID());
        values.put(COLUMN_WORKFLOW_NAME, twoWayApprovedRejectedDraft.getWorkflow_Name());
        values.put(COLUMN_WORKFLOW_TYPE, twoWayApprovedRejectedDraft.getWorkflow_Type());
        values.put(COLUMN_CREATION_DATE, twoWayApprovedRejectedDraft.getCreation_Date());
        values.put(COLUMN_TWO_WAY_APPROVED_OR_REJECTED, twoWayApprovedRejectedDraft.getTwo_way_approved_or_rejected());
        values.put(COLUMN_TWO_WAY_APPROVED_OR_REJECTED_JSON_DATA, twoWayApprovedRejectedDraft.getTwo_way_approved_or_rejected_json_data());

        // Returns the new key_id or -1.
        long inserted_id = db.insert(TABLE_TWO_WAY_DB_APPROVED_REJECTED_DRAFT, null, values);
        db.close(); // Closing database connection
        return inserted_id;
    }

    // Deleting single entry of Two Way DB Approved Rejected Draft
    public int deleteTableTwoWayApprovedRejectedDraftEntry_DB(long deletekeyid) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Keyed delete on the DB decision table.
        return db.delete(TABLE_TWO_WAY_DB_APPROVED_REJECTED_DRAFT, COULUMN_KEY_ID + "=" + deletekeyid, null);
    }

    // DELETING ALL Two Way DB Approved Rejected Draft DB record
    public void deleteTableTwoWayApprovedRejectedDraftEntries_DB(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears the DB decision table; no count.
        db.execSQL("delete from "+TABLE_TWO_WAY_DB_APPROVED_REJECTED_DRAFT);
    }

    // Getting All Two Way DB Approved Rejected Draft data - Complete List
    public List<MasterWorkFlow> getAllTwoWayApprovedRejectedDraft_DB() {
        List<MasterWorkFlow> workFlowList = new ArrayList<MasterWorkFlow>();
        try {
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_TWO_WAY_DB_APPROVED_REJECTED_DRAFT + " ORDER BY " + COLUMN_CREATION_DATE + " DESC";

            // Ordered by creation date text, newest first.
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    MasterWorkFlow workFlow = new MasterWorkFlow();
                    // Same eight-position decision map as the plain two-way reader.
                    workFlow.setId(Integer.parseInt(cursor.getString(0)));
                    workFlow.setSignum_Id(cursor.getString(1));
                    workFlow.setWorkflow_ID(cursor.getString(2));
                    workFlow.setWorkflow_Name(cursor.getString(3));
                    workFlow.setWorkflow_Type(cursor.getString(4));
                    workFlow.setCreation_Date(cursor.getString(5));
                    workFlow.setTwo_way_approved_or_rejected(cursor.getString(6));
                    workFlow.setTwo_way_approved_or_rejected_json_data(cursor.getString(7));

                    // Adding data to list
                    workFlowList.add(workFlow);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e){

        }

        // return data list
        return workFlowList;
    }
    // COMPLETED********************


    // Adding data in Forms Draft Partial
    public long addFormsDraft_Partial(MasterWorkFlow formsDraft) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(COLUMN_SIGNUM_ID, formsDraft.getSignum_Id());
        values.put(COLUMN_WORKFLOW_ID, formsDraft.getWorkflow_ID());
        values.put(COLUMN_WORKFLOW_NAME, formsDraft.getWorkflow_Name());
        values.put(COLUMN_WORKFLOW_TYPE, formsDraft.getWorkflow_Type());
        values.put(COLUMN_UUID, formsDraft.getUUID());
        values.put(COLUMN_CREATION_DATE, formsDraft.getCreation_Date());
        values.put(COLUMN_LAST_MODIFIED_DATE, formsDraft.getLast_Modified_Date());
        values.put(COLUMN_DRAFT_OR_SENT, formsDraft.getDraft_or_sent());
        values.put(COLUMN_APP_WORKFLOW_UID, formsDraft.getApp_Workflow_UID());
        values.put(COLUMN_WORKFLOW_VALIDATION_STATUS, formsDraft.getValidationStatus());
        values.put(COLUMN_WORKFLOW_JSON_DATA, formsDraft.getWorkflow_Json_Data());
        values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, formsDraft.getWorkflow_Image_map_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORM_DATA, formsDraft.getWorkflow_Master_Form_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA, formsDraft.getWorkflow_Master_FormField_Data());

        // Partial and partner values are written after the base columns.
        values.put(COLUMN_PARTIAL_STATUS, formsDraft.getPartial_Status());
        values.put(COLUMN_PARTIAL_PARTNER_ID, formsDraft.getPartner_ID());
        values.put(COLUMN_PARTNER_SAVED_ON, formsDraft.getPartner_Saved_On());
        values.put(COLUMN_PARTNER_SIGNUM_ID, formsDraft.getPartner_Signum_ID());
        values.put(COLUMN_PARTNER_WORKFLOW_ID, formsDraft.getPartner_Workflow_ID());
        values.put(COLUMN_PARTNER_WORKFLOW_NAME, formsDraft.getPartner_Workflow_Name());

        // Returns the new key_id, or -1 on failure.
        long insertStatus = db.insert(TABLE_PARTIAL_FORMS_DRAFT, null, values);
        db.close(); // Closing database connection

        return insertStatus;
    }
    // Updating single entry of Forms Draft Partial
    public long updateFormDraft_Partial(MasterWorkFlow formsDraft) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_LAST_MODIFIED_DATE, formsDraft.getLast_Modified_Date());
        values.put(COLUMN_DRAFT_OR_SENT, formsDraft.getDraft_or_sent());
        values.put(COLUMN_APP_WORKFLOW_UID, formsDraft.getApp_Workflow_UID());
        values.put(COLUMN_WORKFLOW_VALIDATION_STATUS, formsDraft.getValidationStatus());
        values.put(COLUMN_WORKFLOW_JSON_DATA, formsDraft.getWorkflow_Json_Data());
        values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, formsDraft.getWorkflow_Image_map_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORM_DATA, formsDraft.getWorkflow_Master_Form_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA, formsDraft.getWorkflow_Master_FormField_Data());

        // Partner columns are rewritten along with the payloads, so a partner change is saved in
        // place.
        values.put(COLUMN_PARTIAL_STATUS, formsDraft.getPartial_Status());
        values.put(COLUMN_PARTIAL_PARTNER_ID, formsDraft.getPartner_ID());
        values.put(COLUMN_PARTNER_SAVED_ON, formsDraft.getPartner_Saved_On());
        values.put(COLUMN_PARTNER_SIGNUM_ID, formsDraft.getPartner_Signum_ID());
        values.put(COLUMN_PARTNER_WORKFLOW_ID, formsDraft.getPartner_Workflow_ID());
        values.put(COLUMN_PARTNER_WORKFLOW_NAME, formsDraft.getPartner_Workflow_Name());

        try {
            // Same workflow-id-and-key match as the other form updates.
            int affectedRows = db.update(TABLE_PARTIAL_FORMS_DRAFT, values,
                    COLUMN_WORKFLOW_ID + " = ? AND " + COULUMN_KEY_ID + " = ? ",
                    new String[]{String.valueOf(formsDraft.getWorkflow_ID()), String.valueOf(formsDraft.getId())});
            return affectedRows;
        } catch (SQLiteException sqlex) {
            return 0;
        } finally {
            db.close(); // Closing database connection
        }
    }



    // Deleting single entry of Forms Draft Partial
    public int deleteTableFormDraftEntry_Partial(long deletekeyid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Keyed delete on the partial draft table.
        return db.delete(TABLE_PARTIAL_FORMS_DRAFT, COULUMN_KEY_ID + "=" + deletekeyid, null);
    }



    // DELETING ALL Forms Draft Partial DB record
    public void deleteDraftForms_Partial(){
        SQLiteDatabase db = this.getWritableDatabase();
        // A null WHERE deletes every partial draft.
        db.delete(TABLE_PARTIAL_FORMS_DRAFT, null, null);
    }


    // Getting All Forms Draft data - Complete List
    public List<MasterWorkFlow> getAllFormsDraft_Partial() {
        List<MasterWorkFlow> workFlowList = new ArrayList<MasterWorkFlow>();
        try {
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_PARTIAL_FORMS_DRAFT + " ORDER BY " + COLUMN_LAST_MODIFIED_DATE + " DESC";

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    MasterWorkFlow workFlow = new MasterWorkFlow();
                    // Base positions 0 to 14, then the six partner columns looked up by name.
                    workFlow.setId(Integer.parseInt(cursor.getString(0)));
                    workFlow.setSignum_Id(cursor.getString(1));
                    workFlow.setWorkflow_ID(cursor.getString(2));
                    workFlow.setWorkflow_Name(cursor.getString(3));
                    workFlow.setWorkflow_Type(cursor.getString(4));
                    workFlow.setUUID(cursor.getString(5));
                    workFlow.setCreation_Date(cursor.getString(6));
                    workFlow.setLast_Modified_Date(cursor.getString(7));
                    workFlow.setDraft_or_sent(cursor.getString(8));
                    workFlow.setApp_Workflow_UID(cursor.getString(9));
                    workFlow.setValidationStatus(cursor.getString(10));
                    workFlow.setWorkflow_Json_Data(cursor.getString(11));
                    workFlow.setWorkflow_Image_map_Data(cursor.getString(12));
                    workFlow.setWorkflow_Master_Form_Data(cursor.getString(13));
                    workFlow.setWorkflow_Master_FormField_Data(cursor.getString(14));

                    workFlow.setPartial_Status(cursor.getString(cursor.getColumnIndex(COLUMN_PARTIAL_STATUS)));
                    workFlow.setPartner_ID(cursor.getString(cursor.getColumnIndex(COLUMN_PARTIAL_PARTNER_ID)));
                    workFlow.setPartner_Saved_On(cursor.getString(cursor.getColumnIndex(COLUMN_PARTNER_SAVED_ON)));
                    workFlow.setPartner_Signum_ID(cursor.getString(cursor.getColumnIndex(COLUMN_PARTNER_SIGNUM_ID)));
                    workFlow.setPartner_Workflow_ID(cursor.getString(cursor.getColumnIndex(COLUMN_PARTNER_WORKFLOW_ID)));
                    workFlow.setPartner_Workflow_Name(cursor.getString(cursor.getColumnIndex(COLUMN_PARTNER_WORKFLOW_NAME)));

                    // Adding data to list
                    workFlowList.add(workFlow);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e){

        }


        // return data list
        return workFlowList;
    }



    // Check if workflow record actually exists or not in forms draft partial table-USING
    public boolean workflowExists_Partial(String workflowId, String keyId) {
        SQLiteDatabase db = this.getWritableDatabase();

        // One-row-capped lookup on workflow id and key in the partial table.
        Cursor cursor = db.query(TABLE_PARTIAL_FORMS_DRAFT,
                new String[] { COLUMN_WORKFLOW_ID, COULUMN_KEY_ID },
                COLUMN_WORKFLOW_ID + " = ? AND " + COULUMN_KEY_ID + " = ?",
                new String[] { workflowId, keyId }, null, null, null, "1");

        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }





    // Adding data in Forms Draft L1L2
    public long addL1L2FormsDraft(MasterWorkFlow l1l2FormsDraft) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_SIGNUM_ID, l1l2FormsDraft.getSignum_Id());
        // workflow_sr_no_db is stored as given. The reader later parses it with Integer.parseInt,
        // so the value written here must be an integer or numeric text.
        values.put(COLUMN_WORKFLOW_SR_NO_DB, l1l2FormsDraft.getWorkflow_Sr_No_DB());
        values.put(COLUMN_WORKFLOW_ID, l1l2FormsDraft.getWorkflow_ID());
        values.put(COLUMN_WORKFLOW_NAME, l1l2FormsDraft.getWorkflow_Name());
        values.put(COLUMN_WORKFLOW_TYPE, l1l2FormsDraft.getWorkflow_Type());
        values.put(COLUMN_CREATION_DATE, l1l2FormsDraft.getCreation_Date());
        values.put(COLUMN_LAST_MODIFIED_DATE, l1l2FormsDraft.getLast_Modified_Date());
        values.put(COLUMN_APP_WORKFLOW_UID, l1l2FormsDraft.getApp_Workflow_UID());
        values.put(COLUMN_UUID, l1l2FormsDraft.getUUID());
        values.put(COLUMN_DRAFT_OR_SENT, l1l2FormsDraft.getDraft_or_sent());
        values.put(COLUMN_WORKFLOW_VALIDATION_STATUS, l1l2FormsDraft.getValidationStatus());
        values.put(COLUMN_L1L2_APPROVAL_STATUS, l1l2FormsDraft.getL1L2_Approval_Status());
        values.put(COLUMN_WORKFLOW_JSON_DATA, l1l2FormsDraft.getWorkflow_Json_Data());
        values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, l1l2FormsDraft.getWorkflow_Image_map_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORM_DATA, l1l2FormsDraft.getWorkflow_Master_Form_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA, l1l2FormsDraft.getWorkflow_Master_FormField_Data());
        // The form-field data status goes in last and comes back at position 17.
        values.put(COLUMN_WORKFLOW_FORMFIELD_DATA_STATUS, l1l2FormsDraft.getL1l2_Workflow_FormField_Data_Status());

        // Returns the new key_id or -1.
        long inserted_id = db.insert(TABLE_L1L2_FORMS_DRAFT, null, values);
        db.close(); // Closing database connection

        return inserted_id;
    }


    // Check if a record actually exists or not in L1L2 Forms Draft
    public boolean L1L2WorkflowExists(String workflowId, String keyId) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Same workflow-id-and-key lookup as for the other form tables.
        Cursor cursor = db.query(TABLE_L1L2_FORMS_DRAFT,
                new String[] { COLUMN_WORKFLOW_ID, COULUMN_KEY_ID },
                COLUMN_WORKFLOW_ID + " = ? AND " + COULUMN_KEY_ID + " = ?",
                new String[] { workflowId, keyId }, null, null, null, "1");

        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }

    // Updating single entry of L1L2 Forms Draft
    public long updateL1L2FormDraft(MasterWorkFlow l1l2FormsDraft) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_LAST_MODIFIED_DATE, l1l2FormsDraft.getLast_Modified_Date());
        values.put(COLUMN_DRAFT_OR_SENT, l1l2FormsDraft.getDraft_or_sent());
        values.put(COLUMN_APP_WORKFLOW_UID, l1l2FormsDraft.getApp_Workflow_UID());
        values.put(COLUMN_WORKFLOW_VALIDATION_STATUS, l1l2FormsDraft.getValidationStatus());
        values.put(COLUMN_L1L2_APPROVAL_STATUS, l1l2FormsDraft.getL1L2_Approval_Status());
        values.put(COLUMN_WORKFLOW_JSON_DATA, l1l2FormsDraft.getWorkflow_Json_Data());
        values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, l1l2FormsDraft.getWorkflow_Image_map_Data());
        // The sr number and form-field status are rewritten along with the approval status and
        // payloads.
        values.put(COLUMN_WORKFLOW_SR_NO_DB, l1l2FormsDraft.getWorkflow_Sr_No_DB());
        values.put(COLUMN_WORKFLOW_MASTER_FORM_DATA, l1l2FormsDraft.getWorkflow_Master_Form_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA, l1l2FormsDraft.getWorkflow_Master_FormField_Data());
        values.put(COLUMN_WORKFLOW_FORMFIELD_DATA_STATUS, l1l2FormsDraft.getL1l2_Workflow_FormField_Data_Status());

        try {
            // Workflow id plus key_id chooses the row.
            int affectedRows = db.update(TABLE_L1L2_FORMS_DRAFT, values,
                    COLUMN_WORKFLOW_ID + " = ? AND " + COULUMN_KEY_ID + " = ? ",
                    new String[]{String.valueOf(l1l2FormsDraft.getWorkflow_ID()), String.valueOf(l1l2FormsDraft.getId())});
            return affectedRows;
        } catch (SQLiteException sqlex) {
            return 0;
        } finally {
            db.close(); // Closing database connection
        }
    }



    // Deleting single entry of L1L2 Forms Draft
    public int deleteTableL1L2FormDraftEntry(long deletekeyid) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Keyed delete on the L1L2 form table.
        return db.delete(TABLE_L1L2_FORMS_DRAFT, COULUMN_KEY_ID + "=" + deletekeyid, null);
    }



    // DELETING ALL L1L2 Forms Draft DB record
    public void deleteTableL1L2FormDraftEntries(){
        SQLiteDatabase db = this.getWritableDatabase();
        // A raw DELETE clears all L1L2 drafts.
        db.execSQL("delete from "+TABLE_L1L2_FORMS_DRAFT);
    }

    // Getting All L1L2 Forms Draft data - Complete List
    public List<MasterWorkFlow> getAllL1L2FormsDraft() {
        List<MasterWorkFlow> workFlowList = new ArrayList<MasterWorkFlow>();
        try {
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_L1L2_FORMS_DRAFT + " ORDER BY " + COLUMN_LAST_MODIFIED_DATE + " DESC";

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    MasterWorkFlow workFlow = new MasterWorkFlow();
                    // Two-way style position map, with the L1L2 approval status at 11.
                    workFlow.setId(Integer.parseInt(cursor.getString(0)));
                    workFlow.setSignum_Id(cursor.getString(1));
                    workFlow.setWorkflow_ID(cursor.getString(2));
                    workFlow.setWorkflow_Name(cursor.getString(3));
                    workFlow.setWorkflow_Type(cursor.getString(4));
                    workFlow.setCreation_Date(cursor.getString(5));
                    workFlow.setLast_Modified_Date(cursor.getString(6));
                    workFlow.setApp_Workflow_UID(cursor.getString(7));
                    workFlow.setUUID(cursor.getString(8));
                    workFlow.setDraft_or_sent(cursor.getString(9));
                    workFlow.setValidationStatus(cursor.getString(10));
                    workFlow.setL1L2_Approval_Status(cursor.getString(11));
                    workFlow.setWorkflow_Json_Data(cursor.getString(12));
                    workFlow.setWorkflow_Image_map_Data(cursor.getString(13));
                    workFlow.setWorkflow_Master_Form_Data(cursor.getString(14));
                    workFlow.setWorkflow_Master_FormField_Data(cursor.getString(15));

                    // A NULL or non-numeric sr number makes parseInt throw, which ends the read
                    // and returns the rows gathered before it.
                    workFlow.setWorkflow_Sr_No_DB(Integer.parseInt(cursor.getString(16)));
                    workFlow.setL1l2_Workflow_FormField_Data_Status(cursor.getString(17));

                    // Adding data to list
                    workFlowList.add(workFlow);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e){

        }

        // return data list
        return workFlowList;
    }

    // Adding data in L1L2 Approved Rejected Draft
    public long addL1L2ApprovedRejectedDraft(MasterWorkFlow l1l2ApprovedRejectedDraft) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_SIGNUM_ID, l1l2ApprovedRejectedDraft.getSignum_Id());
        values.put(COLUMN_WORKFLOW_ID, l1l2ApprovedRejectedDraft.getWorkflow_ID());
        values.put(COLUMN_WORKFLOW_NAME, l1l2ApprovedRejectedDraft.getWorkflow_Name());
        values.put(COLUMN_WORKFLOW_TYPE, l1l2ApprovedRejectedDraft.getWorkflow_Type());
        values.put(COLUMN_CREATION_DATE, l1l2ApprovedRejectedDraft.getCreation_Date());
        // The decision and its JSON end up at positions 6 and 7.
        values.put(COLUMN_L1L2_APPROVED_OR_REJECTED, l1l2ApprovedRejectedDraft.getL1l2_approved_or_rejected());
        values.put(COLUMN_L1L2_APPROVED_OR_REJECTED_JSON_DATA, l1l2ApprovedRejectedDraft.getL1l2_approved_or_rejected_json_data());

        long inserted_id = db.insert(TABLE_L1L2_APPROVED_REJECTED_DRAFT, null, values);
        db.close(); // Closing database connection
        return inserted_id;
    }

    // Deleting single entry of L1L2 Approved Rejected Draft
    public int deleteTableL1L2ApprovedRejectedDraftEntry(long deletekeyid) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Keyed delete on the L1L2 decision table.
        return db.delete(TABLE_L1L2_APPROVED_REJECTED_DRAFT, COULUMN_KEY_ID + "=" + deletekeyid, null);
    }

    // DELETING ALL L1L2 Approved Rejected Draft DB record
    public void deleteTableL1L2ApprovedRejectedDraftEntries(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears the L1L2 decision table; no count.
        db.execSQL("delete from "+TABLE_L1L2_APPROVED_REJECTED_DRAFT);
    }

    // Getting All L1L2 Approved Rejected Draft data - Complete List
    public List<MasterWorkFlow> getAllL1L2ApprovedRejectedDraft() {
        List<MasterWorkFlow> workFlowList = new ArrayList<MasterWorkFlow>();
        try {
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_L1L2_APPROVED_REJECTED_DRAFT + " ORDER BY " + COLUMN_CREATION_DATE + " DESC";

            // Ordered by creation date text, newest first.
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    MasterWorkFlow workFlow = new MasterWorkFlow();
                    workFlow.setId(Integer.parseInt(cursor.getString(0)));
                    workFlow.setSignum_Id(cursor.getString(1));
                    workFlow.setWorkflow_ID(cursor.getString(2));
                    workFlow.setWorkflow_Name(cursor.getString(3));
                    workFlow.setWorkflow_Type(cursor.getString(4));
                    workFlow.setCreation_Date(cursor.getString(5));
                    workFlow.setL1l2_approved_or_rejected(cursor.getString(6));
                    workFlow.setL1l2_approved_or_rejected_json_data(cursor.getString(7));

                    // Adding data to list
                    workFlowList.add(workFlow);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e){

        }

        // return data list
        return workFlowList;
    }




    // Adding data in Forms Draft - SOFTWARE PHYSICAL AUDIT
    public long addFormsDraft_Soft_Physical(MasterWorkFlow formsDraft) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Same columns as the base form insert, written into the soft physical table.
        values.put(COLUMN_SIGNUM_ID, formsDraft.getSignum_Id());
        values.put(COLUMN_WORKFLOW_ID, formsDraft.getWorkflow_ID());
        values.put(COLUMN_WORKFLOW_NAME, formsDraft.getWorkflow_Name());
        values.put(COLUMN_WORKFLOW_TYPE, formsDraft.getWorkflow_Type());
        values.put(COLUMN_UUID, formsDraft.getUUID());
        values.put(COLUMN_CREATION_DATE, formsDraft.getCreation_Date());
        values.put(COLUMN_LAST_MODIFIED_DATE, formsDraft.getLast_Modified_Date());
        values.put(COLUMN_DRAFT_OR_SENT, formsDraft.getDraft_or_sent());
        values.put(COLUMN_APP_WORKFLOW_UID, formsDraft.getApp_Workflow_UID());
        values.put(COLUMN_WORKFLOW_VALIDATION_STATUS, formsDraft.getValidationStatus());
        values.put(COLUMN_WORKFLOW_JSON_DATA, formsDraft.getWorkflow_Json_Data());
        values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, formsDraft.getWorkflow_Image_map_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORM_DATA, formsDraft.getWorkflow_Master_Form_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA, formsDraft.getWorkflow_Master_FormField_Data());

        // Returns the new key_id or -1.
        long inserted_id = db.insert(TABLE_FORMS_DRAFT_SOFT_PHYSICAL, null, values);
        db.close(); // Closing database connection

        return inserted_id;
    }
    // Updating single entry of Forms Draft - SOFTWARE PHYSICAL AUDIT
    public long updateFormDraft_Soft_Physical(MasterWorkFlow formsDraft) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_LAST_MODIFIED_DATE, formsDraft.getLast_Modified_Date());
        values.put(COLUMN_DRAFT_OR_SENT, formsDraft.getDraft_or_sent());
        values.put(COLUMN_APP_WORKFLOW_UID, formsDraft.getApp_Workflow_UID());
        values.put(COLUMN_WORKFLOW_VALIDATION_STATUS, formsDraft.getValidationStatus());
        values.put(COLUMN_WORKFLOW_JSON_DATA, formsDraft.getWorkflow_Json_Data());
        values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, formsDraft.getWorkflow_Image_map_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORM_DATA, formsDraft.getWorkflow_Master_Form_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA, formsDraft.getWorkflow_Master_FormField_Data());

        try {
            // Same workflow-id-and-key match as updateFormDraft.
            int affectedRows = db.update(TABLE_FORMS_DRAFT_SOFT_PHYSICAL, values,
                    COLUMN_WORKFLOW_ID + " = ? AND " + COULUMN_KEY_ID + " = ? ",
                    new String[]{String.valueOf(formsDraft.getWorkflow_ID()), String.valueOf(formsDraft.getId())});
            return affectedRows;
        } catch (SQLiteException sqlex) {
            return 0;
        } finally {
            db.close(); // Closing database connection
        }
    }



    // Deleting single entry of Forms Draft - SOFTWARE PHYSICAL AUDIT
    public int deleteTableFormDraftEntry_Soft_Physical(long deletekeyid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Keyed delete on the soft physical table.
        return db.delete(TABLE_FORMS_DRAFT_SOFT_PHYSICAL, COULUMN_KEY_ID + "=" + deletekeyid, null);
    }



    // DELETING ALL Forms Draft DB record - SOFTWARE PHYSICAL AUDIT
    public void deleteDraftForms_Soft_Physical(){
        SQLiteDatabase db = this.getWritableDatabase();
        // A null WHERE clears every soft physical draft.
        db.delete(TABLE_FORMS_DRAFT_SOFT_PHYSICAL, null, null);
    }


    // Getting All Forms Draft data - SOFTWARE PHYSICAL AUDIT - Complete List
    public List<MasterWorkFlow> getAllFormsDraft_Soft_Physical() {
        List<MasterWorkFlow> workFlowList = new ArrayList<MasterWorkFlow>();

        // Select All Query
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_FORMS_DRAFT_SOFT_PHYSICAL + " ORDER BY " + COLUMN_LAST_MODIFIED_DATE + " DESC";

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    MasterWorkFlow workFlow = new MasterWorkFlow();
                    // Base position map, 0 to 14.
                    workFlow.setId(Integer.parseInt(cursor.getString(0)));
                    workFlow.setSignum_Id(cursor.getString(1));
                    workFlow.setWorkflow_ID(cursor.getString(2));
                    workFlow.setWorkflow_Name(cursor.getString(3));
                    workFlow.setWorkflow_Type(cursor.getString(4));
                    workFlow.setUUID(cursor.getString(5));
                    workFlow.setCreation_Date(cursor.getString(6));
                    workFlow.setLast_Modified_Date(cursor.getString(7));
                    workFlow.setDraft_or_sent(cursor.getString(8));
                    workFlow.setApp_Workflow_UID(cursor.getString(9));
                    workFlow.setValidationStatus(cursor.getString(10));
                    workFlow.setWorkflow_Json_Data(cursor.getString(11));
                    workFlow.setWorkflow_Image_map_Data(cursor.getString(12));
                    workFlow.setWorkflow_Master_Form_Data(cursor.getString(13));
                    workFlow.setWorkflow_Master_FormField_Data(cursor.getString(14));

                    // Adding data to list
                    workFlowList.add(workFlow);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){

        }


        // return data list
        return workFlowList;
    }



    // Check if workflow record actually exists or not in forms draft table-USING - SOFTWARE PHYSICAL AUDIT
    public boolean workflowExists_Soft_Physical(String workflowId, String keyId) {
        SQLiteDatabase db = this.getWritableDatabase();

        // One-row-capped key lookup in the soft physical table.
        Cursor cursor = db.query(TABLE_FORMS_DRAFT_SOFT_PHYSICAL,
                new String[] { COLUMN_WORKFLOW_ID, COULUMN_KEY_ID },
                COLUMN_WORKFLOW_ID + " = ? AND " + COULUMN_KEY_ID + " = ?",
                new String[] { workflowId, keyId }, null, null, null, "1");

        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }


    // Adding data
    public void addPP_WO_Data(PP_WO_Data_Pending pp_wo_data){
        SQLiteDatabase db = this.getWritableDatabase();

        // Built before the existence check but used only by the insert branch; the update branch
        // builds its own values.
        ContentValues values = new ContentValues();
        values.put(COLUMN_SIGNUM_ID, pp_wo_data.getSignum_Id());
        values.put(COLUMN_WORKFLOW_ID, pp_wo_data.getWorkflow_ID());
        values.put(COLUMN_WORKFLOW_NAME, pp_wo_data.getWorkflow_Name());

        values.put(COLUMN_WO_NUMBER, pp_wo_data.getWo_No());
        values.put(COLUMN_SITE_ID, pp_wo_data.getSite_ID());
        values.put(COLUMN_SITE_NAME, pp_wo_data.getSite_Name());
        values.put(COLUMN_STATUS, pp_wo_data.getStatus());
        values.put(COLUMN_AUTO_POP_DATA, pp_wo_data.getAuto_Pop_Data());
        values.put(COLUMN_AUTO_POP_FORMFIELD_IDS, pp_wo_data.getAuto_Pop_FormField_IDs());

        // SEARCH IF ALREADY PRESENT AND UPDATE OTHERWISE CREATE NEW IF DOESN'T EXISTS
        if(checkPP_WO_Data_Exists(pp_wo_data.getSignum_Id(), String.valueOf(pp_wo_data.getWorkflow_ID()), pp_wo_data.getWo_No())){
            // The update opens and closes its own handle, and its row count is not passed on; this
            // method returns nothing either way.
            updatePP_WO_Data(pp_wo_data);
        }
        else {
            // A new row is added only when no row has this signum, workflow id and work order.
            db.insert(TABLE_PP_WO_DATA_JOB, null, values);
        }

        db.close();
    }



    // Updating single entry
    public long updatePP_WO_Data(PP_WO_Data_Pending pp_wo_data){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_SIGNUM_ID, pp_wo_data.getSignum_Id());
        values.put(COLUMN_WORKFLOW_ID, pp_wo_data.getWorkflow_ID());
        values.put(COLUMN_WORKFLOW_NAME, pp_wo_data.getWorkflow_Name());

        values.put(COLUMN_WO_NUMBER, pp_wo_data.getWo_No());
        values.put(COLUMN_SITE_ID, pp_wo_data.getSite_ID());
        values.put(COLUMN_SITE_NAME, pp_wo_data.getSite_Name());
        values.put(COLUMN_STATUS, pp_wo_data.getStatus());
        values.put(COLUMN_AUTO_POP_DATA, pp_wo_data.getAuto_Pop_Data());
        values.put(COLUMN_AUTO_POP_FORMFIELD_IDS, pp_wo_data.getAuto_Pop_FormField_IDs());

        try {
            // Work order, signum and workflow id are written with the same values they are matched
            // on, so the row keeps its identity. Any rows duplicating the triple are all
            // rewritten.
            int affectedRows = db.update(TABLE_PP_WO_DATA_JOB, values,
                    COLUMN_SIGNUM_ID + " = ? AND " + COLUMN_WORKFLOW_ID + " = ? AND " + COLUMN_WO_NUMBER + " = ? " ,
                    new String[]{pp_wo_data.getSignum_Id(), String.valueOf(pp_wo_data.getWorkflow_ID()), pp_wo_data.getWo_No()});
            return affectedRows;
        } catch (SQLiteException sqlex) {
            return 0;
        } finally {
            db.close(); // Closing database connection
        }
    }


    // DELETING ALL DB record
    public void deletePP_WO_Data(){
        SQLiteDatabase db = this.getWritableDatabase();
        // A null WHERE removes every work-order job row.
        db.delete(TABLE_PP_WO_DATA_JOB, null, null);
    }

    // Deleting record for particular workflow
    public  void deletePP_WO_Data(String signumId, String workflowId, String woNumber){
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches the full triple. workflowId is text here; a workflow id saved as a number in
        // this TEXT column is stored as its text form, so '42' matches a row written with 42.
        String where = COLUMN_SIGNUM_ID + " = ? AND " + COLUMN_WORKFLOW_ID + " = ? AND " + COLUMN_WO_NUMBER + " = ? ";
        db.delete(TABLE_PP_WO_DATA_JOB, where, new String[]{signumId, workflowId, woNumber});

    }

    // Getting All data - Complete List
    public List<PP_WO_Data_Pending> getAllPP_WO_Data() {
        List<PP_WO_Data_Pending> ppWoDataList = new ArrayList<PP_WO_Data_Pending>();
        // Select All Query
        try {
            // Sorted by workflow name text, so the rows of one workflow sit together.
            String selectQuery = "SELECT  * FROM " + TABLE_PP_WO_DATA_JOB + " ORDER BY " + COLUMN_WORKFLOW_NAME;

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    PP_WO_Data_Pending ppWoData = new PP_WO_Data_Pending();
                    ppWoData.setSignum_Id(cursor.getString(cursor.getColumnIndex(COLUMN_SIGNUM_ID)));
                    // getInt converts the stored text back to a number; SQLite gives 0 for text
                    // that is not numeric.
                    ppWoData.setWorkflow_ID(cursor.getInt(cursor.getColumnIndex(COLUMN_WORKFLOW_ID)));
                    ppWoData.setWorkflow_Name(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_NAME)));
                    ppWoData.setWo_No(cursor.getString(cursor.getColumnIndex(COLUMN_WO_NUMBER)));
                    ppWoData.setSite_ID(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_ID)));
                    ppWoData.setSite_Name(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_NAME)));
                    ppWoData.setStatus(cursor.getString(cursor.getColumnIndex(COLUMN_STATUS)));
                    ppWoData.setAuto_Pop_Data(cursor.getString(cursor.getColumnIndex(COLUMN_AUTO_POP_DATA)));
                    ppWoData.setAuto_Pop_FormField_IDs(cursor.getString(cursor.getColumnIndex(COLUMN_AUTO_POP_FORMFIELD_IDS)));

                    // Adding data to list
                    ppWoDataList.add(ppWoData);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){

        }


        // return data list
        return ppWoDataList;
    }

    // Check if workflow record exists in table
    public boolean checkPP_WO_Data_Exists(String signumId, String workflowId, String woNumber){
        SQLiteDatabase db = this.getWritableDatabase();
        // LIMIT 1 caps the count at 1; all three values must match exactly as text.
        Cursor cursor = db.query(TABLE_PP_WO_DATA_JOB,
                new String[] {COLUMN_SIGNUM_ID, COLUMN_WORKFLOW_ID, COLUMN_WO_NUMBER},
                COLUMN_SIGNUM_ID + " = ? AND " + COLUMN_WORKFLOW_ID + " = ? AND " + COLUMN_WO_NUMBER + " = ? " ,
                new String[] {signumId, workflowId, woNumber}, null, null, null, "1");

        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }


    // Adding data in Forms Draft PP
    public long addFormsDraft_PP(MasterWorkFlow formsDraft) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_SIGNUM_ID, formsDraft.getSignum_Id());
        values.put(COLUMN_WORKFLOW_ID, formsDraft.getWorkflow_ID());
        values.put(COLUMN_WORKFLOW_NAME, formsDraft.getWorkflow_Name());
        values.put(COLUMN_WORKFLOW_TYPE, formsDraft.getWorkflow_Type());
        values.put(COLUMN_UUID, formsDraft.getUUID());
        values.put(COLUMN_CREATION_DATE, formsDraft.getCreation_Date());
        values.put(COLUMN_LAST_MODIFIED_DATE, formsDraft.getLast_Modified_Date());
        values.put(COLUMN_DRAFT_OR_SENT, formsDraft.getDraft_or_sent());
        values.put(COLUMN_APP_WORKFLOW_UID, formsDraft.getApp_Workflow_UID());
        values.put(COLUMN_WORKFLOW_VALIDATION_STATUS, formsDraft.getValidationStatus());
        values.put(COLUMN_WORKFLOW_JSON_DATA, formsDraft.getWorkflow_Json_Data());
        values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, formsDraft.getWorkflow_Image_map_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORM_DATA, formsDraft.getWorkflow_Master_Form_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA, formsDraft.getWorkflow_Master_FormField_Data());

        // PP-only columns: site id and name, user location, work order and draft type, followed by
        // the auto-populate pair and the PP status and report.
        values.put(COLUMN_SITE_ID, formsDraft.getPP_Site_ID());
        values.put(COLUMN_SITE_NAME, formsDraft.getPP_Site_Name());
        values.put(COLUMN_USER_LAT_LONG, formsDraft.getUser_Lat_Long());
        values.put(COLUMN_WO_NUMBER, formsDraft.getWO_Number());
        values.put(COLUMN_DRAFT_TYPE, formsDraft.getDraft_Type());

        values.put(COLUMN_AUTO_POP_DATA, formsDraft.getPP_Auto_Populate_Data());
        values.put(COLUMN_AUTO_POP_FORMFIELD_IDS, formsDraft.getPP_Auto_Populate_FormFields());
        values.put(COLUMN_PP_WORKFLOW_STATUS, formsDraft.getPP_Workflow_Status());
        values.put(COLUMN_PP_REPORT_DATA, formsDraft.getPP_Punchpoint_Report_Data());

        // Starts at 0 and stays 0 when the existing-row branch runs, since the update's count is
        // not kept.
        long insertStatus = 0;
        // search record
        if(workflowExists_PP(formsDraft.getSignum_Id(), String.valueOf(formsDraft.getWorkflow_ID()),
                formsDraft.getWO_Number(), formsDraft.getDraft_Type())){
            // The existence check and the update share the same filter, so the update touches the
            // row just found, and any duplicates of it.
            updateFormDraft_PP(formsDraft);
        }
        else {
            // The insert runs when no unsent row has a non-empty matching draft type. For example,
            // a draft type of '' never passes LENGTH(...) > 0, so every save of such a draft
            // inserts another row.
            insertStatus = db.insert(TABLE_PP_FORMS_DRAFT, null, values);
        }

        db.close(); // Closing database connection
        // Returns 0 after an update, the new key_id after an insert, or -1 if the insert failed.
        return insertStatus;
    }

    // Updating single entry of Forms Draft
    public long updateFormDraft_PP(MasterWorkFlow formsDraft) {

        SQLiteDatabase db = this.getWritableDatabase();

        // Payloads, site, location and PP columns are rewritten, and work order and draft type get
        // the values they are matched on. Signum, workflow id, uuid and creation date stay as
        // stored.
        ContentValues values = new ContentValues();
        values.put(COLUMN_LAST_MODIFIED_DATE, formsDraft.getLast_Modified_Date());
        values.put(COLUMN_DRAFT_OR_SENT, formsDraft.getDraft_or_sent());
        values.put(COLUMN_APP_WORKFLOW_UID, formsDraft.getApp_Workflow_UID());
        values.put(COLUMN_WORKFLOW_VALIDATION_STATUS, formsDraft.getValidationStatus());
        values.put(COLUMN_WORKFLOW_JSON_DATA, formsDraft.getWorkflow_Json_Data());
        values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, formsDraft.getWorkflow_Image_map_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORM_DATA, formsDraft.getWorkflow_Master_Form_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA, formsDraft.getWorkflow_Master_FormField_Data());

        values.put(COLUMN_SITE_ID, formsDraft.getPP_Site_ID());
        values.put(COLUMN_SITE_NAME, formsDraft.getPP_Site_Name());
        values.put(COLUMN_USER_LAT_LONG, formsDraft.getUser_Lat_Long());
        values.put(COLUMN_WO_NUMBER, formsDraft.getWO_Number());
        values.put(COLUMN_DRAFT_TYPE, formsDraft.getDraft_Type());

        values.put(COLUMN_AUTO_POP_DATA, formsDraft.getPP_Auto_Populate_Data());
        values.put(COLUMN_AUTO_POP_FORMFIELD_IDS, formsDraft.getPP_Auto_Populate_FormFields());
        values.put(COLUMN_PP_WORKFLOW_STATUS, formsDraft.getPP_Workflow_Status());
        values.put(COLUMN_PP_REPORT_DATA, formsDraft.getPP_Punchpoint_Report_Data());

        try {
            // Matches unsent rows only. A row whose draft_or_sent is NULL makes the != test NULL
            // rather than true, so it is neither updated here nor found by workflowExists_PP. The
            // draft type must also be non-empty.
            int affectedRows = db.update(TABLE_PP_FORMS_DRAFT, values,
                    COLUMN_SIGNUM_ID + " = ? AND " + COLUMN_WORKFLOW_ID + " = ? AND " +
                            COLUMN_WO_NUMBER + " = ? AND " +
                            "LENGTH(" + COLUMN_DRAFT_TYPE + ") > 0 AND " + COLUMN_DRAFT_TYPE + " = ? AND " +
                            COLUMN_DRAFT_OR_SENT + " != ? ",
                    new String[]{formsDraft.getSignum_Id(), String.valueOf(formsDraft.getWorkflow_ID()),
                    formsDraft.getWO_Number(), formsDraft.getDraft_Type(), "SENT"});
            return affectedRows;
        } catch (SQLiteException sqlex) {
            // Returns 0 on SQLiteException, the same as no match.
            return 0;
        } finally {
            db.close(); // Closing database connection
        }

    }


    // DELETING ALL Forms Draft DB record
    public void deleteDraftForms_PP(){
        SQLiteDatabase db = this.getWritableDatabase();
        // A null WHERE clears every PP draft, sent or not.
        db.delete(TABLE_PP_FORMS_DRAFT, null, null);
    }

    // Deleting single entry of Forms Draft
    public int deleteTableFormDrafts_PP_Entry(long deletekeyid) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Keyed delete on the PP form table.
        return db.delete(TABLE_PP_FORMS_DRAFT, COULUMN_KEY_ID + "=" + deletekeyid, null);
    }


    // Getting All Forms Draft data - PP - Complete List
    public List<MasterWorkFlow> getAllFormsDraft_PP() {
        List<MasterWorkFlow> workFlowList = new ArrayList<MasterWorkFlow>();
        // Select All Query

        try {
            // Newest first by last-modified text.
            String selectQuery = "SELECT  * FROM " + TABLE_PP_FORMS_DRAFT + " ORDER BY " + COLUMN_LAST_MODIFIED_DATE + " DESC";

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    MasterWorkFlow workFlow = new MasterWorkFlow();
                    // Positions 0 to 14 use the base map; the PP columns are then looked up by
                    // name.
                    workFlow.setId(Integer.parseInt(cursor.getString(0)));
                    workFlow.setSignum_Id(cursor.getString(1));
                    workFlow.setWorkflow_ID(cursor.getString(2));
                    workFlow.setWorkflow_Name(cursor.getString(3));
                    workFlow.setWorkflow_Type(cursor.getString(4));
                    workFlow.setUUID(cursor.getString(5));
                    workFlow.setCreation_Date(cursor.getString(6));
                    workFlow.setLast_Modified_Date(cursor.getString(7));
                    workFlow.setDraft_or_sent(cursor.getString(8));
                    workFlow.setApp_Workflow_UID(cursor.getString(9));
                    workFlow.setValidationStatus(cursor.getString(10));
                    workFlow.setWorkflow_Json_Data(cursor.getString(11));
                    workFlow.setWorkflow_Image_map_Data(cursor.getString(12));
                    workFlow.setWorkflow_Master_Form_Data(cursor.getString(13));
                    workFlow.setWorkflow_Master_FormField_Data(cursor.getString(14));

                    workFlow.setPP_Site_ID(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_ID)));
                    workFlow.setPP_Site_Name(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_NAME)));
                    workFlow.setUser_Lat_Long(cursor.getString(cursor.getColumnIndex(COLUMN_USER_LAT_LONG)));
                    workFlow.setWO_Number(cursor.getString(cursor.getColumnIndex(COLUMN_WO_NUMBER)));
                    workFlow.setDraft_Type(cursor.getString(cursor.getColumnIndex(COLUMN_DRAFT_TYPE)));

                    workFlow.setPP_Auto_Populate_Data(cursor.getString(cursor.getColumnIndex(COLUMN_AUTO_POP_DATA)));
                    workFlow.setPP_Auto_Populate_FormFields(cursor.getString(cursor.getColumnIndex(COLUMN_AUTO_POP_FORMFIELD_IDS)));
                    workFlow.setPP_Workflow_Status(cursor.getString(cursor.getColumnIndex(COLUMN_PP_WORKFLOW_STATUS)));
                    workFlow.setPP_Punchpoint_Report_Data(cursor.getString(cursor.getColumnIndex(COLUMN_PP_REPORT_DATA)));


                    // Adding data to list
                    workFlowList.add(workFlow);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){

        }


        // return data list
        return workFlowList;
    }

    // Get PP Workflow
    public MasterWorkFlow getWorkflow_PP(String signumId, String workflowId, String woNumber, String draftType){
        // Stays null when no row matches or the read throws.
        MasterWorkFlow workFlow = null;
        SQLiteDatabase db = this.getWritableDatabase();
        try {

            // Bound in placeholder order: signum, workflow id, work order, draft type, then the
            // literal SENT for the != test.
            String[] args = new String[] {signumId, workflowId, woNumber, draftType, "SENT"};
            // Same filter as workflowExists_PP and updateFormDraft_PP, ordered newest first, so
            // moveToFirst picks the latest of several matches.
            Cursor cursor = db.rawQuery(" SELECT  * FROM " + TABLE_PP_FORMS_DRAFT +
                    " WHERE " + COLUMN_SIGNUM_ID + " = ? AND " + COLUMN_WORKFLOW_ID + " = ? AND " +
                    COLUMN_WO_NUMBER + " = ? AND " +
                    "LENGTH(" + COLUMN_DRAFT_TYPE + ") > 0 AND " + COLUMN_DRAFT_TYPE + " = ? AND " +
                    COLUMN_DRAFT_OR_SENT + " != ? " +
                    " ORDER BY " + COLUMN_LAST_MODIFIED_DATE + " DESC", args);

            // reading the most recently modified matching row
            if (cursor.moveToFirst()) {
                        // Only the first row is read; older matches are ignored.
                        workFlow = new MasterWorkFlow();
                        workFlow.setId(Integer.parseInt(cursor.getString(0)));
                        workFlow.setSignum_Id(cursor.getString(1));
                        workFlow.setWorkflow_ID(cursor.getString(2));
                        workFlow.setWorkflow_Name(cursor.getString(3));
                        workFlow.setWorkflow_Type(cursor.getString(4));
                        workFlow.setUUID(cursor.getString(5));
                        workFlow.setCreation_Date(cursor.getString(6));
                        workFlow.setLast_Modified_Date(cursor.getString(7));
                        workFlow.setDraft_or_sent(cursor.getString(8));
                        workFlow.setApp_Workflow_UID(cursor.getString(9));
                        workFlow.setValidationStatus(cursor.getString(10));
                        workFlow.setWorkflow_Json_Data(cursor.getString(11));
                        workFlow.setWorkflow_Image_map_Data(cursor.getString(12));
                        workFlow.setWorkflow_Master_Form_Data(cursor.getString(13));
                        workFlow.setWorkflow_Master_FormField_Data(cursor.getString(14));

                        workFlow.setPP_Site_ID(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_ID)));
                        workFlow.setPP_Site_Name(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_NAME)));
                        workFlow.setUser_Lat_Long(cursor.getString(cursor.getColumnIndex(COLUMN_USER_LAT_LONG)));
                        workFlow.setWO_Number(cursor.getString(cursor.getColumnIndex(COLUMN_WO_NUMBER)));
                        workFlow.setDraft_Type(cursor.getString(cursor.getColumnIndex(COLUMN_DRAFT_TYPE)));

                        workFlow.setPP_Auto_Populate_Data(cursor.getString(cursor.getColumnIndex(COLUMN_AUTO_POP_DATA)));
                        workFlow.setPP_Auto_Populate_FormFields(cursor.getString(cursor.getColumnIndex(COLUMN_AUTO_POP_FORMFIELD_IDS)));
                        workFlow.setPP_Workflow_Status(cursor.getString(cursor.getColumnIndex(COLUMN_PP_WORKFLOW_STATUS)));
                        workFlow.setPP_Punchpoint_Report_Data(cursor.getString(cursor.getColumnIndex(COLUMN_PP_REPORT_DATA)));


            }
            cursor.close();
        }catch (Exception e){

        }
        // return workflow, or null if none matched
        return workFlow;
    }


    // Check if workflow record actually exists or not in forms draft table-USING - PP
    public boolean workflowExists_PP(String signumId, String workflowId, String woNumber, String draftType) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Shares its filter with updateFormDraft_PP, so true here means that update will touch at
        // least one row.
        Cursor cursor = db.query(TABLE_PP_FORMS_DRAFT,
                new String[] { COLUMN_SIGNUM_ID, COLUMN_WORKFLOW_ID, COLUMN_WO_NUMBER },
                COLUMN_SIGNUM_ID + " = ? AND " + COLUMN_WORKFLOW_ID + " = ? AND " +
                        COLUMN_WO_NUMBER + " = ? AND " +
                        "LENGTH(" + COLUMN_DRAFT_TYPE + ") > 0 AND " + COLUMN_DRAFT_TYPE + " = ? AND " +
                        COLUMN_DRAFT_OR_SENT + " != ? ",
                new String[] { signumId, workflowId, woNumber, draftType, "SENT" }, null, null, null, "1");

        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }



    // DELETING ALL Daily Site Visit Office Draft DB record
    public void deleteDraftOffice(){
        SQLiteDatabase db = this.getWritableDatabase();
        // A null WHERE clears the office draft table; no count is returned.
        db.delete(TABLE_DAILY_SITE_VISIT_OFFICE_DRAFT, null, null);
    }

    // DELETING ALL Daily Site Visit Field Draft DB record
    public void deleteDraftField(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears the field draft table.
        db.delete(TABLE_DAILY_SITE_VISIT_FIELD_DRAFT, null, null);
    }

    // DELETING ALL Daily Site Visit Office Sent DB record
    public void deleteSentOffice(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears the office sent table.
        db.delete(TABLE_DAILY_SITE_VISIT_OFFICE_SENT, null, null);
    }

    // DELETING ALL Daily Site Visit Field Sent DB record
    public void deleteSentField(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears the field sent table.
        db.delete(TABLE_DAILY_SITE_VISIT_FIELD_SENT, null, null);
    }




    // Adding data in PM Base Site Data
    public void addPM_Base_Site_Data(GIS_PM_Base_Site pm_base_site) {

        SQLiteDatabase db = this.getWritableDatabase();

        // Every base-site field is copied, including the display flags and status.
        ContentValues values = new ContentValues();
        values.put(COLUMN_BASESITE_ID, pm_base_site.getBaseSite_Id());
        values.put(COLUMN_BASESITE_ID_ACTUAL, pm_base_site.getBaseSite_Id_Actual());
        values.put(COLUMN_SIGNUM_ID, pm_base_site.getSignum_Id());
        values.put(COLUMN_SITE_2G, pm_base_site.getSite_2G());
        values.put(COLUMN_SITE_3G, pm_base_site.getSite_3G());
        values.put(COLUMN_FDD_4G, pm_base_site.getFDD_4G());
        values.put(COLUMN_TDD_4G, pm_base_site.getTDD_4G());
        values.put(COLUMN_SITE_5G, pm_base_site.getSite_5G());
        values.put(COLUMN_SITE_TYPE, pm_base_site.getSite_Type());
        values.put(COLUMN_SITE_TYPE_ACTUAL, pm_base_site.getSite_Type_Actual());
        values.put(COLUMN_PMWORKFLOW, pm_base_site.getPMWorkFlow());
        values.put(COLUMN_SITELATITUDE, pm_base_site.getSiteLatitude());
        values.put(COLUMN_SITELONGITUDE, pm_base_site.getSiteLongitude());
        values.put(COLUMN_COLOR_SHOW, pm_base_site.getColor_Show());
        values.put(COLUMN_WORKFLOW_SHOW, pm_base_site.getWorkflow_Show());
        values.put(COLUMN_CIRCLE, pm_base_site.getCircle_ID());
        values.put(COLUMN_ZONE, pm_base_site.getZone_ID());
        values.put(COLUMN_STATUS, pm_base_site.getStatus());

        // SEARCH IF ALREADY PRESENT AND UPDATE OTHERWISE CREATE NEW IF DOESN'T EXISTS
        if(checkPM_Base_Site_Data_Exists(pm_base_site.getBaseSite_Id())){
            // An existing BaseSite_Id is updated in place through its own handle, and its row
            // count is dropped.
            updatePM_Base_Site_Data(pm_base_site);
        }
        else {
            // A row is inserted only when the id is not present yet, which keeps one row per
            // base-site id as long as rows are added through this method.
            db.insert(TABLE_PM_BASE_SITE_DATA, null, values);
        }
        db.close(); // Closing database connection

    }


    // Updating single entry of PM Base Site Data
    public long updatePM_Base_Site_Data(GIS_PM_Base_Site pm_base_site) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // BaseSite_Id is written with the same value it is matched on, so the row keeps its id.
        values.put(COLUMN_BASESITE_ID, pm_base_site.getBaseSite_Id());
        values.put(COLUMN_BASESITE_ID_ACTUAL, pm_base_site.getBaseSite_Id_Actual());
        values.put(COLUMN_SIGNUM_ID, pm_base_site.getSignum_Id());
        values.put(COLUMN_SITE_2G, pm_base_site.getSite_2G());
        values.put(COLUMN_SITE_3G, pm_base_site.getSite_3G());
        values.put(COLUMN_FDD_4G, pm_base_site.getFDD_4G());
        values.put(COLUMN_TDD_4G, pm_base_site.getTDD_4G());
        values.put(COLUMN_SITE_5G, pm_base_site.getSite_5G());
        values.put(COLUMN_SITE_TYPE, pm_base_site.getSite_Type());
        values.put(COLUMN_SITE_TYPE_ACTUAL, pm_base_site.getSite_Type_Actual());
        values.put(COLUMN_PMWORKFLOW, pm_base_site.getPMWorkFlow());
        values.put(COLUMN_SITELATITUDE, pm_base_site.getSiteLatitude());
        values.put(COLUMN_SITELONGITUDE, pm_base_site.getSiteLongitude());
        values.put(COLUMN_COLOR_SHOW, pm_base_site.getColor_Show());
        values.put(COLUMN_WORKFLOW_SHOW, pm_base_site.getWorkflow_Show());
        values.put(COLUMN_CIRCLE, pm_base_site.getCircle_ID());
        values.put(COLUMN_ZONE, pm_base_site.getZone_ID());
        values.put(COLUMN_STATUS, pm_base_site.getStatus());

        try {
            // Every row with this BaseSite_Id is rewritten and the count returned.
            int affectedRows = db.update(TABLE_PM_BASE_SITE_DATA, values,
                    COLUMN_BASESITE_ID + " = ?",
                    new String[]{pm_base_site.getBaseSite_Id()});
            return affectedRows;
        } catch (SQLiteException sqlex) {
            return 0;
        } finally {
            db.close(); // Closing database connection
        }
    }


    // DELETING ALL PM Base Site Data DB record
    public void delete_All_PM_Base_Site_Data(){
        SQLiteDatabase db = this.getWritableDatabase();
        // A null WHERE clears the whole PM base-site cache.
        db.delete(TABLE_PM_BASE_SITE_DATA, null, null);
    }

    // Deleting single entry of PM Base Site Data
    public void deletePM_Base_Site_Data(String baseSiteId){
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row with that id; no count is returned.
        String where = COLUMN_BASESITE_ID + " = ? ";
        db.delete(TABLE_PM_BASE_SITE_DATA, where, new String[]{baseSiteId});
    }

    // Getting All PM Base Site Data - Complete List
    public List<GIS_PM_Base_Site> getAllPM_Base_Site_Data() {
        List<GIS_PM_Base_Site> baseSiteList = new ArrayList<GIS_PM_Base_Site>();
        // Select All Query

        try {
            // Ordered by BaseSite_Id as text, so '10' sorts before '9'.
            String selectQuery = "SELECT  * FROM " + TABLE_PM_BASE_SITE_DATA + " ORDER BY " + COLUMN_BASESITE_ID;

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    GIS_PM_Base_Site baseSite = new GIS_PM_Base_Site();
                    // Every field is looked up by column name, so the CREATE order can change
                    // freely.
                    baseSite.setBaseSite_Id(cursor.getString(cursor.getColumnIndex(COLUMN_BASESITE_ID)));
                    baseSite.setBaseSite_Id_Actual(cursor.getString(cursor.getColumnIndex(COLUMN_BASESITE_ID_ACTUAL)));
                    baseSite.setSignum_Id(cursor.getString(cursor.getColumnIndex(COLUMN_SIGNUM_ID)));
                    baseSite.setSite_2G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_2G)));
                    baseSite.setSite_3G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_3G)));
                    baseSite.setFDD_4G(cursor.getString(cursor.getColumnIndex(COLUMN_FDD_4G)));
                    baseSite.setTDD_4G(cursor.getString(cursor.getColumnIndex(COLUMN_TDD_4G)));
                    baseSite.setSite_5G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_5G)));
                    baseSite.setSite_Type(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_TYPE)));
                    baseSite.setSite_Type_Actual(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_TYPE_ACTUAL)));
                    baseSite.setPMWorkFlow(cursor.getString(cursor.getColumnIndex(COLUMN_PMWORKFLOW)));
                    baseSite.setSiteLatitude(cursor.getString(cursor.getColumnIndex(COLUMN_SITELATITUDE)));
                    baseSite.setSiteLongitude(cursor.getString(cursor.getColumnIndex(COLUMN_SITELONGITUDE)));
                    baseSite.setColor_Show(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR_SHOW)));
                    baseSite.setWorkflow_Show(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_SHOW)));
                    baseSite.setCircle_ID(cursor.getString(cursor.getColumnIndex(COLUMN_CIRCLE)));
                    baseSite.setZone_ID(cursor.getString(cursor.getColumnIndex(COLUMN_ZONE)));
                    baseSite.setStatus(cursor.getString(cursor.getColumnIndex(COLUMN_STATUS)));
                    // Adding data to list
                    baseSiteList.add(baseSite);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){

        }

        // return data list
        return baseSiteList;
    }


    // Getting PM Base Site Data - Complete List
    public List<GIS_PM_Base_Site> getPM_Base_Site_Data(String baseSiteId) {
        // Returns a list because the table has no unique constraint. When rows come only through
        // addPM_Base_Site_Data, the list holds 0 or 1 entries.
        List<GIS_PM_Base_Site> baseSiteList = new ArrayList<GIS_PM_Base_Site>();

        try {
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_PM_BASE_SITE_DATA + " WHERE " + COLUMN_BASESITE_ID + " = ?";

            SQLiteDatabase db = this.getWritableDatabase();
            // The id is bound as an argument rather than spliced into the SQL text.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{baseSiteId});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    GIS_PM_Base_Site baseSite = new GIS_PM_Base_Site();
                    baseSite.setBaseSite_Id(cursor.getString(cursor.getColumnIndex(COLUMN_BASESITE_ID)));
                    baseSite.setBaseSite_Id_Actual(cursor.getString(cursor.getColumnIndex(COLUMN_BASESITE_ID_ACTUAL)));
                    baseSite.setSignum_Id(cursor.getString(cursor.getColumnIndex(COLUMN_SIGNUM_ID)));
                    baseSite.setSite_2G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_2G)));
                    baseSite.setSite_3G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_3G)));
                    baseSite.setFDD_4G(cursor.getString(cursor.getColumnIndex(COLUMN_FDD_4G)));
                    baseSite.setTDD_4G(cursor.getString(cursor.getColumnIndex(COLUMN_TDD_4G)));
                    baseSite.setSite_5G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_5G)));
                    baseSite.setSite_Type(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_TYPE)));
                    baseSite.setSite_Type_Actual(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_TYPE_ACTUAL)));
                    baseSite.setPMWorkFlow(cursor.getString(cursor.getColumnIndex(COLUMN_PMWORKFLOW)));
                    baseSite.setSiteLatitude(cursor.getString(cursor.getColumnIndex(COLUMN_SITELATITUDE)));
                    baseSite.setSiteLongitude(cursor.getString(cursor.getColumnIndex(COLUMN_SITELONGITUDE)));
                    baseSite.setColor_Show(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR_SHOW)));
                    baseSite.setWorkflow_Show(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_SHOW)));
                    baseSite.setCircle_ID(cursor.getString(cursor.getColumnIndex(COLUMN_CIRCLE)));
                    baseSite.setZone_ID(cursor.getString(cursor.getColumnIndex(COLUMN_ZONE)));
                    baseSite.setStatus(cursor.getString(cursor.getColumnIndex(COLUMN_STATUS)));
                    // Adding data to list
                    baseSiteList.add(baseSite);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){

        }


        // return data list
        return baseSiteList;
    }


    // Check if PM Base Site record exists in master table-USING
    public boolean checkPM_Base_Site_Data_Exists(String baseSiteId){
        SQLiteDatabase db = this.getWritableDatabase();
        // LIMIT 1 caps the count; true when any row has this id.
        Cursor cursor = db.query(TABLE_PM_BASE_SITE_DATA,
                new String[] {COLUMN_BASESITE_ID},
                COLUMN_BASESITE_ID + " = ? " ,
                new String[] {baseSiteId}, null, null, null, "1");

        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }




    // SAME AS PM BASE SITE
    // Adding data in GIS Base Site Data
    public void addGIS_Base_Site_Data(GIS_PM_Base_Site gis_base_site) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Same field mapping as the PM cache insert, written into the GIS table.
        ContentValues values = new ContentValues();
        values.put(COLUMN_BASESITE_ID, gis_base_site.getBaseSite_Id());
        values.put(COLUMN_BASESITE_ID_ACTUAL, gis_base_site.getBaseSite_Id_Actual());
        values.put(COLUMN_SIGNUM_ID, gis_base_site.getSignum_Id());
        values.put(COLUMN_SITE_2G, gis_base_site.getSite_2G());
        values.put(COLUMN_SITE_3G, gis_base_site.getSite_3G());
        values.put(COLUMN_FDD_4G, gis_base_site.getFDD_4G());
        values.put(COLUMN_TDD_4G, gis_base_site.getTDD_4G());
        values.put(COLUMN_SITE_5G, gis_base_site.getSite_5G());
        values.put(COLUMN_SITE_TYPE, gis_base_site.getSite_Type());
        values.put(COLUMN_SITE_TYPE_ACTUAL, gis_base_site.getSite_Type_Actual());
        values.put(COLUMN_PMWORKFLOW, gis_base_site.getPMWorkFlow());
        values.put(COLUMN_SITELATITUDE, gis_base_site.getSiteLatitude());
        values.put(COLUMN_SITELONGITUDE, gis_base_site.getSiteLongitude());
        values.put(COLUMN_COLOR_SHOW, gis_base_site.getColor_Show());
        values.put(COLUMN_WORKFLOW_SHOW, gis_base_site.getWorkflow_Show());
        values.put(COLUMN_CIRCLE, gis_base_site.getCircle_ID());
        values.put(COLUMN_ZONE, gis_base_site.getZone_ID());
        values.put(COLUMN_STATUS, gis_base_site.getStatus());

        // SEARCH IF ALREADY PRESENT AND UPDATE OTHERWISE CREATE NEW IF DOESN'T EXISTS
        if(checkGIS_Base_Site_Data_Exists(gis_base_site.getBaseSite_Id())){
            // An existing id is updated in place, and its count is dropped.
            updateGIS_Base_Site_Data(gis_base_site);
        }
        else {
            // A row is inserted only for a new id.
            db.insert(TABLE_GIS_BASE_SITE_DATA, null, values);
        }
        db.close(); // Closing database connection

    }


    // Updating single entry of GIS Base Site Data
    public long updateGIS_Base_Site_Data(GIS_PM_Base_Site gis_base_site) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_BASESITE_ID, gis_base_site.getBaseSite_Id());
        values.put(COLUMN_BASESITE_ID_ACTUAL, gis_base_site.getBaseSite_Id_Actual());
        values.put(COLUMN_SIGNUM_ID, gis_base_site.getSignum_Id());
        values.put(COLUMN_SITE_2G, gis_base_site.getSite_2G());
        values.put(COLUMN_SITE_3G, gis_base_site.getSite_3G());
        values.put(COLUMN_FDD_4G, gis_base_site.getFDD_4G());
        values.put(COLUMN_TDD_4G, gis_base_site.getTDD_4G());
        values.put(COLUMN_SITE_5G, gis_base_site.getSite_5G());
        values.put(COLUMN_SITE_TYPE, gis_base_site.getSite_Type());
        values.put(COLUMN_SITE_TYPE_ACTUAL, gis_base_site.getSite_Type_Actual());
        values.put(COLUMN_PMWORKFLOW, gis_base_site.getPMWorkFlow());
        values.put(COLUMN_SITELATITUDE, gis_base_site.getSiteLatitude());
        values.put(COLUMN_SITELONGITUDE, gis_base_site.getSiteLongitude());
        values.put(COLUMN_COLOR_SHOW, gis_base_site.getColor_Show());
        values.put(COLUMN_WORKFLOW_SHOW, gis_base_site.getWorkflow_Show());
        values.put(COLUMN_CIRCLE, gis_base_site.getCircle_ID());
        values.put(COLUMN_ZONE, gis_base_site.getZone_ID());
        values.put(COLUMN_STATUS, gis_base_site.getStatus());

        try {
            // Every row with this id is rewritten; returns the count, or 0 on SQLiteException.
            int affectedRows = db.update(TABLE_GIS_BASE_SITE_DATA, values,
                    COLUMN_BASESITE_ID + " = ?",
                    new String[]{gis_base_site.getBaseSite_Id()});
            return affectedRows;
        } catch (SQLiteException sqlex) {
            return 0;
        } finally {
            db.close(); // Closing database connection
        }
    }


    // DELETING ALL GIS Base Site Data DB record
    public void delete_All_GIS_Base_Site_Data(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears the whole GIS base-site cache.
        db.delete(TABLE_GIS_BASE_SITE_DATA, null, null);
    }

    // Deleting single entry of GIS Base Site Data
    public void deleteGIS_Base_Site_Data(String baseSiteId){
        SQLiteDatabase db = this.getWritableDatabase();
        String where = COLUMN_BASESITE_ID + " = ? ";
        // Deletes every row with that id from the GIS cache.
        db.delete(TABLE_GIS_BASE_SITE_DATA, where, new String[]{baseSiteId});
    }

    // Getting All GIS Base Site Data - Complete List
    public List<GIS_PM_Base_Site> getAllGIS_Base_Site_Data() {
        List<GIS_PM_Base_Site> baseSiteList = new ArrayList<GIS_PM_Base_Site>();
        // Select All Query
        try {
            // Text order by BaseSite_Id, as in the PM cache reader.
            String selectQuery = "SELECT  * FROM " + TABLE_GIS_BASE_SITE_DATA + " ORDER BY " + COLUMN_BASESITE_ID;

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    GIS_PM_Base_Site baseSite = new GIS_PM_Base_Site();
                    baseSite.setBaseSite_Id(cursor.getString(cursor.getColumnIndex(COLUMN_BASESITE_ID)));
                    baseSite.setBaseSite_Id_Actual(cursor.getString(cursor.getColumnIndex(COLUMN_BASESITE_ID_ACTUAL)));
                    baseSite.setSignum_Id(cursor.getString(cursor.getColumnIndex(COLUMN_SIGNUM_ID)));
                    baseSite.setSite_2G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_2G)));
                    baseSite.setSite_3G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_3G)));
                    baseSite.setFDD_4G(cursor.getString(cursor.getColumnIndex(COLUMN_FDD_4G)));
                    baseSite.setTDD_4G(cursor.getString(cursor.getColumnIndex(COLUMN_TDD_4G)));
                    baseSite.setSite_5G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_5G)));
                    baseSite.setSite_Type(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_TYPE)));
                    baseSite.setSite_Type_Actual(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_TYPE_ACTUAL)));
                    baseSite.setPMWorkFlow(cursor.getString(cursor.getColumnIndex(COLUMN_PMWORKFLOW)));
                    baseSite.setSiteLatitude(cursor.getString(cursor.getColumnIndex(COLUMN_SITELATITUDE)));
                    baseSite.setSiteLongitude(cursor.getString(cursor.getColumnIndex(COLUMN_SITELONGITUDE)));
                    baseSite.setColor_Show(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR_SHOW)));
                    baseSite.setWorkflow_Show(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_SHOW)));
                    baseSite.setCircle_ID(cursor.getString(cursor.getColumnIndex(COLUMN_CIRCLE)));
                    baseSite.setZone_ID(cursor.getString(cursor.getColumnIndex(COLUMN_ZONE)));
                    baseSite.setStatus(cursor.getString(cursor.getColumnIndex(COLUMN_STATUS)));
                    // Adding data to list
                    baseSiteList.add(baseSite);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){

        }

        // return data list
        return baseSiteList;
    }


    // Getting GIS Base Site Data - Complete List
    public List<GIS_PM_Base_Site> getGIS_Base_Site_Data(String baseSiteId) {
        List<GIS_PM_Base_Site> baseSiteList = new ArrayList<GIS_PM_Base_Site>();

        try {
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_GIS_BASE_SITE_DATA + " WHERE " + COLUMN_BASESITE_ID + " = ?";

            SQLiteDatabase db = this.getWritableDatabase();
            // The id is bound as an argument. The list holds 0 or 1 entries when rows come only
            // through addGIS_Base_Site_Data.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{baseSiteId});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    GIS_PM_Base_Site baseSite = new GIS_PM_Base_Site();
                    baseSite.setBaseSite_Id(cursor.getString(cursor.getColumnIndex(COLUMN_BASESITE_ID)));
                    baseSite.setBaseSite_Id_Actual(cursor.getString(cursor.getColumnIndex(COLUMN_BASESITE_ID_ACTUAL)));
                    baseSite.setSignum_Id(cursor.getString(cursor.getColumnIndex(COLUMN_SIGNUM_ID)));
                    baseSite.setSite_2G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_2G)));
                    baseSite.setSite_3G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_3G)));
                    baseSite.setFDD_4G(cursor.getString(cursor.getColumnIndex(COLUMN_FDD_4G)));
                    baseSite.setTDD_4G(cursor.getString(cursor.getColumnIndex(COLUMN_TDD_4G)));
                    baseSite.setSite_5G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_5G)));
                    baseSite.setSite_Type(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_TYPE)));
                    baseSite.setSite_Type_Actual(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_TYPE_ACTUAL)));
                    baseSite.setPMWorkFlow(cursor.getString(cursor.getColumnIndex(COLUMN_PMWORKFLOW)));
                    baseSite.setSiteLatitude(cursor.getString(cursor.getColumnIndex(COLUMN_SITELATITUDE)));
                    baseSite.setSiteLongitude(cursor.getString(cursor.getColumnIndex(COLUMN_SITELONGITUDE)));
                    baseSite.setColor_Show(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR_SHOW)));
                    baseSite.setWorkflow_Show(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_SHOW)));
                    baseSite.setCircle_ID(cursor.getString(cursor.getColumnIndex(COLUMN_CIRCLE)));
                    baseSite.setZone_ID(cursor.getString(cursor.getColumnIndex(COLUMN_ZONE)));
                    baseSite.setStatus(cursor.getString(cursor.getColumnIndex(COLUMN_STATUS)));
                    // Adding data to list
                    baseSiteList.add(baseSite);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){

        }


        // return data list
        return baseSiteList;
    }


    // Check if GIS Base Site record exists in master table-USING
    public boolean checkGIS_Base_Site_Data_Exists(String baseSiteId){
        SQLiteDatabase db = this.getWritableDatabase();
        // One-row-capped id lookup on the GIS cache.
        Cursor cursor = db.query(TABLE_GIS_BASE_SITE_DATA,
                new String[] {COLUMN_BASESITE_ID},
                COLUMN_BASESITE_ID + " = ? " ,
                new String[] {baseSiteId}, null, null, null, "1");

        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }




    // Adding data in PM Forms
    public long addFormsDraft_PM(MasterWorkFlow formsDraft) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_SIGNUM_ID, formsDraft.getSignum_Id());
        values.put(COLUMN_WORKFLOW_ID, formsDraft.getWorkflow_ID());
        values.put(COLUMN_WORKFLOW_NAME, formsDraft.getWorkflow_Name());
        values.put(COLUMN_WORKFLOW_TYPE, formsDraft.getWorkflow_Type());
        values.put(COLUMN_UUID, formsDraft.getUUID());
        values.put(COLUMN_CREATION_DATE, formsDraft.getCreation_Date());
        values.put(COLUMN_LAST_MODIFIED_DATE, formsDraft.getLast_Modified_Date());
        values.put(COLUMN_DRAFT_OR_SENT, formsDraft.getDraft_or_sent());
        values.put(COLUMN_APP_WORKFLOW_UID, formsDraft.getApp_Workflow_UID());
        values.put(COLUMN_WORKFLOW_VALIDATION_STATUS, formsDraft.getValidationStatus());
        values.put(COLUMN_WORKFLOW_JSON_DATA, formsDraft.getWorkflow_Json_Data());
        values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, formsDraft.getWorkflow_Image_map_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORM_DATA, formsDraft.getWorkflow_Master_Form_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA, formsDraft.getWorkflow_Master_FormField_Data());

        // Draft type and the PP status and report columns are reused for PM drafts.
        values.put(COLUMN_DRAFT_TYPE, formsDraft.getDraft_Type());

        values.put(COLUMN_PP_WORKFLOW_STATUS, formsDraft.getPP_Workflow_Status());
        values.put(COLUMN_PP_REPORT_DATA, formsDraft.getPP_Punchpoint_Report_Data());

        // Adding GIS_PM_Base_Site fields
        GIS_PM_Base_Site gis_pm_base_site = formsDraft.getGis_pm_base_site();
        // The nested base site is used without a null check, so a workflow without one throws
        // NullPointerException before the existence check runs.
        values.put(COLUMN_BASESITE_ID, gis_pm_base_site.getBaseSite_Id());
        values.put(COLUMN_BASESITE_ID_ACTUAL, gis_pm_base_site.getBaseSite_Id_Actual());
        values.put(COLUMN_SITELATITUDE, gis_pm_base_site.getSiteLatitude());
        values.put(COLUMN_SITELONGITUDE, gis_pm_base_site.getSiteLongitude());
        values.put(COLUMN_SITE_2G, gis_pm_base_site.getSite_2G());
        values.put(COLUMN_SITE_3G, gis_pm_base_site.getSite_3G());
        values.put(COLUMN_FDD_4G, gis_pm_base_site.getFDD_4G());
        values.put(COLUMN_TDD_4G, gis_pm_base_site.getTDD_4G());
        values.put(COLUMN_SITE_5G, gis_pm_base_site.getSite_5G());
        // Unlike the GIS form insert, circle is taken from the base site's circle id.
        values.put(COLUMN_CIRCLE, gis_pm_base_site.getCircle_ID());
        values.put(COLUMN_ZONE, gis_pm_base_site.getZone_ID());
        values.put(COLUMN_SITE_TYPE_ACTUAL, gis_pm_base_site.getSite_Type_Actual());

        values.put(COLUMN_USER_LAT_LONG, formsDraft.getUser_Lat_Long());
        // The model's partner workflow id and name fill the PM workflow columns.
        values.put(COLUMN_PM_WORKFLOW_ID, formsDraft.getPartner_Workflow_ID());
        values.put(COLUMN_PM_WORKFLOW_NAME, formsDraft.getPartner_Workflow_Name());

        // Stays 0 when an existing draft is updated.
        long insertStatus = 0;
        // search record
        if(workflowExists_PM(formsDraft.getSignum_Id(), formsDraft.getWorkflow_ID(),
                formsDraft.getPP_Site_ID())){
            // The lookup compares the model's PP site id with the BaseSite_Id column, while the
            // insert below stores the base site's own id there. A stored draft is found only when
            // the caller keeps both ids equal.
            updateFormDraft_PM(formsDraft);
        }
        else {
            // Inserts a new unsent draft for this signum, workflow and site; the result is its
            // key_id or -1.
            insertStatus = db.insert(TABLE_PM_FORMS_DRAFT, null, values);
        }


        db.close(); // Closing database connection

        // Returns 0 after an update, otherwise the insert result.
        return insertStatus;
    }

    // Updating single entry of Forms Draft
    public long updateFormDraft_PM(MasterWorkFlow formsDraft) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_LAST_MODIFIED_DATE, formsDraft.getLast_Modified_Date());
        values.put(COLUMN_DRAFT_OR_SENT, formsDraft.getDraft_or_sent());
        values.put(COLUMN_APP_WORKFLOW_UID, formsDraft.getApp_Workflow_UID());
        values.put(COLUMN_WORKFLOW_VALIDATION_STATUS, formsDraft.getValidationStatus());
        values.put(COLUMN_WORKFLOW_JSON_DATA, formsDraft.getWorkflow_Json_Data());
        values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, formsDraft.getWorkflow_Image_map_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORM_DATA, formsDraft.getWorkflow_Master_Form_Data());
        values.put(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA, formsDraft.getWorkflow_Master_FormField_Data());

        // Updates payloads, location, PM workflow columns and PP status. The base-site copy is
        // left as first inserted.
        values.put(COLUMN_USER_LAT_LONG, formsDraft.getUser_Lat_Long());
        values.put(COLUMN_PM_WORKFLOW_ID, formsDraft.getPartner_Workflow_ID());
        values.put(COLUMN_PM_WORKFLOW_NAME, formsDraft.getPartner_Workflow_Name());

        values.put(COLUMN_DRAFT_TYPE, formsDraft.getDraft_Type());
        values.put(COLUMN_PP_WORKFLOW_STATUS, formsDraft.getPP_Workflow_Status());
        values.put(COLUMN_PP_REPORT_DATA, formsDraft.getPP_Punchpoint_Report_Data());

        try {
            // Matches unsent rows for signum, workflow id and site, with the PP site id compared
            // to BaseSite_Id as in the existence check. A NULL draft_or_sent never satisfies the
            // != test.
            int affectedRows = db.update(TABLE_PM_FORMS_DRAFT, values,
                    COLUMN_SIGNUM_ID + " = ? AND " + COLUMN_WORKFLOW_ID + " = ? AND " +
                            COLUMN_BASESITE_ID + " = ? AND " + COLUMN_DRAFT_OR_SENT + " != ? ",
                    new String[]{formsDraft.getSignum_Id(), formsDraft.getWorkflow_ID(),
                            formsDraft.getPP_Site_ID(), "SENT"});
            return affectedRows;
        } catch (SQLiteException sqlex) {
            return 0;
        } finally {
            db.close(); // Closing database connection
        }
    }


    // DELETING ALL Forms Draft DB record
    public void deleteDraftForms_PM(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears every PM draft, sent or not.
        db.delete(TABLE_PM_FORMS_DRAFT, null, null);
    }

    // Deleting single entry of Forms Draft
    public int deleteTableFormDrafts_PM_Entry(long deletekeyid) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Keyed delete on the PM form table.
        return db.delete(TABLE_PM_FORMS_DRAFT, COULUMN_KEY_ID + "=" + deletekeyid, null);
    }


    // Getting All Forms Draft data - PM - Complete List
    public List<MasterWorkFlow> getAllFormsDraft_PM() {
        List<MasterWorkFlow> workFlowList = new ArrayList<MasterWorkFlow>();
        // Select All Query
        try {
            // Newest first by last-modified text.
            String selectQuery = "SELECT  * FROM " + TABLE_PM_FORMS_DRAFT + " ORDER BY " + COLUMN_LAST_MODIFIED_DATE + " DESC";

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    MasterWorkFlow workFlow = new MasterWorkFlow();
                    // Every column, key_id included, is looked up by name, so this reader does not
                    // depend on CREATE order.
                    workFlow.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(COULUMN_KEY_ID))));
                    workFlow.setSignum_Id(cursor.getString(cursor.getColumnIndex(COLUMN_SIGNUM_ID)));
                    workFlow.setWorkflow_ID(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_ID)));
                    workFlow.setWorkflow_Name(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_NAME)));
                    workFlow.setWorkflow_Type(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_TYPE)));
                    workFlow.setUUID(cursor.getString(cursor.getColumnIndex(COLUMN_UUID)));
                    workFlow.setCreation_Date(cursor.getString(cursor.getColumnIndex(COLUMN_CREATION_DATE)));
                    workFlow.setLast_Modified_Date(cursor.getString(cursor.getColumnIndex(COLUMN_LAST_MODIFIED_DATE)));
                    workFlow.setDraft_or_sent(cursor.getString(cursor.getColumnIndex(COLUMN_DRAFT_OR_SENT)));
                    workFlow.setApp_Workflow_UID(cursor.getString(cursor.getColumnIndex(COLUMN_APP_WORKFLOW_UID)));
                    workFlow.setValidationStatus(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_VALIDATION_STATUS)));
                    workFlow.setWorkflow_Json_Data(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_JSON_DATA)));
                    workFlow.setWorkflow_Image_map_Data(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_IMAGES_MAP_DATA)));
                    workFlow.setWorkflow_Master_Form_Data(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_MASTER_FORM_DATA)));
                    workFlow.setWorkflow_Master_FormField_Data(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA)));

                    workFlow.setUser_Lat_Long(cursor.getString(cursor.getColumnIndex(COLUMN_USER_LAT_LONG)));

                    workFlow.setDraft_Type(cursor.getString(cursor.getColumnIndex(COLUMN_DRAFT_TYPE)));

                    workFlow.setPP_Workflow_Status(cursor.getString(cursor.getColumnIndex(COLUMN_PP_WORKFLOW_STATUS)));
                    workFlow.setPP_Punchpoint_Report_Data(cursor.getString(cursor.getColumnIndex(COLUMN_PP_REPORT_DATA)));

                    // The PM workflow columns go back into the partner workflow fields they were
                    // written from.
                    workFlow.setPartner_Workflow_ID(cursor.getString(cursor.getColumnIndex(COLUMN_PM_WORKFLOW_ID)));
                    workFlow.setPartner_Workflow_Name(cursor.getString(cursor.getColumnIndex(COLUMN_PM_WORKFLOW_NAME)));

                    // SETTING GIS PM BASE SITE DATA
                    GIS_PM_Base_Site gis_pm_base_site = new GIS_PM_Base_Site();
                    // A base-site object is rebuilt from the flattened columns; fields not stored
                    // in this table keep the model's defaults.
                    gis_pm_base_site.setBaseSite_Id(cursor.getString(cursor.getColumnIndex(COLUMN_BASESITE_ID)));
                    gis_pm_base_site.setBaseSite_Id_Actual(cursor.getString(cursor.getColumnIndex(COLUMN_BASESITE_ID_ACTUAL)));
                    gis_pm_base_site.setSiteLatitude(cursor.getString(cursor.getColumnIndex(COLUMN_SITELATITUDE)));
                    gis_pm_base_site.setSiteLongitude(cursor.getString(cursor.getColumnIndex(COLUMN_SITELONGITUDE)));
                    gis_pm_base_site.setSite_2G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_2G)));
                    gis_pm_base_site.setSite_3G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_3G)));
                    gis_pm_base_site.setFDD_4G(cursor.getString(cursor.getColumnIndex(COLUMN_FDD_4G)));
                    gis_pm_base_site.setTDD_4G(cursor.getString(cursor.getColumnIndex(COLUMN_TDD_4G)));
                    gis_pm_base_site.setSite_5G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_5G)));
                    gis_pm_base_site.setCircle_ID(cursor.getString(cursor.getColumnIndex(COLUMN_CIRCLE)));
                    gis_pm_base_site.setZone_ID(cursor.getString(cursor.getColumnIndex(COLUMN_ZONE)));
                    gis_pm_base_site.setSite_Type_Actual(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_TYPE_ACTUAL)));
                    // SETTING GIS PM BASE SITE DATA
                    workFlow.setGis_pm_base_site(gis_pm_base_site);

                    // Adding data to list
                    workFlowList.add(workFlow);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){

        }

        // return data list
        return workFlowList;
    }

    // Get PM Workflow
    public MasterWorkFlow getWorkflow_PM(String signumId, String workflowId, String baseSiteId){
        // Null when no unsent row matches or the read throws.
        MasterWorkFlow workFlow = null;
        SQLiteDatabase db = this.getWritableDatabase();
        try {

            // Argument order follows the placeholders: signum, workflow id, base-site id, then
            // SENT.
            String[] args = new String[] {signumId, workflowId, baseSiteId, "SENT"};
            // Same filter as workflowExists_PM, newest first, so the latest of several matches is
            // returned.
            Cursor cursor = db.rawQuery(" SELECT  * FROM " + TABLE_PM_FORMS_DRAFT +
                    " WHERE " + COLUMN_SIGNUM_ID + " = ? AND " + COLUMN_WORKFLOW_ID + " = ? AND " +
                    COLUMN_BASESITE_ID + " = ? AND " + COLUMN_DRAFT_OR_SENT + " != ? " +
                    " ORDER BY " + COLUMN_LAST_MODIFIED_DATE + " DESC", args);

            // reading the most recently modified matching row
            if (cursor.moveToFirst()) {
                        workFlow = new MasterWorkFlow();
                        workFlow.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(COULUMN_KEY_ID))));
                        workFlow.setSignum_Id(cursor.getString(cursor.getColumnIndex(COLUMN_SIGNUM_ID)));
                        workFlow.setWorkflow_ID(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_ID)));
                        workFlow.setWorkflow_Name(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_NAME)));
                        workFlow.setWorkflow_Type(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_TYPE)));
                        workFlow.setUUID(cursor.getString(cursor.getColumnIndex(COLUMN_UUID)));
                        workFlow.setCreation_Date(cursor.getString(cursor.getColumnIndex(COLUMN_CREATION_DATE)));
                        workFlow.setLast_Modified_Date(cursor.getString(cursor.getColumnIndex(COLUMN_LAST_MODIFIED_DATE)));
                        workFlow.setDraft_or_sent(cursor.getString(cursor.getColumnIndex(COLUMN_DRAFT_OR_SENT)));
                        workFlow.setApp_Workflow_UID(cursor.getString(cursor.getColumnIndex(COLUMN_APP_WORKFLOW_UID)));
                        workFlow.setValidationStatus(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_VALIDATION_STATUS)));
                        workFlow.setWorkflow_Json_Data(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_JSON_DATA)));
                        workFlow.setWorkflow_Image_map_Data(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_IMAGES_MAP_DATA)));
                        workFlow.setWorkflow_Master_Form_Data(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_MASTER_FORM_DATA)));
                        workFlow.setWorkflow_Master_FormField_Data(cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_MASTER_FORMFIELD_DATA)));

                        workFlow.setUser_Lat_Long(cursor.getString(cursor.getColumnIndex(COLUMN_USER_LAT_LONG)));

                        workFlow.setDraft_Type(cursor.getString(cursor.getColumnIndex(COLUMN_DRAFT_TYPE)));

                        workFlow.setPP_Workflow_Status(cursor.getString(cursor.getColumnIndex(COLUMN_PP_WORKFLOW_STATUS)));
                        workFlow.setPP_Punchpoint_Report_Data(cursor.getString(cursor.getColumnIndex(COLUMN_PP_REPORT_DATA)));

                        workFlow.setPartner_Workflow_ID(cursor.getString(cursor.getColumnIndex(COLUMN_PM_WORKFLOW_ID)));
                        workFlow.setPartner_Workflow_Name(cursor.getString(cursor.getColumnIndex(COLUMN_PM_WORKFLOW_NAME)));

                        // SETTING GIS PM BASE SITE DATA
                        GIS_PM_Base_Site gis_pm_base_site = new GIS_PM_Base_Site();
                        gis_pm_base_site.setBaseSite_Id(cursor.getString(cursor.getColumnIndex(COLUMN_BASESITE_ID)));
                        gis_pm_base_site.setBaseSite_Id_Actual(cursor.getString(cursor.getColumnIndex(COLUMN_BASESITE_ID_ACTUAL)));
                        gis_pm_base_site.setSiteLatitude(cursor.getString(cursor.getColumnIndex(COLUMN_SITELATITUDE)));
                        gis_pm_base_site.setSiteLongitude(cursor.getString(cursor.getColumnIndex(COLUMN_SITELONGITUDE)));
                        gis_pm_base_site.setSite_2G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_2G)));
                        gis_pm_base_site.setSite_3G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_3G)));
                        gis_pm_base_site.setFDD_4G(cursor.getString(cursor.getColumnIndex(COLUMN_FDD_4G)));
                        gis_pm_base_site.setTDD_4G(cursor.getString(cursor.getColumnIndex(COLUMN_TDD_4G)));
                        gis_pm_base_site.setSite_5G(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_5G)));
                        gis_pm_base_site.setCircle_ID(cursor.getString(cursor.getColumnIndex(COLUMN_CIRCLE)));
                        gis_pm_base_site.setZone_ID(cursor.getString(cursor.getColumnIndex(COLUMN_ZONE)));
                        gis_pm_base_site.setSite_Type_Actual(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_TYPE_ACTUAL)));
                        // SETTING GIS PM BASE SITE DATA
                        workFlow.setGis_pm_base_site(gis_pm_base_site);

            }
            cursor.close();
        }catch (Exception e){

        }
        // return workflow, or null if none matched
        return workFlow;
    }


    // Check if workflow record actually exists or not in forms draft table-USING - PM
    public boolean workflowExists_PM(String signumId, String workflowId, String baseSiteId) {
        SQLiteDatabase db = this.getWritableDatabase();

        // LIMIT 1; true when an unsent draft exists for this signum, workflow id and base-site id.
        Cursor cursor = db.query(TABLE_PM_FORMS_DRAFT,
                new String[] { COLUMN_SIGNUM_ID, COLUMN_WORKFLOW_ID, COLUMN_BASESITE_ID, COLUMN_DRAFT_OR_SENT },
                COLUMN_SIGNUM_ID + " = ? AND " + COLUMN_WORKFLOW_ID + " = ? AND " +
                        COLUMN_BASESITE_ID + " = ? AND " + COLUMN_DRAFT_OR_SENT + " != ?",
                new String[] { signumId, workflowId, baseSiteId, "SENT" }, null, null, null, "1");

        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }



    // Adding data in Soft Audit Sent
    public long addSoftAuditData(MasterWorkFlow firstForm, GIS_PM_Base_Site pm_base_site) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Every call inserts a new row with no existence check, so saving the same audit twice
        // gives two rows.
        values.put(COLUMN_WORKFLOW_SR_NO_DB, firstForm.getWorkflow_Sr_No_DB());
        values.put(COLUMN_SIGNUM_ID, firstForm.getSignum_Id());
        values.put(COLUMN_WORKFLOW_ID, firstForm.getWorkflow_ID());
        values.put(COLUMN_WORKFLOW_NAME, firstForm.getWorkflow_Name());
        values.put(COLUMN_WORKFLOW_TYPE, firstForm.getWorkflow_Type());
        // The form's master form-field data is kept as the old JSON, while its current JSON goes
        // to workflow_json_data below.
        values.put(COLUMN_WORKFLOW_JSON_DATA_OLD, firstForm.getWorkflow_Master_FormField_Data());
        values.put(COLUMN_BASESITE_ID, pm_base_site.getBaseSite_Id());
        values.put(COLUMN_BASESITE_ID_ACTUAL, pm_base_site.getBaseSite_Id_Actual());
        values.put(COLUMN_SITELATITUDE, pm_base_site.getSiteLatitude());
        values.put(COLUMN_SITELONGITUDE, pm_base_site.getSiteLongitude());
        values.put(COLUMN_SITE_2G, pm_base_site.getSite_2G());
        values.put(COLUMN_SITE_3G, pm_base_site.getSite_3G());
        values.put(COLUMN_FDD_4G, pm_base_site.getFDD_4G());
        values.put(COLUMN_TDD_4G, pm_base_site.getTDD_4G());
        values.put(COLUMN_SITE_5G, pm_base_site.getSite_5G());
        values.put(COLUMN_CIRCLE, pm_base_site.getCircle_ID());
        values.put(COLUMN_ZONE, pm_base_site.getZone_ID());
        values.put(COLUMN_SITE_TYPE_ACTUAL, pm_base_site.getSite_Type_Actual());
        // Here pm_workflow_id holds the base site's PMWorkFlow value, not a partner workflow id as
        // in the PM form table.
        values.put(COLUMN_PM_WORKFLOW_ID, pm_base_site.getPMWorkFlow());
        values.put(COLUMN_CREATION_DATE, firstForm.getCreation_Date());
        values.put(COLUMN_WORKFLOW_JSON_DATA, firstForm.getWorkflow_Json_Data());
        values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, firstForm.getWorkflow_Image_map_Data());

        // Returns the new key_id or -1.
        long insertStatus = db.insert(TABLE_SENT_SOFT_AUDIT, null, values);

        // Closing database connection
        db.close();

        return insertStatus;
    }

    // Deleting single entry of Soft Audit Sent
    public int deleteSoftAuditDataEntry(long deletekeyid) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed; 0 if the key is absent.
        return db.delete(TABLE_SENT_SOFT_AUDIT, COULUMN_KEY_ID + "=" + deletekeyid, null);
    }

    // DELETING ALL Soft Audit Sent DB record
    public void deleteAll_SoftAuditData(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears the soft audit table.
        db.delete(TABLE_SENT_SOFT_AUDIT, null, null);
    }

    // Getting All Soft Audit Sent data - Complete List
    public List<ContentValues> getAllSoftAuditData() {
        // Rows come back as ContentValues keyed by the column constants, so callers read them with
        // the same names used to store them.
        List<ContentValues> workFlowList = new ArrayList<>();
        // Select All Query
        try {
            // Ordered by creation date text, newest first.
            String selectQuery = "SELECT  * FROM " + TABLE_SENT_SOFT_AUDIT + " ORDER BY " + COLUMN_CREATION_DATE + " DESC";

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    ContentValues values = new ContentValues();
                    // Every value, key_id included, is read as a String, so key_id is returned as
                    // text rather than a number.
                    String key_id = cursor.getString(cursor.getColumnIndex(COULUMN_KEY_ID));
                    String workflow_sr_no_db = cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_SR_NO_DB));
                    String signum_id = cursor.getString(cursor.getColumnIndex(COLUMN_SIGNUM_ID));
                    String workflow_id = cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_ID));
                    String workflow_name = cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_NAME));
                    String workflow_type = cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_TYPE));
                    String old_data = cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_JSON_DATA_OLD));
                    String BaseSite_Id = cursor.getString(cursor.getColumnIndex(COLUMN_BASESITE_ID));
                    String BaseSite_Id_Actual = cursor.getString(cursor.getColumnIndex(COLUMN_BASESITE_ID_ACTUAL));
                    String SiteLatitude = cursor.getString(cursor.getColumnIndex(COLUMN_SITELATITUDE));
                    String SiteLongitude = cursor.getString(cursor.getColumnIndex(COLUMN_SITELONGITUDE));
                    String Site_2G = cursor.getString(cursor.getColumnIndex(COLUMN_SITE_2G));
                    String Site_3G = cursor.getString(cursor.getColumnIndex(COLUMN_SITE_3G));
                    String FDD_4G = cursor.getString(cursor.getColumnIndex(COLUMN_FDD_4G));
                    String TDD_4G = cursor.getString(cursor.getColumnIndex(COLUMN_TDD_4G));
                    String Site_5G = cursor.getString(cursor.getColumnIndex(COLUMN_SITE_5G));
                    String circle = cursor.getString(cursor.getColumnIndex(COLUMN_CIRCLE));
                    String zone = cursor.getString(cursor.getColumnIndex(COLUMN_ZONE));
                    String Site_Type_Actual = cursor.getString(cursor.getColumnIndex(COLUMN_SITE_TYPE_ACTUAL));
                    String PMWorkFlow = cursor.getString(cursor.getColumnIndex(COLUMN_PM_WORKFLOW_ID));
                    String creation_date = cursor.getString(cursor.getColumnIndex(COLUMN_CREATION_DATE));
                    String workflow_Json_Data = cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_JSON_DATA));
                    String workflow_Image_map_Data = cursor.getString(cursor.getColumnIndex(COLUMN_WORKFLOW_IMAGES_MAP_DATA));

                    // The keys repeat the column constants, so each entry mirrors one stored row
                    // column for column.
                    values.put(COULUMN_KEY_ID, key_id);
                    values.put(COLUMN_WORKFLOW_SR_NO_DB, workflow_sr_no_db);
                    values.put(COLUMN_SIGNUM_ID, signum_id);
                    values.put(COLUMN_WORKFLOW_ID, workflow_id);
                    values.put(COLUMN_WORKFLOW_NAME, workflow_name);
                    values.put(COLUMN_WORKFLOW_TYPE, workflow_type);
                    values.put(COLUMN_WORKFLOW_JSON_DATA_OLD, old_data);
                    values.put(COLUMN_BASESITE_ID, BaseSite_Id);
                    values.put(COLUMN_BASESITE_ID_ACTUAL, BaseSite_Id_Actual);
                    values.put(COLUMN_SITELATITUDE, SiteLatitude);
                    values.put(COLUMN_SITELONGITUDE, SiteLongitude);
                    values.put(COLUMN_SITE_2G, Site_2G);
                    values.put(COLUMN_SITE_3G, Site_3G);
                    values.put(COLUMN_FDD_4G, FDD_4G);
                    values.put(COLUMN_TDD_4G, TDD_4G);
                    values.put(COLUMN_SITE_5G, Site_5G);
                    values.put(COLUMN_CIRCLE, circle);
                    values.put(COLUMN_ZONE, zone);
                    values.put(COLUMN_SITE_TYPE_ACTUAL, Site_Type_Actual);
                    values.put(COLUMN_PM_WORKFLOW_ID, PMWorkFlow);
                    values.put(COLUMN_CREATION_DATE, creation_date);
                    values.put(COLUMN_WORKFLOW_JSON_DATA, workflow_Json_Data);
                    values.put(COLUMN_WORKFLOW_IMAGES_MAP_DATA, workflow_Image_map_Data);
                    // ADD TO LIST
                    workFlowList.add(values);

                } while (cursor.moveToNext());
            }
            // On an exception, the entries built so far are returned.
            cursor.close();
        }catch (Exception e){

        }


        // return data list
        return workFlowList;
    }

}
