/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.presencesdk.base;

import androidx.appcompat.app.AppCompatActivity;

public class TmxBaseActivity extends AppCompatActivity {
}
