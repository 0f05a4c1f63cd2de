/*
 * Hosts a barcode-scanning fragment and returns the first scanned code to whoever started it.
 * onCreate copies the caller's field identifiers from the launch intent and finds the reader
 * fragment. The fragment then calls the listener methods here. onScanned echoes those identifiers
 * back with the barcode's display value as an OK result and closes the activity, so the caller can
 * tell which of its fields the scan belongs to.
 */
package com.belnoren.algosoft.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belnoren.destinationtech.R;
import com.google.android.gms.vision.barcode.Barcode;

import info.androidhive.barcode.BarcodeReader;

import java.util.List;

public class BarCodeReaderActivity extends AppCompatActivity implements BarcodeReader.BarcodeReaderListener {

    // bar code reader instance
    private BarcodeReader barcodeReader;

    /**
     * Field identifiers from the caller; they are not interpreted here, only passed back unchanged
     * in the result bundle.
     */
    private String Field_Id;
    /**
     * Only Field_Type keeps its empty default when the extra is missing; the other fields are
     * overwritten by getStringExtra, which gives null for an absent key.
     */
    private String Field_Type = "";
    private String Field_Data;
    private String Master_Field_Id = "";
    private String Control_Type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_code_reader);

        getSupportActionBar().hide();

        Field_Id = getIntent().getStringExtra("Field_Id");
        Field_Data = getIntent().getStringExtra("Field_Data");
        Master_Field_Id = getIntent().getStringExtra("Master_Field_Id");
        Control_Type = getIntent().getStringExtra("Control_Type");

        if (getIntent().hasExtra("Field_Type")) {
            Field_Type = getIntent().getStringExtra("Field_Type");
        }

        // get the barcode reader instance
        barcodeReader = (BarcodeReader) getSupportFragmentManager().findFragmentById(R.id.barcode_fragment);
    }

    @Override
    public void onCameraPermissionDenied() {
        Toast.makeText(getApplicationContext(), "Camera permission denied!", Toast.LENGTH_LONG).show();
    }

    /**
     * Finishes on the first decoded barcode, so the result carries exactly one value.
     */
    @Override
    public void onScanned(Barcode barcode) {
        // playing barcode reader beep sound
        barcodeReader.playBeep();

        String barCodeValue = barcode.displayValue;

        Log.e("BarCodeValue", barCodeValue);

        // The result always has "status" set to "done", plus every identifier received in onCreate
        // and the scanned text under "Barcode_data".
        Bundle barcodeData = new Bundle();
        barcodeData.putString("status", "done");
        barcodeData.putString("Field_Id", Field_Id);
        barcodeData.putString("Master_Field_Id", Master_Field_Id);
        barcodeData.putString("Control_Type", Control_Type);
        barcodeData.putString("Field_Data", Field_Data);
        barcodeData.putString("Field_Type", Field_Type);
        barcodeData.putString("Barcode_data", barCodeValue);

        Intent intent = new Intent();
        intent.putExtras(barcodeData);

        setResult(RESULT_OK, intent);

        finish();

    }

    @Override
    public void onScanError(String errorMessage) {

    }

    @Override
    public void onScannedMultiple(List<Barcode> list) {

    }

    @Override
    public void onBitmapScanned(SparseArray<Barcode> sparseArray) {

    }

}
