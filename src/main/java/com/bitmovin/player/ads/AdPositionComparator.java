/*
 * Orders ad sessions by where their ads fall relative to a given playback position, with nulls
 * sorting first.
 */
package com.bitmovin.player.ads;

import java.util.Comparator;

class AdPositionComparator implements Comparator<AdSession> {

    private double position;

    public AdPositionComparator(double position) {
        this.position = position;
    }

    @Override
    public int compare(AdSession o1, AdSession o2) {
        if (o1 == null && o2 == null) {
            return 0;
        }

        if (o1 == null) {
            return -1;
        }

        if (o2 == null) {
            return 1;
        }

        double o1Time = o1.getAdPosition(this.position);
        double o2Time = o2.getAdPosition(this.position);

        // The difference in seconds is scaled to milliseconds and truncated: 30.5 vs 10.0 gives
        // 20500, while sessions less than 1 ms apart compare equal.
        return (int)((o1Time - o2Time) * 1000.0);
    }

    public void setPosition(double position) {
        this.position = position;
    }

    public double getPosition() {
        return this.position;
    }

}
