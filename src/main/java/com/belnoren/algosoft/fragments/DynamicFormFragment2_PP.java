package com.belnoren.algosoft.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.PP_WO_Data_Pending;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * The punch-point form of a work order. It is the open punch-point form with the work order's
 * arguments, the user's cached forms, the PP draft table and the PP submit: a pending job shows
 * every punch point of its workflow, an Open job the points of its form data so far, a draft the
 * points it saved.
 */
public class DynamicFormFragment2_PP extends DynamicFormFragment2_PMOpenPP {
    public static final String TAG = DynamicFormFragment2_PP.class.getSimpleName();
    public static String WO_Number = "", PP_Site_Name = "", Auto_Populate_Data = "", Auto_Populate_FormFields = "";
    private ProgressBarDialog submitProgress = new ProgressBarDialog();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The open punch-point form reads the site and the open points under its own keys.
        bundle.putString(Constants.Keys.PM_SITE_ID, bundle.getString(Constants.Keys.PP_SITE_ID));
        bundle.putString(Constants.Keys.WORKFLOW_FORMDATA_PM, bundle.getString(Constants.Keys.WORKFLOW_FORMDATA_PP));
        WO_Number = bundle.getString(Constants.Keys.WO_NUMBER);
        PP_Site_Name = bundle.getString(Constants.Keys.PP_SITE_NAME);
        Auto_Populate_Data = bundle.getString(Constants.Keys.AUTO_POPUP_DATA);
        Auto_Populate_FormFields = bundle.getString(Constants.Keys.AUTO_POPUP_FORMFIELDS);
    }

    @Override
    protected String masterFormData() {
        return PreferenceUtil.getMasterFormDetail(getActivity());
    }

    @Override
    protected String masterFormFieldData() {
        return PreferenceUtil.getMasterFormFieldDetail(getActivity());
    }

    /** Without form data so far (a pending job or a draft) every punch point is shown. */
    @Override
    protected boolean showsPunchPoint(MasterFormField masterFormField) {
        return Workflow_FormData_PM == null || super.showsPunchPoint(masterFormField);
    }

    /** A punch point that has no serial number yet is numbered by its place in the form. */
    @Override
    public void setMaster_Data() {
        super.setMaster_Data();
        for (MasterFormField masterFormField : masterFormFieldArrayList_Temp) {
            if (masterFormField.getWorkflow_UUID().isEmpty()) {
                masterFormField.setWorkflow_UUID("" + (masterFormFieldArrayList_Temp.indexOf(masterFormField) + 1));
            }
        }
    }

    @Override
    protected void storeDraft(MasterWorkFlow masterWorkFlow) {
        masterWorkFlow.setWO_Number(WO_Number);
        masterWorkFlow.setPP_Site_Name(PP_Site_Name);
        masterWorkFlow.setPP_Auto_Populate_Data(Auto_Populate_Data);
        masterWorkFlow.setPP_Auto_Populate_FormFields(Auto_Populate_FormFields);
        masterWorkFlow.setWorkflow_Json_Data(formJsonData());
        masterWorkFlow.setWorkflow_Image_map_Data("");
        Workflow_Key_ID = (int) db.addFormsDraft_PP(masterWorkFlow);
    }

    @Override
    public void finalSubmit() {
        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
            String strSavedOn = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a").format(new Date());
            submitProgress.showProgressBarDialog(getActivity());
            new SubmitPPFormData().execute(PreferenceUtil.getUserId(getActivity()), Workflow_ID, strSavedOn, Workflow_Uuid,
                    formJsonData(), "", strAppId, PM_Workflow_Status, WO_Number, PM_Punchpoint_Data);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection_error_checklist, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    /** Posts the form of an Open job to the open endpoint and any other to the pending one. */
    public class SubmitPPFormData extends AsyncTask<String, String, String> {
        private final String[] parts = {"Signum_ID", "Workflow_ID", "Saved_On", "UUID", "Form_Data", "Email_ID", "App_ID",
                "Status", "Wo_No", "PP_Report_Data"};

        @Override
        protected String doInBackground(String... params) {
            try {
                MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                for (int i = 0; i < parts.length; i++) {
                    reqEntity.addPart(parts[i], new StringBody(params[i], Charset.forName("UTF-8")));
                }
                WebServiceClass webServiceClass = new WebServiceClass();
                return Draft_Type.equalsIgnoreCase("Open") ? webServiceClass.submitPunchPointWorkflowData_Open(reqEntity)
                        : webServiceClass.submitPunchPointWorkflowData_Pending(reqEntity);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * On success the form is kept as SENT, and the work order is dropped when the punch points
         * are all closed or kept as OPEN otherwise.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                submitProgress.hideProgressBarDialog(getActivity());
                if (s == null || s.trim().isEmpty()) {
                    Toast.makeText(getActivity(), R.string.internet_connection_error_checklist, Toast.LENGTH_LONG).show();
                    return;
                }
                Log.e("PP Data Submit Res", s);
                ResponseClass responseClass = new Gson().fromJson(s, ResponseClass.class);
                if (responseClass.getSuccess() == 1) {
                    MasterWorkFlow sent = draftRow();
                    sent.setDraft_or_sent("SENT");
                    storeDraft(sent);
                    String strUserId = PreferenceUtil.getUserId(getActivity());
                    if (PM_Workflow_Status.equalsIgnoreCase("CLOSED")) {
                        db.deletePP_WO_Data(strUserId, Workflow_ID, WO_Number);
                    } else {
                        PP_WO_Data_Pending workOrder = new PP_WO_Data_Pending();
                        workOrder.setSignum_Id(strUserId);
                        workOrder.setWorkflow_ID(Integer.parseInt(Workflow_ID));
                        workOrder.setWorkflow_Name(Workflow_Name);
                        workOrder.setWo_No(WO_Number);
                        workOrder.setSite_ID(PM_Site_ID);
                        workOrder.setSite_Name(PP_Site_Name);
                        workOrder.setStatus("OPEN");
                        workOrder.setAuto_Pop_Data(Auto_Populate_Data);
                        workOrder.setAuto_Pop_FormField_IDs(Auto_Populate_FormFields);
                        db.updatePP_WO_Data(workOrder);
                    }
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
