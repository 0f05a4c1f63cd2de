/*
 * Holds a form field's value in several possible shapes: a plain string, a list of Values, a list
 * of such lists, and the same two list shapes for Values_GIS, plus a locally entered string. Only
 * the plain string and the flat Values list carry JSON key annotations.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class FieldValues {

    private String enteredValue;
    @SerializedName("stringValue")
    @Expose
    private String stringValue;
    /**
     * JSON key jsonValue fills this list; the nested list and both GIS lists below have no
     * annotations and bind only under their own field names, or not at all when Gson requires
     * Expose.
     */
    @SerializedName("jsonValue")
    @Expose
    private ArrayList<Values> valuesArrayList;
    /**
     * None of the lists is created here, so each stays null until Gson or a setter fills it; check
     * for null before iterating.
     */
    private ArrayList<ArrayList<Values>> arr_ValuesArrayList;

    private ArrayList<Values_GIS> valuesArrayList_GIS;
    private ArrayList<ArrayList<Values_GIS>> arr_ValuesArrayList_GIS;

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public ArrayList<Values> getValuesArrayList() {
        return valuesArrayList;
    }

    public ArrayList<ArrayList<Values>> getArr_ValuesArrayList() {
        return arr_ValuesArrayList;
    }

    public void setValuesArrayList(ArrayList<Values> valuesArrayList) {
        this.valuesArrayList = valuesArrayList;
    }

    public void setArr_ValuesArrayList(ArrayList<ArrayList<Values>> arr_ValuesArrayList) {
        this.arr_ValuesArrayList = arr_ValuesArrayList;
    }

    public String getEnteredValue() {
        return enteredValue;
    }

    public void setEnteredValue(String enteredValue) {
        this.enteredValue = enteredValue;
    }

    public ArrayList<ArrayList<Values_GIS>> getArr_ValuesArrayList_GIS() {
        return arr_ValuesArrayList_GIS;
    }

    public void setArr_ValuesArrayList_GIS(ArrayList<ArrayList<Values_GIS>> arr_ValuesArrayList_GIS) {
        this.arr_ValuesArrayList_GIS = arr_ValuesArrayList_GIS;
    }

    public ArrayList<Values_GIS> getValuesArrayList_GIS() {
        return valuesArrayList_GIS;
    }

    public void setValuesArrayList_GIS(ArrayList<Values_GIS> valuesArrayList_GIS) {
        this.valuesArrayList_GIS = valuesArrayList_GIS;
    }
}
