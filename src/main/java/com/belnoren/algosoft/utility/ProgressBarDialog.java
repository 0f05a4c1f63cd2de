/*
 * Shows a non-cancellable spinner dialog with a custom layout and dismisses it later, through one
 * ProgressDialog field shared by both show and both hide methods. Each hide dismisses the dialog
 * shown last, so a hide must follow a show on the same instance.
 */
package com.belnoren.algosoft.utility;

import android.app.ProgressDialog;
import android.content.Context;

import com.belnoren.destinationtech.R;

public class ProgressBarDialog {
    ProgressDialog progressDialog;
    /**
     * Show Progress Bar Dialog
     */
    public void showProgressBarDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The layout is set after show() because the dialog builds its default content when it is
        // first shown, which would replace a view set earlier.
        progressDialog.setContentView(R.layout.progress_bar_dialog);
    }
    /*
     * Dismiss Progress Bar Dialog
     * */
    public void hideProgressBarDialog(Context context) {
        // Throws NullPointerException if no show method has run on this instance yet.
        progressDialog.dismiss();
    }

    /**
     * Show Fetching Location Dialog
     */
    public void showFetchingLocationDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setTitle("Fetching Location...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setContentView(R.layout.progress_bar_dialog);
    }
    /*
     * Dismiss Fetching Location Dialog
     * */
    public void hideFetchingLocationDialog(Context context) {
        progressDialog.dismiss();
    }
}
