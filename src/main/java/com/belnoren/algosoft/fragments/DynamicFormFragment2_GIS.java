/*
 * Builds, saves and submits a GIS survey form for one base site. bindView reads the workflow
 * identity and base site from the fragment arguments, keeps only this workflow's forms and their
 * fields, then draws the first form, and displayTabSelectedFormData puts the GISLinearLayout
 * sector blocks above the inherited content. getForm_Data flattens the nested field values held in
 * formSubmitData_Main into one JSON payload. saveForm stores that payload as a draft or sent row.
 * finalSubmit posts it in a background task, which saves the form as SENT only when the response
 * reports success.
 */
package com.belnoren.algosoft.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.GIS_PM_Base_Site;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.view.gis.GISLinearLayout;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.nio.charset.Charset;

/**
 * The GIS survey form of one base site. The location checks, the SUBMIT button, the mandatory
 * check and the dialogs are those of the open punch point form. Here the forms and fields come
 * from the GIS master data or a GIS draft, GISLinearLayout builds the sectors from the site's
 * Master_Data, drafts go to the GIS draft table and a submit posts to PostGIS_WorkflowSave.
 */
public class DynamicFormFragment2_GIS extends DynamicFormFragment2_PMOpenPP {
    public static final String TAG = DynamicFormFragment2_GIS.class.getSimpleName();
    /** Field type of the sector block that GISLinearLayout builds. */
    public static final String GIS_LINEAR_LAYOUT = "GIS_LINEAR_LAYOUT";
    /**
     * Set by bindView and read by saveForm and displayTabSelectedFormData; being static, opening
     * another GIS form replaces these values for every instance.
     */
    static GIS_PM_Base_Site gis_pm_base_site;
    static String Master_Data_Modified_On, Circle_Short_Code;
    /**
     * The same map is handed to every GISLinearLayout this fragment creates, so the inner controls
     * of all sector blocks land in one insertion-ordered map.
     */
    private Map<String, View> viewMap_InnerControls = new LinkedHashMap<>();

    @Override
    public void bindView(View view) {
        // Any exception here, such as a missing argument, an empty site list or no matching form,
        // is only printed and leaves the form partly built.
        try {
            Bundle bundle = getArguments();
            Gson gson = new Gson();
            Workflow_Key_ID = bundle.getInt(Constants.Keys.WORKFLOW_KEY_ID);
            Workflow_ID = bundle.getString(Constants.Keys.WORKFLOW_ID);
            Workflow_Type = bundle.getString(Constants.Keys.WORKFLOW_TYPE);
            Workflow_Name = bundle.getString(Constants.Keys.WORKFLOW_NAME);
            Workflow_Uuid = bundle.getString(Constants.Keys.WORKFLOW_UUID);
            Draft_Form = bundle.getBoolean("Draft_Form");
            Sent_Form = bundle.getBoolean("Sent_Form");
            PM_Site_ID = bundle.getString(Constants.Keys.PM_SITE_ID);
            Master_Data_Modified_On = bundle.getString(Constants.Keys.GIS_MASTER_DATA_MODIFIED_ON);
            Circle_Short_Code = bundle.getString(Constants.Keys.CIRCLE_SHORT_CODE);
            // A new form records where the surveyor stood; a draft keeps what it was saved with.
            User_Lat_Long = bundle.containsKey(Constants.Keys.USER_LAT_LONG) ? bundle.getString(Constants.Keys.USER_LAT_LONG) : getLatLong_User();
            strAppId = bundle.getString(Constants.Keys.APP_ID);
            // A reopened draft keeps the App ID it was saved with; a new one is unique per user,
            // workflow and millisecond, e.g. user "u1", workflow "W5" and time 1234 give
            // "u1_W5_1234".
            if (strAppId == null || strAppId.isEmpty()) {
                strAppId = PreferenceUtil.getUserId(getActivity()) + "_" + Workflow_ID + "_" + System.currentTimeMillis();
            }
            // Drafts and sent forms carry their base site as JSON; a new survey takes it from the synced table.
            String siteJson = bundle.getString(Constants.Keys.GIS_PM_BASE_SITE);
            // The first row of the synced table is taken; an empty result makes get(0) throw,
            // which the catch below absorbs.
            gis_pm_base_site = siteJson == null ? new DatabaseHandler(getActivity()).getGIS_Base_Site_Data(PM_Site_ID).get(0)
                    : gson.fromJson(siteJson, GIS_PM_Base_Site.class);

            parentLayoutContainer = view.findViewById(R.id.main_layout);
            topTabLayoutContainer = view.findViewById(R.id.tab_layout);
            mainLayoutContainer = new LinearLayout(getActivity());
            mainLayoutContainer.setOrientation(LinearLayout.VERTICAL);
            parentLayoutContainer.addView(mainLayoutContainer);

            // A draft is rebuilt from the form and field JSON stored with it, not from the current
            // master data.
            ArrayList<MasterForm> forms = gson.fromJson(Draft_Form ? bundle.getString(Constants.Keys.WORKFLOW_FORM_DATA)
                    : PreferenceUtil.getMasterFormDetail_GIS(getActivity()), new TypeToken<ArrayList<MasterForm>>() {}.getType());
            ArrayList<MasterFormField> fields = gson.fromJson(Draft_Form ? bundle.getString(Constants.Keys.WORKFLOW_FORMFIELD_DATA)
                    : PreferenceUtil.getMasterFormFieldDetail_GIS(getActivity()), new TypeToken<ArrayList<MasterFormField>>() {}.getType());
            masterFormArrayListNew = new ArrayList<>();
            masterFormFieldArrayListNew = new ArrayList<>();
            masterFormFieldArrayList_Temp = new ArrayList<>();
            for (MasterForm form : forms) {
                // Only forms of this workflow are kept, compared without case; a form with a null
                // Workflow_ID would throw here.
                if (form.getWorkflow_ID().equalsIgnoreCase(Workflow_ID)) {
                    masterFormArrayListNew.add(form);
                }
            }
            // Fields are collected form by form, in master list order, which is the order the
            // sector blocks are later inserted.
            for (MasterForm form : masterFormArrayListNew) {
                for (MasterFormField field : fields) {
                    if (field.getForm_ID().equalsIgnoreCase(form.getForm_ID())) {
                        // Only a new survey takes its sector data from the GIS_MASTER_DATA_JSON
                        // argument; a draft field keeps the Workflow_UUID and values it was stored
                        // with.
                        if (!Draft_Form && field.getField_Type().equalsIgnoreCase(GIS_LINEAR_LAYOUT)) {
                            setSectors(field, bundle.getString(Constants.Keys.GIS_MASTER_DATA_JSON));
                        }
                        masterFormFieldArrayList_Temp.add(field);
                    }
                }
            }

            // Only the first form gets a FormSubmitData entry, and its array map points at
            // formFieldJsonObjectMap, so values written into that map are what getForm_Data later
            // reads under this Form_ID.
            formSubmitData = new FormSubmitData();
            formSubmitData_Main = new LinkedHashMap<>();
            formSubmitData.formFieldJsonArrayMap.put(masterFormArrayListNew.get(0).getForm_ID(), formSubmitData.formFieldJsonObjectMap);
            formSubmitData_Main.put(masterFormArrayListNew.get(0).getForm_ID(), formSubmitData);
            displayTabSelectedFormData(masterFormArrayListNew.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Master_Data is a JSON array whose element n holds sector n (element 0 is left empty), the
     * form GISLinearLayout reads from Workflow_UUID. Its sectors become the entered count and the
     * lowest count the sector list offers.
     */
    void setSectors(MasterFormField field, String masterData) throws JSONException {
        // A null argument is stored as an empty string so the trim check cannot fail and no sector
        // count is set.
        field.setWorkflow_UUID(masterData == null ? "" : masterData);
        if (!field.getWorkflow_UUID().trim().isEmpty()) {
            // Element 0 is not a sector, so an array of 4 elements gives the count "3".
            String sectors = "" + (new JSONArray(masterData).length() - 1);
            field.setEnteredValue(sectors);
            field.setLast_Modified_Date(sectors);
        }
    }

    /** The base form draws the SUBMIT button; the sector blocks go above it. */
    @Override
    public void displayTabSelectedFormData(MasterForm masterForm) {
        // super runs first so the inherited content exists; inserting at positions 0, 1 and so on
        // places the sector blocks before it, in field order.
        super.displayTabSelectedFormData(masterForm);
        int position = 0;
        for (MasterFormField field : masterFormFieldArrayList_Temp) {
            if (field.getField_Type().equalsIgnoreCase(GIS_LINEAR_LAYOUT)) {
                mainLayoutContainer.addView(new GISLinearLayout().createLinearLayout(getActivity(), masterForm, field,
                        formSubmitData, viewMap_InnerControls, gis_pm_base_site.getBaseSite_Id_Actual()), position++);
            }
        }
    }

    /** The back-press prompt of IntermediateActivity saves through a new instance, so state is static. */
    public void calledSaveDraftMethodFromBackPress(Context context) {
        saveForm(context, "DRAFT");
        Toast.makeText(context, "Data saved successfully", Toast.LENGTH_LONG).show();
    }

    /** Writes the form to the GIS draft table as DRAFT or SENT, updating the row it was opened from. */
    void saveForm(Context context, String draftOrSent) {
        // Fills validateForm_Id, which decides below whether the row is marked valid.
        validateForm_Data(formSubmitData_Main);
        // "hh" with "a" gives a 12-hour time with AM/PM, formatted in the default locale.
        String savedOn = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());
        MasterWorkFlow masterWorkFlow = new MasterWorkFlow();
        masterWorkFlow.setSignum_Id(PreferenceUtil.getUserId(context));
        masterWorkFlow.setId(Workflow_Key_ID);
        masterWorkFlow.setWorkflow_ID(Workflow_ID);
        masterWorkFlow.setWorkflow_Name(Workflow_Name);
        masterWorkFlow.setWorkflow_Type(Workflow_Type);
        masterWorkFlow.setUUID(Workflow_Uuid);
        masterWorkFlow.setCreation_Date(savedOn);
        masterWorkFlow.setLast_Modified_Date(savedOn);
        masterWorkFlow.setApp_Workflow_UID(strAppId);
        // "Y" only when validation left no field ids behind.
        masterWorkFlow.setValidationStatus(validateForm_Id.isEmpty() ? "Y" : "N");
        masterWorkFlow.setDraft_or_sent(draftOrSent);
        masterWorkFlow.setWorkflow_Json_Data(getForm_Data(context));
        masterWorkFlow.setWorkflow_Master_Form_Data(new Gson().toJson(masterFormArrayListNew));
        masterWorkFlow.setWorkflow_Master_FormField_Data(new Gson().toJson(masterFormFieldArrayListNew));
        masterWorkFlow.setPP_Site_ID(PM_Site_ID);
        masterWorkFlow.setPP_Site_Name(gis_pm_base_site.getBaseSite_Id_Actual());
        masterWorkFlow.setUser_Lat_Long(User_Lat_Long);
        masterWorkFlow.setGis_pm_base_site(gis_pm_base_site);
        masterWorkFlow.setGIS_Master_Data_Modified_On(Master_Data_Modified_On);
        masterWorkFlow.setTwoWay_DB_Circle(Circle_Short_Code);
        DatabaseHandler handler = new DatabaseHandler(context);
        // A row matching this workflow and key is updated; otherwise a new row is inserted and its
        // id kept, so the next save of this form updates that row instead of adding another.
        if (handler.workflowExists_GIS(Workflow_ID, "" + Workflow_Key_ID)) {
            handler.updateFormDraft_GIS(masterWorkFlow);
        } else {
            // The row id returned as a long is narrowed to int.
            Workflow_Key_ID = (int) handler.addFormsDraft_GIS(masterWorkFlow);
        }
    }

    /**
     * The survey as posted: {"Signum_ID", "Workflow_ID", "BaseSite_Id", "App_ID", "objForms":
     * [{"Form_ID", "Form_Name", "objElements": [...]}]}, where every field, sector field and
     * antenna field is one element with its label and value.
     */
    String getForm_Data(Context context) {
        try {
            JSONArray objForms = new JSONArray();
            for (MasterForm form : masterFormArrayListNew) {
                JSONArray objElements = new JSONArray();
                // A form with no submit data still appears in the payload, with an empty
                // objElements array.
                if (formSubmitData_Main.containsKey(form.getForm_ID())) {
                    addElements(objElements, formSubmitData_Main.get(form.getForm_ID()).formFieldJsonArrayMap.get(form.getForm_ID()));
                }
                objForms.put(new JSONObject().put("Form_ID", form.getForm_ID()).put("Form_Name", form.getForm_Name()).put("objElements", objElements));
            }
            return new JSONObject().put("Signum_ID", PreferenceUtil.getUserId(context)).put("Workflow_ID", Workflow_ID)
                    .put("BaseSite_Id", PM_Site_ID).put("App_ID", strAppId).put("objForms", objForms).toString();
        } catch (JSONException e) {
            // On a JSON error the empty string is what saveForm stores and finalSubmit posts.
            return "";
        }
    }

    /** Field_Values of the GIS builders nest maps of field JSON; each field is flattened to one element. */
    static void addElements(JSONArray elements, Object value) throws JSONException {
        // A JSONObject emits its own element before those in its Field_Values, and maps are walked
        // in iteration order, so a sector object whose Field_Values holds two antenna objects
        // yields three elements: sector, antenna, antenna. Values of other types, including null,
        // add nothing.
        if (value instanceof Map) {
            for (Object inner : ((Map) value).values()) {
                addElements(elements, inner);
            }
        } else if (value instanceof JSONObject) {
            JSONObject field = (JSONObject) value;
            // optString returns an empty string for any missing key, so every element carries all
            // four keys.
            elements.put(new JSONObject().put("FormField_ID", field.optString("FormField_ID")).put("FormField_Label", field.optString("FormField_Label"))
                    .put("Field_Type", field.optString("Field_Type")).put("Value", field.optString("Value")));
            addElements(elements, field.opt("Field_Values"));
        }
    }

    @Override
    public void finalSubmit() {
        // Without a network only a toast is shown; nothing is posted or saved.
        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
            // The progress dialog stays up until onPostExecute hides it.
            progressBarDialog.showProgressBarDialog(getActivity());
            // The task reads these by position: user id as params[0], time as params[1] and form
            // JSON as params[2].
            new SubmitGISWorkflowData().execute(PreferenceUtil.getUserId(getActivity()),
                    new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date()), getForm_Data(getActivity()));
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection_error_checklist, Toast.LENGTH_LONG).show();
        }
    }

    /** Posts the survey; once the portal takes it, the form is kept as SENT for the status list. */
    public class SubmitGISWorkflowData extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // Every part is a UTF-8 string body in browser-compatible multipart mode.
                MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                entity.addPart("Signum_ID", new StringBody(params[0], Charset.forName("UTF-8")));
                entity.addPart("Workflow_ID", new StringBody(Workflow_ID, Charset.forName("UTF-8")));
                entity.addPart("Saved_On", new StringBody(params[1], Charset.forName("UTF-8")));
                entity.addPart("UUID", new StringBody(Workflow_Uuid, Charset.forName("UTF-8")));
                entity.addPart("Form_Data", new StringBody(params[2], Charset.forName("UTF-8")));
                entity.addPart("Email_ID", new StringBody("", Charset.forName("UTF-8")));
                entity.addPart("App_ID", new StringBody(strAppId, Charset.forName("UTF-8")));
                // Any failure while building or posting is printed and returns null, which
                // onPostExecute treats as a failed submission.
                return new WebServiceClass().submitGIS_WorkflowData(entity);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                progressBarDialog.hideProgressBarDialog(getActivity());
                // Gson returns null for a null string, so a failed request reaches the first
                // branch.
                ResponseClass responseClass = new Gson().fromJson(s, ResponseClass.class);
                if (responseClass == null) {
                    displayValidateAlertDialog("Alert", "Submission failed. Please try again.");
                } else if (responseClass.getSuccess() == 1) {
                    saveForm(getActivity(), "SENT");
                    displayAlertDialog_FinalSubmission("Alert", responseClass.getMessage());
                } else {
                    displayValidateAlertDialog("Alert", responseClass.getMessage() + ".");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
