/*
 * Builds a site-ID entry field: an AutoCompleteTextView whose suggestions are the Site_ID of each
 * Site saved as JSON under the master-site preference. The saved list is read once, when the view
 * is built. The dropdown opens on focus or click, so every ID can be seen before anything is
 * typed.
 */
package com.belnoren.algosoft.view.simple;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.belnoren.algosoft.data.FormSubmitData;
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

public class SimpleAutoCompleteSiteId {

    /**
     * The context must be an Activity, because it is cast to one to get the device width. Any
     * other Context throws ClassCastException.
     */
    public View createAutoCompleteTextView(final Context context, MasterForm masterForm, final MasterFormField masterFormField, final FormSubmitData formSubmitData) {

        final AutoCompleteTextView autoCompleteTextView = new AutoCompleteTextView(context);
        autoCompleteTextView.setTextColor(context.getResources().getColor(R.color.colorBlack));
        autoCompleteTextView.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));
        autoCompleteTextView.setWidth(UtilityClass.deviceWidth((Activity) context));
        // With a threshold of 1, the list is filtered as soon as one character has been typed.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setDropDownAnchor(autoCompleteTextView.getId());
        autoCompleteTextView.setDropDownVerticalOffset(100);

        String masterSite=PreferenceUtil.getMasterSite(context);

        // The saved value must be a JSON array of Site objects. Gson returns null for a null or
        // empty string, and an empty list is used instead.
        Type type = new TypeToken<ArrayList<Site>>(){}.getType();
        ArrayList<Site> siteArrayList = new Gson().fromJson(masterSite, type);
        if (siteArrayList == null) {
            siteArrayList = new ArrayList<>();
        }

        // IDs keep the order of the saved array, and duplicates in it appear twice.
        ArrayList<String> siteIdList=new ArrayList<>();

        for (Site site:siteArrayList){
            siteIdList.add(site.getSite_ID());
        }

        // Each suggestion is shown in the textView of spinner_item_layout. The adapter filters
        // this list against the typed text.
        ArrayAdapter arrayAdapter=new ArrayAdapter(context,R.layout.spinner_item_layout,R.id.textView,siteIdList);
        autoCompleteTextView.setAdapter(arrayAdapter);

        autoCompleteTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focusChange) {
                if (focusChange)
                    autoCompleteTextView.showDropDown();
            }
        });

        // A click on a field that already has focus fires no focus change, so this handler reopens
        // the dropdown in that case.
        autoCompleteTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                autoCompleteTextView.showDropDown();
            }
        });

        return autoCompleteTextView;
    }
}
