/*
 * Loads the current user's pending GIS entries from a web service and lists them in a
 * RecyclerView, with a "not found" label whenever the list is empty. A load starts from onResume
 * or from a Sync tap: each checks the network, shows the progress dialog, disables Sync and runs
 * GetGIS_BASE_SITE_PENDING_DATA. Its onPostExecute re-enables Sync, parses the JSON with Gson,
 * binds a new adapter to the fresh list, and passes that list to GIS_Approve_Fragment so it can
 * refresh its count. A search field filters by base site ID, but bindView hides it.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.adapter.GIS_Pending_Adapter;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.PendingGIS;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class GIS_PendingFragment extends Fragment {


    public static final String TAG = GIS_PendingFragment.class.getSimpleName();
    DatabaseHandler db;
    private TextView editText_Search;
    private GIS_Pending_Adapter adapter;
    private RecyclerView recyclerview;
    private TextView tv_Sync;
    private TextView tvDataNotFound;
    /**
     * Full result list from the last successful load; the adapter is bound either to it or to
     * pendingGISArrayList_Filtered.
     */
    private ArrayList<PendingGIS> pendingGISArrayList;
    private ArrayList<PendingGIS> pendingGISArrayList_Filtered;
    private ProgressBarDialog progressBarDialog;

    private Handler mHandler;
    private int mInterval = 3000;
    private static final int REQUEST_CHECK_SETTINGS = 1111;

    public GIS_PendingFragment() {
    }

    /**
     * progressBarDialog is created before bindView because the Sync listener that bindView
     * installs uses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pm_sites, container, false);
        db = new DatabaseHandler(getActivity());
        progressBarDialog = new ProgressBarDialog();
        bindView(view);
        return view;
    }

    /**
     * The list is fetched again on every resume. Sync stays disabled until onPostExecute runs, so
     * a tap cannot start a second request from the button while this one is in flight.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
            progressBarDialog.showProgressBarDialog(getActivity());
            tv_Sync.setEnabled(false);
            new GetGIS_BASE_SITE_PENDING_DATA().execute();
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The dialog cannot be cancelled or dismissed by touching outside it. Its only exit is OK,
     * which clears the stack back to HomeActivity and finishes the current activity.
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
     * Both lists start empty and the adapter is bound to the empty full list, so the "not found"
     * label is visible until the first load succeeds.
     */
    public void bindView(View view) {
        pendingGISArrayList = new ArrayList<PendingGIS>();
        pendingGISArrayList_Filtered = new ArrayList<PendingGIS>();
        tv_Sync = view.findViewById(R.id.tv_Sync);
        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        recyclerview = view.findViewById(R.id.recyclerView_requested);
        editText_Search = view.findViewById(R.id.editText_Search);
        Drawable img = getResources().getDrawable(R.mipmap.ic_search);
        editText_Search.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        editText_Search.setVisibility(View.GONE);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new GIS_Pending_Adapter(getActivity(), pendingGISArrayList);
        recyclerview.setAdapter(adapter);

        if (pendingGISArrayList.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
        }

        tv_Sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                    progressBarDialog.showProgressBarDialog(getActivity());
                    tv_Sync.setEnabled(false);
                    new GetGIS_BASE_SITE_PENDING_DATA().execute();
                } else {
                    Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

        editText_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The query is lowercased and compared against each lowercased base site ID. For
            // example, "ab" keeps "XAB12" and drops "X1". An empty query rebinds the full list. A
            // new adapter is set each time instead of notifying the old one.
            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString().toLowerCase();
                pendingGISArrayList_Filtered.clear();
                if (query != null && query.length() > 0) {
                    pendingGISArrayList_Filtered = new ArrayList<PendingGIS>();
                    for (PendingGIS pendingGIS : pendingGISArrayList) {
                        if (pendingGIS.getBaseSite_Id().toLowerCase().contains(query)) {
                            pendingGISArrayList_Filtered.add(pendingGIS);
                        }
                    }
                    adapter = new GIS_Pending_Adapter(getActivity(), pendingGISArrayList_Filtered);
                    recyclerview.setAdapter(adapter);
                } else {
                    adapter = new GIS_Pending_Adapter(getActivity(), pendingGISArrayList);
                    recyclerview.setAdapter(adapter);
                }

            }
        });

    }



    /**
     * doInBackground runs off the main thread and requests the pending list with the user ID
     * appended to the URL path. onPostExecute then handles the result on the main thread.
     */
    public class GetGIS_BASE_SITE_PENDING_DATA extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            WebServiceClass wsc = new WebServiceClass();
            return wsc.getData("https://www.sitesurvey.example/WS_GIS/api/User/GetPendingGIS/" + PreferenceUtil.getUserId(getActivity()));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Sync and the progress dialog are restored before parsing, so they recover even
                // when parsing throws and the exception is handled below.
                tv_Sync.setEnabled(true);
                progressBarDialog.hideProgressBarDialog(getActivity());
                // The label is shown first; only a successful response that yields at least one
                // item hides it again below.
                tvDataNotFound.setVisibility(View.VISIBLE);
                Log.e("GetPending_GIS_DATA", s.toString());
                ResponseClass responseClass = new Gson().fromJson(s.toString(), ResponseClass.class);
                // Only a success flag of 1 replaces the list. Any other value leaves the previous
                // list and adapter in place.
                if (responseClass.getSuccessPM() == 1) {
                    pendingGISArrayList = new ArrayList<PendingGIS>();
                    // A non-null error string is shown as a toast and the new list stays empty, so
                    // the screen shows "not found".
                    if (responseClass.getStrError() == null) {
                        pendingGISArrayList.addAll(responseClass.getPendingGISArrayList());
                    } else {
                        Toast.makeText(getActivity(), responseClass.getStrError(), Toast.LENGTH_SHORT).show();
                    }
                    adapter = new GIS_Pending_Adapter(getActivity(), pendingGISArrayList);
                    recyclerview.setAdapter(adapter);
                    // The approve fragment is updated only after pendingGISArrayList points at the
                    // new list, so it receives the same list object shown here.
                    refreshCount_DraftFragment();

                    if (pendingGISArrayList.size() < 1) {
                        tvDataNotFound.setVisibility(View.VISIBLE);
                    } else {
                        tvDataNotFound.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The check guards against the fragment being detached. In that case there is no
                // context for the toast, and the label is left alone.
                if (getActivity() != null) {
                    // A null response (s.toString() throws) or malformed JSON ends up here. The
                    // label then reflects whatever adapter is still bound, so earlier results stay
                    // visible.
                    tvDataNotFound.setVisibility(recyclerview.getAdapter() != null && recyclerview.getAdapter().getItemCount() > 0 ? View.INVISIBLE : View.VISIBLE);
                    Toast.makeText(getActivity(), "Unable to load pending GIS data", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Takes the fragment at index 0 of the fragment manager and casts it to GIS_Approve_Fragment.
     * It stores this fragment's list by reference in that class's static field, then asks the
     * fragment to redraw its count.
     */
    void refreshCount_DraftFragment() {
        GIS_Approve_Fragment approveFragment = (GIS_Approve_Fragment) getFragmentManager().getFragments().get(0);
        if (approveFragment != null) {
            GIS_Approve_Fragment.pendingGISArrayList = pendingGISArrayList;
            approveFragment.showCountMethod();
        }
    }
}
