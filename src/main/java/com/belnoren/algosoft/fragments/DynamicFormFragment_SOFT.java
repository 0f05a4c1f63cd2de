/*
 * Builds the soft audit of a PM on top of the PM form flow. The PM's submitted fields are shown
 * read-only above the audit form. The parent calls three hooks during submission: addParts adds
 * the PM serial number to the multipart request, post sends it to the soft audit call, and
 * submitted stores the audit with its site in the local database before showing the final alert.
 * DynamicFormFragment_PHYSICAL reuses all of this but overrides post and submitted, so a physical
 * audit is posted to its own call and stored nowhere locally.
 */
package com.belnoren.algosoft.fragments;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.belnoren.algosoft.response.GIS_PM_Base_Site;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.Constants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;
import java.nio.charset.Charset;

/**
 * The soft audit of a submitted PM: the PM's data read-only above the SOFT_AUDIT workflow's
 * punch points, posted to Post_WorkflowPM_SOFT_AUDIT_Save and kept in the soft audit table.
 */
public class DynamicFormFragment_SOFT extends DynamicFormFragment2_PM {
    public static final String TAG = DynamicFormFragment_SOFT.class.getSimpleName();

    /** The PM's data, passed as the form data, leads the form as "label : value" rows. */
    @Override
    public void displayTabSelectedFormData(MasterForm masterForm) {
        // The parent lays out the form first; the PM summary is then inserted at index 0 of
        // mainLayoutContainer, so it sits above the audit fields.
        super.displayTabSelectedFormData(masterForm);
        StringBuilder rows = new StringBuilder();
        try {
            // Workflow_Form_Data must be JSON with an objForms array whose items each hold
            // objElements. Each element adds one line, so a label "Quantity" with value "30"
            // becomes "<b>Quantity</b> : 30<br/>".
            JSONArray forms = new JSONObject(Workflow_Form_Data).getJSONArray("objForms");
            for (int i = 0; i < forms.length(); i++) {
                JSONArray fields = forms.getJSONObject(i).getJSONArray("objElements");
                for (int j = 0; j < fields.length(); j++) {
                    rows.append("<b>").append(fields.getJSONObject(j).getString("FormField_Label")).append("</b> : ")
                            .append(fields.getJSONObject(j).getString("Value")).append("<br/>");
                }
            }
        } catch (Exception e) {
            // Any parse failure is only logged. The summary then holds just the rows appended
            // before the failure, or only the site ID.
            e.printStackTrace();
        }
        TextView pmData = new TextView(getActivity());
        pmData.setPadding(0, 20, 20, 20);
        // The site ID comes from the launch arguments, not from the form data; a missing key is
        // concatenated as the text "null".
        pmData.setText(Html.fromHtml("<b>Site ID</b> : " + getArguments().getString(Constants.Keys.PM_SITE_ID_ACTUAL) + "<br/>" + rows));
        mainLayoutContainer.addView(pmData, 0);
    }

    @Override
    protected void addParts(MultipartEntity reqEntity) throws Exception {
        // getInt gives 0 when the serial number argument is absent, and that 0 is sent as the
        // part's text.
        reqEntity.addPart("PM_Sr_No", new StringBody("" + getArguments().getInt(Constants.Keys.WORKFLOW_SR_NO_DB), Charset.forName("UTF-8")));
    }

    @Override
    protected String post(WebServiceClass webServiceClass, MultipartEntity reqEntity) {
        return webServiceClass.submitPM_SoftAudit_WorkflowData(reqEntity);
    }

    /** The audit is kept with the PM's data and its site for the SOFT AUDIT DONE tab. */
    @Override
    protected void submitted(ResponseClass responseClass) {
        Bundle bundle = getArguments();
        // Starts from the parent's draft row; the fields set below overwrite its workflow serial
        // number, form data, answers and image data.
        MasterWorkFlow audit = draftRow();
        audit.setWorkflow_Sr_No_DB(bundle.getInt(Constants.Keys.WORKFLOW_SR_NO_DB));
        audit.setWorkflow_Master_FormField_Data(Workflow_Form_Data);
        // The audit's own answers, while the PM's data goes in the master form field column above.
        audit.setWorkflow_Json_Data(formJsonData());
        // No image map is kept with a soft audit.
        audit.setWorkflow_Image_map_Data("");
        // The site record is rebuilt from the launch arguments, so the screen that opens the audit
        // must pass every one of these keys; any missing key is stored as null.
        GIS_PM_Base_Site site = new GIS_PM_Base_Site();
        site.setBaseSite_Id(PM_Site_ID);
        site.setBaseSite_Id_Actual(bundle.getString(Constants.Keys.PM_SITE_ID_ACTUAL));
        site.setSiteLatitude(bundle.getString(Constants.Keys.SITELATITUDE));
        site.setSiteLongitude(bundle.getString(Constants.Keys.SITELONGITUDE));
        site.setSite_2G(bundle.getString(Constants.Keys.SITE_2G));
        site.setSite_3G(bundle.getString(Constants.Keys.SITE_3G));
        site.setFDD_4G(bundle.getString(Constants.Keys.FDD_4G));
        site.setTDD_4G(bundle.getString(Constants.Keys.TDD_4G));
        site.setSite_5G(bundle.getString(Constants.Keys.SITE_5G));
        site.setCircle_ID(bundle.getString(Constants.Keys.CIRCLE_ID));
        site.setZone_ID(bundle.getString(Constants.Keys.ZONE_ID));
        site.setSite_Type_Actual(bundle.getString(Constants.Keys.SITE_TYPE_ACTUAL));
        // Stored before the alert is shown.
        db.addSoftAuditData(audit, site);
        displayAlertDialog_FinalSubmission("Alert", responseClass.getMessage());
    }
}
