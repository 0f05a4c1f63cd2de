/*
 * Groups three public string-keyed maps that callers fill directly. The constructor creates each
 * map as a LinkedHashMap, so iteration follows insertion order and no map starts null.
 */
package com.belnoren.algosoft.data;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class FormSubmitData {

    public Map<String, JSONObject> formFieldJsonObjectMap;

    public Map<String, Map> formFieldJsonArrayMap;

    public Map<String, Map> formJsonArrayMap;

    public FormSubmitData() {
        this.formFieldJsonObjectMap = new LinkedHashMap<>();
        this.formFieldJsonArrayMap = new LinkedHashMap<>();
        this.formJsonArrayMap = new LinkedHashMap<>();
    }
}
