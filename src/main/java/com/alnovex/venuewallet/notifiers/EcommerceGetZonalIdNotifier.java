/*
 * Callback pair for a zonal lookup: success delivers a ZonalSectionResponse, failure delivers a
 * message string explaining the problem.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.ordering.ZonalSectionResponse;

public interface EcommerceGetZonalIdNotifier {


    void onEcommerceGetZonalIdNotifierSuccess(ZonalSectionResponse zonalSectionResponse);

    void onEcommerceGetZonalIdNotifierFailure(String message);
}
