/*
 * Gson data holder for one antenna model record, tied to its make through a make ID, with every
 * value kept as a string.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class AntennaModel {
    /**
     * JSON keys Make_Id and Model_Id bind to fields spelled with ID; renaming a field is harmless,
     * but changing an annotation changes which key is read or written.
     */
    @SerializedName("Make_Id")
    @Expose
    private String Make_ID;
    @SerializedName("Model_Id")
    @Expose
    private String Model_ID;
    @SerializedName("Model_Name")
    @Expose
    private String Model_Name;
    @SerializedName("Sr_No")
    @Expose
    private String Sr_No;
    @SerializedName("Status")
    @Expose
    private String Status;

    public String getMake_ID() {
        return Make_ID;
    }

    public void setMake_ID(String make_ID) {
        Make_ID = make_ID;
    }

    public String getSr_No() {
        return Sr_No;
    }

    public void setSr_No(String sr_No) {
        Sr_No = sr_No;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getModel_ID() {
        return Model_ID;
    }

    public void setModel_ID(String model_ID) {
        Model_ID = model_ID;
    }

    public String getModel_Name() {
        return Model_Name;
    }

    public void setModel_Name(String model_Name) {
        Model_Name = model_Name;
    }
}
