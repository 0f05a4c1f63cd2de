package com.belnoren.algosoft.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

// PLACEHOLDER: replaced by the real screen.
public class DynamicFormFragment2_L1L2 extends Fragment {
    public static final String TAG = DynamicFormFragment2_L1L2.class.getSimpleName();

    public void calledSaveDraftMethodFromBackPress(Context context) {
    }
}
