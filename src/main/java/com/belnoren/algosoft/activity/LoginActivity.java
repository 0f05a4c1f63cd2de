/*
 * Signs a user in by sending the ID and password, together with handset model, Android version and
 * a stored device ID, to a login web service on a background task. On success it stores the user's
 * details in preferences and opens HomeActivity. The click handler checks input and network before
 * starting GetLoginDetail2. That task's onPostExecute runs on the UI thread, closes the progress
 * dialog the handler opened and parses the JSON reply with Gson. Runtime permissions for camera,
 * storage and location are requested once the views are wired, and touching the main layout hides
 * the keyboard.
 */
package com.belnoren.algosoft.activity;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.response.UserDetail;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.AppPermissionsClass;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.algosoft.utility.UtilityClass;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginActivity extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Request code sent with the permission request; a permission result callback would identify
     * the request by this value.
     */
    public static final int PERMISSION_ALL = 111;
    private EditText etUserId, etPassword;
    private ProgressBar progressBar;
    private Button btnLogin;
    private ProgressBarDialog progressBarDialog;

    /**
     * hasPermissions checks this whole set, and all of these are requested together when that
     * check fails.
     */
    String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // getSupportActionBar() must be non-null here, which relies on the activity theme
        // supplying an action bar.
        getSupportActionBar().hide();
        displayView();
    }

    public void displayView() {

        // Touches on the main layout reach onTouch, which hides the keyboard.
        findViewById(R.id.main_layout).setOnTouchListener(this);
        progressBar = findViewById(R.id.progressBar);
        etUserId = findViewById(R.id.et_user_id);
        etPassword = findViewById(R.id.et_user_password);
        btnLogin = findViewById(R.id.btn_login);

        // The two focus listeners swap backgrounds so only the focused field shows the selected
        // style; losing focus needs no handling because the other field's listener sets both
        // backgrounds.
        etUserId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etUserId.setBackground(getResources().getDrawable(R.drawable.et_selected_background));
                    etPassword.setBackground(getResources().getDrawable(R.drawable.et_unselected_background));
                }
            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etUserId.setBackground(getResources().getDrawable(R.drawable.et_unselected_background));
                    etPassword.setBackground(getResources().getDrawable(R.drawable.et_selected_background));
                }
            }
        });

        //------- Click on Login Button ----
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String deviceModel = Build.MODEL;
                String deviceManufacturer = Build.BRAND;
                String deviceVersion = "" + Build.VERSION.RELEASE;
                String userName = etUserId.getText().toString().trim();
                String userPassword = etPassword.getText().toString().trim();
                // Both fields must be non-empty after trimming, so whitespace-only input counts as
                // empty; otherwise a toast names the first empty field, user ID before password.
                if (!userName.isEmpty() && !userPassword.isEmpty()) {
                    // Without a network, no dialog is shown and no request is made.
                    if (NetworkStatusClass.isNetworkStatusAvialable(LoginActivity.this)) {
                        progressBarDialog = new ProgressBarDialog();
                        progressBarDialog.showProgressBarDialog(LoginActivity.this);
                        // The argument order must match the indexes read in doInBackground: user
                        // ID, password, handset string, version, device ID. Only the brand loses
                        // its spaces; for example, brand "Acme Phones" and model "X2" give
                        // "AcmePhones X2".
                        new GetLoginDetail2().execute(userName.trim(), userPassword.trim(),
                                deviceManufacturer.replace(" ", "") + " " + deviceModel.trim(), deviceVersion.replace(" ", "").trim(),
                                PreferenceUtil.getDeviceId(LoginActivity.this));
                    } else {
                        Toast.makeText(LoginActivity.this, R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
                    }
                } else if (userName.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Please enter a valid USER ID", Toast.LENGTH_SHORT).show();
                } else if (userPassword.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Please enter a valid PASSWORD", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //---- Start Application Permission ---
        new AppPermissionsClass();
        // Permissions are requested each time this runs while hasPermissions reports one missing,
        // and login does not wait for the answer.
        if (!AppPermissionsClass.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
        //---- End Application Permission ---
    }

    //----- Start Hide Keyboard -----
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        UtilityClass.hideKeyBoard(this);
        // Returning false leaves the touch unconsumed, so normal handling of the event goes on
        // after the keyboard is hidden.
        return false;
    }
    //----- End Hide Keyboard -----

    public class GetLoginDetail2 extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the UI thread; the five parameters become named form fields, and whatever
            // loginMethod2 returns is passed unchanged to onPostExecute.
            WebServiceClass wsc = new WebServiceClass();
            ArrayList<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("Signum_Id", strings[0]));
            list.add(new BasicNameValuePair("Password", strings[1]));
            list.add(new BasicNameValuePair("HandsetModel", strings[2]));
            list.add(new BasicNameValuePair("AndroidVersion", strings[3]));
            list.add(new BasicNameValuePair("Device_ID", strings[4]));
            return wsc.loginMethod2("https://www.loginhost.example/WS/api/User/CheckLogin", list);
        }

        // result of the request.
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The progress dialog is hidden first so it closes even when parsing fails. Any
                // exception here, including a null result, shows a login failure message.
                progressBarDialog.hideProgressBarDialog(LoginActivity.this);
                Log.e("LoginRes", result.toString());
                ResponseClass responseModel = new Gson().fromJson(result.toString(), ResponseClass.class);
                // Only success == 1 logs in, using the first user detail. An empty user list
                // throws inside the try and shows the failure message.
                if (responseModel.getSuccess() == 1) {
                    UserDetail userDetail = responseModel.getUserDetails().get(0);
                    // The whole detail object is saved as JSON, and the ID, display name and type
                    // are also saved on their own; the name is the first and last names joined by
                    // a space.
                    PreferenceUtil.setUserDetail(LoginActivity.this, new Gson().toJson(userDetail));
                    PreferenceUtil.setUserId(LoginActivity.this, userDetail.getSignum_ID());
                    PreferenceUtil.setUserName(LoginActivity.this, userDetail.getFirst_Name() + " " + userDetail.getLast_Name());
                    PreferenceUtil.setUserType(LoginActivity.this, userDetail.getType());

                    // Every cached master value and the form-field draft are reset to empty, so
                    // none of the values stored before this login carry into the new session.
                    PreferenceUtil.setMasterWorkFlow(LoginActivity.this, "");
                    PreferenceUtil.setMasterFormDetail(LoginActivity.this, "");
                    PreferenceUtil.setMasterFormFieldDetail(LoginActivity.this, "");
                    PreferenceUtil.setMasterCircle(LoginActivity.this, "");
                    PreferenceUtil.setMasterZone(LoginActivity.this, "");
                    PreferenceUtil.setMasterOperator(LoginActivity.this, "");
                    PreferenceUtil.setMasterSite(LoginActivity.this, "");
                    PreferenceUtil.setMasterWorkOrder(LoginActivity.this, "");
                    PreferenceUtil.setMasterFormFieldDetailDraft(LoginActivity.this, "", 0);

                    // Finishing after starting HomeActivity takes login off the back stack, so
                    // pressing back from home does not return here.
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Any success value other than 1 shows the server's message and stays on this
                    // screen for another try.
                    Toast.makeText(LoginActivity.this, responseModel.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // The exception and its stack trace go to the log, while the user sees only a
                // general message.
                Log.e("LoginRes", "Login failed", e);
                Toast.makeText(LoginActivity.this, "Login failed, please try again", Toast.LENGTH_LONG).show();
            }
        }
    }

}
