/*
 * Gson data holder for one form field's submitted value and its status, identified by field ID and
 * label, all kept as strings.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class FormField_Status {
    @SerializedName("FormField_ID")
    @Expose
    private String FormField_ID;
    @SerializedName("FormField_Label")
    @Expose
    private String FormField_Label;
    /**
     * Stored as text whatever the field's type, so numeric or date values need converting by
     * whoever reads them.
     */
    @SerializedName("Value")
    @Expose
    private String Value;
    /**
     * Free text; this class enforces no set of allowed status values.
     */
    @SerializedName("Status")
    @Expose
    private String Status;

    public String getFormField_ID() {
        return FormField_ID;
    }

    public void setFormField_ID(String formField_ID) {
        FormField_ID = formField_ID;
    }

    public String getFormField_Label() {
        return FormField_Label;
    }

    public void setFormField_Label(String formField_Label) {
        FormField_Label = formField_Label;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
