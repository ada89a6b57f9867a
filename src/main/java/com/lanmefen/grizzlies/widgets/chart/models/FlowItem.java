/*
 * Declares accessors for one chart flow entry's time, scores, period, message and team name.
 */
package com.lanmefen.grizzlies.widgets.chart.models;

public interface FlowItem {
    String time();
    float timeSek();
    int homeScore();
    int visitorScore();
    String periodName();
    int period();
    String message();
    String teamName();
}
