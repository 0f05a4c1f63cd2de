/*
 * Shows the device's position when the screen opens and, on Capture, draws it into a 600 by 400
 * JPEG for the calling form. onCreate takes a single fix through GetLatLng and keeps it in latLng.
 * capture() reads only that stored fix, so the position is not refreshed while the screen stays
 * open. When no fix was found, Capture only shows a toast. A failed save also leaves the screen
 * open with no result set.
 */
package com.belnoren.algosoft.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belnoren.algosoft.utility.GetLatLng;
import com.belnoren.destinationtech.R;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Captures the current GPS position for a map field (extras Field_Id and Field_data). Capture
 * saves an image of the position under FEAT/.MAPs/, named after the field, and returns
 * status "done", its FilePath and the Field_Id.
 */
public class MapsActivity extends AppCompatActivity {

    /**
     * Null when GetLatLng found no position; capture() checks for this before drawing anything.
     */
    private LatLng latLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Taken once here and used by every later Capture press.
        latLng = new GetLatLng().getLatLng(this);
        TextView tvLocation = findViewById(R.id.tv_location);
        tvLocation.setText(latLng == null ? "Unable to find your location" : latLng.latitude + ", " + latLng.longitude);
        findViewById(R.id.btn_capture).setOnClickListener(v -> capture());
    }

    private void capture() {
        // Without a fix there is nothing to draw, so no file is written and no result is returned.
        if (latLng == null) {
            Toast.makeText(this, "Unable to find your location", Toast.LENGTH_SHORT).show();
            return;
        }
        String fieldId = getIntent().getStringExtra("Field_Id");
        try {
            File folder = new File(getExternalFilesDir(null), "FEAT/.MAPs");
            folder.mkdirs();
            // One file per field id, so capturing the same field again overwrites its image; a
            // missing Field_Id extra gives "null.jpg".
            File file = new File(folder, fieldId + ".jpg");
            // The position drawn as a marker with its coordinates.
            Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.rgb(230, 240, 230));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            // The marker is centred across the 600-pixel width (x 300) and sits above the text,
            // whose baseline is at y 360 of the 400-pixel height.
            canvas.drawCircle(300, 180, 16, paint);
            paint.setColor(Color.BLACK);
            paint.setTextSize(28);
            canvas.drawText(latLng.latitude + ", " + latLng.longitude, 40, 360, paint);
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90; the folder, drawing and write steps all sit inside the try.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();

            Intent intent = new Intent();
            intent.putExtra("status", "done");
            intent.putExtra("FilePath", file.getPath());
            intent.putExtra("Field_Id", fieldId);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to save the map", Toast.LENGTH_SHORT).show();
        }
    }
}
