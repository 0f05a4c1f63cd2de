/*
 * Shows a photo from the path in the "image" extra on a DrawImageView for marking up, then saves
 * it with a location and time banner and hands the saved file back to the caller. Retake calls
 * undo on the view and Cancel closes without a result. Save first keeps the drawn bitmap as JPEG
 * bytes in the static EditedImageBitmapClass holder. It then fills the banner TextView from the
 * first of three location sources that has a value, takes a screenshot of the layout and writes
 * that screenshot to a JPEG file per field. The result Intent carries the file path and the field
 * identifiers that came in with the launch Intent, so the caller can match the file to its field.
 */
package com.belnoren.algosoft.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belnoren.algosoft.utility.DrawImageView;
import com.belnoren.algosoft.utility.GPSTracker;
import com.belnoren.algosoft.utility.GetLatLng;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.UtilityClass;
import com.belnoren.destinationtech.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class EditImageBannerActivity extends AppCompatActivity {
    private DrawImageView drawImageView;
    private Button btnCancel, btnReTake, btnSave;
    private String imagePath = "";
    /**
     * Field_Id names the output file, and Control_Type and Master_Field_Id are passed back
     * unchanged in the result; the two path fields are set again on each save.
     */
    private String Field_Id, Field_Data, Control_Type, Master_Field_Id, EDITED_CAMERA_IMAGE_LOCATIONS, editedCamerafilePath;
    /**
     * Second location source, consulted only when GPSTracker.location is null.
     */
    private GetLatLng getLatLng;
    /**
     * Layout whose screenshot becomes the saved file, so whatever it shows at that moment, image
     * and banner text, ends up in the JPEG.
     */
    private RelativeLayout captureCameraImageLayout;
    private TextView tvTextOnCameraImage;
    /**
     * A new holder is created on each save, but the bytes go into a static field, so the latest
     * save is what EditedImageBitmapClass.getImage() returns anywhere in the process.
     */
    EditedImageBitmapClass editedImageBitmapClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image_banner);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled by onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getLatLng = new GetLatLng();

        drawImageView = findViewById(R.id.drawImageView);
        captureCameraImageLayout = findViewById(R.id.captureCameraImageLayout);
        tvTextOnCameraImage = findViewById(R.id.tv_text_on_camera_image);
        btnReTake = findViewById(R.id.btn_retake);
        btnSave = findViewById(R.id.btn_save);
        btnCancel = findViewById(R.id.btn_cancel);

        // These extras are only relayed; a missing extra leaves its field null, and null is then
        // put in the result bundle.
        Field_Id = getIntent().getStringExtra("Field_Id");
        imagePath = getIntent().getStringExtra("image_path");
        Control_Type = getIntent().getStringExtra("Control_Type");
        Master_Field_Id = getIntent().getStringExtra("Master_Field_Id");

        // BitmapFactory.decodeFile returns null when the path can't be decoded, and the view then
        // shows no image.
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("image"));
        drawImageView.setImageBitmap(bitmap);
        drawImageView.setDrawingCacheEnabled(true);

        btnReTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retake does not go back to the camera; it only calls undo on the drawing view
                // and stays on this screen.
                drawImageView.undo();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The marked-up bitmap is compressed at quality 100 and kept in memory as
                    // bytes, apart from the file written below, which is a screenshot that also
                    // holds the banner.
                    Bitmap bmap = drawImageView.saveBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byte_arr = stream.toByteArray();

                    editedImageBitmapClass = new EditedImageBitmapClass();
                    editedImageBitmapClass.setImage(byte_arr);

                    String currentDateTime = UtilityClass.getCurrentDateTime();
                    // Location sources are tried in order: the static GPSTracker.location, then
                    // GetLatLng, then the saved preference string; the first one with a value sets
                    // the banner text.
                    Location mLocation = GPSTracker.location;
                    if (mLocation != null) {
                        double latitude = mLocation.getLatitude();
                        double longitude = mLocation.getLongitude();
                        // Coordinates are narrowed to float before printing; for example, 12.5 and
                        // 77.25 give "12.5, 77.25 " followed by the date-time.
                        tvTextOnCameraImage.setText((float) latitude + ", " + (float) longitude + " " + currentDateTime);

                    } else if (getLatLng.getLatLng(EditImageBannerActivity.this) != null) {
                        // getLatLng is called again for each coordinate, so the null check and the
                        // two values each come from a separate call.
                        tvTextOnCameraImage.setText(((float) (getLatLng.getLatLng(EditImageBannerActivity.this).latitude) + ", " + (float) getLatLng.getLatLng(EditImageBannerActivity.this).longitude + " " + currentDateTime));
                    } else if (!PreferenceUtil.getUserLatLng(EditImageBannerActivity.this).isEmpty()) {
                        // The stored preference string is used as it is, with only the date-time
                        // added after it.
                        tvTextOnCameraImage.setText((PreferenceUtil.getUserLatLng(EditImageBannerActivity.this) + " " + currentDateTime));

                    } else {
                        // Saving stops at this dialog. Pressing OK finishes the activity.
                        displayAlertDialog("Alert!", "Unable to find your location. Please try again!!!");
                        return;
                    }

                    // Capture the image together with the location/date banner
                    Bitmap finalImageWithDateTime = screenShot(captureCameraImageLayout);
                    try {
                        // Files go under the app's external files directory in
                        // FEAT/.editedCameraImage and are named by Field_Id, so saving the same
                        // field again overwrites the earlier file.
                        EDITED_CAMERA_IMAGE_LOCATIONS = getExternalFilesDir(null).toString() + "/FEAT/" + ".editedCameraImage/";
                        editedCamerafilePath = EDITED_CAMERA_IMAGE_LOCATIONS + Field_Id + ".jpg";
                        File dir = new File(EDITED_CAMERA_IMAGE_LOCATIONS);
                        // If the folders can't be made, opening the stream below throws
                        // FileNotFoundException, which is caught and logged, and no result is set.
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        FileOutputStream fileOutputStream = new FileOutputStream(editedCamerafilePath);
                        // Source paths containing TEMPPHOTO.JPG in any letter case are saved at
                        // JPEG quality 50 and all others at 100; for example, ".../tempPhoto.jpg"
                        // matches once upper-cased and gets 50. A null "image" extra throws here
                        // and is caught by the outer handler.
                        if (getIntent().getStringExtra("image").toUpperCase().contains("TEMPPHOTO.JPG")) {
                            finalImageWithDateTime.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                        } else {
                            finalImageWithDateTime.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        }

                        Bundle bundle = new Bundle();
                        // Status "done" together with RESULT_OK marks a completed save for the
                        // caller.
                        bundle.putString("status", "done");
                        bundle.putString("Field_Id", Field_Id);
                        bundle.putString("Field_Data", Field_Data);
                        bundle.putString("FilePath", editedCamerafilePath);
                        bundle.putString("Control_Type", Control_Type);
                        bundle.putString("Master_Field_Id", Master_Field_Id);

                        Intent mIntent = new Intent();
                        mIntent.putExtras(bundle);
                        setResult(RESULT_OK, mIntent);
                        // finish() only schedules the activity to close, so the flush and close
                        // below still run inside this click handler.
                        finish();

                        fileOutputStream.flush();
                        fileOutputStream.close();

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size and returns null if memory
     * runs out. A view with zero width or height makes createBitmap throw
     * IllegalArgumentException, which is not caught here but by the caller's handler.
     */
    public Bitmap screenShot(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts like the back button, which by default finishes this activity without
        // setting a result.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Shows a modal dialog that neither back nor an outside touch can dismiss; its only button
     * closes both the dialog and the activity.
     */
    public void displayAlertDialog(String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }
}
