/*
 * Change password form. The click handler trims both inputs, rejects an empty current or new
 * password and checks for a network connection. It then shows a progress dialog and runs
 * SubmitChangePassword off the main thread. onPostExecute hides the dialog and parses the reply
 * with Gson into ResponseClass. Success 1 closes the host activity, any other value shows the
 * server's message, and a null or unparsable reply ends in a retry toast.
 */
package com.belnoren.algosoft.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Change password form. It posts the logged-in signum with the current and the new password, and
 * closes the host activity once the server accepts the change.
 */
public class ChangePasswordFragment extends Fragment {

    public static final String TAG = ChangePasswordFragment.class.getSimpleName();
    /**
     * Read only when the button is pressed; their values are never checked against each other.
     */
    private EditText etOldPassword, etNewPassword;
    /**
     * Created in onCreateView and shared with the task, which hides it in onPostExecute.
     */
    private ProgressBarDialog progressBarDialog;

    public ChangePasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        progressBarDialog = new ProgressBarDialog();
        etOldPassword = view.findViewById(R.id.et_old_password);
        etNewPassword = view.findViewById(R.id.et_new_password);
        Button btnChangePassword = view.findViewById(R.id.btn_change_password);
        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty, and leading or
                // trailing spaces are not sent.
                String oldPassword = etOldPassword.getText().toString().trim();
                String newPassword = etNewPassword.getText().toString().trim();
                // The checks run in order (current password, new password, network), and the first
                // one that fails shows its toast and sends nothing.
                if (oldPassword.isEmpty()) {
                    Toast.makeText(getActivity(), "Enter Current Password", Toast.LENGTH_LONG).show();
                } else if (newPassword.isEmpty()) {
                    Toast.makeText(getActivity(), "Enter New Password", Toast.LENGTH_LONG).show();
                } else if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                    progressBarDialog.showProgressBarDialog(getActivity());
                    // The dialog shown here is hidden only in onPostExecute, whatever the server
                    // answers.
                    new SubmitChangePassword().execute(PreferenceUtil.getUserId(getActivity()), oldPassword, newPassword);
                } else {
                    Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }

    /**
     * Posts the change. The arguments come in the order passed to execute: user id, current
     * password, new password.
     */
    public class SubmitChangePassword extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... args) {
            // These three names are the form fields of the POST body.
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("Signum_Id", args[0]));
            params.add(new BasicNameValuePair("Old_Password", args[1]));
            params.add(new BasicNameValuePair("New_Password", args[2]));
            // Runs on the background thread; the returned string is passed to onPostExecute on the
            // main thread.
            return new WebServiceClass().submitChangePasswordData(WebServiceClass.CHANGE_PASSWORD_URL, params);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            try {
                // The dialog is hidden first so it closes even when logging or parsing below
                // throws.
                progressBarDialog.hideProgressBarDialog(getActivity());
                Log.e("ChangePasswordRes", jsonString);
                // With a null reply, either the log call or getSuccess on the null result throws,
                // and the catch below shows the retry toast.
                ResponseClass responseClass = new Gson().fromJson(jsonString, ResponseClass.class);
                if (responseClass.getSuccess() == 1) {
                    Toast.makeText(getActivity(), "Your Password has been Changed Successfully", Toast.LENGTH_SHORT).show();
                    // Success closes the host activity, and this screen with it.
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), responseClass.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The fragment may be detached by the time the task finishes, so the toast needs
                // an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to change password, please try again", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
