/*
 * Shows sent PP workflow rows in a RecyclerView, each with workflow name, last-modified date,
 * work-order number with site ID, and a checkbox. The adapter keeps its own set of checked rows so
 * the checkbox state survives view recycling. onBindViewHolder restores each checkbox from that
 * set and reports every user toggle to the caller's CheckedUncheckedFormRowDataInterface. Tapping
 * a row copies that workflow's fields into a Bundle and starts IntermediateActivity with it.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class SentPPWorkflowAdapter extends RecyclerView.Adapter {
  private Context context;
  /**
   * The list is kept by reference and read by position, so after changing it the caller must call
   * the adapter's notify methods to keep rows in step.
   */
  private List<MasterWorkFlow> masterWorkFlowArrayList;
  private CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface;
  /**
   * Membership is by object identity, not equals. Two distinct MasterWorkFlow objects with equal
   * fields are checked separately, and if the list is refilled with new objects, every row binds
   * as unchecked.
   */
  private final Set<MasterWorkFlow> checkedItems =
      Collections.newSetFromMap(new IdentityHashMap<MasterWorkFlow, Boolean>());

  /**
   * The callback is invoked on every toggle without a null check, so it must be non-null by the
   * time a user can tap a checkbox.
   */
  public SentPPWorkflowAdapter(Context context, List<MasterWorkFlow> masterWorkFlowArrayList,
      CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface) {
    this.context = context;
    this.masterWorkFlowArrayList = masterWorkFlowArrayList;
    this.checkedUncheckedFormRowDataInterface = checkedUncheckedFormRowDataInterface;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    final View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.adapter_draft_forms_layout, parent, false);
    return new HomeHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The listener is cleared before setChecked so that a recycled holder's previous listener does
    // not fire and report a toggle for the old item. The WO text is the number followed by the
    // site ID in brackets, for example "W1" and "S9" give "W1 (S9)". A null field shows as the
    // text null.
    final MasterWorkFlow masterWorkFlow = masterWorkFlowArrayList.get(position);
    ((HomeHolder) holder).tvWorkflowName.setText(masterWorkFlow.getWorkflow_Name());
    ((HomeHolder) holder).tvLastModifiedDateTime.setText(masterWorkFlow.getLast_Modified_Date());
    ((HomeHolder) holder).tvWO_Number
        .setText(masterWorkFlow.getWO_Number()+" ("+masterWorkFlow.getPP_Site_ID()+")");
    ((HomeHolder) holder).checkBox.setOnCheckedChangeListener(null);
    ((HomeHolder) holder).checkBox.setChecked(checkedItems.contains(masterWorkFlow));
    ((HomeHolder) holder).checkBox.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The set add and remove calls are idempotent, but the callback runs on every change,
            // so the caller receives each check and uncheck in order.
            if (isChecked) {
              checkedItems.add(masterWorkFlow);
              checkedUncheckedFormRowDataInterface.checkedFormRowData(masterWorkFlow);
            } else {
              checkedItems.remove(masterWorkFlow);
              checkedUncheckedFormRowDataInterface.uncheckedFormRowData(masterWorkFlow);
            }
          }
        });
  }

  @Override
  public int getItemCount() {
    return masterWorkFlowArrayList.size();
  }

  /**
   * An inner class, so onClick can reach the adapter's context and list. The whole row view is the
   * click target.
   */
  public class HomeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView tvWorkflowName;
    private TextView tvLastModifiedDateTime;
    private TextView tvWO_Number;
    private CheckBox checkBox;

    public HomeHolder(View view) {
      super(view);
      view.setOnClickListener(this);
      this.tvWorkflowName = view.findViewById(R.id.tvWorkflowName);
      this.tvLastModifiedDateTime = view.findViewById(R.id.tvLastModifiedDateTime);
      this.tvWO_Number = view.findViewById(R.id.tvWoNumber);
      // Forced visible here whatever the layout's own setting is, since this adapter always fills
      // the WO text.
      this.tvWO_Number.setVisibility(View.VISIBLE);
      this.checkBox = view.findViewById(R.id.checkBox);
    }

    @Override
    public void onClick(View view) {
      Intent intent = new Intent(context, IntermediateActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_PP);
      // getLayoutPosition gives the row's position as currently laid out. Every put below looks up
      // the item at that same position again.
      bundle.putInt(Constants.Keys.WORKFLOW_KEY_ID,
          masterWorkFlowArrayList.get(getLayoutPosition()).getId());
      bundle.putString(Constants.Keys.WORKFLOW_ID,
          masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_ID());
      bundle.putString(Constants.Keys.WO_NUMBER,
          masterWorkFlowArrayList.get(getLayoutPosition()).getWO_Number());
      bundle.putString(Constants.Keys.ACTIVITY_TITLE,
          masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
      bundle.putString(Constants.Keys.WORKFLOW_TYPE,
          masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Type());


      // The workflow name is stored twice, under ACTIVITY_TITLE and WORKFLOW_NAME, so the receiver
      // can read it through either key.
      bundle.putString(Constants.Keys.WORKFLOW_NAME,
          masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
      bundle.putString(Constants.Keys.WORKFLOW_UUID,
          masterWorkFlowArrayList.get(getLayoutPosition()).getUUID());

      bundle.putString(Constants.Keys.DATA,
          masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Json_Data());
      bundle.putString(Constants.Keys.IMAGES_KEY_MAP,
          masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Image_map_Data());

      // The site ID and name are sent only by this adapter. They go with the
      // SENT_DYNAMIC_FORMS_LIST_FRAGMENT_PP fragment name set above.
      bundle.putString(Constants.Keys.PP_SITE_ID,
          masterWorkFlowArrayList.get(getLayoutPosition()).getPP_Site_ID());
      bundle.putString(Constants.Keys.PP_SITE_NAME,
          masterWorkFlowArrayList.get(getLayoutPosition()).getPP_Site_Name());


      // Both flags are always true and use plain string keys instead of Constants entries, so the
      // receiver must read them with these exact strings.
      bundle.putBoolean("Draft_Form", true);
      bundle.putBoolean("Sent_Form", true);
      intent.putExtras(bundle);
      // The activity is started with the adapter's context, not the clicked view's.
      context.startActivity(intent);
    }
  }

  /**
   * The adapter reports single toggles only and never the whole selection, so an implementer that
   * needs the full set must collect it from these calls.
   */
  public interface CheckedUncheckedFormRowDataInterface {
    void checkedFormRowData(MasterWorkFlow masterWorkFlow);
    void uncheckedFormRowData(MasterWorkFlow masterWorkFlow);
  }
}
