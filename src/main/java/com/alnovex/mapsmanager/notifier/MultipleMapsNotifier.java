/*
 * Callback pair that hands over several parsed Maps at once on success, or signals failure.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.Maps;

import java.util.ArrayList;

public interface MultipleMapsNotifier {
    void multipleMapDetailsSuccess(ArrayList<Maps> mapDetails);
    void multipleMapDetailsFailure();
}
