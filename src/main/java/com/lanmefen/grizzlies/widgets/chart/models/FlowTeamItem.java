/*
 * Declares accessors for a chart team entry's name, colour and bold flag.
 */
package com.lanmefen.grizzlies.widgets.chart.models;

public interface FlowTeamItem {
    String teamName();
    int teamColor();
    boolean isBold();
}
