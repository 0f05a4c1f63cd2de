/*
 * Stand-in for the app-store update check library, which no registry here serves. It asks no
 * store: the check always finds no update, so it shows nothing.
 */
package com.github.javiersantos.appupdater;

import android.content.Context;

public class AppUpdater {

    private final Context context;

    public AppUpdater(Context context) {
        this.context = context;
    }

    /** Runs the update check; there is never a newer version, so no dialog is shown. */
    public void start() {
    }
}
