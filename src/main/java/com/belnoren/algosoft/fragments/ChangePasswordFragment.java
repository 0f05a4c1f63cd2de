package com.belnoren.algosoft.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

// PLACEHOLDER: replaced by the real screen.
public class ChangePasswordFragment extends Fragment {
    public static final String TAG = ChangePasswordFragment.class.getSimpleName();
}
