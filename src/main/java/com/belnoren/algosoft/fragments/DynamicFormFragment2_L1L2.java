/*
 * Adds the L1L2 specifics to DynamicFormFragment2. readArguments stores the draft serial number
 * and, for a rejected form, copies each returned status and value onto the matching master fields.
 * setWorkflowData and addParts both build FormDataStatus from the same field list, so a draft and
 * a post carry the same statuses. After readArguments sets the static Workflow_Sr_No, that value
 * decides whether addParts sends a Workflow_Sr_No part and which endpoint post calls. Drafts use
 * the L1L2 draft methods of DatabaseHandler.
 */
package com.belnoren.algosoft.fragments;

import android.os.Bundle;

import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.FormField_Status;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An L1L2 request: DynamicFormFragment2 with the L1L2 tables and its draft arguments as JSON. A
 * rejected request (Rejected_Form) comes back with each field's value and approval status, and
 * goes to PostL1L2WorkflowUpdate with its Workflow_Sr_No; a new one goes to PostL1L2WorkflowSave.
 * Both send each field's status as FormDataStatus.
 */
public class DynamicFormFragment2_L1L2 extends DynamicFormFragment2 {
    public static final String TAG = DynamicFormFragment2_L1L2.class.getSimpleName();
    /**
     * Static, so it is shared by every instance until the next readArguments. Bundle.getInt gives
     * 0 when the key is missing, and 0 is treated as a new request.
     */
    public static int Workflow_Sr_No;

    @Override
    String draftData(String argument) {
        // The draft argument is used as it stands, with no conversion.
        return argument;
    }

    @Override
    void readArguments(Bundle bundle) {
        Workflow_Sr_No = bundle.getInt(Constants.Keys.WORKFLOW_SR_NO_DB);
        if (bundle.getBoolean("Rejected_Form")) {
            // Each returned status is checked against every master field, matching FormField_ID
            // without regard to case. If two statuses share an ID, the later one wins. Fields with
            // no returned status keep their current value and status.
            ArrayList<FormField_Status> statuses = new Gson().fromJson(bundle.getString(Constants.Keys.WORKFLOW_FORMFIELD_REJECTED_DATA_L1L2), new TypeToken<ArrayList<FormField_Status>>() {
            }.getType());
            for (FormField_Status status : statuses) {
                for (MasterFormField field : masterFormFieldArrayList) {
                    if (field.getFormField_ID().equalsIgnoreCase(status.getFormField_ID())) {
                        field.setStatus(status.getStatus());
                        field.setEnteredValue(status.getValue());
                    }
                }
            }
        }
    }

    /** {"Workflow_ID":..,"Signum_ID":..,"FormField_Data":[{"FormField_ID","FormField_Label","Value","Status"}]}; approved fields stay APP. */
    String formDataStatus(String signumId) {
        JSONObject formDataStatus = new JSONObject();
        try {
            JSONArray fields = new JSONArray();
            for (MasterFormField field : masterFormFieldArrayList) {
                // A null value is sent as "". Any status other than APP, in any case, becomes
                // PENDING: "app" gives "APP", while "REJ" or null gives "PENDING".
                fields.put(new JSONObject().put("FormField_ID", field.getFormField_ID()).put("FormField_Label", field.getFormField_Label())
                        .put("Value", field.getEnteredValue() == null ? "" : field.getEnteredValue())
                        .put("Status", "APP".equalsIgnoreCase(field.getStatus()) ? "APP" : "PENDING"));
            }
            // If a put throws, the object built up to that point is returned, which can be "{}".
            formDataStatus.put("Workflow_ID", Workflow_ID).put("Signum_ID", signumId).put("FormField_Data", fields);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formDataStatus.toString();
    }

    @Override
    void setWorkflowData(MasterWorkFlow workflow) {
        workflow.setWorkflow_Sr_No_DB(Workflow_Sr_No);
        // The draft uses the workflow's own signum id. The post in addParts uses the logged-in
        // user id instead.
        workflow.setL1l2_Workflow_FormField_Data_Status(formDataStatus(workflow.getSignum_Id()));
    }

    @Override
    boolean exists(DatabaseHandler db) {
        // The integer key is compared as a string.
        return db.L1L2WorkflowExists(Workflow_ID, "" + Workflow_Key_ID);
    }

    @Override
    long add(DatabaseHandler db, MasterWorkFlow workflow) {
        return db.addL1L2FormsDraft(workflow);
    }

    @Override
    void update(DatabaseHandler db, MasterWorkFlow workflow) {
        db.updateL1L2FormDraft(workflow);
    }

    @Override
    void addParts(MultipartEntity entity) throws Exception {
        entity.addPart("App_Signum_ID", new StringBody(firstValue(), Charset.forName("UTF-8")));
        // The serial number is sent only when it is above 0, which is the same test post uses.
        if (Workflow_Sr_No > 0) {
            entity.addPart("Workflow_Sr_No", new StringBody("" + Workflow_Sr_No, Charset.forName("UTF-8")));
        }
        entity.addPart("FormDataStatus", new StringBody(formDataStatus(PreferenceUtil.getUserId(getActivity())), Charset.forName("UTF-8")));
    }

    @Override
    String post(WebServiceClass webServiceClass, MultipartEntity entity) {
        // For example, Workflow_Sr_No 17 posts to the rejected endpoint, and 0 posts to the
        // new-request endpoint.
        return Workflow_Sr_No > 0 ? webServiceClass.submitL1L2WorkflowData_Rejected(entity) : webServiceClass.submitL1L2WorkflowData(entity);
    }
}
