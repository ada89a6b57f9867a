/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.presencesdk.resale;

import androidx.fragment.app.Fragment;

public class TmxResaleDialogView extends Fragment {
}
