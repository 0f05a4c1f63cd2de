/*
 * Gson data holder for one antenna make record, with every value kept as a string behind plain
 * getters and setters.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class AntennaMake {

    /**
     * The JSON key is Make_Id while the field and accessors spell it Make_ID; Gson follows the
     * annotation, so only the annotation decides which key is read or written.
     */
    @SerializedName("Make_Id")
    @Expose
    private String Make_ID;
    @SerializedName("Make_Name")
    @Expose
    private String Make_Name;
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

    public String getMake_Name() {
        return Make_Name;
    }

    public void setMake_Name(String make_Name) {
        Make_Name = make_Name;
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
}
