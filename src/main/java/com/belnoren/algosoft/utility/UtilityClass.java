/*
 * Static, stateless helpers for an Activity's keyboard and screen size, the current time as text,
 * the great-circle distance between two coordinates, and stripping the brackets from a stored
 * comment.
 */
package com.belnoren.algosoft.utility;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UtilityClass {
    /**
     * Close software keyboard
     */
    public static void hideKeyBoard(Activity activity) {
        // The window token comes from the focused view, so when no view has focus nothing is
        // hidden.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }
    /**
     * Get width of device
     */
    public static int deviceWidth(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }
    /**
     * Get height of device
     */
    public static int deviceHeight(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * Current time of day as hour_minute_second, for file names
     */
    public static String createTimeFileName() {
        Calendar c = Calendar.getInstance();

        int mDay = c.getTime().getDate();
        int mMonth = c.getTime().getMonth();
        int mYear = c.getTime().getYear();
        int hour = c.getTime().getHours();
        int min = c.getTime().getMinutes();
        int sec = c.getTime().getSeconds();

        // Fields are not zero-padded, so 9:05:07 gives "9_5_7"; getHours is on the 24-hour clock.
        return hour + "_" + min + "_" + sec;
    }

    public static String getCurrentDateTime() {
        // HH is the 24-hour clock; the device's default time zone and locale apply.
        java.text.SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date resultdate = new Date(System.currentTimeMillis());
        return sdf.format(resultdate);
    }

    /**
     * Takes both latitudes first and then both longitudes, all in degrees; the result is in
     * kilometres.
     */
    public static double getDistanceBW_2_LatLong(double lat1, double lat2, double lon1,
                                                 double lon2) {
        lon1 = Math.toRadians(lon1);
        lon2 = Math.toRadians(lon2);
        lat1 = Math.toRadians(lat1);
        lat2 = Math.toRadians(lat2);
        // Haversine formula
        double dlon = lon2 - lon1;
        double dlat = lat2 - lat1;
        double a = Math.pow(Math.sin(dlat / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2)
                * Math.pow(Math.sin(dlon / 2), 2);
        // c is the central angle in radians. For two equator points one degree apart, a ≈
        // 7.615e-5, c ≈ 0.017453, and c × 6371 ≈ 111.19 km.
        double c = 2 * Math.asin(Math.sqrt(a));
        // Radius of earth in kilometers
        double r = 6371;
        // calculate the result
        return c * r;
    }

    /** A stored comment "(text)" as the comment box shows it: without its enclosing brackets. */
    public static String commentText(String stored) {
        // The first character is always dropped, but the last only when it is ")", so "(ok)" and
        // "(ok" both give "ok". An input of "" or ")" throws StringIndexOutOfBoundsException
        // because the end index falls below 1.
        return stored.substring(1, stored.endsWith(")") ? stored.length() - 1 : stored.length());
    }
}
