/*
 * bindView loads the workflow's forms and fields into static lists. showForms then builds one tab
 * and one layout per form and calls addField for each field. The builders and recordValue write
 * each field's JSON into its form's FormSubmitData, inner values of groups and conditionals go
 * into innerValuesMap, and captured image paths go into imagesMap. Capture buttons remember which
 * field is pending; onActivityResult routes a camera photo through EditImageBannerActivity before
 * it records the value. missingField and formJsonData read only the static lists and maps, which
 * is why storeWorkflow and the submit task need no views. draftData, readArguments,
 * setWorkflowData, exists, add, update, addParts and post are the hooks a variant overrides.
 */
package com.belnoren.algosoft.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belnoren.algosoft.activity.BarCodeReaderActivity;
import com.belnoren.algosoft.activity.CameraActivity;
import com.belnoren.algosoft.activity.CaptureSignatureActivity;
import com.belnoren.algosoft.activity.EditImageBannerActivity;
import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.response.Values;
import com.belnoren.algosoft.response.Zone;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.GPSTracker;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.algosoft.view.category.CategoryLinearLayout;
import com.belnoren.algosoft.view.conditional.*;
import com.belnoren.algosoft.view.group.*;
import com.belnoren.algosoft.view.simple.*;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills in one workflow: a tab per master form, each field made by its builder in view/, photo,
 * barcode and signature fields through their capture screens. The form's state is static, so the
 * back-press prompt can save it as a draft through a fresh instance. Submit posts it as multipart
 * and keeps it as SENT. The _PR, _L1L2 and _TW_DB screens differ in arguments, tables and submit.
 */
public class DynamicFormFragment2 extends Fragment {
    public static final String TAG = DynamicFormFragment2.class.getSimpleName();
    /**
     * Each capture screen's result is told apart by its code; EDITED_IMAGE_REQUEST is the second
     * step after a camera photo.
     */
    static final int CAMERA_REQUEST = 1886, EDITED_IMAGE_REQUEST = 177, BARCODE_REQUEST = 1887, SIGNATURE_REQUEST = 1888;

    /** Zones of the circle chosen in a CIRCLE field, read by the ZONE builders. */
    public static ArrayList<Zone> circleWiseZoneArrayList = new ArrayList<>();
    /**
     * Static like the rest of the form state; bindView does not reset these zone lists.
     */
    public static ArrayList<Zone> zoneArrayList = new ArrayList<>();
    public static ArrayList<String> zoneNameList = new ArrayList<>();
    public static ArrayAdapter<String> zoneAdapter;

    /**
     * Draft_Form chooses where bindView reads the forms from; Sent_Form hides the submit button.
     */
    public static boolean Draft_Form, Sent_Form;
    /**
     * The database row id: 0 until first saved, after which storeWorkflow stores the new row id
     * here so later saves update that row.
     */
    public static int Workflow_Key_ID;
    /**
     * bindView resets these from the arguments each time a form opens.
     */
    public static String Workflow_ID = "", Workflow_Type = "", Workflow_Name = "", Workflow_Uuid = "", strAppId = "";
    /**
     * For a new form both lists are sorted by Sequence_No; a draft keeps its saved order.
     */
    public static ArrayList<MasterForm> masterFormArrayListNew = new ArrayList<>();
    public static ArrayList<MasterFormField> masterFormFieldArrayList = new ArrayList<>();
    /** One FormSubmitData per Form_ID, in tab order. */
    static Map<String, FormSubmitData> formSubmitData_Main = new LinkedHashMap<>();
    /** Part name to file path of each captured image, sent as one file part each. */
    static Map<String, String> imagesMap = new LinkedHashMap<>();
    /** The inner values of GROUP_O and CONDITIONAL fields, by FormField_ID. */
    static Map<String, Map<String, JSONObject>> innerValuesMap = new LinkedHashMap<>();

    View view;
    LinearLayout tabLayout, mainLayout;
    ArrayList<LinearLayout> formLayouts = new ArrayList<>();
    /**
     * Keyed by FormField_ID, so onActivityResult can show a returned value on the right view.
     */
    Map<String, TextView> captureViews = new LinkedHashMap<>();
    ProgressBarDialog progressBarDialog = new ProgressBarDialog();
    /**
     * Set when a capture button is tapped and read when its result arrives; only the last tapped
     * field is remembered.
     */
    String pendingFieldId = "", cameraImagePath = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dynamic_form_2_pp, container, false);
        tabLayout = view.findViewById(R.id.tab_layout);
        mainLayout = view.findViewById(R.id.main_layout);
        try {
            // Missing arguments, missing cached master data or a non-numeric Sequence_No all end
            // here.
            bindView();
        } catch (Exception e) {
            // Without the master forms of the workflow the screen stays blank.
            e.printStackTrace();
        }
        return view;
    }

    public void bindView() {
        Bundle bundle = getArguments();
        // A null arguments bundle throws here, and the exception is caught in onCreateView.
        Workflow_Key_ID = bundle.getInt(Constants.Keys.WORKFLOW_KEY_ID);
        Workflow_ID = bundle.getString(Constants.Keys.WORKFLOW_ID);
        Workflow_Type = bundle.getString(Constants.Keys.WORKFLOW_TYPE);
        Workflow_Name = bundle.getString(Constants.Keys.WORKFLOW_NAME);
        Workflow_Uuid = bundle.getString(Constants.Keys.WORKFLOW_UUID);
        strAppId = bundle.getString(Constants.Keys.APP_ID);
        Draft_Form = bundle.getBoolean("Draft_Form");
        Sent_Form = bundle.getBoolean("Sent_Form");
        // Fallback app id made from user id, workflow id and current milliseconds, for example
        // "u1_12_1000".
        if (strAppId == null || strAppId.isEmpty()) {
            strAppId = PreferenceUtil.getUserId(getActivity()) + "_" + Workflow_ID + "_" + System.currentTimeMillis();
        }
        // These maps are static, so they are replaced with new ones here; otherwise values and
        // images from the previously opened form would be sent with this one.
        formSubmitData_Main = new LinkedHashMap<>();
        imagesMap = new LinkedHashMap<>();
        innerValuesMap = new LinkedHashMap<>();
        Gson gson = new Gson();
        masterFormArrayListNew = new ArrayList<>();
        masterFormFieldArrayList = new ArrayList<>();
        if (Draft_Form) {
            // A draft brings back its own forms and fields, entered values included.
            masterFormArrayListNew = gson.fromJson(draftData(bundle.getString(Constants.Keys.WORKFLOW_FORM_DATA)), new TypeToken<ArrayList<MasterForm>>() {
            }.getType());
            masterFormFieldArrayList = gson.fromJson(draftData(bundle.getString(Constants.Keys.WORKFLOW_FORMFIELD_DATA)), new TypeToken<ArrayList<MasterFormField>>() {
            }.getType());
        } else {
            // New form: the cached master forms are filtered by Workflow_ID, ignoring case, and
            // each matching form's fields are appended in turn.
            ArrayList<MasterForm> forms = gson.fromJson(PreferenceUtil.getMasterFormDetail(getActivity()), new TypeToken<ArrayList<MasterForm>>() {
            }.getType());
            ArrayList<MasterFormField> fields = gson.fromJson(PreferenceUtil.getMasterFormFieldDetail(getActivity()), new TypeToken<ArrayList<MasterFormField>>() {
            }.getType());
            for (MasterForm form : forms) {
                if (form.getWorkflow_ID().equalsIgnoreCase(Workflow_ID)) {
                    masterFormArrayListNew.add(form);
                    for (MasterFormField field : fields) {
                        if (field.getForm_ID().equalsIgnoreCase(form.getForm_ID())) {
                            masterFormFieldArrayList.add(field);
                        }
                    }
                }
            }
            // Numeric order, not text order: Sequence_No "2" and "10" compare as 2 - 10 < 0, so
            // "2" comes first, where a string sort would put "10" first.
            Collections.sort(masterFormArrayListNew, (a, b) -> Integer.parseInt(a.getSequence_No()) - Integer.parseInt(b.getSequence_No()));
            // Fields are sorted across all forms by Sequence_No alone; showForms still picks each
            // form's fields by Form_ID.
            Collections.sort(masterFormFieldArrayList, (a, b) -> Integer.parseInt(a.getSequence_No()) - Integer.parseInt(b.getSequence_No()));
        }
        // Runs after the lists are loaded and before any view is built, so a variant can use what
        // it reads while fields are built.
        readArguments(bundle);
        showForms();
    }

    /** The form and field lists a draft adapter passes: here the preference entries they name. */
    String draftData(String argument) {
        return PreferenceUtil.getDynamicId_Data(getActivity(), argument);
    }

    /** Reads the arguments that only a variant passes. */
    void readArguments(Bundle bundle) {
    }

    /** Builds one layout per form, with a tab above that shows it. */
    void showForms() {
        // Clearing first lets showForms be called again without leaving duplicate tabs or layouts.
        tabLayout.removeAllViews();
        mainLayout.removeAllViews();
        formLayouts.clear();
        for (final MasterForm form : masterFormArrayListNew) {
            FormSubmitData formSubmitData = new FormSubmitData();
            // The FormSubmitData is stored before its fields are built, because recordValue and
            // captureView look it up by Form_ID.
            formSubmitData_Main.put(form.getForm_ID(), formSubmitData);
            final LinearLayout formLayout = new LinearLayout(getActivity());
            formLayout.setOrientation(LinearLayout.VERTICAL);
            for (MasterFormField field : masterFormFieldArrayList) {
                if (field.getForm_ID().equalsIgnoreCase(form.getForm_ID())) {
                    try {
                        // A field that fails to build is skipped, and the rest of the form is
                        // still shown.
                        addField(formLayout, form, field, formSubmitData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The tab and its layout are added in the same pass, so child i of tabLayout always
            // matches formLayouts index i.
            final int index = formLayouts.size();
            formLayouts.add(formLayout);
            mainLayout.addView(formLayout);
            TextView tab = new TextView(getActivity());
            tab.setText(form.getForm_Name());
            tab.setPadding(30, 20, 30, 20);
            tab.setTextColor(getResources().getColor(R.color.colorWhite));
            tab.setOnClickListener(v -> showTab(index));
            tabLayout.addView(tab);
        }
        // Shows the first form; with no forms the loop in showTab does not run.
        showTab(0);
    }

    void showTab(int index) {
        for (int i = 0; i < formLayouts.size(); i++) {
            formLayouts.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
            tabLayout.getChildAt(i).setBackgroundColor(getResources().getColor(i == index ? R.color.colorPrimaryLight : R.color.colorPrimary));
        }
    }

    /** Adds the field's label and the view its builder makes for its Field_Type. */
    void addField(LinearLayout layout, MasterForm form, final MasterFormField field, final FormSubmitData data) {
        Context context = getActivity();
        // Upper-casing makes the type match ignore case; a null Field_Type throws here and
        // showForms skips the field.
        String type = field.getField_Type().toUpperCase();
        if (type.equals("BUTTON")) {
            // A sent form gets no submit button; BUTTON gets no label row in either case.
            if (!Sent_Form) {
                Button button = new Button(context);
                button.setText(field.getValidation_Type());
                button.setOnClickListener(v -> finalSubmitJsonData());
                layout.addView(button);
            }
            return;
        }
        // CATEGORY and LABEL builders make the whole view, so they return before the label row and
        // input are added.
        if (type.equals("CATEGORY")) {
            layout.addView(new CategoryLinearLayout().createLinearLayout(context, form, field, data));
            return;
        }
        if (type.equals("LABEL")) {
            layout.addView(new SimpleLinearLayout().createLinearLayout(context, form, field));
            return;
        }
        layout.addView(type.equals("WORK_ORDER") ? new SimpleWorkOrderLayout().createLinearLayout(context, form, field)
                : new SimpleLinearLayout2().createLinearLayout(context, form, field));
        View fieldView = null;
        // A type not listed gets its label row but no input, since fieldView stays null.
        switch (type) {
            case "TEXT_FIELD":
                // Typed text in these two types is recorded through watch.
                fieldView = watch(new SimpleTextField().createEditText(context, form, field, data), field, data);
                break;
            case "MULTILINE_TEXTBOX":
                fieldView = new SimpleMultilineTextBox().createMultilineTextBox(context, form, field, data);
                break;
            case "TWO_WAY_TEXT_FIELD":
                fieldView = new SimpleTwoWayTextField().createEditText(context, form, field, data);
                break;
            case "CHECKBOX":
                fieldView = new SimpleCheckBox().createCheckBox(context, field, data);
                break;
            case "DROPDOWN_MENU":
                fieldView = new SimpleDropDown().createDropDownLayout(context, form, field, data);
                break;
            case "DROPDOWN_TEST":
                fieldView = new SimpleDropDownTest().createDropDownLayout(context, form, field, data);
                break;
            case "DROPDOWN_COMMENT":
                fieldView = new SimpleDropDownCommentLayout().createDropDownCommentLayout(context, form, field, data);
                break;
            case "RADIO_BUTTON":
                fieldView = new SimpleRadioButton().createRadioButtonLayout(context, form, field, data);
                break;
            case "HYPERLINK":
                fieldView = new SimpleHyperLink().createTextView(context, form, field, data);
                break;
            case "CALENDAR":
                fieldView = new SimpleTextViewCalendar().createTextView(context, form, field, data);
                break;
            case "CALENDAR_WITH_TIME":
                fieldView = new SimpleTextViewCalendarWithTime().createTextView(context, form, field, data);
                break;
            case "DATE_TIME":
                fieldView = new SimpleTextViewDateTime().createTextView(context, form, field, data);
                break;
            case "GPS":
                // The GPS value comes from whatever position GPSTracker holds when the form is
                // built.
                fieldView = new SimpleTextViewGPS().createTextView(context, form, field, data, GPSTracker.location);
                break;
            case "GPS_MAP":
                // Registered in captureViews so a value returned for this field id is shown on it
                // and a draft value is restored.
                fieldView = captureView(field, new SimpleTextViewGpsMap().createTextViewGpsMap(context, form, field, data));
                break;
            case "AUTO_COMPLETE_TEXTVIEW":
                fieldView = new SimpleAutoCompleteTextView().createAutoCompleteTextView(context, form, field, data);
                break;
            case "AUTO_COMPLETE_SITE_ID":
                fieldView = watch(new SimpleAutoCompleteSiteId().createAutoCompleteTextView(context, form, field, data), field, data);
                break;
            case "SITE_INFO":
                fieldView = new SimpleSiteInfoLayout().createSiteInfoLayout(context, form, field);
                break;
            case "SITE_INFO_2":
                fieldView = new SimpleSiteInfoLayout2().createSiteInfoLayout(context, form, field, 0, data);
                break;
            case "CIRCLE":
                fieldView = new SimpleCircle().createCircleDropDownLayout(context, field, data);
                break;
            case "ZONE":
                fieldView = new SimpleZone().createZoneDropDownLayout(context, field, data);
                break;
            case "WORK_ORDER":
                fieldView = new SimpleWorkOrder().createWorkOrderLayout(context, form, field, data);
                break;
            case "GROUP_ZONE":
                fieldView = new GroupZone().createZoneDropDownLayout(context, field, data);
                break;
            case "GROUP_DROPDOWN_COMMENT":
                fieldView = new GroupDropDownCommentLayout().createDropDownCommentLayout(context, form, field, data);
                break;
            case "GROUP_GPS_MAP":
                fieldView = captureView(field, new GroupTextViewGpsMap().createTextViewGpsMap(context, form, field, data));
                break;
            case "GROUP_O":
                fieldView = groupLayout(field, data);
                break;
            case "CONDITIONAL":
                fieldView = conditionalLayout(form, field, data);
                break;
            case "CAMERA":
            case "BARCODE":
            case "SIGNATURE":
                // The three capture types share one button; type picks its text and the screen it
                // opens.
                fieldView = captureButton(field, type);
                break;
        }
        if (fieldView != null) {
            layout.addView(fieldView);
        }
    }

    /**
     * Records what is typed into a field whose builder records at most the value it starts with,
     * and brings back a draft's value that the builder does not show.
     */
    static View watch(View editText, final MasterFormField field, final FormSubmitData data) {
        ((EditText) editText).addTextChangedListener(new TextWatcher() {
            // Only afterTextChanged is used, once the edit is complete.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Every edit replaces the field's whole JSON object with the new text.
                recordValue(field, data, s.toString());
            }
        });
        // The listener is added first, so this setText also records the draft value through
        // recordValue.
        if (((EditText) editText).getText().length() == 0 && field.getEnteredValue() != null) {
            ((EditText) editText).setText(field.getEnteredValue());
        }
        return editText;
    }

    /** Writes a field's value the way the builders do. */
    static void recordValue(MasterFormField field, FormSubmitData data, String value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FormField_ID", field.getFormField_ID());
            jsonObject.put("FormField_Label", field.getFormField_Label());
            jsonObject.put("Field_Type", field.getField_Type());
            // An empty nested array [[]]; formJsonData replaces it for group and conditional
            // fields with their inner values.
            jsonObject.put("Field_Values", new JSONArray().put(new JSONArray()));
            jsonObject.put("Value", value);
            jsonObject.put("Is_Mandatory", field.getIs_Mandatory());
            jsonObject.put("Status", field.getStatus());
            // Keyed by FormField_ID, so a field holds only its latest value.
            data.formFieldJsonObjectMap.put(field.getFormField_ID(), jsonObject);
            // The array map entry for the form points to the same object map, so every call puts
            // the same reference again.
            data.formFieldJsonArrayMap.put(field.getForm_ID(), data.formFieldJsonObjectMap);
            // Kept on the field so that a draft, saved with the field list, brings the value back.
            field.setEnteredValue(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A group: each inner value made by its group builder under its own label. */
    View groupLayout(MasterFormField field, FormSubmitData data) {
        Context context = getActivity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        Map<String, JSONObject> inner = new LinkedHashMap<>();
        // Registered before the builders fill it; formJsonData later puts its values into this
        // field's Field_Values.
        innerValuesMap.put(field.getFormField_ID(), inner);
        // The group records "1" as its own value, which is enough for the mandatory check in
        // missingField.
        recordValue(field, data, "1");
        for (Values value : field.getField_Values().getValuesArrayList()) {
            String type = value.getField_Type().toUpperCase();
            // SITE_INFO values have no label row of their own.
            if (type.equals("SITE_INFO")) {
                layout.addView(new GroupSiteInfoLayout().createSiteInfoLayout(context, value));
                continue;
            }
            // GroupLinearLayout shows a text field's "min,max" range with its label.
            layout.addView(type.equals("TEXT_FIELD") ? new GroupLinearLayout().createLinearLayout(context, value)
                    : new GroupLinearLayout2().createLinearLayout(context, value, 0));
            // An inner type not listed gets its label but no input.
            View valueView = null;
            switch (type) {
                case "TEXT_FIELD":
                    valueView = new GroupTextField().createEditText(context, value, field, data, inner);
                    break;
                case "MULTILINE_TEXTBOX":
                    valueView = new GroupMultilineTextBox().createMultilineTextBox(context, value, data, inner);
                    break;
                case "CHECKBOX":
                    valueView = new GroupCheckBox().createCheckBox(context, value, data, inner);
                    break;
                case "DROPDOWN_MENU":
                    valueView = new GroupDropDown().createDropDownLayout(context, value, data, inner);
                    break;
                case "RADIO_BUTTON":
                    valueView = new GroupRadioButton().createRadioButtonLayout(context, value, data, inner);
                    break;
                case "CALENDAR":
                    valueView = new GroupTextViewCalendar().createTextView(context, value, data, inner);
                    break;
                case "CALENDAR_WITH_TIME":
                    valueView = new GroupTextViewCalendarWithTime().createTextView(context, value, data, inner);
                    break;
                case "DATE_TIME":
                    valueView = new GroupTextViewDateTime().createTextView(context, value, data, inner);
                    break;
                case "GPS":
                    valueView = new GroupTextViewGPS().createTextView(context, value, data, inner);
                    break;
                case "AUTO_COMPLETE_TEXTVIEW":
                    valueView = new GroupAutoCompleteTextView().createAutoCompleteTextView(context, value, field, data, inner);
                    break;
                case "AUTO_COMPLETE_SITE_ID":
                    valueView = new GroupAutoCompleteSiteId().createAutoCompleteTextView(context, value, layout, data, inner);
                    break;
                case "SITE_INFO_2":
                    valueView = new GroupSiteInfoLayout2().createSiteInfoLayout(context, value, 0, data);
                    break;
            }
            if (valueView != null) {
                layout.addView(valueView);
            }
        }
        return layout;
    }

    /**
     * A choice from the field's options: the chosen option's Additional_Values_1 entry shows its
     * inner fields, each made by its conditional builder.
     */
    View conditionalLayout(final MasterForm form, final MasterFormField field, final FormSubmitData data) {
        final Context context = getActivity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout innerLayout = new LinearLayout(context);
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        final Map<String, JSONObject> inner = new LinkedHashMap<>();
        innerValuesMap.put(field.getFormField_ID(), inner);
        RadioGroup radioGroup = new RadioGroup(context);
        // Pattern.quote is needed because a bare "|" is regex alternation; "Yes|No" gives ["Yes",
        // "No"].
        final String[] options = field.getField_Values().getStringValue().split(Pattern.quote("|"));
        for (int i = 0; i < options.length; i++) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(options[i]);
            // The id is the index plus one, so position is checkedId - 1: checking "No" gives id 2
            // and position 1.
            radioButton.setId(i + 1);
            radioGroup.addView(radioButton);
        }
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int position = checkedId - 1;
            // Each change drops the previous option's inner values and views, so only the chosen
            // option's fields are shown and sent.
            inner.clear();
            innerLayout.removeAllViews();
            recordValue(field, data, options[position]);
            // Expects one Additional_Values_1 entry per option, in the same order as the options.
            for (Values value : field.getAdditionalValues1().get(position).getValuesArrayList()) {
                try {
                    innerLayout.addView(conditionalView(context, form, field, value, position, data, inner));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        layout.addView(radioGroup);
        layout.addView(innerLayout);
        // The listener is set before this check, so restoring a draft's choice records its value
        // and builds its inner fields.
        for (int i = 0; i < options.length; i++) {
            if (options[i].equalsIgnoreCase(field.getEnteredValue())) {
                radioGroup.check(i + 1);
            }
        }
        return layout;
    }

    /**
     * Builds one inner field of the chosen option: its label row with the input added below it.
     */
    View conditionalView(Context context, MasterForm form, MasterFormField field, Values value, int position, FormSubmitData data, Map<String, JSONObject> inner) {
        // ConditionalLinearLayout shows a text field's "min,max" range with its label.
        LinearLayout layout = (LinearLayout) (value.getField_Type().equalsIgnoreCase("TEXT_FIELD") ? new ConditionalLinearLayout().createLinearLayout(context, form, field, value)
                : new ConditionalLinearLayout2().createLinearLayout(context, form, field, value));
        View valueView = null;
        // An inner type not listed gets a label only.
        switch (value.getField_Type().toUpperCase()) {
            case "MULTILINE_TEXTBOX":
                valueView = new ConditionalMultilineTextBox().createMultilineTextBox(context, form, field, value);
                break;
            case "TEXT_FIELD":
                valueView = new ConditionalTextField().createEditText(context, form, field, value, position, data, inner);
                break;
            case "CHECKBOX":
                valueView = new ConditionalCheckBox().createCheckBox(context, form, field, value, position, data, inner);
                break;
            case "DROPDOWN_MENU":
                valueView = new ConditionalDropDown().createDropDownLayout(context, form, field, value, position, data, inner);
                break;
            case "RADIO_BUTTON":
                valueView = new ConditionalRadioButton().createRadioButtonLayout(context, form, field, value, position, data, inner);
                break;
            case "CALENDAR":
                valueView = new ConditionalTextViewCalendar().createTextView(context, form, field, value, position, data, inner);
                break;
            case "CALENDAR_WITH_TIME":
                valueView = new ConditionalTextViewCalendarWithTime().createTextView(context, form, field, value, position, data, inner);
                break;
            case "DATE_TIME":
                valueView = new ConditionalTextViewDateTime().createTextView(context, form, field, value, position, data, inner);
                break;
            case "GPS":
                valueView = new ConditionalTextViewGPS().createTextView(context, form, field, value, position, data, GPSTracker.location, inner);
                break;
            case "AUTO_COMPLETE_TEXTVIEW":
                valueView = new ConditionalAutoCompleteTextView().createAutoCompleteTextView(context, form, field, value, position, data, inner);
                break;
            case "AUTO_COMPLETE_SITE_ID":
                // These builders are not given data or inner, so nothing they show is put into
                // this field's inner values here.
                valueView = new ConditionalAutoCompleteSiteId().createAutoCompleteTextView(context, form, field);
                break;
            case "CIRCLE":
                valueView = new ConditionalCircle().createCircleLayout(context, form, field, value, position, data);
                break;
            case "HYPERLINK":
                valueView = new ConditionalHyperLink().createTextView(context, form, field, value, position, data);
                break;
            case "LABEL":
                valueView = new ConditionalLabelField().createTextView(context, form, field, value, position, data);
                break;
            case "DROPDOWN_COMMENT":
                valueView = new ConditionalDropDownCommentLayout().createDropDownCommentLayout(context, form, field);
                break;
            case "SITE_INFO":
                valueView = new ConditionalSiteInfoLayout().createSiteInfoLayout(context, form, field);
                break;
            case "SITE_INFO_2":
                valueView = new ConditionalSiteInfoLayout2().createSiteInfoLayout(context, form, field, position);
                break;
            case "GPS_MAP":
                valueView = captureView(field, new ConditionalTextViewGpsMap().createTextViewGpsMap(context, form, field));
                break;
        }
        if (valueView != null) {
            layout.addView(valueView);
        }
        return layout;
    }

    /**
     * Keeps the view that shows what a capture screen returned for the field. A draft brings back
     * that value, and the file of an image in Field_Values' entered value.
     */
    View captureView(MasterFormField field, View view) {
        // The view must be a TextView, as the cast shows; a later result for this id sets its
        // text.
        captureViews.put(field.getFormField_ID(), (TextView) view);
        // From a draft, the entered value is the file part name (such as "IMG_F12") and
        // Field_Values holds its file path; putting them back in imagesMap makes submit send the
        // image again.
        if (field.getEnteredValue() != null && !field.getEnteredValue().isEmpty()) {
            // The FormSubmitData exists at this point because showForms stores it before building
            // the form's fields.
            recordValue(field, formSubmitData_Main.get(field.getForm_ID()), field.getEnteredValue());
            if (field.getField_Values().getEnteredValue() != null) {
                imagesMap.put(field.getEnteredValue(), field.getField_Values().getEnteredValue());
            }
            ((TextView) view).setText(field.getEnteredValue());
        }
        return view;
    }

    /** A photo, barcode or signature field: a button that opens its capture screen. */
    View captureButton(final MasterFormField field, final String type) {
        final TextView textView = new TextView(getActivity());
        textView.setPadding(20, 20, 20, 20);
        textView.setTextColor(getResources().getColor(R.color.colorWhite));
        textView.setBackground(getResources().getDrawable(R.drawable.blue_background));
        textView.setText(type.equals("CAMERA") ? "Capture Photo" : type.equals("BARCODE") ? "Scan Barcode" : "Capture Signature");
        textView.setOnClickListener(v -> {
            // Only one capture can be pending; tapping another button replaces the id.
            pendingFieldId = field.getFormField_ID();
            if (type.equals("CAMERA")) {
                File folder = new File(getActivity().getExternalFilesDir(null), "FEAT");
                folder.mkdirs();
                // Every photo goes to the same temporary path under FEAT, so each new capture
                // overwrites the last one.
                cameraImagePath = new File(folder, "TempPhoto.jpg").getPath();
                startActivityForResult(new Intent(getActivity(), CameraActivity.class).putExtra("camera_image_path", cameraImagePath), CAMERA_REQUEST);
            } else {
                // Barcode and signature screens get the field id and echo it back in their result.
                Intent intent = new Intent(getActivity(), type.equals("BARCODE") ? BarCodeReaderActivity.class : CaptureSignatureActivity.class);
                intent.putExtra("Field_Id", field.getFormField_ID());
                intent.putExtra("Field_Data", "");
                startActivityForResult(intent, type.equals("BARCODE") ? BARCODE_REQUEST : SIGNATURE_REQUEST);
            }
        });
        // The button also goes through captureView, which registers it and restores a draft value.
        return captureView(field, textView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or one with no data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        // A photo is not recorded yet; it first goes to the editor, whose result comes back as
        // EDITED_IMAGE_REQUEST.
        if (requestCode == CAMERA_REQUEST) {
            Intent intent = new Intent(getActivity(), EditImageBannerActivity.class);
            intent.putExtra("image", extras.getString("temp_Img_Path"));
            intent.putExtra("image_path", cameraImagePath);
            intent.putExtra("Field_Id", pendingFieldId);
            intent.putExtra("Control_Type", "");
            intent.putExtra("Master_Field_Id", "");
            startActivityForResult(intent, EDITED_IMAGE_REQUEST);
        } else if (extras != null && "done".equalsIgnoreCase(extras.getString("status"))) {
            // The result's own Field_Id wins; pendingFieldId is used only when the extra is
            // absent.
            String fieldId = extras.getString("Field_Id", pendingFieldId);
            for (MasterFormField field : masterFormFieldArrayList) {
                if (field.getFormField_ID().equalsIgnoreCase(fieldId)) {
                    String value = extras.getString("Barcode_data");
                    // Every result except a barcode (signature or edited photo) is stored as an
                    // image. For field "F12" the value is "IMG_F12" and imagesMap maps "IMG_F12"
                    // to the file, so a new capture replaces the old entry.
                    if (requestCode != BARCODE_REQUEST) {
                        // The value names the file part that carries the image.
                        value = "IMG_" + fieldId;
                        imagesMap.put(value, extras.getString("FilePath"));
                        field.getField_Values().setEnteredValue(extras.getString("FilePath"));
                    }
                    recordValue(field, formSubmitData_Main.get(field.getForm_ID()), value);
                    // The value is also shown on the field's view, when one was registered.
                    if (captureViews.containsKey(fieldId)) {
                        captureViews.get(fieldId).setText(value);
                    }
                }
            }
        }
    }

    /** The label of the first mandatory field left empty, or "" when the form is complete. */
    static String missingField() {
        // Fields are checked in list order, so the first missing one in that order is reported.
        for (MasterFormField field : masterFormFieldArrayList) {
            FormSubmitData data = formSubmitData_Main.get(field.getForm_ID());
            JSONObject value = data == null ? null : data.formFieldJsonObjectMap.get(field.getFormField_ID());
            // Only fields marked "Y" (in any case) are required; a field never recorded, or one
            // holding only spaces, counts as empty.
            if (field.getIs_Mandatory().equalsIgnoreCase("Y") && (value == null || value.optString("Value").trim().isEmpty())) {
                return field.getFormField_Label();
            }
        }
        return "";
    }

    /** {"Workflow_ID":..,"objForms":[{"Form_ID":..,"Form_Name":..,"objElements":[field, ...]}]} */
    static String formJsonData() {
        JSONObject workflow = new JSONObject();
        try {
            JSONArray forms = new JSONArray();
            for (MasterForm form : masterFormArrayListNew) {
                JSONArray elements = new JSONArray();
                FormSubmitData data = formSubmitData_Main.get(form.getForm_ID());
                for (MasterFormField field : masterFormFieldArrayList) {
                    // Only recorded fields appear, so a field that was never filled or set is left
                    // out of objElements.
                    JSONObject element = data == null ? null : data.formFieldJsonObjectMap.get(field.getFormField_ID());
                    if (element != null && field.getForm_ID().equalsIgnoreCase(form.getForm_ID())) {
                        if (innerValuesMap.containsKey(field.getFormField_ID())) {
                            // The stored element is changed in place, with its inner values in the
                            // order they were added.
                            element.put("Field_Values", new JSONArray().put(new JSONArray(innerValuesMap.get(field.getFormField_ID()).values())));
                        }
                        elements.put(element);
                    }
                }
                // A form with no recorded field is still listed, with an empty objElements.
                forms.put(new JSONObject().put("Form_ID", form.getForm_ID()).put("Form_Name", form.getForm_Name()).put("objElements", elements));
            }
            workflow.put("Workflow_ID", Workflow_ID);
            workflow.put("objForms", forms);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return workflow.toString();
    }

    /** The value of the first field of the first form: the approver of two-way requests. */
    static String firstValue() {
        try {
            // The first element is the first recorded field of the first form, not always its
            // first defined field; any gap gives "".
            return new JSONObject(formJsonData()).getJSONArray("objForms").getJSONObject(0).getJSONArray("objElements").getJSONObject(0).getString("Value");
        } catch (Exception e) {
            return "";
        }
    }

    /** Saves the open form as a draft; IntermediateActivity's back prompt calls it on a fresh instance. */
    public void calledSaveDraftMethodFromBackPress(Context context) {
        // storeWorkflow catches its own failures, so this toast appears whether or not the save
        // worked.
        storeWorkflow(context, "DRAFT");
        Toast.makeText(context, "Data saved successfully", Toast.LENGTH_LONG).show();
    }

    /** Keeps the form in its table, as a draft or as sent. */
    void storeWorkflow(Context context, String draftOrSent) {
        try {
            // A 12-hour clock with an AM/PM marker; both dates are set to now on every save.
            String savedOn = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());
            MasterWorkFlow workflow = new MasterWorkFlow();
            workflow.setId(Workflow_Key_ID);
            workflow.setSignum_Id(PreferenceUtil.getUserId(context));
            workflow.setWorkflow_ID(Workflow_ID);
            workflow.setWorkflow_Name(Workflow_Name);
            workflow.setWorkflow_Type(Workflow_Type);
            workflow.setUUID(Workflow_Uuid);
            workflow.setCreation_Date(savedOn);
            workflow.setLast_Modified_Date(savedOn);
            workflow.setApp_Workflow_UID(strAppId);
            // "Y" only when no mandatory field is empty.
            workflow.setValidationStatus(missingField().isEmpty() ? "Y" : "N");
            workflow.setDraft_or_sent(draftOrSent);
            workflow.setWorkflow_Json_Data(formJsonData());
            workflow.setWorkflow_Image_map_Data(new Gson().toJson(imagesMap));
            workflow.setWorkflow_Master_Form_Data(new Gson().toJson(masterFormArrayListNew));
            // The field list carries the entered values that recordValue and onActivityResult set,
            // which is what a draft reload reads back.
            workflow.setWorkflow_Master_FormField_Data(new Gson().toJson(masterFormFieldArrayList));
            // Only a sent workflow starts with both approval statuses set to "Pending".
            if (draftOrSent.equals("SENT")) {
                workflow.setTwo_Way_Approval_Status("Pending");
                workflow.setL1L2_Approval_Status("Pending");
            }
            setWorkflowData(workflow);
            DatabaseHandler db = new DatabaseHandler(context);
            // A key id of 0, or one with no row in the table, inserts a new row, and its id is
            // kept for later saves.
            if (Workflow_Key_ID > 0 && exists(db)) {
                update(db, workflow);
            } else {
                Workflow_Key_ID = (int) add(db, workflow);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sets what only a variant keeps with the workflow. */
    void setWorkflowData(MasterWorkFlow workflow) {
    }

    /**
     * "TWOWAY" in any case picks the two-way tables and the two-way submit.
     */
    boolean isTwoWay() {
        return Workflow_Type.equalsIgnoreCase("TWOWAY");
    }

    boolean exists(DatabaseHandler db) {
        return isTwoWay() ? db.twoWayWorkflowExists(Workflow_ID, "" + Workflow_Key_ID) : db.workflowExists(Workflow_ID, "" + Workflow_Key_ID);
    }

    long add(DatabaseHandler db, MasterWorkFlow workflow) {
        return isTwoWay() ? db.addTwoWayFormsDraft(workflow) : db.addFormsDraft(workflow);
    }

    void update(DatabaseHandler db, MasterWorkFlow workflow) {
        if (isTwoWay()) {
            db.updateTwoWayFormDraft(workflow);
        } else {
            db.updateFormDraft(workflow);
        }
    }

    /** Adds the parts that only this kind of workflow sends. */
    void addParts(MultipartEntity entity) throws Exception {
        if (isTwoWay()) {
            // The approver is taken from the first recorded field's value.
            entity.addPart("App_Signum_ID", new StringBody(firstValue(), Charset.forName("UTF-8")));
        }
    }

    String post(WebServiceClass webServiceClass, MultipartEntity entity) {
        if (isTwoWay()) {
            return webServiceClass.submitTwoWayWorkflowData(entity);
        }
        // "AUTOWO" has its own submit; any other type uses the normal submit.
        return Workflow_Type.equalsIgnoreCase("AUTOWO") ? webServiceClass.submitAutoWorkOrderWorkflowData(entity) : webServiceClass.submitNormalWorkflowData(entity);
    }

    /** Checks the mandatory fields, then asks for a copy e-mail and submits. */
    public void finalSubmitJsonData() {
        String missing = missingField();
        if (!missing.isEmpty()) {
            for (MasterFormField field : masterFormFieldArrayList) {
                // Fields are matched by label; if several share it, each match calls showTab, and
                // the last match's form stays shown.
                if (field.getFormField_Label().equals(missing)) {
                    for (int i = 0; i < masterFormArrayListNew.size(); i++) {
                        if (masterFormArrayListNew.get(i).getForm_ID().equalsIgnoreCase(field.getForm_ID())) {
                            showTab(i);
                        }
                    }
                }
            }
            // false keeps the host open so the user can fill the field.
            displayAlertDialog("Alert!", missing + " required", false);
            return;
        }
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.submit_form_email_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final EditText etEmail = dialog.findViewById(R.id.et_email_address);
        dialog.findViewById(R.id.tv_yes).setOnClickListener(v -> {
            dialog.dismiss();
            if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                progressBarDialog.showProgressBarDialog(getActivity());
                // The e-mail is sent trimmed, and may be empty; the argument order matches params
                // in SubmitWorkflowData.
                new SubmitWorkflowData().execute(PreferenceUtil.getUserId(getActivity()), etEmail.getText().toString().trim());
            } else {
                Toast.makeText(getActivity(), R.string.internet_connection_error_checklist, Toast.LENGTH_LONG).show();
            }
        });
        dialog.findViewById(R.id.tv_no).setOnClickListener(v -> dialog.dismiss());
    }

    void displayAlertDialog(String title, String message, final boolean finish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
            if (finish) {
                // Set only after a successful submit, so OK then closes the host.
                getActivity().finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        // Not cancelable, so the user must press OK and the finish step cannot be skipped.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /** Posts the form: params are the user id and the copy e-mail. */
    public class SubmitWorkflowData extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                entity.addPart("Signum_ID", new StringBody(params[0], Charset.forName("UTF-8")));
                entity.addPart("Workflow_ID", new StringBody(Workflow_ID, Charset.forName("UTF-8")));
                // Same date pattern as storeWorkflow.
                entity.addPart("Saved_On", new StringBody(new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date()), Charset.forName("UTF-8")));
                entity.addPart("UUID", new StringBody(Workflow_Uuid, Charset.forName("UTF-8")));
                entity.addPart("Form_Data", new StringBody(formJsonData(), Charset.forName("UTF-8")));
                entity.addPart("Email_ID", new StringBody(params[1], Charset.forName("UTF-8")));
                entity.addPart("App_ID", new StringBody(strAppId, Charset.forName("UTF-8")));
                // One file part per image, named by its key, such as "IMG_F12".
                for (Map.Entry<String, String> image : imagesMap.entrySet()) {
                    entity.addPart(image.getKey(), new FileBody(new File(image.getValue())));
                }
                // Variant parts come after the common ones.
                addParts(entity);
                return post(new WebServiceClass(), entity);
            } catch (Exception e) {
                e.printStackTrace();
                // A null result makes responseClass null in onPostExecute, and the catch there
                // shows the connection toast.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // Hidden before parsing, so the dialog closes even when the reply cannot be read.
            progressBarDialog.hideProgressBarDialog(getActivity());
            try {
                ResponseClass responseClass = new Gson().fromJson(s, ResponseClass.class);
                if (responseClass.getSuccess() == 1) {
                    // The form is stored as SENT only after the server reports success 1;
                    // otherwise the row keeps its earlier state.
                    storeWorkflow(getActivity(), "SENT");
                    displayAlertDialog("Alert", responseClass.getMessage(), true);
                } else {
                    displayAlertDialog("Alert", responseClass.getMessage() + ".", false);
                }
            } catch (Exception e) {
                // A null or unparsable reply is reported as a connection problem.
                Toast.makeText(getActivity(), R.string.internet_connection_error_checklist, Toast.LENGTH_LONG).show();
            }
        }
    }
}
