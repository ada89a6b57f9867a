/*
 * Declares an activity that adds nothing to Activity.
 */
package com.alnovex.initv2

import android.app.Activity

class EMCardActivity : Activity()
