/*
 * Gives an ArrayMap from string keys to Statistic values its own type name.
 */
package com.lanmefen.grizzlies.model.youtube;

import androidx.collection.ArrayMap;

import com.lanmefen.grizzlies.model.Statistic;

public class TeamStatsMap extends ArrayMap<String, Statistic>{}
