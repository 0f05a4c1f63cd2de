/*
 * Fetches the user's messages when the view is created and lists them vertically. onCreateView
 * sets up the RecyclerView and, if the network is available, shows a progress dialog and starts
 * GetMessage. Otherwise it shows a toast and the list is left without an adapter. On a successful
 * response the task stores the messages as JSON in preferences and attaches a new MessageAdapter.
 */
package com.belnoren.algosoft.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.adapter.MessageAdapter;
import com.belnoren.algosoft.response.Message;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class MessageFragment extends Fragment {

    public static final String TAG = MessageFragment.class.getSimpleName();

    private RecyclerView mRecyclerView;
    /**
     * Shown before the request starts and hidden first thing in onPostExecute, before any parsing
     * that might throw.
     */
    private ProgressBarDialog progressBarDialog;

    public MessageFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_message, container, false);

        progressBarDialog = new ProgressBarDialog();
        mRecyclerView = view.findViewById(R.id.message_rv);
        // Tells RecyclerView that item changes do not alter its own size, so it can skip relayout
        // of itself on updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
            progressBarDialog.showProgressBarDialog(getActivity());
            new GetMessage().execute();
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /**
     * Requests the message list for the user id kept in preferences on a background thread, then
     * parses and shows the result on the main thread.
     */
    public class GetMessage extends AsyncTask<String, String, String> {

        /**
         * Assigned only when the response reports success.
         */
        private ArrayList<Message> messageArrayList;

        @Override
        protected String doInBackground(String... strings) {
            WebServiceClass webServiceClass = new WebServiceClass();
            // The user id is appended to the Message_Return path.
            return webServiceClass.getMstWorkflowList("https://portal.example/WS/api/User/Message_Return/" + PreferenceUtil.getUserId(getActivity()));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                progressBarDialog.hideProgressBarDialog(getActivity());
                Log.e("MessageRes", s.toString());
                Gson gson = new Gson();
                ResponseClass responseClass = gson.fromJson(s.toString(), ResponseClass.class);

                // The JSON copy of the messages saved in preferences is replaced only when the
                // success value is 1.
                if (responseClass.getSuccess()==1){
                    messageArrayList = new ArrayList<>();
                    messageArrayList.addAll(responseClass.getMessageArrayList());

                    PreferenceUtil.setMessage(getContext(),gson.toJson(messageArrayList));
                }

                // A new adapter is built and attached on every response rather than an existing
                // one being updated.
                MessageAdapter mAdapter = new MessageAdapter(getActivity(), messageArrayList);
                mRecyclerView.setAdapter(mAdapter);

            } catch (Exception e) {
                e.printStackTrace();
                // getActivity() returns null once the fragment has been detached, so the toast is
                // skipped then.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
