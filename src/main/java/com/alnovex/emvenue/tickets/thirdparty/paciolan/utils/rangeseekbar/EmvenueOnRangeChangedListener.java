/*
 * Callbacks that EmvenueRangeSeekBar sends when the range changes, flagged as user or
 * programmatic, and when a thumb drag starts or stops.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.rangeseekbar;

public interface EmvenueOnRangeChangedListener {
    void onTicketRangeChanged(EmvenueRangeSeekBar view, float min, float max, boolean isFromUser);

    void onTicketStartTrackingTouch(EmvenueRangeSeekBar view, boolean isLeft);

    void onTicketStopTrackingTouch(EmvenueRangeSeekBar view, boolean isLeft);
}
