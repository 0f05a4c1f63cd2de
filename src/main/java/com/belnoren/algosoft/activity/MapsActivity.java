package com.belnoren.algosoft.activity;

import androidx.appcompat.app.AppCompatActivity;

// PLACEHOLDER: replaced by the real screen.
public class MapsActivity extends AppCompatActivity {
}
