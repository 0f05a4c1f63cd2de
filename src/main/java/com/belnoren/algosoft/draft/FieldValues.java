package com.belnoren.algosoft.draft;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Binds a JSON object holding a stringValue text member and a jsonValue list through Gson, plus an
 * unannotated enteredValue that is set in code. The accessors only read and write the fields.
 */
public class FieldValues {

    @SerializedName("stringValue")
    @Expose
    private String stringValue;

    /**
     * Items are com.belnoren.algosoft.response.Values, not this package's Values.
     */
    @SerializedName("jsonValue")
    @Expose
    private ArrayList<com.belnoren.algosoft.response.Values> valuesArrayList;

    private String enteredValue;

    public FieldValues() {
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    /**
     * Returns the stored list itself, which is null if the JSON had no jsonValue key.
     */
    public ArrayList<com.belnoren.algosoft.response.Values> getValuesArrayList() {
        return valuesArrayList;
    }

    public void setValuesArrayList(ArrayList<com.belnoren.algosoft.response.Values> valuesArrayList) {
        this.valuesArrayList = valuesArrayList;
    }

    public String getEnteredValue() {
        return enteredValue;
    }

    public void setEnteredValue(String enteredValue) {
        this.enteredValue = enteredValue;
    }
}
