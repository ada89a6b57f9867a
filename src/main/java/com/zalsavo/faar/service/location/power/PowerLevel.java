/*
 * Three battery consumption levels, from ultra-low to high.
 */
package com.zalsavo.faar.service.location.power;

public enum PowerLevel {

    ULTRA_LOW_BATTERY_CONSUMPTION,
    LOW_BATTERY_CONSUMPTION,
    HIGH_BATTERY_CONSUMPTION
}
