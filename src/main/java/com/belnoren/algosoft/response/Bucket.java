/*
 * Gson data holder pairing an integer workflow ID with a string of bucket data.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Bucket {
    /**
     * Held as an int, unlike the string workflow IDs in other models; Gson accepts a number or
     * numeric string here and fails on other text.
     */
    @SerializedName("Workflow_ID")
    @Expose
    private int Workflow_ID;


    public int getWorkflow_ID() {
        return Workflow_ID;
    }

    public void setWorkflow_ID(int workflow_ID) {
        Workflow_ID = workflow_ID;
    }

    public String getBucket_Data() {
        return Bucket_Data;
    }

    public void setBucket_Data(String bucket_Data) {
        Bucket_Data = bucket_Data;
    }

    @SerializedName("Bucket_Data")
    @Expose
    private String Bucket_Data;
}
