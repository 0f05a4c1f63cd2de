/*
 * Lists daily site-visit timesheets stored as sent, picking the field or office table from the
 * saved user type, and deletes single entries after confirmation. onCreateView opens the
 * DatabaseHandler and sets up the RecyclerView, and onResume loads the matching list into a fresh
 * adapter. The adapters call deleteSentFieldEntry or deleteSentOfficeEntry, and both route into
 * showAlertDialog tagged "Field" or "Office". Confirm deletes that row by id, rebuilds the adapter
 * from the reloaded table, and asks the first fragment in the manager to refresh its count.
 */
package com.belnoren.algosoft.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.adapter.SentFieldTimesheetsAdapter;
import com.belnoren.algosoft.adapter.SentOfficeTimesheetsAdapter;
import com.belnoren.algosoft.draft.DailySiteVisitFieldDataModel;
import com.belnoren.algosoft.draft.DailySiteVisitOfficeDataModel;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;

import java.util.List;

public class SentTimeSheetsListFragment extends Fragment implements SentOfficeTimesheetsAdapter.DeleteSentOfficeEntryInterface,
        SentFieldTimesheetsAdapter.DeleteSentFieldEntryInterface {

    public static final String TAG = SentTimeSheetsListFragment.class.getSimpleName();
    private RecyclerView recyclerview;
    private DatabaseHandler db;
    private LinearLayoutManager layoutManager;
    private TextView tvDataNotFound;
    private LinearLayout bottomLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sent_timesheets, container, false);

        // Opened once per view here, and both onResume and the dialog rely on it existing.
        db = new DatabaseHandler(getContext());
        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);

        recyclerview = view.findViewById(R.id.draft_rv);
        recyclerview.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        return view;
    }

    /**
     * Calls showCountMethod on the first fragment in the manager; the cast expects a
     * SentItemFragment at index 0, and an empty list throws IndexOutOfBoundsException.
     */
    void refreshCount_DraftFragment()
    {
        List<Fragment> fragmentList = getFragmentManager().getFragments();
        SentItemFragment sentItemFragment = (SentItemFragment) fragmentList.get(0);
        if(sentItemFragment != null){
            sentItemFragment.showCountMethod();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a case-insensitive "Field" selects the field table; any other value falls to the
        // office table, and a null type throws NullPointerException.
        if(PreferenceUtil.getUserType(getActivity()).equalsIgnoreCase("Field")){
            List<DailySiteVisitFieldDataModel> dailySiteVisitsFieldSentList = db.getAllDailySiteVisitFieldSent();

            SentFieldTimesheetsAdapter customAdapter = new SentFieldTimesheetsAdapter(getContext(), dailySiteVisitsFieldSentList, this);
            recyclerview.setAdapter(customAdapter);
            customAdapter.notifyDataSetChanged();

            // Only the not-found text is toggled here, since this screen sets up no button bar.
            if(dailySiteVisitsFieldSentList.size() < 1){
                tvDataNotFound.setVisibility(View.VISIBLE);
            }else {
                tvDataNotFound.setVisibility(View.INVISIBLE);
            }
        }
        else {
            List<DailySiteVisitOfficeDataModel> dailySiteVisitsOfficeSentList = db.getAllDailySiteVisitOfficeSent();

            SentOfficeTimesheetsAdapter customAdapter = new SentOfficeTimesheetsAdapter(getContext(), dailySiteVisitsOfficeSentList, this);
            recyclerview.setAdapter(customAdapter);
            customAdapter.notifyDataSetChanged();

            if(dailySiteVisitsOfficeSentList.size() < 1){
                tvDataNotFound.setVisibility(View.VISIBLE);
            }else {
                tvDataNotFound.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void deleteSentOfficeEntry(DailySiteVisitOfficeDataModel dailySiteVisitOfficeDataModel) {
        // Tagged "Office" so the dialog deletes from the office table.
        showAlertDialog(getActivity(), dailySiteVisitOfficeDataModel.getId(), "Office");
    }

    @Override
    public void deleteSentFieldEntry(DailySiteVisitFieldDataModel dailySiteVisitFieldDataModel) {
        // Tagged "Field" so the dialog deletes from the field table.
        showAlertDialog(getActivity(), dailySiteVisitFieldDataModel.getId(), "Field");
    }

    /**
     * Captures rowId and userType in the listener. The tag, not the saved preference, picks the
     * table, so the delete hits the table behind the adapter that raised it.
     */
    public void showAlertDialog(Context context,int rowId, String userType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Alert");
        builder.setMessage("Are you sure you want to delete this item?");
        String positiveText = "Confirm";

        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Any tag other than "Field" takes the office branch.
                        if(userType.equalsIgnoreCase("Field")){

                            db.deleteTableDailySiteVisitFieldSentEntry(rowId);

                            List<DailySiteVisitFieldDataModel> dailySiteVisitsFieldSentList = db.getAllDailySiteVisitFieldSent();

                            // SentTimeSheetsListFragment.this is needed because plain this here
                            // would be the click listener, not the fragment the adapter calls
                            // back.
                            SentFieldTimesheetsAdapter customAdapter = new SentFieldTimesheetsAdapter(getContext(), dailySiteVisitsFieldSentList, SentTimeSheetsListFragment.this);
                            // The adapter is rebuilt after the delete. The not-found text follows
                            // the new list size.
                            recyclerview.setAdapter(customAdapter);
                            customAdapter.notifyDataSetChanged();
                            tvDataNotFound.setVisibility(dailySiteVisitsFieldSentList.size() < 1 ? View.VISIBLE : View.INVISIBLE);
                        }
                        else {
                            db.deleteTableDailySiteVisitOfficeSentEntry(rowId);

                            List<DailySiteVisitOfficeDataModel> dailySiteVisitsOfficeSentList = db.getAllDailySiteVisitOfficeSent();

                            SentOfficeTimesheetsAdapter customAdapter = new SentOfficeTimesheetsAdapter(getContext(), dailySiteVisitsOfficeSentList, SentTimeSheetsListFragment.this);
                            recyclerview.setAdapter(customAdapter);
                            customAdapter.notifyDataSetChanged();
                            tvDataNotFound.setVisibility(dailySiteVisitsOfficeSentList.size() < 1 ? View.VISIBLE : View.INVISIBLE);

                        }
                        // Runs after either branch so the count reflects the deletion.
                        refreshCount_DraftFragment();
                    }
                });

        String negativeText = "Cancel";
        builder.setNegativeButton(negativeText,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        // Touching outside the dialog does not close it, so only Confirm or Cancel ends it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
