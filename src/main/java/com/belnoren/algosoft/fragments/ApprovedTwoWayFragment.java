package com.belnoren.algosoft.fragments;

/**
 * The Approved tab of ApproveTwoWayFragment: the same list as RejectedTwoWayFragment, of the drafts whose status is "Approved".
 */
public class ApprovedTwoWayFragment extends RejectedTwoWayFragment {
    public static final String TAG = ApprovedTwoWayFragment.class.getSimpleName();

    @Override
    protected String decision() {
        return "Approved";
    }
}
