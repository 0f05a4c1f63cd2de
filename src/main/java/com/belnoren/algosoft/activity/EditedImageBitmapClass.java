/*
 * Holds one JPEG byte array in a static field, so every caller and every instance share the most
 * recent image that was set.
 */
package com.belnoren.algosoft.activity;

public class EditedImageBitmapClass {
    private static byte[] image;

    public static byte[] getImage() {
        return image;
    }

    public static void setImage(byte[] image) {
        EditedImageBitmapClass.image = image;
    }

    public void clearImage() {
        image = null;
    }

    public static boolean edited(boolean value) {
        return value;
    }
}
