/*
 * Two-way DB specifics for DynamicFormFragment2. valueOf scans the shared master field list for
 * the first field of a given type that has a value. The same three lookups feed both the draft row
 * in setWorkflowData and the post in addParts, so both carry the same site, circle and date of PM.
 * Drafts use the two-way DB methods of DatabaseHandler, and the draft argument passes through
 * unchanged.
 */
package com.belnoren.algosoft.fragments;

import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.services.WebServiceClass;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import java.nio.charset.Charset;

/**
 * A two-way DB request: DynamicFormFragment2 with the two-way DB tables, its draft arguments as
 * JSON, and a submit to PostTwoWay_DB_WorkflowSave with the site, circle and date of PM that its
 * AUTO_COMPLETE_SITE_ID, CIRCLE and CALENDAR fields hold.
 */
public class DynamicFormFragment2_TW_DB extends DynamicFormFragment2 {
    public static final String TAG = DynamicFormFragment2_TW_DB.class.getSimpleName();

    @Override
    String draftData(String argument) {
        return argument;
    }

    /** The value of the first field of the type, or "". */
    static String valueOf(String fieldType) {
        // The type match ignores case, and fields with a null value are skipped. For example, if
        // the CIRCLE fields hold null and then "North", the result is "North".
        for (MasterFormField field : masterFormFieldArrayList) {
            if (field.getField_Type().equalsIgnoreCase(fieldType) && field.getEnteredValue() != null) {
                return field.getEnteredValue();
            }
        }
        return "";
    }

    @Override
    void setWorkflowData(MasterWorkFlow workflow) {
        workflow.setTwoWay_DB_Site_ID(valueOf("AUTO_COMPLETE_SITE_ID"));
        workflow.setTwoWay_DB_Circle(valueOf("CIRCLE"));
        workflow.setTwoWay_DB_Date_Of_PM(valueOf("CALENDAR"));
    }

    @Override
    boolean exists(DatabaseHandler db) {
        return db.twoWayWorkflowExists_DB(Workflow_ID, "" + Workflow_Key_ID);
    }

    @Override
    long add(DatabaseHandler db, MasterWorkFlow workflow) {
        return db.addTwoWayFormsDraft_DB(workflow);
    }

    @Override
    void update(DatabaseHandler db, MasterWorkFlow workflow) {
        db.updateTwoWayFormDraft_DB(workflow);
    }

    @Override
    void addParts(MultipartEntity entity) throws Exception {
        // The App_Signum_ID part comes from firstValue in the parent.
        entity.addPart("App_Signum_ID", new StringBody(firstValue(), Charset.forName("UTF-8")));
        // An empty lookup is still sent, as an empty part.
        entity.addPart("Site_ID", new StringBody(valueOf("AUTO_COMPLETE_SITE_ID"), Charset.forName("UTF-8")));
        entity.addPart("Circle", new StringBody(valueOf("CIRCLE"), Charset.forName("UTF-8")));
        entity.addPart("Date_Of_PM", new StringBody(valueOf("CALENDAR"), Charset.forName("UTF-8")));
    }

    @Override
    String post(WebServiceClass webServiceClass, MultipartEntity entity) {
        return webServiceClass.submitTwoWay_DB_WorkflowData(entity);
    }
}
