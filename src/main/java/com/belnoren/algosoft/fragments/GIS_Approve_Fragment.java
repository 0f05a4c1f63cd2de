package com.belnoren.algosoft.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

// PLACEHOLDER: replaced by the real screen.
public class GIS_Approve_Fragment extends Fragment {
    public static final String TAG = GIS_Approve_Fragment.class.getSimpleName();

    public static java.util.ArrayList<com.belnoren.algosoft.response.PendingGIS> pendingGISArrayList = new java.util.ArrayList<>();

    public void showCountMethod() {
    }
}
