/*
 * Lists pending work-order rows kept in the local database and refreshes them from a web service
 * on demand. onCreateView opens the DatabaseHandler, then bindView fills the list from it, wires
 * the RecyclerView, and attaches the sync click and the search filter. A sync click starts a chain
 * of AsyncTasks that run one after another: workflows, forms, form fields and buckets are each
 * saved as JSON through PreferenceUtil, and the last step replaces the stored rows and the shown
 * list. A non-success answer in the first four steps, or an exception in any step, ends the chain
 * in stopSync, which hides the progress dialog the click opened.
 */
package com.belnoren.algosoft.fragments;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.adapter.PP_All_Jobs_Adapter;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.PP_WO_Data_Pending;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class PP_All_Jobs_Fragment extends Fragment {

    /**
     * Log tag used only by stopSync; the tasks log under their own literal tags.
     */
    public static final String TAG = PP_All_Jobs_Fragment.class.getSimpleName();
    private ProgressBarDialog progressBarDialog;
    private TextView tvDataNotFound, tv_Sync, editText_Search;
    private RecyclerView recyclerview;
    /**
     * Full list, shown when the search text is empty; it is filled from the database at bind time
     * and replaced by a new list object after a successful sync, which the search filter then
     * reads.
     */
    private ArrayList<PP_WO_Data_Pending> pp_wo_data_pendingsArrayList;
    /**
     * Rows matching the current search text; rebuilt on each edit and handed to a new adapter.
     */
    private ArrayList<PP_WO_Data_Pending> pp_wo_data_pendingsArrayList_Filtered;
    private PP_All_Jobs_Adapter adapter;
    /**
     * Opened in onCreateView; bindView reads the stored rows from it, and the last sync step
     * clears and rewrites those rows.
     */
    DatabaseHandler db;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pp_all_jobs, container, false);
        // Must come before bindView, since bindView calls db.getAllPP_WO_Data() and would throw on
        // a null handler.
        db = new DatabaseHandler(getActivity());
        bindView(view);
        return view;
    }

    /**
     * Called from onCreateView with the inflated layout; it creates fresh lists each time, so a
     * recreated view starts again from the database.
     */
    public void bindView(View view) {
        pp_wo_data_pendingsArrayList = new ArrayList<>();
        pp_wo_data_pendingsArrayList_Filtered = new ArrayList<>();
        progressBarDialog = new ProgressBarDialog();
        tv_Sync = view.findViewById(R.id.tv_Sync);
        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        recyclerview = view.findViewById(R.id.recyclerView_requested);
        editText_Search = view.findViewById(R.id.editText_Search);
        //Search
        Drawable img = getResources().getDrawable(R.mipmap.ic_search);
        // Places the search icon at the right end of the field; the field is then hidden, yet the
        // text listener below stays attached and filters whenever its text changes.
        editText_Search.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        editText_Search.setVisibility(View.GONE);

        //RecyclerView
        recyclerview.setHasFixedSize(true);
        // LinearLayoutManager with its default vertical orientation, so rows stack top to bottom.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // Rows saved by an earlier sync are shown at once, before any network call.
        pp_wo_data_pendingsArrayList.addAll(db.getAllPP_WO_Data());
        adapter = new PP_All_Jobs_Adapter(getActivity(), pp_wo_data_pendingsArrayList);
        recyclerview.setAdapter(adapter);

        // size() < 1 means no stored rows, so the empty-state text is shown; otherwise it is made
        // invisible but keeps its space in the layout.
        if (pp_wo_data_pendingsArrayList.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
        }

        tv_Sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline clicks only show a toast: no dialog is opened and no request is made.
                if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                    // The dialog stays open across all five steps; it is hidden by stopSync or by
                    // the last step.
                    progressBarDialog.showProgressBarDialog(getActivity());
                    // Starts step one; each later step is created and executed from the previous
                    // step's onPostExecute, so within one click only one request runs at a time.
                    new GetMstWorkFlow().execute();
                } else {
                    Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

        editText_Search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Lowercasing both the query and the compared fields makes the match
                // case-insensitive: typing "AB12" matches a work order number "ab1234" because
                // "ab1234" contains "ab12".
                String text = editable.toString().toLowerCase();
                pp_wo_data_pendingsArrayList_Filtered.clear();
                if (text != null && text.length() > 0) {
                    pp_wo_data_pendingsArrayList_Filtered = new ArrayList<>();
                    // The else-if chain adds a row at most once even when several of its fields
                    // match; fields are checked as workflow name, then work order number, then
                    // site ID.
                    for (PP_WO_Data_Pending obj : pp_wo_data_pendingsArrayList) {
                        if (obj.getWorkflow_Name().toLowerCase().contains(text)) {
                            pp_wo_data_pendingsArrayList_Filtered.add(obj);
                        } else if (obj.getWo_No().toLowerCase().contains(text)) {
                            pp_wo_data_pendingsArrayList_Filtered.add(obj);
                        } else if (obj.getSite_ID().toLowerCase().contains(text)) {
                            pp_wo_data_pendingsArrayList_Filtered.add(obj);
                        }
                    }
                    // A new adapter is set on each edit rather than updating the current one.
                    adapter = new PP_All_Jobs_Adapter(getActivity(), pp_wo_data_pendingsArrayList_Filtered);
                    recyclerview.setAdapter(adapter);
                } else {
                    adapter = new PP_All_Jobs_Adapter(getActivity(), pp_wo_data_pendingsArrayList);
                    recyclerview.setAdapter(adapter);
                }
            }
        });

    }


    /**
     * Last step of the chain: it fetches the user's pending work orders and, on success, makes
     * them the new stored and shown rows.
     */
    public class GetPending_PP_WO_Data_Detail extends AsyncTask<String, String, String> {

        /**
         * Captured when the task is constructed on the main thread, so doInBackground builds its
         * URL from the user ID read through this activity instead of calling getActivity() on the
         * worker thread.
         */
        private final FragmentActivity activity = getActivity();

        @Override
        protected String doInBackground(String... strings) {
            // The user ID from PreferenceUtil is appended as the last path segment of the URL.
            return new WebServiceClass().getPending_PP_WO_Data("https://service.example/WS_PP/api/User/GetPP_WO_Data/" + PreferenceUtil.getUserId(activity));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The empty-state text follows the rows currently listed. If the response is not a
                // success, or anything below throws, the older rows stay listed.
                tvDataNotFound.setVisibility(pp_wo_data_pendingsArrayList.size() < 1 ? View.VISIBLE : View.INVISIBLE);
                // The dialog opened by the sync click is hidden here once the last step answers.
                // An earlier step that does not succeed hides it through stopSync.
                progressBarDialog.hideProgressBarDialog(getActivity());
                Log.e("GetPending_PP_WO_Data", s);
                Gson gson = new Gson();
                ResponseClass responseClass = gson.fromJson(s.toString(), ResponseClass.class);
                if (responseClass.getSuccess() == 1) {
                    // A fresh list is assigned to the field, so the adapter built in bindView
                    // keeps its old list and a new adapter is set below; the search filter reads
                    // this new list from now on.
                    pp_wo_data_pendingsArrayList = new ArrayList<>();
                    pp_wo_data_pendingsArrayList.addAll(responseClass.getPP_wo_data_pendingsArrayList());
                    // All stored rows are deleted before the new ones are added, so the database
                    // ends up holding the server's list; an empty successful list leaves it empty.
                    db.deletePP_WO_Data();
                    for (PP_WO_Data_Pending pp : pp_wo_data_pendingsArrayList) {
                        db.addPP_WO_Data(pp);
                    }
                    adapter = new PP_All_Jobs_Adapter(getActivity(), pp_wo_data_pendingsArrayList);
                    recyclerview.setAdapter(adapter);
                    // Requires the fragment at index 0 of the fragment manager to be a
                    // PunchPointFragment. Any other type, or an empty list, throws here and is
                    // reported by the catch below.
                    refreshCount_DraftFragment();
                    // Recomputed here because the check at the top of onPostExecute used the rows
                    // from before the reply.
                    if (pp_wo_data_pendingsArrayList.size() < 1) {
                        tvDataNotFound.setVisibility(View.VISIBLE);
                    } else {
                        tvDataNotFound.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
                stopSync(e);
            }
        }
    }

    /**
     * Asks the fragment at index 0 of this fragment's manager to redraw its count; the null check
     * covers only a null entry there, not a fragment of another type.
     */
    void refreshCount_DraftFragment() {
        PunchPointFragment punchPointFragment = (PunchPointFragment) getFragmentManager().getFragments().get(0);
        if (punchPointFragment != null) {
            punchPointFragment.showCountMethod();
        }
    }

    /**
     * Shared end of the chain for non-success answers (e is null) and exceptions (e is set): it
     * hides the dialog, logs only a real exception, and shows a toast only while the fragment
     * still has an activity.
     */
    private void stopSync(Exception e) {
        progressBarDialog.hideProgressBarDialog(getActivity());
        if (e != null) {
            Log.e(TAG, "Sync stopped", e);
        }
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "Sync could not be completed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fourth step: stores the user's bucket list in preferences, then starts the last step.
     */
    public class GetPP_Bucket_Data extends AsyncTask<String, String, String> {

        private final FragmentActivity activity = getActivity();

        @Override
        protected String doInBackground(String... strings) {
            return new WebServiceClass().getAllBucket("https://service.example/WS_PP/api/User/GetAllBucket/" + PreferenceUtil.getUserId(activity));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                Log.e("GET All Bucket", s);
                Gson gson = new Gson();
                ResponseClass responseClass = gson.fromJson(s.toString(), ResponseClass.class);
                if (responseClass.getSuccess() == 1) {
                    ArrayList bucket_dataArrayList = new ArrayList<>();
                    bucket_dataArrayList.addAll(responseClass.getBucketList());
                    // Saved as JSON text; the next step starts only after this save.
                    PreferenceUtil.setPP_Bucket_Data(getActivity(), gson.toJson(bucket_dataArrayList));
                    new GetPending_PP_WO_Data_Detail().execute();
                } else {
                    stopSync(null);
                }
            } catch (Exception e) {
                stopSync(e);
            }
        }
    }

    /**
     * Third step: stores the form field definitions as JSON, then starts the bucket step.
     */
    public class GetMstFormFieldDetail extends AsyncTask<String, String, String> {

        private final FragmentActivity activity = getActivity();
        @Override
        protected String doInBackground(String... strings) {
            return new WebServiceClass().getMstFormFields("https://service.example/WS/api/User/FormFields/" + PreferenceUtil.getUserId(activity));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                Log.e("MstFormFieldsRes", s.toString());
                Gson gson = new Gson();
                ResponseClass responseClass = gson.fromJson(s.toString(), ResponseClass.class);
                if (responseClass.getSuccess() == 1) {
                    ArrayList masterFormFieldArrayList = new ArrayList<>();
                    masterFormFieldArrayList.addAll(responseClass.getMasterFormFieldArrayList());
                    PreferenceUtil.setMasterFormFieldDetail(getActivity(), gson.toJson(masterFormFieldArrayList));
                    new GetPP_Bucket_Data().execute();
                } else {
                    stopSync(null);
                }
            } catch (Exception e) {
                stopSync(e);
            }
        }
    }

    /**
     * Second step: stores the form definitions as JSON, then starts the form field step.
     */
    public class GetMstFormDetail extends AsyncTask<String, String, String> {

        private final FragmentActivity activity = getActivity();
        @Override
        protected String doInBackground(String... strings) {
            return new WebServiceClass().getMstForm("https://service.example/WS/api/User/Form/" + PreferenceUtil.getUserId(activity));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                Log.e("MstFormRes", s.toString());
                Gson gson = new Gson();
                ResponseClass responseClass = gson.fromJson(s.toString(), ResponseClass.class);
                if (responseClass.getSuccess() == 1) {
                    ArrayList masterFormArrayList = new ArrayList<>();
                    masterFormArrayList.addAll(responseClass.getMasterFormArrayList());
                    PreferenceUtil.setMasterFormDetail(getActivity(), gson.toJson(masterFormArrayList));
                    new GetMstFormFieldDetail().execute();
                } else {
                    stopSync(null);
                }
            } catch (Exception e) {
                stopSync(e);
            }
        }
    }


    /**
     * First step of a chain of five requests. Each step starts the next only when getSuccess() is
     * 1. Any exception, including a null response, ends the chain and is reported by stopSync.
     */
    public class GetMstWorkFlow extends AsyncTask<String, String, String> {

        /**
         * As in the other steps, the activity is read once at construction for the user ID lookup
         * in doInBackground.
         */
        private final FragmentActivity activity = getActivity();

        @Override
        protected String doInBackground(String... strings) {
            return new WebServiceClass().getMstWorkflowList("https://service.example/WS/api/User/Workflow/" + PreferenceUtil.getUserId(activity));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                Log.e("MstWorkflowRes", s.toString());
                Gson gson = new Gson();
                ResponseClass responseClass = gson.fromJson(s.toString(), ResponseClass.class);
                if (responseClass.getSuccess() == 1) {
                    ArrayList<MasterWorkFlow> masterWorkFlowArrayList = new ArrayList<>();
                    // The user type picks the name of one local workflow entry: "Field" in any
                    // letter case gives the field variant, any other value the office variant.
                    if (PreferenceUtil.getUserType(getActivity()).equalsIgnoreCase("Field")) {
                        // The local entry has ID "0", status "A", type TIMESHEET and empty dates,
                        // description and UUID; the two branches differ only in the name.
                        MasterWorkFlow masterWorkFlowObj = new MasterWorkFlow();
                        masterWorkFlowObj.setCreation_Date("");
                        masterWorkFlowObj.setDescription("");
                        masterWorkFlowObj.setLast_Modified_Date("");
                        masterWorkFlowObj.setStatus("A");
                        masterWorkFlowObj.setUUID("");
                        masterWorkFlowObj.setWorkflow_ID("0");
                        masterWorkFlowObj.setWorkflow_Name("Daily Site Visit Field");
                        masterWorkFlowObj.setWorkflow_Type("TIMESHEET");
                        masterWorkFlowArrayList.add(masterWorkFlowObj);
                    } else {
                        MasterWorkFlow masterWorkFlowObj = new MasterWorkFlow();
                        masterWorkFlowObj.setCreation_Date("");
                        masterWorkFlowObj.setDescription("");
                        masterWorkFlowObj.setLast_Modified_Date("");
                        masterWorkFlowObj.setStatus("A");
                        masterWorkFlowObj.setUUID("");
                        masterWorkFlowObj.setWorkflow_ID("0");
                        masterWorkFlowObj.setWorkflow_Name("Daily Site Visit Office");
                        masterWorkFlowObj.setWorkflow_Type("TIMESHEET");
                        masterWorkFlowArrayList.add(masterWorkFlowObj);
                    }
                    // Server workflows are appended after it, so the local entry is always first
                    // in the saved list; three server workflows give a saved list of four with the
                    // local one at index 0.
                    masterWorkFlowArrayList.addAll(responseClass.getMasterWorkFlowArrayList());
                    PreferenceUtil.setMasterWorkFlow(getActivity(), gson.toJson(masterWorkFlowArrayList));
                    // The form step starts only after the workflow list is saved.
                    new GetMstFormDetail().execute();
                } else {
                    stopSync(null);
                }
            } catch (Exception e) {
                stopSync(e);
            }
        }
    }

}
