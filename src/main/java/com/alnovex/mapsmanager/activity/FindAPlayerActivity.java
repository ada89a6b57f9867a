package com.alnovex.mapsmanager.activity;

import androidx.appcompat.app.AppCompatActivity;

public class FindAPlayerActivity extends AppCompatActivity {
}
