/*
 * Turns an x value in seconds of game time into a period label: "1st" to "4th" for the four
 * 720-second quarters, then "1OT", "2OT" and so on for 300-second overtimes, up to the number of
 * overtimes implied by the last period passed to setPeriod.
 */
package com.lanmefen.grizzlies.widgets.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

public class GameFlowValueDataFormatter extends ValueFormatter
{
    private int period;

    public GameFlowValueDataFormatter() { }

    void setPeriod(int lastPeriod)
    {
        // Until this is set the period is 0, so no overtime labels can match and anything past
        // 2880 yields an empty string.
        this.period = lastPeriod;
    }

    @Override
    public String getFormattedValue(float value)
    {
        if (value < GameFlowChartView.QUARTER_TIME_SEK)
        {
            return "1st";
        }   else if (value < GameFlowChartView.QUARTER_TIME_SEK * 2) {
            return "2nd";
        }   else if (value < GameFlowChartView.QUARTER_TIME_SEK * 3) {
            return "3rd";
        }   else if (value <= GameFlowChartView.QUARTER_TIME_SEK * 4) {
            return "4th";
        }

        // Overtime i covers 2880 + 300(i - 1) through 2880 + 300i; for example 3031 falls in the
        // first overtime and gives "1OT" when the period is at least 5.
        int overTimeCount = (period - 4);
        for (int i = 1; i <= overTimeCount; i++)
        {
            float currentOverTimeStart = GameFlowChartView.QUARTER_TIME_SEK * 4 + GameFlowChartView.OVER_TIME_SEK * (i - 1);
            float currentOverTimeEnd = GameFlowChartView.QUARTER_TIME_SEK * 4 + GameFlowChartView.OVER_TIME_SEK * i;
            if (value >= currentOverTimeStart && value <= currentOverTimeEnd)
            {
                return String.format(Locale.getDefault(), "%dOT", i);
            }
        }

        return "";
    }
}
