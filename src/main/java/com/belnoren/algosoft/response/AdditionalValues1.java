package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Maps one JSON object with "Key" and "Value" members.
 */
public class AdditionalValues1 {

    @SerializedName("Key")
    @Expose
    private String Key;
    /**
     * The "Value" member is a list, and its items are com.belnoren.algosoft.response.Values, not the
     * draft package's own Values class.
     */
    @SerializedName("Value")
    @Expose
    private ArrayList<com.belnoren.algosoft.response.Values> valuesArrayList;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        this.Key = key;
    }

    public ArrayList<com.belnoren.algosoft.response.Values> getValuesArrayList() {
        return valuesArrayList;
    }

    public void setValuesArrayList(ArrayList<com.belnoren.algosoft.response.Values> valuesArrayList) {
        this.valuesArrayList = valuesArrayList;
    }
}
