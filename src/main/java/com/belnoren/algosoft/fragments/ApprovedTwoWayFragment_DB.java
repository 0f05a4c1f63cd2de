package com.belnoren.algosoft.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

// PLACEHOLDER: replaced by the real screen.
public class ApprovedTwoWayFragment_DB extends Fragment {
    public static final String TAG = ApprovedTwoWayFragment_DB.class.getSimpleName();
}
