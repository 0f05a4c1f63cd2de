package com.belnoren.algosoft.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

// PLACEHOLDER: replaced by the real screen.
public class DynamicFormFragment2 extends Fragment {
    public static final String TAG = DynamicFormFragment2.class.getSimpleName();

    public void calledSaveDraftMethodFromBackPress(Context context) {
    }

    public static java.util.ArrayList<com.belnoren.algosoft.response.Zone> circleWiseZoneArrayList = new java.util.ArrayList<>();
    public static java.util.ArrayList<com.belnoren.algosoft.response.Zone> zoneArrayList = new java.util.ArrayList<>();
    public static java.util.ArrayList<String> zoneNameList = new java.util.ArrayList<>();
    public static android.widget.ArrayAdapter<String> zoneAdapter;
}
