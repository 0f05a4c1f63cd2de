/*
 * Gson data holder for the submitted state of a form, naming the workflow and the user it belongs
 * to and carrying a list of per-field status entries.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class FormDataStatus {

    @SerializedName("Workflow_ID")
    @Expose
    private String Workflow_ID;
    @SerializedName("Signum_ID")
    @Expose
    private String Signum_ID;
    /**
     * The list is not created here, so it is null when the JSON omits FormField_Data, and the
     * getter returns the stored list itself.
     */
    @SerializedName("FormField_Data")
    @Expose
    private ArrayList<FormField_Status> FormField_Data;

    public String getWorkflow_ID() {
        return Workflow_ID;
    }

    public void setWorkflow_ID(String workflow_ID) {
        Workflow_ID = workflow_ID;
    }

    public String getSignum_ID() {
        return Signum_ID;
    }

    public void setSignum_ID(String signum_ID) {
        Signum_ID = signum_ID;
    }

    public ArrayList<FormField_Status> getFormField_Data() {
        return FormField_Data;
    }

    public void setFormField_Data(ArrayList<FormField_Status> formField_Data) {
        FormField_Data = formField_Data;
    }
}
