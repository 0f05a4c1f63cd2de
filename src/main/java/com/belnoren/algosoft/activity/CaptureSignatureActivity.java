/*
 * Lets the user draw a signature and hands it back to the caller as a PNG file. Cancel finishes
 * without setting a result, so the caller gets a cancelled result. Save reads the drawn bitmap,
 * writes it under the app's external files directory, and returns RESULT_OK with the file path and
 * the caller's Field_Id and Field_Data extras.
 */
package com.belnoren.algosoft.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belnoren.algosoft.utility.DrawImageView;
import com.belnoren.destinationtech.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature pad. Started for result with the extras Field_Id and Field_Data; Save writes what was
 * drawn as a PNG named after Field_Id and returns status "done" with its FilePath.
 */
public class CaptureSignatureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_signature);
        final DrawImageView drawImageView = findViewById(R.id.drawImageView);
        drawImageView.setDrawingCacheEnabled(true);
        // Read once and used by the Save listener; if the extra is absent it is null and the file
        // is named "null.png".
        final String Field_Id = getIntent().getStringExtra("Field_Id");

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = drawImageView.saveBitmap();
                // With no bitmap, Save does nothing and the screen stays open, so the user can
                // draw again or cancel.
                if (bitmap == null) {
                    return;
                }
                // One file per field id, so signing the same field again overwrites it.
                File dir = new File(getExternalFilesDir(null), "FEAT/.signature");
                // Creates the folder and any parents on first use; if they already exist, nothing
                // changes.
                dir.mkdirs();
                String filePath = new File(dir, Field_Id + ".png").getPath();
                // Try-with-resources closes the stream even when writing fails; PNG is lossless,
                // so the quality of 100 has no effect on the output.
                try (FileOutputStream out = new FileOutputStream(filePath)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("status", "done");
                intent.putExtra("Field_Id", Field_Id);
                // Field_Data is copied unchanged from the starting intent so the caller gets back
                // what it sent.
                intent.putExtra("Field_Data", getIntent().getStringExtra("Field_Data"));
                intent.putExtra("FilePath", filePath);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
