package com.alnovex.emvenue;

import androidx.appcompat.app.AppCompatActivity;

public class EmvenueVerticalTransportActivity extends AppCompatActivity {
}
