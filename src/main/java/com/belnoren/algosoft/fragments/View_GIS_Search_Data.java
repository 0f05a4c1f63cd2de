/*
 * Displays one site's submitted form data read-only and, when the user answers "No" to the change
 * question, collects four photos (two mandatory) and posts a no-change visit with the user's
 * location. bindView merges the JSON array from the arguments into one object, prints site
 * details, then renders each field as text or as an image. Tapping a photo slot stores that slot
 * in shared fields and opens a source chooser; onActivityResult passes the picked image to
 * EditImageBannerActivity and, when it returns, records Camera_Image_File_Path in map_IMG. The
 * submit button checks network, location and mandatory slots, then POST_GIS_VISIT_DATA uploads a
 * multipart request and returns to HomeActivity on success.
 */
package com.belnoren.algosoft.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belnoren.algosoft.activity.CameraActivity;
import com.belnoren.algosoft.activity.EditImageBannerActivity;
import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.response.Circle;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.response.Zone;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.GPSTracker;
import com.belnoren.algosoft.utility.GetLatLng;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class View_GIS_Search_Data extends Fragment {
    /**
     * Log tag, used by getRealPathFromURI when a content query fails.
     */
    public static final String TAG = View_GIS_Search_Data.class.getSimpleName();
    /**
     * Image view of the capture slot tapped most recently. The EDITED_CAMERA_IMAGE_REQUEST_CODE
     * branch of onActivityResult loads the finished photo into it, so it must still point at that
     * slot when the edit screen returns.
     */
    private ImageView ivCamera_Temp;
    /**
     * Key of the map_IMG slot whose capture is in progress. It is set on tap and read only when
     * the edited image comes back, so tapping a second slot before the first finishes redirects
     * the result to the second slot.
     */
    public String Field_Id = "";
    /**
     * Insertion-ordered map from slot key "n|name|Y-or-N" to the captured file path, where an
     * empty string means nothing captured yet. It is recreated each time "No" is selected, so
     * earlier captures are dropped, and submit reads its four values by position.
     */
    private Map<String, String> map_IMG;
    private ProgressBarDialog progressBarDialog;
    /**
     * Single JSON object built by merging every element of the DATA argument array; bindView
     * converts it to the ordered map that drives the field rows.
     */
    private JSONObject workflowJsonObject;

    /**
     * Full destination path of the photo being captured: CAMERA_IMAGE_LOCATION, then
     * temp_Camera_Image_File_Path, then ".jpg". It goes to both CameraActivity and the edit
     * screen, and the same string is what ends up stored in map_IMG.
     */
    public String Camera_Image_File_Path;
    /**
     * File-name stem without folder or extension: site id, user id and the current time joined by
     * underscores. The edit screen receives it under the "Field_Id" extra.
     */
    public String temp_Camera_Image_File_Path;
    /**
     * Request code for the source chooser; onActivityResult switches on it, so it must differ from
     * EDITED_CAMERA_IMAGE_REQUEST_CODE.
     */
    private static final int CAMERA_REQUEST = 1886;

    /**
     * Request code for EditImageBannerActivity; its result is what finally fills a slot.
     */
    private static final int EDITED_CAMERA_IMAGE_REQUEST_CODE = 177;

    /**
     * Label of the radio button last checked, "Yes" or "No"; reset to empty whenever the view is
     * bound.
     */
    private String strRadioText;

    /**
     * Folder for captured photos, assigned in bindView before any slot can be tapped and ending in
     * "/" so a file name can be appended directly. Being static, it is shared by every instance of
     * this fragment.
     */
    private static String CAMERA_IMAGE_LOCATION;
    ScrollView scrollView;
    /**
     * Panel under the radio group that holds either the "fill the form" notice or the photo slots
     * and submit button. It is replaced, not reused, on every selection.
     */
    LinearLayout radioBtnDynamicLayout;

    /**
     * Builds one capture slot: a bold label row above a 180x180 camera icon, stacked vertically.
     * The key and ids are captured by the click handler, which copies them into the shared capture
     * fields before launching the chooser, because the result arrives later in onActivityResult
     * with no reference back to the slot.
     */
    private LinearLayout getIMAGE(final String strIMG_Key, final String Site_ID, final String Signum_ID, final String strIMG_Name, final String strIMG_Mandatory) {
        LinearLayout dynamicLinearLayout = new LinearLayout(getActivity());

        dynamicLinearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout imgNameLinearLayout = new LinearLayout(getActivity());
        imgNameLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        imgNameLinearLayout.setPadding(0, 0, 0, 10);

        final TextView tvImgName = new TextView(getActivity());
        tvImgName.setTextSize(16);
        tvImgName.setTypeface(tvImgName.getTypeface(), Typeface.BOLD);
        tvImgName.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));

        // A slot whose flag is "Y" gets a leading asterisk on its label to mark it as required.
        if (strIMG_Mandatory == "Y")
            tvImgName.setText("*" + strIMG_Name);
        else
            tvImgName.setText(strIMG_Name);

        imgNameLinearLayout.addView(tvImgName);
        dynamicLinearLayout.addView(imgNameLinearLayout);

        LinearLayout cameraLinearLayout = new LinearLayout(getActivity());

        cameraLinearLayout.setOrientation(LinearLayout.VERTICAL);
        cameraLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(180, 180);
        params.gravity = Gravity.LEFT;
        final ImageView ivCamera = new ImageView(getActivity());
        ivCamera.setLayoutParams(params);
        ivCamera.setImageResource(R.mipmap.ic_camera);

        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // These three fields must be set before startActivityForResult;
                    // onActivityResult relies on them to know which slot, which view and which
                    // path the returning image belongs to.
                    Field_Id = strIMG_Key;
                    ivCamera_Temp = ivCamera;
                    double millisecond = System.currentTimeMillis();
                    temp_Camera_Image_File_Path = Site_ID + "_" + Signum_ID + "_" + millisecond;
                    // For example, site "AB12" and user "U1" give a path like
                    // CAMERA_IMAGE_LOCATION + "AB12_U1_" + the time + ".jpg".
                    Camera_Image_File_Path = CAMERA_IMAGE_LOCATION + temp_Camera_Image_File_Path + ".jpg";
                    // Any exception while building or launching the chooser is printed and the tap
                    // is ignored; the slot keeps its camera icon.
                    startActivityForResult(getPickImageChooserIntent(), CAMERA_REQUEST);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cameraLinearLayout.addView(ivCamera);
        dynamicLinearLayout.addView(cameraLinearLayout);
        return dynamicLinearLayout;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout supplies the scroll view and the vertical linearLayout that bindView fills;
        // the progress dialog is created here so the submit flow and onPostExecute share one
        // instance.
        View rootview = inflater.inflate(R.layout.fragment_sent_dynamic_form, container, false);
        progressBarDialog = new ProgressBarDialog();
        bindView(rootview);
        return rootview;
    }

    /**
     * Builds the whole screen from the fragment arguments in one pass. Everything sits inside one
     * try, so an exception at any step (for example a missing argument) stops building at that
     * point and leaves the rows added so far.
     */
    public void bindView(View rootview) {
        try {
            strRadioText = "";
            // Photos live under the app's external files directory, so no storage permission is
            // needed to write them there.
            CAMERA_IMAGE_LOCATION = getActivity().getExternalFilesDir(null).toString() + "/FEAT/.editedCameraImage/";
            String strData;
            // The arguments carry a GIS flag, the DATA JSON array string and the site, circle,
            // zone and coordinate strings read below.
            Bundle bundle = this.getArguments();
            boolean IS_GIS = bundle.getBoolean("GIS");
            workflowJsonObject = new JSONObject();
            final LinearLayout linearLayout = rootview.findViewById(R.id.linearLayout);
            scrollView = rootview.findViewById(R.id.scrollView);
            strData = bundle.getString(Constants.Keys.DATA);
            // Keys from every array element are copied into one object, so a key in a later
            // element overwrites an earlier one. For example [{"A":1},{"B":2,"A":3}] becomes
            // {"A":3,"B":2}. An empty or blank DATA string leaves the object empty and no field
            // rows are drawn.
            if (strData.trim().length() > 0) {
                JSONArray jsonArray = new JSONArray(strData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonItem = jsonArray.getJSONObject(i);
                    Iterator<String> keys = jsonItem.keys();
                    while (keys.hasNext()) {
                        String keyValue = keys.next();
                        Object obj = jsonItem.get(keyValue);
                        System.out.println(obj);
                        workflowJsonObject.put(keyValue, jsonItem.get(keyValue));
                    }
                }
            }

            // Turns the merged object into an ordered String-to-String map so each field is
            // rendered in the object's key order.
            Map map = jsonToMap(workflowJsonObject.toString());
            TextView tvSiteDetails = new TextView(getActivity());
            tvSiteDetails.setPadding(0, 20, 20, 20);
            tvSiteDetails.setTextColor(getResources().getColor(R.color.colorBlack));

            // The uppercased PM_SITE_ID only feeds photo file names; PM_SITE_ID_ACTUAL is what is
            // displayed and uploaded as BaseSite_Id.
            final String PM_SITE_ID = bundle.getString(Constants.Keys.PM_SITE_ID).toUpperCase();
            final String PM_SITE_ID_ACTUAL = bundle.getString(Constants.Keys.PM_SITE_ID_ACTUAL);
            final String SITE_2G = bundle.getString(Constants.Keys.SITE_2G);
            final String SITE_3G = bundle.getString(Constants.Keys.SITE_3G);
            final String SITE_4G_FDD = bundle.getString(Constants.Keys.FDD_4G);
            final String SITE_4G_TDD = bundle.getString(Constants.Keys.TDD_4G);
            final String SITE_5G = bundle.getString(Constants.Keys.SITE_5G);
            final String CIRCLE = bundle.getString(Constants.Keys.CIRCLE_ID);
            final String ZONE = bundle.getString(Constants.Keys.ZONE_ID);
            final String SITE_LATITUDE = bundle.getString(Constants.Keys.SITELATITUDE);
            final String SITE_LONGITUDE = bundle.getString(Constants.Keys.SITELONGITUDE);
            final String SITE_TYPE = bundle.getString(Constants.Keys.SITE_TYPE_ACTUAL);
            String strParseHtmlData;
            // Every mode starts with the Site ID line; the branch below decides what follows it.
            strParseHtmlData = " <span style='padding: 0 20 20 20;'><b>Site ID</b> : <span style='color: #8f2227'><b>" + PM_SITE_ID_ACTUAL + "</b></span></span><br/><br/>";
            // Non-GIS mode shows all site ids plus circle and zone names resolved from the master
            // lists stored in preferences.
            if (!IS_GIS) {
                String strCircleName = "";
                String strZoneName = "";

                Gson gson = new Gson();
                ArrayList<Circle> arrCircle = new ArrayList<>();
                // The TypeToken keeps the generic ArrayList<Circle> type so Gson builds Circle
                // objects rather than generic maps.
                Type circleListType = new TypeToken<ArrayList<Circle>>() {
                }.getType();
                arrCircle.addAll((ArrayList<Circle>) gson.fromJson(PreferenceUtil.getMasterCircle(getActivity()).toString(),
                        circleListType));

                // Takes the first circle whose id matches ignoring case; with no match the name
                // stays empty and the Circle line shows nothing after the colon. The zone lookup
                // below follows the same rule.
                for (Circle circle : arrCircle) {
                    if (CIRCLE.equalsIgnoreCase(circle.getCircle_ID())) {
                        strCircleName = circle.getCircle_Name();
                        break;
                    }
                }
                ArrayList<Zone> arrZone = new ArrayList<>();
                Type zoneListType = new TypeToken<ArrayList<Zone>>() {
                }.getType();
                arrZone.addAll((ArrayList<Zone>) gson.fromJson(PreferenceUtil.getMasterZone(getActivity()).toString(),
                        zoneListType));

                for (Zone zone : arrZone) {
                    if (ZONE.equalsIgnoreCase(zone.getZone_ID())) {
                        strZoneName = zone.getZone_Name();
                        break;
                    }
                }

                strParseHtmlData += " <span style='padding: 0 20 20 20;'><b>2G Site ID</b> : <span style='color: #8f2227'><b>" + SITE_2G + "</b></span></span><br/><br/>";
                strParseHtmlData += " <span style='padding: 0 20 20 20;'><b>3G Site ID</b> : <span style='color: #8f2227'><b>" + SITE_3G + "</b></span></span><br/><br/>";
                strParseHtmlData += " <span style='padding: 0 20 20 20;'><b>4G FDD Site ID</b> : <span style='color: #8f2227'><b>" + SITE_4G_FDD + "</b></span></span><br/><br/>";
                strParseHtmlData += " <span style='padding: 0 20 20 20;'><b>4G TDD Site ID</b> : <span style='color: #8f2227'><b>" + SITE_4G_TDD + "</b></span></span><br/><br/>";
                strParseHtmlData += " <span style='padding: 0 20 20 20;'><b>Site Type</b> : <span style='color: #8f2227'><b>" + SITE_TYPE + "</b></span></span><br/><br/>";
                strParseHtmlData += " <span style='padding: 0 20 20 20;'><b>Circle</b> : <span style='color: #8f2227'><b>" + strCircleName + "</b></span></span><br/><br/>";
                strParseHtmlData += " <span style='padding: 0 20 20 20;'><b>Zone</b> : <span style='color: #8f2227'><b>" + strZoneName + "</b></span></span>";
            } else {
                // GIS mode shows a single extra line taken from the TDD argument split on the
                // literal "|||", using the second part. For example "x|||ABC" shows "ABC"; a value
                // without "|||" makes index 1 throw and the outer catch stops the rest of the
                // screen.
                strParseHtmlData += " <span style='padding: 0 20 20 20;'><b>CTL Signum</b> : <span style='color: #8f2227'><b>" + (SITE_4G_TDD.split(Pattern.quote("|||"))[1]) + "</b></span></span>";
            }
            // Html.fromHtml turns the b tags and br breaks into styled text inside one TextView.
            tvSiteDetails.setText(Html.fromHtml(strParseHtmlData));

            linearLayout.addView(tvSiteDetails);

            View ruler = new View(getActivity());
            ruler.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5));
            ruler.setBackgroundColor(Color.parseColor("#B3B3B3"));

            linearLayout.addView(ruler);


            // One row per field in map order. Keys may carry extra parts after "|||"; only the
            // part before it is used as the label.
            for (final Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) map.entrySet()) {

                // A value counts as an image when ".jpg" or ".png" appears anywhere in it, in
                // all-lower or all-upper case only; ".Jpg" would fall through to the text branch.
                if (
                        entry.getValue().toString().contains(".jpg") ||
                                entry.getValue().toString().contains(".JPG") ||
                                entry.getValue().toString().contains(".png") ||
                                entry.getValue().toString().contains(".PNG")) {

                    //Image
                    TextView tvField = new TextView(getActivity());
                    tvField.setPadding(0, 20, 20, 20);
                    tvField.setTextColor(getResources().getColor(R.color.colorBlack));

                    String[] strKey = entry.getKey().toString().split(Pattern.quote("|||"));
                    tvField.setText(Html.fromHtml("<b>" + strKey[0] + "</b>"));
                    ImageView imageView = new ImageView(getActivity());

                    if (entry.getValue().toString().trim().toUpperCase().startsWith("HTTP")) {
                        // Both caches are skipped so a replaced image at the same path or URL is
                        // fetched again; the thumbnail is resized to 300x300.
                        Picasso.get().load(entry.getValue().toString()).networkPolicy(NetworkPolicy.NO_CACHE)
                                .memoryPolicy(MemoryPolicy.NO_CACHE).resize(300, 300).into(imageView);
                    } else {
                        Picasso.get().load("file://" + entry.getValue().toString()).networkPolicy(NetworkPolicy.NO_CACHE)
                                .memoryPolicy(MemoryPolicy.NO_CACHE).resize(300, 300).into(imageView);
                    }

                    imageView.setScaleType(ImageView.ScaleType.FIT_START);
                    linearLayout.addView(tvField);
                    linearLayout.addView(imageView);

                    // Tapping the thumbnail opens a dialog with a larger view; remote images are
                    // again resized to 300x300 there, while local files load at full size.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog dialog = new Dialog(getActivity());
                            dialog.setContentView(R.layout.zoom_image_dialog_layout);
                            ImageView imageView = dialog.findViewById(R.id.imageView);

                            if (entry.getValue().toString().trim().toUpperCase().startsWith("HTTP")) {
                                Picasso.get().load(entry.getValue().toString()).networkPolicy(NetworkPolicy.NO_CACHE)
                                        .memoryPolicy(MemoryPolicy.NO_CACHE).resize(300, 300).into(imageView);
                            } else {
                                Picasso.get().load("file://" + entry.getValue().toString()).networkPolicy(NetworkPolicy.NO_CACHE)
                                        .memoryPolicy(MemoryPolicy.NO_CACHE).into(imageView);
                            }

                            dialog.show();
                        }
                    });


                } else {
                    /*Text*/
                    TextView tvField = new TextView(getActivity());
                    tvField.setPadding(0, 20, 20, 20);
                    tvField.setTextColor(getResources().getColor(R.color.colorBlack));

                    String strKey = entry.getKey().toString();
                    String strValue = entry.getValue().toString();

                    // Text rows read "label : value", with the label bold and the value passed
                    // through Html.fromHtml as it is.
                    tvField.setText(Html.fromHtml("<b>" + strKey.split(Pattern.quote("|||"))[0] + "</b> : " + strValue + "\n"));
                    linearLayout.addView(tvField);
                }

            }

            // A blank line and a second grey ruler separate the field list from the change
            // question below.
            TextView tvBlankLine = new TextView(getActivity());
            tvBlankLine.setTextSize(16);
            tvBlankLine.setText(Html.fromHtml("<br/>"));
            linearLayout.addView(tvBlankLine);

            View ruler1 = new View(getActivity());
            ruler1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5));
            ruler1.setBackgroundColor(Color.parseColor("#B3B3B3"));
            linearLayout.addView(ruler1);

            /* Create Label Text**/
            LinearLayout queLinearLayout = new LinearLayout(getActivity());
            queLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            queLinearLayout.setPadding(0, 0, 0, 10);

            TextView tvQue = new TextView(getActivity());
            tvQue.setTextSize(16);
            tvQue.setTypeface(tvQue.getTypeface(), Typeface.BOLD);
            tvQue.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
            tvQue.setText("Are there any changes required on site?");
            queLinearLayout.addView(tvQue);
            linearLayout.addView(queLinearLayout);

      /*Create Radio Button*/
            LinearLayout radioLinearLayout = new LinearLayout(getActivity());
            radioLinearLayout.setOrientation(LinearLayout.VERTICAL);
            // A RadioGroup makes the two buttons mutually exclusive, so at most one answer panel
            // is shown at a time.
            RadioGroup radioGroup = new RadioGroup(getActivity());

            RadioButton radioYes = new RadioButton(getActivity());
            radioYes.setText("Yes");

            RadioButton radioNo = new RadioButton(getActivity());
            radioNo.setText("No");
            radioGroup.addView(radioYes);
            radioGroup.addView(radioNo);

            radioLinearLayout.addView(radioGroup);
            linearLayout.addView(radioLinearLayout);
            // An empty placeholder is added now so the listener's first removeView has a view in
            // place to remove and the panel position stays after the radio group.
            radioBtnDynamicLayout = new LinearLayout(getActivity());
            linearLayout.addView(radioBtnDynamicLayout);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The previous panel is removed before a new one is built, so switching
                    // between Yes and No never stacks panels.
                    linearLayout.removeView(radioBtnDynamicLayout);
                    // The loop finds the checked child by comparing each button's id with
                    // checkedId and builds the panel only for that button.
                    for (int i = 0; i < group.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) group.getChildAt(i);
                        if (radioButton.getId() == checkedId) {
                            strRadioText = radioButton.getText().toString();
                            radioBtnDynamicLayout = new LinearLayout(getActivity());
                            radioBtnDynamicLayout.setOrientation(LinearLayout.VERTICAL);
                            radioBtnDynamicLayout.setPadding(0, 30, 0, 0);

                            // "Yes" shows only a notice telling the user to fill the GIS form; no
                            // submit button exists on that path.
                            if (radioButton.getText().toString().trim().equalsIgnoreCase("YES")) {
                                TextView tvNotice = new TextView(getActivity());
                                tvNotice.setTextSize(14);
                                tvNotice.setTypeface(tvNotice.getTypeface(), Typeface.BOLD_ITALIC);
                                tvNotice.setText("Kindly fill the GIS form for the site to make changes");
                                tvNotice.setTextColor(tvNotice.getResources().getColor(R.color.colorMaroon));
                                radioBtnDynamicLayout.addView(tvNotice);
                            } else {
                                LinearLayout dynamicLinearLayout = new LinearLayout(getActivity());
                                dynamicLinearLayout.setOrientation(LinearLayout.VERTICAL);
                                dynamicLinearLayout.setPadding(0, 0, 0, 10);

                                // The four slots are keyed "1|...|Y", "2|...|Y", "3|...|N" and
                                // "4|...|N". The leading number keeps keys distinct, and insertion
                                // order maps the slots to Img1 to Img4 in the upload.
                                map_IMG = new LinkedHashMap<>();
                                String strIMG_Name = "GNET Screenshot";
                                String strIMG_Mandatory = "Y";
                                String strIMG_UserID = PreferenceUtil.getUserId(getActivity()).toUpperCase();
                                // Split on "|", a key gives the number at index 0, the display
                                // name at index 1 and the mandatory flag at index 2; submit relies
                                // on indexes 1 and 2.
                                String strIMG_Key = "1" + "|" + strIMG_Name + "|" + strIMG_Mandatory;
                                map_IMG.put(strIMG_Key, "");
                                dynamicLinearLayout.addView(getIMAGE(strIMG_Key, PM_SITE_ID, strIMG_UserID, strIMG_Name, strIMG_Mandatory));

                                strIMG_Name = "Ookla Screenshot";
                                strIMG_Mandatory = "Y";
                                strIMG_UserID = PreferenceUtil.getUserId(getActivity()).toUpperCase();
                                strIMG_Key = "2" + "|" + strIMG_Name + "|" + strIMG_Mandatory;
                                map_IMG.put(strIMG_Key, "");
                                dynamicLinearLayout.addView(getIMAGE(strIMG_Key, PM_SITE_ID, strIMG_UserID, strIMG_Name, strIMG_Mandatory));

                                strIMG_Name = "Optional Pic 1";
                                strIMG_Mandatory = "N";
                                strIMG_UserID = PreferenceUtil.getUserId(getActivity()).toUpperCase();
                                strIMG_Key = "3" + "|" + strIMG_Name + "|" + strIMG_Mandatory;
                                map_IMG.put(strIMG_Key, "");
                                dynamicLinearLayout.addView(getIMAGE(strIMG_Key, PM_SITE_ID, strIMG_UserID, strIMG_Name, strIMG_Mandatory));

                                strIMG_Name = "Optional Pic 2";
                                strIMG_Mandatory = "N";
                                strIMG_UserID = PreferenceUtil.getUserId(getActivity()).toUpperCase();
                                strIMG_Key = "4" + "|" + strIMG_Name + "|" + strIMG_Mandatory;
                                map_IMG.put(strIMG_Key, "");
                                dynamicLinearLayout.addView(getIMAGE(strIMG_Key, PM_SITE_ID, strIMG_UserID, strIMG_Name, strIMG_Mandatory));

                                Button btnSubmit = new Button(getActivity());
                                btnSubmit.setText("Submit (No Change Required)");
                                btnSubmit.setPadding(0, 10, 0, 10);
                                btnSubmit.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
                                btnSubmit.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                                dynamicLinearLayout.addView(btnSubmit);

                                radioBtnDynamicLayout.addView(dynamicLinearLayout);

                                btnSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // Checks run in order: network, then a usable
                                            // location, then mandatory photos; each failure shows
                                            // its own toast and nothing is sent.
                                            if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                                                String strValue;
                                                // Returns "lat|lng", or an empty string when no
                                                // location source has a value.
                                                strValue = getLatLong_User();
                                                if (!strValue.isEmpty()) {
                                                    List<String> listIMG = new ArrayList<>();
                                                    boolean blnIsValid = true;

                                                    // A mandatory slot with a null or empty path shows
                                                    // "Please capture" with its name and stops the loop,
                                                    // so only the first missing photo is reported.
                                                    // Optional slots may stay empty; their "" is passed
                                                    // on and the upload skips it.
                                                    for (Map.Entry<String, String> entry : map_IMG.entrySet()) {

                                                        if (
                                                                entry.getKey().toString().split(Pattern.quote("|"))[2].trim().equalsIgnoreCase("Y")
                                                        ) {
                                                            if (entry.getValue() == null) {
                                                                blnIsValid = false;
                                                                Toast.makeText(getActivity(), "Please capture " + entry.getKey().toString().split(Pattern.quote("|"))[1], Toast.LENGTH_LONG).show();
                                                                break;
                                                            } else if (entry.getValue().toString().isEmpty()) {
                                                                blnIsValid = false;
                                                                Toast.makeText(getActivity(), "Please capture " + entry.getKey().toString().split(Pattern.quote("|"))[1], Toast.LENGTH_LONG).show();
                                                                break;
                                                            }
                                                        }

                                                        // Because listIMG is filled in map order, indexes 0
                                                        // to 3 always match slots 1 to 4 when validation
                                                        // passes.
                                                        listIMG.add(entry.getValue().toString());
                                                    }


                                                    if (blnIsValid) {
                                                        // The progress dialog shown here is hidden in
                                                        // onPostExecute, whatever the outcome.
                                                        progressBarDialog.showProgressBarDialog(getActivity());
                                                        POST_GIS_VISIT_DATA postGisVisitData = new POST_GIS_VISIT_DATA();

                                                        // For example "12.9|77.5" is sent as latitude "12.9"
                                                        // and longitude "77.5"; the arguments arrive in
                                                        // doInBackground as params 0 to 6.
                                                        postGisVisitData.execute(PM_SITE_ID_ACTUAL, strValue.split(Pattern.quote("|"))[0], strValue.split(Pattern.quote("|"))[1], listIMG.get(0), listIMG.get(1), listIMG.get(2), listIMG.get(3));
                                                    }

                                                } else
                                                    Toast.makeText(getActivity(), "Unable to find your location", Toast.LENGTH_SHORT).show();
                                            } else
                                                Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }

                            // A 40-pixel white spacer pads the panel's bottom before it is
                            // attached below the radio group.
                            View spacer = new View(getActivity());
                            spacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 40));
                            spacer.setBackgroundColor(Color.WHITE);
                            radioBtnDynamicLayout.addView(spacer);
                            linearLayout.addView(radioBtnDynamicLayout);

                            Runnable run = new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.fullScroll(View.FOCUS_DOWN);
                                }
                            };

                            // Posting the scroll lets it run after the new panel has been laid
                            // out, so the scroll reaches the real bottom including the new
                            // controls.
                            scrollView.post(run);


                        }
                    }


                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a file URI for "profile.png" in the external cache directory, or null when that
     * directory is unavailable.
     */
    private Uri getCaptureImageOutputUri() {
        Uri outputFileUri = null;
        File cacheDir = getActivity().getExternalCacheDir();
        if (cacheDir != null) {
            outputFileUri = Uri.fromFile(new File(cacheDir.getPath(), "profile.png"));
        }
        return outputFileUri;
    }


    /**
     * Builds a chooser whose entries are the in-app CameraActivity and every activity that can
     * pick from the image gallery.
     */
    public Intent getPickImageChooserIntent() {

        getCaptureImageOutputUri();

        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = getActivity().getPackageManager();


        // An explicit intent to CameraActivity, carrying the destination path under
        // "camera_image_path"; its component is set, which the DocumentsActivity check below
        // relies on.
        Intent cameraintent = new Intent(getContext(), CameraActivity.class);
        cameraintent.putExtra("camera_image_path", Camera_Image_File_Path);
        cameraintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraintent.resolveActivity(getActivity().getPackageManager());

        allIntents.add(cameraintent);

        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");

        // Each gallery-capable activity gets its own explicit copy of the pick intent so it
        // appears as a separate entry.
        List<ResolveInfo> listGallery = packageManager.queryIntentActivities(galleryIntent, 0);
        for (ResolveInfo res : listGallery) {
            Intent intent = new Intent(galleryIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            allIntents.add(intent);
        }
        // The chooser's main intent defaults to the last entry (the last gallery app, or the
        // camera when none exist) and is replaced by the system documents picker when present. It
        // is removed from the list so it is not offered twice.
        Intent mainIntent = allIntents.get(allIntents.size() - 1);
        for (Intent intent : allIntents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        allIntents.remove(mainIntent);
        Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
        // The remaining intents are passed as extra initial entries, so the camera and the other
        // gallery apps appear next to the main one.
        chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                allIntents.toArray(new Parcelable[allIntents.size()]));

        return chooserIntent;
    }

    /**
     * Linear scan returning the key of the first entry whose value equals the given one, or null
     * when none does; for a LinkedHashMap, first means first inserted.
     */
    public static <T, E> T getKeyByValue(Map<T, E> map, E value) {
        for (Map.Entry<T, E> entry : map.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Runs the multipart upload off the main thread and then handles the server reply on it.
     */
    public class POST_GIS_VISIT_DATA extends AsyncTask<String, String, String> {
        public POST_GIS_VISIT_DATA() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                WebServiceClass webServiceClass = new WebServiceClass();
                MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                // The user id goes in as stored in preferences, while photo file names use its
                // uppercased form.
                entity.addPart("Signum_ID", new StringBody(PreferenceUtil.getUserId(getActivity()), Charset.forName("UTF-8")));
                entity.addPart("BaseSite_Id", new StringBody(params[0], Charset.forName("UTF-8")));
                entity.addPart("Latitude", new StringBody(params[1], Charset.forName("UTF-8")));
                entity.addPart("Longitude", new StringBody(params[2], Charset.forName("UTF-8")));

                // An empty path means the slot was left empty and its part is omitted, so the
                // server may receive anywhere from two to four images.
                if (!params[3].isEmpty()) {
                    File img1File = new File(params[3]);
                    entity.addPart("Img1", new FileBody(img1File));

                }
                if (!params[4].isEmpty()) {
                    File img2File = new File(params[4]);
                    entity.addPart("Img2", new FileBody(img2File));

                }
                if (!params[5].isEmpty()) {
                    File img3File = new File(params[5]);
                    entity.addPart("Img3", new FileBody(img3File));

                }
                if (!params[6].isEmpty()) {
                    File img4File = new File(params[6]);
                    entity.addPart("Img4", new FileBody(img4File));

                }

                // Sends the entity to the fixed no-change endpoint and returns the response body;
                // any exception while building or sending yields "" so onPostExecute shows the
                // failure message.
                return webServiceClass.submitMultiPartData_WithURL("https://www.gis-service.example/WS_Feat_GIS/api/User/Post_BaseSite_NO_Change_New", entity);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressBarDialog.hideProgressBarDialog(getActivity());
                // A null or empty result means the request failed. In that case a failure message
                // appears and the screen stays open.
                if (result == null || result.isEmpty()) {
                    Toast.makeText(getActivity(), "Submission failed, please try again", Toast.LENGTH_LONG).show();
                    return;
                }
                Log.e("POST_GIS_VISIT_DATA", result);
                Gson gson = new Gson();
                // The reply must be JSON matching ResponseClass; a parse error is caught below and
                // only printed, after the progress dialog has already closed.
                ResponseClass response = gson.fromJson(result.toString(), ResponseClass.class);
                Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                if (response.getSuccess() == 1) {
                    // CLEAR_TOP with NEW_TASK brings HomeActivity forward, and finishing the host
                    // activity removes this form from the back stack.
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    getActivity().finish();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts a JSON object string into a LinkedHashMap, keeping the key order of the parsed
     * object.
     */
    public Map jsonToMap(String t) throws JSONException {

        Map<String, String> map = new LinkedHashMap<>();
        JSONObject jObject = new JSONObject(t);
        Iterator<?> keys = jObject.keys();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            // getString coerces non-string values to text, so 5 becomes "5" and a nested object or
            // array becomes its JSON text.
            String value = jObject.getString(key);
            map.put(key, value);

        }
        Log.e("json", "" + jObject);
        Log.e("map", "" + map);
        System.out.println("json : " + jObject);
        System.out.println("map : " + map);

        return map;
    }

    /**
     * Location is chosen in priority order: the static GPSTracker.location, then GetLatLng, then
     * the saved preference. The result is "lat|lng", or "" when every source is empty, which makes
     * submit show "Unable to find your location".
     */
    String getLatLong_User() {
        String strValue = "";
        if (GPSTracker.location != null) {
            Location userLocation = GPSTracker.location;
            strValue = userLocation.getLatitude() + "|" + userLocation.getLongitude();
        } else {
            // A GetLatLng result is kept only when both coordinates are non-zero. The stored
            // preference is read only when GetLatLng returns null, and its "/" separator is
            // replaced, so "12.9/77.5" becomes "12.9|77.5".
            GetLatLng getLoc = new GetLatLng();
            if (getLoc.getLatLng(getActivity()) != null) {
                LatLng userLocation = getLoc.getLatLng(getActivity());
                if (userLocation != null) {
                    if (userLocation.latitude != 0 && userLocation.longitude != 0)
                        strValue = userLocation.latitude + "|" + userLocation.longitude;
                }
            } else if (!PreferenceUtil.getUserLatLng(getActivity()).isEmpty()) {
                strValue = PreferenceUtil.getUserLatLng(getActivity()).replace("/", "|");
            }
        }
        return strValue;
    }


    /**
     * Asks the runtime for a garbage collection before handling a new image; the runtime may
     * ignore the request.
     */
    private void Cleanup() {
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the tapped slot keeps its previous image and
        // path.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST:
                    try {

                        Cleanup();
                        String temp_Img_Path = "";
                        // A gallery pick returns a content URI that is resolved to a file path;
                        // CameraActivity instead returns its file path in the "temp_Img_Path"
                        // extra.
                        if (data.getData() != null) {
                            Uri imageUri = data.getData();
                            temp_Img_Path = getRealPathFromURI(getContext(), imageUri);
                        } else {
                            temp_Img_Path = data.getExtras().getString("temp_Img_Path");
                        }


                        // The edit screen receives the source image and the destination path it
                        // should write; this fragment reads nothing back from its result data.
                        Intent intent = new Intent(getActivity(), EditImageBannerActivity.class);
                        intent.putExtra("image", temp_Img_Path);
                        intent.putExtra("image_path", Camera_Image_File_Path);
                        intent.putExtra("Field_Id", temp_Camera_Image_File_Path);
                        intent.putExtra("Control_Type", "");
                        intent.putExtra("Master_Field_Id", "");
                        startActivityForResult(intent, EDITED_CAMERA_IMAGE_REQUEST_CODE);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case EDITED_CAMERA_IMAGE_REQUEST_CODE:
                    try {

                        // Fills the slot recorded at tap time with the destination path given to
                        // the edit screen, then shows that file in the tapped view with caches
                        // skipped so a retaken photo at the same slot is not served stale.
                        map_IMG.put(Field_Id, Camera_Image_File_Path);

                        Picasso.get().load(new File(Camera_Image_File_Path)).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(ivCamera_Temp);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }


        }

    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column of its first row;
     * any failure is logged and returns "", and the cursor is closed in every case.
     */
    private String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row is read; a pick URI refers to a single image.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            Log.e(TAG, "getRealPathFromURI Exception : " + e.toString());
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
