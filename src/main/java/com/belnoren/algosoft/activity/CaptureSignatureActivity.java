package com.belnoren.algosoft.activity;

import androidx.appcompat.app.AppCompatActivity;

// PLACEHOLDER: replaced by the real screen.
public class CaptureSignatureActivity extends AppCompatActivity {
}
