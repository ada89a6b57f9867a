package com.alnovex.emvenue.myevents.utils;

import androidx.appcompat.app.AppCompatActivity;

public class EmkitPermissionsActivity extends AppCompatActivity {
}
