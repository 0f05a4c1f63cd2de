package com.belnoren.algosoft.fragments;

import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * The physical audit of a submitted PM at its site: the soft audit form with the PHYSICAL_AUDIT
 * workflow, posted to Post_WorkflowPM_PHYSICAL_AUDIT_Save and kept by the portal only.
 */
public class DynamicFormFragment_PHYSICAL extends DynamicFormFragment_SOFT {
    public static final String TAG = DynamicFormFragment_PHYSICAL.class.getSimpleName();

    @Override
    protected String post(WebServiceClass webServiceClass, MultipartEntity reqEntity) {
        return webServiceClass.submitPM_PhysicalAudit_WorkflowData(reqEntity);
    }

    @Override
    protected void submitted(ResponseClass responseClass) {
        displayAlertDialog_FinalSubmission("Alert", responseClass.getMessage());
    }
}
