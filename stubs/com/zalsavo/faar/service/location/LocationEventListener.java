/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.zalsavo.faar.service.location;

import com.zalsavo.faar.service.location.event.LocationEvent;

import java.util.List;

public interface LocationEventListener {
    boolean isEligible(LocationEvent locationEvent, List<LocationRule> previousRuleCommands);

    void onLocationEvent(LocationEvent locationEvent);

    void onEventEnd(LocationEvent locationEvent);
}

