/*
 * Shows sent partial workflow rows with name, last-modified date and a checkbox. It tracks checked
 * rows in its own set so the checkbox state survives recycling, and reports each toggle to a
 * listener of the type declared in SentTwoWayAdapter. Tapping a row packs the workflow's fields
 * into a Bundle, including its partner and partial-status values, and opens IntermediateActivity
 * with the SENT_DYNAMIC_FORMS_LIST_FRAGMENT_PR fragment name.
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

public class SentPartialAdapter extends RecyclerView.Adapter {
  private Context context;
  /**
   * The list is held by reference, so any change to it needs a matching notify call on the adapter
   * before the next bind.
   */
  private List<MasterWorkFlow> masterWorkFlowArrayList;
  /**
   * Typed as the interface nested in SentTwoWayAdapter, not the one declared at the end of this
   * class, so callers must pass an implementation of that type.
   */
  private SentTwoWayAdapter.CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface;
  /**
   * Membership is by identity: equal but separate MasterWorkFlow objects are tracked apart, and
   * replacing list items with new objects leaves them unchecked.
   */
  private final Set<MasterWorkFlow> checkedItems =
      Collections.newSetFromMap(new IdentityHashMap<MasterWorkFlow, Boolean>());

  public SentPartialAdapter(Context context, List<MasterWorkFlow> masterWorkFlowArrayList,
      SentTwoWayAdapter.CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface) {
    this.context = context;
    this.masterWorkFlowArrayList = masterWorkFlowArrayList;
    this.checkedUncheckedFormRowDataInterface = checkedUncheckedFormRowDataInterface;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The _pr layout is inflated here, and the holder below looks up only the name, date and
    // checkbox views in it.
    final View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.adapter_draft_forms_layout_pr, parent, false);
    return new HomeHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The listener is detached before setChecked, so restoring a recycled holder's state does not
    // trigger the old row's listener and send a false toggle to the callback.
    final MasterWorkFlow masterWorkFlow = masterWorkFlowArrayList.get(position);
    ((HomeHolder) holder).tvWorkflowName.setText(masterWorkFlow.getWorkflow_Name());
    ((HomeHolder) holder).tvLastModifiedDateTime.setText(masterWorkFlow.getLast_Modified_Date());
    ((HomeHolder) holder).checkBox.setOnCheckedChangeListener(null);
    ((HomeHolder) holder).checkBox.setChecked(checkedItems.contains(masterWorkFlow));
    ((HomeHolder) holder).checkBox.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The set is updated before the callback runs, so the adapter's own state already
            // matches the checkbox when the caller is notified.
            if (isChecked) {
              checkedItems.add(masterWorkFlow);
              // The callback is called with no null check, so a null listener passed to the
              // constructor fails on the first toggle.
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
    // The count comes straight from the shared list, so an item removed from the list without a
    // notify call makes the adapter and the RecyclerView disagree.
    return masterWorkFlowArrayList.size();
  }

  /**
   * The row view itself is the click listener. Being an inner class gives onClick access to the
   * adapter's context and list.
   */
  public class HomeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView tvWorkflowName;
    private TextView tvLastModifiedDateTime;
    private CheckBox checkBox;

    public HomeHolder(View view) {
      super(view);
      view.setOnClickListener(this);
      this.tvWorkflowName = view.findViewById(R.id.tvWorkflowName);
      this.tvLastModifiedDateTime = view.findViewById(R.id.tvLastModifiedDateTime);
      this.checkBox = view.findViewById(R.id.checkBox);
    }

    @Override
    public void onClick(View view) {
      Intent intent = new Intent(context, IntermediateActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_PR);
      bundle.putInt(Constants.Keys.WORKFLOW_KEY_ID,
          masterWorkFlowArrayList.get(getLayoutPosition()).getId());
      bundle.putString(Constants.Keys.WORKFLOW_ID,
          masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_ID());
      bundle.putString(Constants.Keys.ACTIVITY_TITLE,
          masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
      bundle.putString(Constants.Keys.WORKFLOW_TYPE,
          masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Type());
      bundle.putString(Constants.Keys.WORKFLOW_NAME,
          masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
      bundle.putString(Constants.Keys.WORKFLOW_UUID,
          masterWorkFlowArrayList.get(getLayoutPosition()).getUUID());
      // The workflow JSON and the image map go through as strings, unchanged.
      bundle.putString(Constants.Keys.DATA,
          masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Json_Data());
      bundle.putString(Constants.Keys.IMAGES_KEY_MAP,
          masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Image_map_Data());

      // The partner and partial-status values are sent only by this adapter, not by the other two
      // sent-list adapters.
      bundle.putString(Constants.Keys.WORKFLOW_PARTIAL_PARTNER_ID,
          masterWorkFlowArrayList.get(getLayoutPosition()).getPartner_ID());

      bundle.putString(Constants.Keys.WORKFLOW_PARTIAL_STATUS,
          masterWorkFlowArrayList.get(getLayoutPosition()).getPartial_Status());

      bundle.putString(Constants.Keys.WORKFLOW_PARTNER_SAVED_ON,
          masterWorkFlowArrayList.get(getLayoutPosition()).getPartner_Saved_On());

      bundle.putString(Constants.Keys.WORKFLOW_PARTNER_SIGNUM_ID,
          masterWorkFlowArrayList.get(getLayoutPosition()).getPartner_Signum_ID());

      bundle.putString(Constants.Keys.WORKFLOW_PARTNER_WORKFLOW_ID,
          masterWorkFlowArrayList.get(getLayoutPosition()).getPartner_Workflow_ID());
      bundle.putString(Constants.Keys.WORKFLOW_PARTNER_WORKFLOW_NAME,
          masterWorkFlowArrayList.get(getLayoutPosition()).getPartner_Workflow_Name());


      // Both flags are always true and use literal keys rather than Constants, so the receiving
      // side must use these exact strings.
      bundle.putBoolean("Draft_Form", true);
      bundle.putBoolean("Sent_Form", true);
      intent.putExtras(bundle);
      // The start uses the adapter's context, so that context must be able to launch an activity.
      context.startActivity(intent);
    }
  }

  /**
   * Same two callbacks as the interface in SentTwoWayAdapter, but a separate type, so an
   * implementation of one is not accepted where the other is expected.
   */
  public interface CheckedUncheckedFormRowDataInterface {
    void checkedFormRowData(MasterWorkFlow masterWorkFlow);
    void uncheckedFormRowData(MasterWorkFlow masterWorkFlow);
  }
}
