/*
 * Builds a form field that lets the user pick one work order and records the choice in the shared
 * form submission data. The stored work order list is read from preferences and narrowed to orders
 * with no workflow or with the form's workflow. The list then feeds a label that opens a
 * radio-button dialog. A "Sync" link downloads the list again through GetMstWorkOrder, saves it to
 * preferences and refilters it. Every path that changes the selection rebuilds the same JSON field
 * entry and stores it in formFieldJsonObjectMap under the field ID. The field's entered value is
 * updated too, so a rebuilt layout restores it.
 */
package com.belnoren.algosoft.view.simple;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.response.WorkOrder;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleWorkOrder {

    private Context mContext;
    private TextView tvDropDown;
    /**
     * Work order number currently chosen, or "" when none is chosen; the dialog uses it to decide
     * which radio button starts checked.
     */
    private String selectedDropDownItem = "";
    /**
     * Kept in the order of the source list, because a radio button's child index is used as an
     * index into this list when a choice is made.
     */
    private ArrayList<WorkOrder> filteredWorkOrderList;
    private MasterForm mMasterForm;
    private MasterFormField masterFormField;
    private FormSubmitData formSubmitData;
    private int index;
    /**
     * Created by the Sync click just before the download starts and hidden in onPostExecute, so it
     * must be set before GetMstWorkOrder runs.
     */
    private ProgressBarDialog progressBarDialog;

    /**
     * Saves its arguments in fields for the listeners and the download task, builds the Sync link
     * and the drop-down label, and writes an initial value into formSubmitData before returning
     * the vertical layout.
     */
    public View createWorkOrderLayout(Context context, MasterForm masterForm,
                                      MasterFormField masterFormField,
                                      FormSubmitData formSubmitData){
        mContext = context;
        mMasterForm = masterForm;
        this.masterFormField = masterFormField;
        this.formSubmitData = formSubmitData;

        filteredWorkOrderList = new ArrayList<>();
        // The TypeToken keeps the generic element type, so Gson builds WorkOrder objects instead
        // of generic maps.
        Type type = new TypeToken<ArrayList<WorkOrder>>() {
        }.getType();
        ArrayList<WorkOrder> workOrderList = new Gson().fromJson(PreferenceUtil.getMasterWorkOrder(context), type);
        // Keep work orders that are not tied to a workflow or belong to this form's workflow
        for (WorkOrder workOrder : workOrderList) {
            if (workOrder.getWorkflow_ID().isEmpty()) {
                filteredWorkOrderList.add(workOrder);
            } else {
                // With a form workflow "W1", an order with workflow "" or "w1" is kept and one
                // with "W2" is dropped, because the match ignores case.
                if (workOrder.getWorkflow_ID().equalsIgnoreCase(masterForm.getWorkflow_ID())) {
                    filteredWorkOrderList.add(workOrder);
                }
            }
        }

        // Shared by the drop-down label and by the radio group added inside the dialog: full
        // width, height fitted to content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout llLayout = new LinearLayout(context);
        llLayout.setOrientation(LinearLayout.VERTICAL);
        llLayout.setPadding(0, 0, 0, 10);


        TextView tvSync = new TextView(context);
        tvSync.setTextSize(16);
        tvSync.setText("Sync");
        tvSync.setPadding(10, 10, 10, 10);
        tvSync.setTypeface(tvSync.getTypeface(), Typeface.BOLD);
        tvSync.setTextColor(context.getResources().getColor(android.R.color.holo_blue_dark));
        tvSync.setGravity(Gravity.RIGHT);

        llLayout.addView(tvSync);

        tvSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the download is not started and only a toast is shown.
                if (NetworkStatusClass.isNetworkStatusAvialable(context)) {

                    progressBarDialog = new ProgressBarDialog();
                    progressBarDialog.showProgressBarDialog(context);

                    new GetMstWorkOrder().execute();
                } else {
                    Toast.makeText(context, R.string.internet_connection_error, Toast.LENGTH_LONG).show();
                }
            }
        });


        tvDropDown = new TextView(context);
        tvDropDown.setTextSize(16);
        tvDropDown.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
        Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_arrow_down);
        tvDropDown.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        tvDropDown.setTypeface(tvDropDown.getTypeface(), Typeface.BOLD);
        tvDropDown.setTextColor(context.getResources().getColor(R.color.colorWhite));
        // The default label is the first filtered order, or blank when nothing matched; a stored
        // value may replace it just below.
        if (filteredWorkOrderList.size() > 0) {
            tvDropDown.setText(filteredWorkOrderList.get(0).getWorkOrderNo());
        } else {
            tvDropDown.setText("");
        }
        llLayout.addView(tvDropDown, params);


        // Three cases. A non-empty stored value is shown and written back. An empty stored value
        // or no stored value both fall back to the first filtered order, or "" when the list is
        // empty.
        if (masterFormField.getEnteredValue() != null) {
            if (!masterFormField.getEnteredValue().isEmpty()) {
                String enteredValue = masterFormField.getEnteredValue();
                tvDropDown.setText(enteredValue);
                selectedDropDownItem = enteredValue;

                try {
                    // Field_Values is written as an array holding one empty array, the same in
                    // every place this entry is built.
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(new JSONArray());

                    JSONObject fieldJsonObject = new JSONObject();
                    fieldJsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                    fieldJsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                    fieldJsonObject.put("Field_Type", masterFormField.getField_Type());
                    fieldJsonObject.put("Field_Values", jsonArray);
                    fieldJsonObject.put("Value", enteredValue);
                    fieldJsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());

                    // Replaces any earlier entry for this field ID, so only the latest choice is
                    // kept. The form ID maps to the same shared object map rather than a copy.
                    formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), fieldJsonObject);
                    formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(),
                            formSubmitData.formFieldJsonObjectMap);
                    // Keeps the value on the field object, so the next call to this method takes
                    // the restore branch.
                    masterFormField.setEnteredValue(enteredValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {

                try {
                    // The fallback branches set selectedDropDownItem to the first filtered work
                    // order. The restore branch sets it to the stored value shown on the label.
                    selectedDropDownItem = "";
                    if (filteredWorkOrderList.size() > 0) {
                        selectedDropDownItem = filteredWorkOrderList.get(0).getWorkOrderNo();
                    }

                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(new JSONArray());

                    JSONObject fieldJsonObject = new JSONObject();
                    fieldJsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                    fieldJsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                    fieldJsonObject.put("Field_Type", masterFormField.getField_Type());
                    fieldJsonObject.put("Field_Values", jsonArray);
                    fieldJsonObject.put("Value", selectedDropDownItem);
                    fieldJsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());

                    formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), fieldJsonObject);
                    formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(),
                            formSubmitData.formFieldJsonObjectMap);
                    masterFormField.setEnteredValue(selectedDropDownItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {

            try {
                selectedDropDownItem = "";
                if (filteredWorkOrderList.size() > 0) {
                    selectedDropDownItem = filteredWorkOrderList.get(0).getWorkOrderNo();
                }

                JSONArray jsonArray = new JSONArray();
                jsonArray.put(new JSONArray());

                JSONObject fieldJsonObject = new JSONObject();
                fieldJsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                fieldJsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                fieldJsonObject.put("Field_Type", masterFormField.getField_Type());
                fieldJsonObject.put("Field_Values", jsonArray);
                fieldJsonObject.put("Value", selectedDropDownItem);
                fieldJsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());

                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), fieldJsonObject);
                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(),
                        formSubmitData.formFieldJsonObjectMap);
                masterFormField.setEnteredValue(selectedDropDownItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        tvDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the filtered list is empty, tapping the label does nothing.
                if (filteredWorkOrderList.size() > 0) {
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.dialog_dropdown_data_list);
                    dialog.setCancelable(true);

                    RelativeLayout relativeLayout = dialog.findViewById(R.id.dialog_list_layout);

                    final RadioGroup radioGroup = new RadioGroup(context);
                    // Buttons are added in list order; the selection listener relies on child
                    // index i matching list index i.
                    for (int i = 0; i < filteredWorkOrderList.size(); i++) {

                        RadioButton radioButton = new RadioButton(context);
                        radioButton.setPadding(0, 20, 0, 20);
                        radioButton.setText(filteredWorkOrderList.get(i).getWorkOrderNo());

                        // A saved choice checks the button whose number matches, ignoring case.
                        // With no saved choice, the first button is checked and becomes the
                        // choice. Only the field changes here; the form entry is written when the
                        // user picks a button.
                        if (!selectedDropDownItem.isEmpty()) {
                            if (filteredWorkOrderList.get(i).getWorkOrderNo().equalsIgnoreCase(selectedDropDownItem)) {
                                radioButton.setChecked(true);
                            }
                        } else {
                            if (i == 0) {
                                radioButton.setChecked(true);
                                selectedDropDownItem = filteredWorkOrderList.get(i).getWorkOrderNo();
                            }
                        }

                        radioGroup.addView(radioButton);
                    }
                    relativeLayout.addView(radioGroup, params);
                    dialog.show();

                    // Registered after the initial checks, so checking buttons while building the
                    // dialog does not write form data or close the dialog.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                            for (int i = 0; i < group.getChildCount(); i++) {
                                RadioButton btn = (RadioButton) group.getChildAt(i);
                                if (btn.getId() == checkedId) {
                                    View radioButton = group.getChildAt(i);
                                    // The checked button's position in the group picks the work
                                    // order; for example, the third button selects
                                    // filteredWorkOrderList.get(2).
                                    index = group.indexOfChild(radioButton);
                                    selectedDropDownItem = filteredWorkOrderList.get(index).getWorkOrderNo();
                                    tvDropDown.setText(selectedDropDownItem);

                                    try {

                                        JSONArray jsonArray = new JSONArray();
                                        jsonArray.put(new JSONArray());

                                        JSONObject fieldJsonObject = new JSONObject();
                                        fieldJsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                                        fieldJsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                                        fieldJsonObject.put("Field_Type", masterFormField.getField_Type());
                                        fieldJsonObject.put("Field_Values", jsonArray);
                                        fieldJsonObject.put("Value", selectedDropDownItem);
                                        fieldJsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());

                                        formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), fieldJsonObject);
                                        formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(),
                                                formSubmitData.formFieldJsonObjectMap);
                                        masterFormField.setEnteredValue(selectedDropDownItem);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // The dialog closes after any change of checked button, so one tap
                            // both selects and dismisses.
                            dialog.dismiss();


                        }
                    });

                    // Clicks on the group itself close the dialog when there is only one order, or
                    // when a button is checked.
                    radioGroup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (filteredWorkOrderList.size() == 1) {
                                dialog.dismiss();
                            } else {


                                RadioGroup group = (RadioGroup) v;

                                for (int i = 0; i < group.getChildCount(); i++) {
                                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                                    boolean isChecked = radioButton.isChecked();
                                    if (isChecked) {
                                        dialog.dismiss();
                                    }
                                }

                            }
                        }
                    });
                }

            }
        });

        return llLayout;
    }

    /**
     * Downloads the user's work orders off the main thread and, on success, replaces the stored
     * list, the filtered list, the label and the form value.
     */
    public class GetMstWorkOrder extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            WebServiceClass webServiceClass = new WebServiceClass();
            // The user ID from preferences is appended to the request path; the raw response text
            // is passed to onPostExecute.
            return webServiceClass.getWorkOrder("https://api.example/WS/api/User/WorkOrder/" + PreferenceUtil.getUserId(mContext));
        }
        @Override
        protected void onPostExecute(String workOrderData) {

            super.onPostExecute(workOrderData);

            try {
                // The progress dialog is hidden first, so it closes even when parsing later
                // throws.
                progressBarDialog.hideProgressBarDialog(mContext);

                Log.e("WorkOrderRes", workOrderData.toString());
                Gson gson = new Gson();
                ResponseClass responseClassPojo = gson.fromJson(workOrderData.toString(), ResponseClass.class);
                // Nothing is updated unless success equals 1; the previous list, label and form
                // value stay as they were.
                if (responseClassPojo.getSuccess() == 1) {

                    ArrayList<WorkOrder> workOrderList = new ArrayList<>();
                    workOrderList.addAll(responseClassPojo.getWorkOrderArrayList());
                    // Persisting the fresh list means later calls to createWorkOrderLayout read it
                    // instead of the old one.
                    PreferenceUtil.setMasterWorkOrder(mContext, new Gson().toJson(workOrderList));
                    if (workOrderList.size() > 0) {
                        // The label is set again below to the first filtered item, matching the
                        // form value.
                        tvDropDown.setText(workOrderList.get(0).getWorkOrderNo());
                    } else {
                        tvDropDown.setText("");
                    }

                    // The list is cleared and refilled in place because the open label's click
                    // listener still refers to this same list object. The workflow comes from the
                    // mMasterForm saved at layout time.
                    filteredWorkOrderList.clear();
                    for (WorkOrder workOrder : workOrderList) {
                        if (workOrder.getWorkflow_ID().isEmpty()) {
                            filteredWorkOrderList.add(workOrder);
                        } else {
                            if (workOrder.getWorkflow_ID().equalsIgnoreCase(mMasterForm.getWorkflow_ID())) {
                                filteredWorkOrderList.add(workOrder);
                            }
                        }
                    }


                    try {
                        // A sync always resets the choice to the first filtered order, or "" when
                        // none match, and discards any earlier pick.
                        selectedDropDownItem = "";
                        if (filteredWorkOrderList.size() > 0) {
                            selectedDropDownItem = filteredWorkOrderList.get(0).getWorkOrderNo();
                        }
                        tvDropDown.setText(selectedDropDownItem);

                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(new JSONArray());

                        JSONObject fieldJsonObject = new JSONObject();
                        fieldJsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                        fieldJsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                        fieldJsonObject.put("Field_Type", masterFormField.getField_Type());
                        fieldJsonObject.put("Field_Values", jsonArray);
                        fieldJsonObject.put("Value", selectedDropDownItem);
                        fieldJsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());

                        formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), fieldJsonObject);
                        formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(),
                                formSubmitData.formFieldJsonObjectMap);
                        masterFormField.setEnteredValue(selectedDropDownItem);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
