/*
 * Reports whether every requested runtime permission is currently granted.
 */
package com.belnoren.algosoft.utility;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class AppPermissionsClass extends AppCompatActivity {

    /**
     * Checks each permission in turn and returns false at the first one not granted. A null
     * context, a null array or an empty list skips the loop and yields true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

}
