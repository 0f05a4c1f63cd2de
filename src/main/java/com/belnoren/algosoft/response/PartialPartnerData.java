/*
 * Carries one partly saved partner form as Gson maps it from JSON, binding each field to its key
 * through @SerializedName. Form_Data and Saved_On stay as the raw strings the reply sends, and the
 * accessors only copy values in and out.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PartialPartnerData {

    /**
     * A primitive int, defaulting to 0 when the key is absent.
     */
    @Expose
    @SerializedName("Sr_No")
    private int Sr_No;
    @Expose
    @SerializedName("Signum_Id")
    private String Signum_Id;
    @Expose
    @SerializedName("Form_Data")
    private String Form_Data;
    @Expose
    @SerializedName("Saved_On")
    private String Saved_On;
    @Expose
    @SerializedName("UUID")
    private String UUID;
    /**
     * Typed String here while several other response classes hold Workflow_ID as int, so comparing
     * them needs a conversion such as Integer.parseInt.
     */
    @Expose
    @SerializedName("Workflow_ID")
    private String Workflow_ID;
    @Expose
    @SerializedName("Workflow_Name")
    private String Workflow_Name;

    public int getSr_No() {
        return Sr_No;
    }

    public void setSr_No(int sr_No) {
        Sr_No = sr_No;
    }

    public String getSignum_Id() {
        return Signum_Id;
    }

    public void setSignum_Id(String signum_Id) {
        Signum_Id = signum_Id;
    }

    public String getForm_Data() {
        return Form_Data;
    }

    public void setForm_Data(String form_Data) {
        Form_Data = form_Data;
    }

    public String getSaved_On() {
        return Saved_On;
    }

    public void setSaved_On(String saved_On) {
        Saved_On = saved_On;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getWorkflow_ID() {
        return Workflow_ID;
    }

    public void setWorkflow_ID(String workflow_ID) {
        Workflow_ID = workflow_ID;
    }

    public String getWorkflow_Name() {
        return Workflow_Name;
    }

    public void setWorkflow_Name(String workflow_Name) {
        Workflow_Name = workflow_Name;
    }
}
