/*
 * Builds a single-line autocomplete input whose suggestions are the site IDs stored in preferences
 * as a JSON list of sites. The list is parsed with Gson and reduced to its IDs in stored order,
 * and those IDs feed an ArrayAdapter. Focus and click listeners open the full dropdown, so an ID
 * can be picked without typing.
 */
package com.belnoren.algosoft.view.conditional;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.Site;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.UtilityClass;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ConditionalAutoCompleteSiteId {
    public View createAutoCompleteTextView(final Context context, final MasterForm masterForm, final MasterFormField masterFormField) {
        final AutoCompleteTextView autoCompleteTextView = new AutoCompleteTextView(context);
        autoCompleteTextView.setTextColor(context.getResources().getColor(R.color.colorBlack));
        autoCompleteTextView.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));
        // The context is cast to Activity for the width lookup, so callers must pass an Activity.
        // Any other Context throws ClassCastException here.
        autoCompleteTextView.setWidth(UtilityClass.deviceWidth((Activity) context));
        // With a threshold of 1, typing a single character is enough to filter the suggestions.
        autoCompleteTextView.setThreshold(1);

        String masterSite = PreferenceUtil.getMasterSite(context);

        Type type = new TypeToken<ArrayList<Site>>(){}.getType();
        // The stored value must hold a JSON array of sites. If nothing is stored, Gson returns
        // null and an empty list is used instead.
        ArrayList<Site> masterSiteList = new Gson().fromJson(masterSite,type);
        if (masterSiteList == null) {
            masterSiteList = new ArrayList<>();
        }

        // IDs keep the stored order, and duplicates are passed to the adapter unchanged.
        ArrayList<String> siteIds = new ArrayList<>();
        for (Site site : masterSiteList){
            siteIds.add(site.getSite_ID());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_item,siteIds);
        autoCompleteTextView.setAdapter(adapter);

        autoCompleteTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // Opening the list on focus shows every ID at once, without the typed
                    // character the threshold would otherwise require.
                    autoCompleteTextView.showDropDown();
                }
            }
        });

        autoCompleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a view that already has focus fires no focus change, so this click
                // listener reopens the list after it has been dismissed.
                autoCompleteTextView.showDropDown();
            }
        });

        return autoCompleteTextView;
    }
}
