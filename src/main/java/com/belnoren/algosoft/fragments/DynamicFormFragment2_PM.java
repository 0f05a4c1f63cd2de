/*
 * Specialises the open punch-point form for PM checklists. Every punch point is shown, and after
 * the base setup each unanswered point gets an empty value and serial "0". Drafts carry the base
 * site and the form JSON. finalSubmit pairs ten fixed part names with their values, lets addParts
 * append more, and hands the entity to SubmitPMData. SubmitPMData posts on a background thread
 * through post and, when success is 1, stores the draft row again as SENT through submitted.
 */
package com.belnoren.algosoft.fragments;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.belnoren.algosoft.response.GIS_PM_Base_Site;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.MasterWorkFlow;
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
 * The PM checklist of a base site. It is the open punch-point form showing every punch point of
 * the PM workflow, saved in the PM draft table with its site and posted to Post_WorkflowPM_Save.
 */
public class DynamicFormFragment2_PM extends DynamicFormFragment2_PMOpenPP {
    public static final String TAG = DynamicFormFragment2_PM.class.getSimpleName();
    /**
     * Parts are paired by index with the values array in finalSubmit, so both must keep the same
     * length and order. For example, index 4 pairs Form_Data with formJsonData(). A name without a
     * matching value throws inside the try, and nothing is posted.
     */
    private static final String[] PARTS = {"Signum_ID", "Workflow_ID", "Saved_On", "UUID", "Form_Data", "Email_ID", "App_ID",
            "Status", "Wo_No", "PP_Report_Data"};
    /**
     * Shown just before the task starts and hidden in onPostExecute.
     */
    private ProgressBarDialog submitProgress = new ProgressBarDialog();

    @Override
    protected boolean showsPunchPoint(MasterFormField masterFormField) {
        return true;
    }

    /** A punch point not answered yet has an empty value, which validation asks for, and serial 0. */
    @Override
    public void setMaster_Data() {
        super.setMaster_Data();
        for (MasterFormField masterFormField : masterFormFieldArrayList_Temp) {
            // The null check keeps answered points and values already restored from a draft.
            if (masterFormField.getField_Type().equalsIgnoreCase("PUNCH_POINT") && masterFormField.getEnteredValue() == null) {
                masterFormField.setEnteredValue("");
                masterFormField.setWorkflow_UUID("0");
            }
        }
    }

    /** The site the draft adapter passes, or the one the site list stored. */
    GIS_PM_Base_Site baseSite() {
        String site = getArguments().getString(Constants.Keys.GIS_PM_BASE_SITE);
        // Without a passed site, the first stored row for PM_Site_ID is used.
        return site != null ? new Gson().fromJson(site, GIS_PM_Base_Site.class) : db.getPM_Base_Site_Data(PM_Site_ID).get(0);
    }

    @Override
    protected void storeDraft(MasterWorkFlow masterWorkFlow) {
        masterWorkFlow.setGis_pm_base_site(baseSite());
        masterWorkFlow.setWorkflow_Json_Data(formJsonData());
        masterWorkFlow.setWorkflow_Image_map_Data("");
        // The site and JSON are set before delegating, so the parent's store includes them.
        super.storeDraft(masterWorkFlow);
    }

    @Override
    public void finalSubmit() {
        if (!NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
            Toast.makeText(getActivity(), R.string.internet_connection_error_checklist, Toast.LENGTH_LONG).show();
            // Without a network the activity closes and nothing is saved.
            getActivity().finish();
            return;
        }
        try {
            // The "hh … a" pattern gives a 12-hour time with a marker, for example 14:05:09
            // becomes "02:05:09 PM". Email_ID and Wo_No are sent empty.
            String[] values = {PreferenceUtil.getUserId(getActivity()), Workflow_ID, new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a").format(new Date()),
                    Workflow_Uuid, formJsonData(), "", strAppId, PM_Workflow_Status, "", PM_Punchpoint_Data};
            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            for (int i = 0; i < PARTS.length; i++) {
                reqEntity.addPart(PARTS[i], new StringBody(values[i], Charset.forName("UTF-8")));
            }
            addParts(reqEntity);
            // The dialog appears only after the entity is fully built, so a failure before this
            // point shows no dialog.
            submitProgress.showProgressBarDialog(getActivity());
            new SubmitPMData().execute(reqEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Parts that an audit adds to the post. */
    protected void addParts(MultipartEntity reqEntity) throws Exception {
    }

    protected String post(WebServiceClass webServiceClass, MultipartEntity reqEntity) {
        return webServiceClass.submitPMWorkflowData(reqEntity);
    }

    /** A sent PM is kept as SENT in the PM table, where the SENT tab lists it. */
    protected void submitted(ResponseClass responseClass) {
        // The row is rebuilt from the current form, and storeDraft re-applies the site and JSON
        // before saving.
        MasterWorkFlow sent = draftRow();
        sent.setDraft_or_sent("SENT");
        storeDraft(sent);
        displayAlertDialog_FinalSubmission("Alert", responseClass.getMessage());
    }

    public class SubmitPMData extends AsyncTask<MultipartEntity, String, String> {
        @Override
        protected String doInBackground(MultipartEntity... reqEntity) {
            // The network call runs off the main thread. Only the first entity passed is posted.
            return post(new WebServiceClass(), reqEntity[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                submitProgress.hideProgressBarDialog(getActivity());
                Log.e("PM Data Submit Res", s);
                // A null or unparsable response ends up in the catch, which shows the connection
                // toast after the dialog is already hidden.
                ResponseClass responseClass = new Gson().fromJson(s, ResponseClass.class);
                // Any other success value leaves the form open and shows the server message with a
                // full stop added.
                if (responseClass.getSuccess() == 1) {
                    submitted(responseClass);
                } else {
                    displayValidateAlertDialog("Alert", responseClass.getMessage() + ".");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), R.string.internet_connection_error_checklist, Toast.LENGTH_LONG).show();
            }
        }
    }
}
