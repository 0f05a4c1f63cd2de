/*
 * Adds partial-workflow handling to DynamicFormFragment2. Five static Partner_* fields hold the
 * partner ticket the form continues. For a draft they come from the bundle, and for a new form
 * from the clicked ticket. setWorkflowData writes them into the draft and addParts into the post.
 * For a new form showForms does not show the base form at once: GetPartnerData fetches and lists
 * the tickets, and only a click reaches partialTicketItemClickEvent, which fills the fields and
 * then calls super.showForms.
 */
package com.belnoren.algosoft.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.adapter.PartialTicketAdapter;
import com.belnoren.algosoft.adapter.PartialTicketAdapter_New;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.PartialPartnerData;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.nio.charset.Charset;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A partial workflow: a new one first lists the partner tickets of the workflow (its first parts
 * sent by others); "New Form - First Part" starts a first part, a ticket opens its second part
 * filled in with the ticket's values. A draft of a second part shows its partner ticket; submit
 * goes to PostPartialWorkflowSave with Partner_ID.
 */
public class DynamicFormFragment2_PR extends DynamicFormFragment2 implements PartialTicketAdapter.TicketItemClickInterface {
    public static final String TAG = DynamicFormFragment2_PR.class.getSimpleName();
    /**
     * Static, so the values persist across instances until overwritten. Partner_ID "0" means there
     * is no partner ticket, which makes this a first part.
     */
    public static String Partner_ID = "0", Partner_Saved_On = "", Partner_Signum_ID = "", Partner_Workflow_ID = "", Partner_Workflow_Name = "";
    /**
     * Replaced on every GetPartnerData response. Click positions index straight into this list.
     */
    ArrayList<PartialPartnerData> tickets = new ArrayList<>();

    @Override
    String draftData(String argument) {
        return argument;
    }

    @Override
    void readArguments(Bundle bundle) {
        // The defaults apply when a key is missing, so a draft without a partner stays a first
        // part.
        Partner_ID = bundle.getString(Constants.Keys.WORKFLOW_PARTIAL_PARTNER_ID, "0");
        Partner_Saved_On = bundle.getString(Constants.Keys.WORKFLOW_PARTNER_SAVED_ON, "");
        Partner_Signum_ID = bundle.getString(Constants.Keys.WORKFLOW_PARTNER_SIGNUM_ID, "");
        Partner_Workflow_ID = bundle.getString(Constants.Keys.WORKFLOW_PARTNER_WORKFLOW_ID, "");
        Partner_Workflow_Name = bundle.getString(Constants.Keys.WORKFLOW_PARTNER_WORKFLOW_NAME, "");
    }

    @Override
    void showForms() {
        if (Draft_Form) {
            super.showForms();
            // A first-part draft ("0") shows only the form, with no ticket row.
            if (!Partner_ID.equals("0")) {
                // A second part shows the partner ticket it continues, under a heading row.
                ArrayList<PartialPartnerData> ticket = new ArrayList<>();
                // Row 0 carries only the heading name, and row 1 holds the ticket's name, signum
                // id and saved date.
                ticket.add(new PartialPartnerData());
                ticket.add(new PartialPartnerData());
                ticket.get(0).setWorkflow_Name("Partner Ticket");
                ticket.get(1).setWorkflow_Name(Partner_Workflow_Name);
                ticket.get(1).setSignum_Id(Partner_Signum_ID);
                ticket.get(1).setSaved_On(Partner_Saved_On);
                RecyclerView recyclerView = new RecyclerView(getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Clicks on this read-only ticket row do nothing.
                recyclerView.setAdapter(new PartialTicketAdapter_New(getActivity(), ticket, position -> {
                }));
                // Index 0 places the ticket above the form views that the parent has already
                // added.
                mainLayout.addView(recyclerView, 0);
            }
        } else {
            progressBarDialog.showProgressBarDialog(getActivity());
            // Parameter order is user id, then workflow id, as GetPartnerData reads them.
            new GetPartnerData().execute(PreferenceUtil.getUserId(getActivity()), Workflow_ID);
        }
    }

    @Override
    public void partialTicketItemClickEvent(int position) {
        // Position 0 leaves the Partner_* fields unchanged, so with Partner_ID "0" a first part
        // starts and tickets.get(0) is never read here. Any other position takes the ticket at
        // that index.
        if (position > 0) {
            PartialPartnerData ticket = tickets.get(position);
            // The serial number becomes the partner id as text, for example 42 becomes "42".
            Partner_ID = "" + ticket.getSr_No();
            Partner_Saved_On = ticket.getSaved_On();
            Partner_Signum_ID = ticket.getSignum_Id();
            Partner_Workflow_ID = ticket.getWorkflow_ID();
            Partner_Workflow_Name = ticket.getWorkflow_Name();
            try {
                // The second part starts from the values of the first.
                JSONArray forms = new JSONObject(ticket.getForm_Data()).getJSONArray("objForms");
                for (int i = 0; i < forms.length(); i++) {
                    JSONArray elements = forms.getJSONObject(i).getJSONArray("objElements");
                    for (int j = 0; j < elements.length(); j++) {
                        for (MasterFormField field : masterFormFieldArrayList) {
                            if (field.getFormField_ID().equalsIgnoreCase(elements.getJSONObject(j).getString("FormField_ID"))) {
                                field.setEnteredValue(elements.getJSONObject(j).getString("Value"));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on every click, including position 0.
        super.showForms();
    }

    @Override
    void setWorkflowData(MasterWorkFlow workflow) {
        workflow.setPartner_ID(Partner_ID);
        // Derived from Partner_ID: "0" gives "First Part", and any other id, such as "42", gives
        // "Second Part".
        workflow.setPartial_Status(Partner_ID.equals("0") ? "First Part" : "Second Part");
        workflow.setPartner_Saved_On(Partner_Saved_On);
        workflow.setPartner_Signum_ID(Partner_Signum_ID);
        workflow.setPartner_Workflow_ID(Partner_Workflow_ID);
        workflow.setPartner_Workflow_Name(Partner_Workflow_Name);
    }

    @Override
    boolean exists(DatabaseHandler db) {
        return db.workflowExists_Partial(Workflow_ID, "" + Workflow_Key_ID);
    }

    @Override
    long add(DatabaseHandler db, MasterWorkFlow workflow) {
        return db.addFormsDraft_Partial(workflow);
    }

    @Override
    void update(DatabaseHandler db, MasterWorkFlow workflow) {
        db.updateFormDraft_Partial(workflow);
    }

    @Override
    void addParts(MultipartEntity entity) throws Exception {
        // A first part sends "0".
        entity.addPart("Partner_ID", new StringBody(Partner_ID, Charset.forName("UTF-8")));
    }

    @Override
    String post(WebServiceClass webServiceClass, MultipartEntity entity) {
        return webServiceClass.submitPartialWorkflowData(entity);
    }

    /** The partner tickets of the workflow: params are the user id and the workflow id. */
    public class GetPartnerData extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("Signum_ID", params[0]));
            nameValuePairs.add(new BasicNameValuePair("Workflow_ID", params[1]));
            return new WebServiceClass().getPartialWfPartnerData(nameValuePairs);
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is hidden before parsing, so a failure cannot leave it showing.
            progressBarDialog.hideProgressBarDialog(getActivity());
            // A fresh list drops the tickets of an earlier load. After a failure it stays empty
            // but is still shown, so a first part can still be started.
            tickets = new ArrayList<>();
            try {
                ResponseClass responseClass = new Gson().fromJson(s, ResponseClass.class);
                // A success value other than 1, or a missing list, leaves the list empty.
                if (responseClass.getSuccess() == 1 && responseClass.getPartialPartnerDataList() != null) {
                    tickets.addAll(responseClass.getPartialPartnerDataList());
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Partner tickets could not be loaded", Toast.LENGTH_LONG).show();
            }
            RecyclerView recyclerView = new RecyclerView(getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(new PartialTicketAdapter(getActivity(), tickets, DynamicFormFragment2_PR.this));
            // Appended after whatever mainLayout already holds.
            mainLayout.addView(recyclerView);
        }
    }
}
