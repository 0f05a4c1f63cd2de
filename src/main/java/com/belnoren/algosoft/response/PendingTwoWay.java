/*
 * Represents one pending two-way workflow entry deserialized by Gson, with metadata fields plus
 * the workflow payload held as a generic Gson tree. Holding the payload as a tree lets callers
 * read keys that vary per workflow without a dedicated class.
 */
package com.belnoren.algosoft.response;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PendingTwoWay {

    /**
     * Sr_No and Workflow_ID are ints and default to 0 if their keys are missing.
     */
    @Expose
    @SerializedName("Sr_No")
    private int Sr_No;
    @Expose
    @SerializedName("Workflow_ID")
    private int Workflow_ID;
    @Expose
    @SerializedName("Workflow_Name")
    private String Workflow_Name;
    @Expose
    @SerializedName("Signum_Id")
    private String Signum_Id;
    @Expose
    @SerializedName("Saved_On")
    private String Saved_On;
    /**
     * Gson's own JsonObject, which it fills from the reply's object. An org.json JSONObject would
     * be filled by reflection and come out empty.
     */
    @Expose
    @SerializedName("Workflow_Data")
    private JsonObject Workflow_Data;

    public int getSr_No() {
        return Sr_No;
    }

    public void setSr_No(int sr_No) {
        Sr_No = sr_No;
    }

    public int getWorkflow_ID() {
        return Workflow_ID;
    }

    public void setWorkflow_ID(int workflow_ID) {
        Workflow_ID = workflow_ID;
    }

    public String getWorkflow_Name() {
        return Workflow_Name;
    }

    public void setWorkflow_Name(String workflow_Name) {
        Workflow_Name = workflow_Name;
    }

    public String getSignum_Id() {
        return Signum_Id;
    }

    public void setSignum_Id(String signum_Id) {
        Signum_Id = signum_Id;
    }

    public String getSaved_On() {
        return Saved_On;
    }

    public void setSaved_On(String saved_On) {
        Saved_On = saved_On;
    }

    /**
     * Returns the tree itself; reading a member uses calls such as get(name), which returns null
     * when the key is absent.
     */
    public JsonObject getWorkflow_Data() {
        return Workflow_Data;
    }

    public void setWorkflow_Data(JsonObject workflow_Data) {
        Workflow_Data = workflow_Data;
    }
}
