/*
 * Shows a fixed empty state: it inflates the rejected layout and makes its not-found text visible,
 * without loading or listing any data.
 */
package com.belnoren.algosoft.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belnoren.destinationtech.R;

public class Reject_L1L2_Fragment extends Fragment {
    public static final String TAG = Reject_L1L2_Fragment.class.getSimpleName();
    private TextView tvDataNotFound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reject__l1l2_, container, false);
        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        tvDataNotFound.setVisibility(View.VISIBLE);
        return view;
    }

}
