/*
 * Hosts a four-tab screen in which each tab swaps a child list into one shared container, and the
 * tab titles show record counts read from the local database. bindView builds the tabs, loads the
 * jobs list first, and on each selection replaces the container's content with a fresh fragment
 * for that position. onResume relabels all four tabs through showCountMethod, and
 * refreshCountMethod relabels one of them. The nested task fetches pending work-order rows from a
 * web service, replaces the stored rows with them, hides the dialog held in progressBarDialog and
 * relabels the tabs.
 */
package com.belnoren.algosoft.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.PP_WO_Data_Pending;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PunchPointFragment extends Fragment {
    public static final String TAG = PunchPointFragment.class.getSimpleName();
    private TabLayout tabLayout;
    /**
     * Each count method replaces this with a new handler built from getContext, so it always holds
     * the most recently created one.
     */
    DatabaseHandler db;
    private ProgressBarDialog progressBarDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_punchpoint, container,
                false);
        db = new DatabaseHandler(getActivity());
        bindView(view);
        return view;
    }

    public void bindView(View view) {
        progressBarDialog = new ProgressBarDialog();
        tabLayout = view.findViewById(R.id.tab_layout1);
        // The order of these tabs defines positions 0 to 3, which onTabSelected, showCountMethod
        // and refreshCountMethod all address by index.
        tabLayout.addTab(tabLayout.newTab().setText("JOBS"));
        tabLayout.addTab(tabLayout.newTab().setText("DRAFT-N"));
        tabLayout.addTab(tabLayout.newTab().setText("DRAFT-O"));
        tabLayout.addTab(tabLayout.newTab().setText("SENT"));

        // TabLayout selects the first tab added, but the listener is attached only below, so it is
        // not called for that tab and the jobs list has to be loaded here directly.
        PP_All_Jobs_Fragment fragment = new PP_All_Jobs_Fragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        addFragment(fragment, PP_All_Jobs_Fragment.TAG);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Every selection builds a new fragment with an empty bundle, while reselecting
                // the current tab does nothing because onTabReselected is empty.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    PP_All_Jobs_Fragment fragment = new PP_All_Jobs_Fragment();
                    Bundle bundle = new Bundle();
                    fragment.setArguments(bundle);
                    addFragment(fragment, PP_All_Jobs_Fragment.TAG);
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    PP_New_Jobs_Fragment fragment = new PP_New_Jobs_Fragment();
                    Bundle bundle = new Bundle();
                    fragment.setArguments(bundle);
                    addFragment(fragment, PP_New_Jobs_Fragment.TAG);
                } else if (tabLayout.getSelectedTabPosition() == 2) {
                    PP_Open_Jobs_Fragment fragment = new PP_Open_Jobs_Fragment();
                    Bundle bundle = new Bundle();
                    fragment.setArguments(bundle);
                    addFragment(fragment, PP_Open_Jobs_Fragment.TAG);
                } else if (tabLayout.getSelectedTabPosition() == 3) {
                    SentFormsListFragment_PP fragment = new SentFormsListFragment_PP();
                    Bundle bundle = new Bundle();
                    fragment.setArguments(bundle);
                    addFragment(fragment, SentFormsListFragment_PP.TAG);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * replace removes whatever the container holds, so only one child list is shown at a time. The
     * activity's fragment manager is used, so the fragment must be attached, and nothing goes onto
     * the back stack, so Back does not step through tabs.
     */
    public void addFragment(Fragment fragment, String fragmentTag) {
        FragmentTransaction fragmentTransaction = getActivity()
                .getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.tabFragmentContainer1, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are recomputed on every resume, so returning from another screen shows the
        // current numbers.
        showCountMethod();
    }

    /**
     * For example, 3 pending job rows and 2 forms in state DRAFT/PENDING give "JOBS (3)" and
     * "DRAFT-N (2)". Each count opens its own handler and reads its whole table, so the forms
     * table is read three times.
     */
    public void showCountMethod() {
        tabLayout.getTabAt(0).setText("JOBS (" + getAllPpWoDataCount() + ")");
        tabLayout.getTabAt(1).setText("DRAFT-N (" + getAllPpWoNewDataCount() + ")");
        tabLayout.getTabAt(2).setText("DRAFT-O (" + getAllPpWoOpenDataCount() + ")");
        tabLayout.getTabAt(3).setText("SENT (" + getAllPpWoSentDataCount() + ")");
    }

    /**
     * A position outside 0 to 3 leaves every label unchanged.
     */
    public void refreshCountMethod(int position) {
        if (position == 0) {
            tabLayout.getTabAt(position).setText("JOBS (" + getAllPpWoDataCount() + ")");
        } else if (position == 1) {
            tabLayout.getTabAt(position).setText("DRAFT-N (" + getAllPpWoNewDataCount() + ")");
        } else if (position == 2) {
            tabLayout.getTabAt(position).setText("DRAFT-O (" + getAllPpWoOpenDataCount() + ")");
        } else if (position == 3) {
            tabLayout.getTabAt(position).setText("SENT (" + getAllPpWoSentDataCount() + ")");
        }
    }

    /**
     * Counting by iteration gives the same result as the list's size.
     */
    int getAllPpWoDataCount() {
        int jobCount = 0;
        db = new DatabaseHandler(getContext());
        List<PP_WO_Data_Pending> pp_wo_data = db.getAllPP_WO_Data();
        for (PP_WO_Data_Pending ppWoData : pp_wo_data) {
            jobCount++;
        }
        return jobCount;
    }

    int getAllPpWoNewDataCount() {
        int newCount = 0;
        db = new DatabaseHandler(getContext());
        List<MasterWorkFlow> forms = db.getAllFormsDraft_PP();
        for (MasterWorkFlow masterWorkflow : forms) {
            // Both tests ignore case, so "draft"/"pending" counts here, "DRAFT"/"OPEN" counts only
            // in the open count, and a form whose state is SENT is left out whatever its type.
            if (masterWorkflow.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                if (masterWorkflow.getDraft_Type().equalsIgnoreCase("PENDING")) {
                    newCount += 1;
                }
            }
        }
        return newCount;
    }

    int getAllPpWoOpenDataCount() {
        int openCount = 0;
        db = new DatabaseHandler(getContext());
        List<MasterWorkFlow> forms = db.getAllFormsDraft_PP();
        for (MasterWorkFlow masterWorkflow : forms) {
            if (masterWorkflow.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                if (masterWorkflow.getDraft_Type().equalsIgnoreCase("OPEN")) {
                    openCount += 1;
                }
            }
        }
        return openCount;
    }

    /**
     * Sent forms are counted on draft_or_sent alone and ignore the draft type.
     */
    int getAllPpWoSentDataCount() {
        int sentCount = 0;
        db = new DatabaseHandler(getContext());
        List<MasterWorkFlow> forms = db.getAllFormsDraft_PP();
        for (MasterWorkFlow masterWorkflow : forms) {
            if (masterWorkflow.getDraft_or_sent().equalsIgnoreCase("SENT")) {
                sentCount += 1;
            }
        }
        return sentCount;
    }

    public class GetPending_PP_WO_Data_Detail extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            WebServiceClass webServiceClass = new WebServiceClass();
            // The user id from preferences is appended as the last path segment of the request.
            return webServiceClass.getPending_PP_WO_Data("https://www.sample-portal.example/WS_PP/api/User/GetPP_WO_Data/" + PreferenceUtil.getUserId(getActivity()));
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // The dialog is hidden before parsing, so it closes even when parsing fails
                // further down.
                progressBarDialog.hideProgressBarDialog(getActivity());
                ResponseClass responseClass;
                Log.e("GetPending_PP_WO_Data", response);
                Gson gson = new Gson();
                responseClass = gson.fromJson(response.toString(), ResponseClass.class);
                // Only a success value of 1 touches the database. Any other value leaves the
                // stored rows and the labels as they were, and exceptions, such as a null response
                // reaching Log.e, are caught and dropped.
                if (responseClass.getSuccess() == 1) {
                    ArrayList<PP_WO_Data_Pending> mArray = new ArrayList<>();
                    mArray.addAll(responseClass.getPP_wo_data_pendingsArrayList());
                    // Clearing first makes the table match the server list instead of collecting
                    // duplicates across fetches.
                    db.deletePP_WO_Data();
                    for (PP_WO_Data_Pending pp_Wo_Data : mArray) {
                        db.addPP_WO_Data(pp_Wo_Data);
                    }
                    showCountMethod();
                }
            } catch (Exception e) {
            }
        }
    }

}
