/*
 * Loads every pending soft PM item for the current user from the web service each time the
 * fragment resumes and whenever Sync is tapped, and shows the items in a RecyclerView. Each load
 * disables Sync, shows a progress dialog and runs an AsyncTask. Its onPostExecute parses the JSON
 * with Gson into ResponseClass, replaces the list and adapter when successPM is 1, and passes the
 * new count to PM_ApproveFragment_SOFT. A text watcher on the search field filters the current
 * list by base site ID.
 */
package com.belnoren.algosoft.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.adapter.PM_Pending_Adapter_SOFT;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.PendingPM;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class PM_PendingFragment_SOFT extends Fragment{

    public static final String TAG = PM_PendingFragment_SOFT.class.getSimpleName();

    private RecyclerView recyclerview;
    private ArrayList<PendingPM> pendingPMArrayList, pendingPMArrayList_Filtered;
    private PM_Pending_Adapter_SOFT adapter;

    DatabaseHandler db;

    private ProgressBarDialog progressBarDialog;

    private TextView tv_Sync;
    private TextView editText_Search;
    private TextView tvDataNotFound;
    private static final int REQUEST_CHECK_SETTINGS = 1111;

    private Handler mHandler;
    private int mInterval = 3000; // 3 seconds

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pm_sites, container, false);

        db = new DatabaseHandler(getActivity());
        progressBarDialog = new ProgressBarDialog();

        bindView(v);
        return v;
    }

    /**
     * Fetches on every resume, so coming back to this screen reloads the list. When offline, a
     * toast is shown and the rows already loaded stay.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
            progressBarDialog.showProgressBarDialog(getActivity());
            tv_Sync.setEnabled(false);
            new GetPM_BASE_SITE_PENDING_DATA().execute();
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog can't be dismissed by back or by an outside tap. OK starts HomeActivity with
     * CLEAR_TOP and finishes the current activity.
     */
    public void displayAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Both lists start empty, so the not-found text shows until the first load succeeds.
     */
    public void bindView(View v)
    {
        pendingPMArrayList = new ArrayList<>();
        pendingPMArrayList_Filtered = new ArrayList<>();
        tv_Sync = v.findViewById(R.id.tv_Sync);
        tvDataNotFound = v.findViewById(R.id.tv_data_not_found);
        recyclerview = v.findViewById(R.id.recyclerView_requested);
        editText_Search = v.findViewById(R.id.editText_Search);

        Drawable drawable = getResources().getDrawable(R.mipmap.ic_search);
        editText_Search.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        // The search field is hidden, but the filter listener below is still attached.
        editText_Search.setVisibility(View.GONE);

        recyclerview.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new PM_Pending_Adapter_SOFT(getActivity(), pendingPMArrayList);
        recyclerview.setAdapter(adapter);

        if (pendingPMArrayList.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
        }

        tv_Sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                    progressBarDialog.showProgressBarDialog(getActivity());
                    tv_Sync.setEnabled(false);
                    // Sync stays disabled until onPostExecute, which blocks a second tap while a
                    // request runs.
                    new GetPM_BASE_SITE_PENDING_DATA().execute();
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
                // Matching is a case-insensitive substring test on the base site ID, so "ab"
                // matches "XAB12". Non-empty text builds a new filtered list and adapter, and
                // empty text puts back an adapter over the full list.
                String text = editable.toString().toLowerCase();
                pendingPMArrayList_Filtered.clear();

                if(text != null && text.length() > 0) {
                    pendingPMArrayList_Filtered = new ArrayList<>();
                    for (PendingPM obj : pendingPMArrayList) {
                        if (obj.getBaseSite_Id().toLowerCase().contains(text)) {
                            pendingPMArrayList_Filtered.add(obj);
                        }
                    }
                    adapter = new PM_Pending_Adapter_SOFT(getActivity(), pendingPMArrayList_Filtered);
                    recyclerview.setAdapter(adapter);
                } else {
                    adapter = new PM_Pending_Adapter_SOFT(getActivity(), pendingPMArrayList);
                    recyclerview.setAdapter(adapter);
                }

            }
        });
    }

    /**
     * Passes the count directly, with no shared list. It relies on the fragment manager's first
     * fragment being a PM_ApproveFragment_SOFT.
     */
    void refreshCount_DraftFragment(int pendingPMCount) {
        PM_ApproveFragment_SOFT fragment = (PM_ApproveFragment_SOFT) getFragmentManager().getFragments().get(0);
        if (fragment != null) {
            fragment.showCountMethod(pendingPMCount);
        }
    }

    /**
     * Takes no parameters, and the request path carries only the stored user ID.
     */
    public class GetPM_BASE_SITE_PENDING_DATA extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            WebServiceClass webServiceClass = new WebServiceClass();
            return webServiceClass.getData("https://pm-service.example/WS_PM_BSite/api/BaseSite/GetPendingPMSoft/" + PreferenceUtil.getUserId(getActivity()));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                tv_Sync.setEnabled(true);
                progressBarDialog.hideProgressBarDialog(getActivity());
                // Set from the rows still shown before parsing, so a failed or unsuccessful
                // response keeps the message in line with the old rows.
                tvDataNotFound.setVisibility(adapter.getItemCount() < 1 ? View.VISIBLE : View.INVISIBLE);

                Log.e("GetPending_PM_DATA", result);
                Gson gson = new Gson();
                // A null result throws at toString, and the catch only prints it. Sync has already
                // been re-enabled above.
                ResponseClass rc = gson.fromJson(result.toString(), ResponseClass.class);
                // Only successPM == 1 replaces the list and updates the count. Any other value
                // keeps the old rows.
                if (rc.getSuccessPM() == 1) {
                    pendingPMArrayList = new ArrayList<>();

                    if (rc.getStrError() == null) {
                        pendingPMArrayList.addAll(rc.getPendingPMArrayList());
                    } else {
                        Toast.makeText(getActivity(), rc.getStrError(), Toast.LENGTH_SHORT).show();
                    }

                    adapter = new PM_Pending_Adapter_SOFT(getActivity(), pendingPMArrayList);
                    recyclerview.setAdapter(adapter);
                    // The count is the new size, which is 0 when strError was set.
                    refreshCount_DraftFragment(pendingPMArrayList.size());

                    if (pendingPMArrayList.size() < 1) {
                        tvDataNotFound.setVisibility(View.VISIBLE);
                    } else {
                        tvDataNotFound.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
