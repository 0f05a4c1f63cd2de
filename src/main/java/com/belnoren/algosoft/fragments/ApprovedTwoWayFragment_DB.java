package com.belnoren.algosoft.fragments;

/**
 * The Audit Done tab of ApproveTwoWayFragment_DB: the same list as RejectedTwoWayFragment_DB, of
 * the drafts whose status is "Approved".
 */
public class ApprovedTwoWayFragment_DB extends RejectedTwoWayFragment_DB {
    public static final String TAG = ApprovedTwoWayFragment_DB.class.getSimpleName();

    @Override
    protected String decision() {
        return "Approved";
    }
}
