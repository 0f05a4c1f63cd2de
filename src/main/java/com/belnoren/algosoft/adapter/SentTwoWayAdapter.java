/*
 * Lists sent two-way workflow rows, each showing name, last-modified date, an approval-status
 * label coloured by its value, and a checkbox. Checked rows are kept in an equals-based set so the
 * checkbox state is restored when views are recycled, and each toggle is passed to the caller's
 * CheckedUncheckedFormRowDataInterface. A row tap copies the workflow's fields into a Bundle and
 * opens IntermediateActivity with the SENT_DYNAMIC_FORMS_LIST_FRAGMENT fragment name.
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
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SentTwoWayAdapter extends RecyclerView.Adapter {

  private Context context;
  private DatabaseHandler db;
  /**
   * The adapter reads this list directly and never copies it, so the owner must notify the adapter
   * after every change to it.
   */
  private List<MasterWorkFlow> masterWorkFlowArrayList;
  private CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface;
  /**
   * Unlike the identity sets in the other two adapters, this HashSet relies on MasterWorkFlow's
   * equals and hashCode. Whatever those treat as equal counts as one checked item, even across a
   * refreshed list.
   */
  private final Set<MasterWorkFlow> checkedItems = new HashSet<>();

  /**
   * The db field is not assigned here, so it stays null for any adapter built through this
   * constructor.
   */
  public SentTwoWayAdapter(Context context, List<MasterWorkFlow> masterWorkFlowArrayList,
      CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface) {
    this.context = context;
    this.masterWorkFlowArrayList = masterWorkFlowArrayList;
    this.checkedUncheckedFormRowDataInterface = checkedUncheckedFormRowDataInterface;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The two-way layout must contain a tvCurrentStatus view, because the holder looks it up in
    // addition to the name, date and checkbox views.
    final View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.adapter_sent_two_way_form_layout, parent, false);
    return new HomeHolder(view);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The status text is shown as received. Only its background is chosen by the comparison below,
    // so "Approved" and "approved" get the same background but keep their own wording.
    final MasterWorkFlow masterWorkFlow = masterWorkFlowArrayList.get(position);
    ((HomeHolder) holder).tvWorkflowName.setText(masterWorkFlow.getWorkflow_Name());
    ((HomeHolder) holder).tvLastModifiedDateTime.setText(masterWorkFlow.getLast_Modified_Date());

    ((HomeHolder) holder).tvCurrentStatus.setText(masterWorkFlow.getTwo_Way_Approval_Status());
    // The status is compared ignoring case, so "approved" and "APPROVED" both match. Any other
    // value gets the layout's default background back.
    if(masterWorkFlow.getTwo_Way_Approval_Status().equalsIgnoreCase("Pending"))
    {
      ((HomeHolder) holder).tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.requested_background));
    }
    else if(masterWorkFlow.getTwo_Way_Approval_Status().equalsIgnoreCase("Approved"))
    {
      ((HomeHolder) holder).tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.approved_background));
    }
    else if(masterWorkFlow.getTwo_Way_Approval_Status().equalsIgnoreCase("Rejected"))
    {
      ((HomeHolder) holder).tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.rejected_background));

    }
    else
    {
      ((HomeHolder) holder).tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.requested_background));
    }

    ((HomeHolder) holder).checkBox.setOnCheckedChangeListener(null);
    ((HomeHolder) holder).checkBox.setChecked(checkedItems.contains(masterWorkFlow));
    ((HomeHolder) holder).checkBox.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          // setChecked in the bind is called with the listener removed, so this method runs only
          // for real toggles after binding, not when the saved state is restored.
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The set is updated first, then the caller is told, so both agree on which rows are
            // checked when the callback runs.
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

  @Override public int getItemCount() {
    // The count always follows the current size of the shared list.
    return masterWorkFlowArrayList.size();
  }

  /**
   * An inner class holding the row's four views. The whole row is the click target.
   */
  public class HomeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView tvWorkflowName;
    private TextView tvLastModifiedDateTime;
    private CheckBox checkBox;
    private TextView tvCurrentStatus;

    public HomeHolder(View view) {
      super(view);
      view.setOnClickListener(this);
      this.tvWorkflowName = view.findViewById(R.id.tvWorkflowName);
      this.tvLastModifiedDateTime = view.findViewById(R.id.tvLastModifiedDateTime);
      this.checkBox = view.findViewById(R.id.checkBox);
      // The status view is looked up once here and recoloured on every bind, since the text and
      // background must be reset for each new item.
      this.tvCurrentStatus = view.findViewById(R.id.tvCurrentStatus);
    }

    @Override public void onClick(View view) {
      Intent intent = new Intent(context, IntermediateActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_DYNAMIC_FORMS_LIST_FRAGMENT);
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
      // Unlike the PP and partial adapters, this one sends no site or partner fields. The receiver
      // gets only these shared workflow values.
      bundle.putString(Constants.Keys.DATA,
          masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Json_Data());
      bundle.putString(Constants.Keys.IMAGES_KEY_MAP,
          masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Image_map_Data());

      // Both flags are always true, under literal string keys that the receiving side must match
      // exactly.
      bundle.putBoolean("Draft_Form", true);
      bundle.putBoolean("Sent_Form", true);
      intent.putExtras(bundle);
      context.startActivity(intent);
    }
  }

  /**
   * The constructor of SentPartialAdapter also takes this interface, so one implementation can
   * serve both adapters.
   */
  public interface CheckedUncheckedFormRowDataInterface {
    void checkedFormRowData(MasterWorkFlow masterWorkFlow);

    void uncheckedFormRowData(MasterWorkFlow masterWorkFlow);
  }
}
