/*
 * Describes the weather request: a fixed weather URL on port 8080 for team 8, parsed into a single
 * Weather object.
 */
package com.lanmefen.grizzlies.network;

import com.lanmefen.grizzlies.model.Weather;

public class WeatherRequest extends BaseNetworkRequest {

    @Override
    public Class getDataClass() {
        return Weather.class;
    }

    @Override
    public String getURL() {
        return "http://weather-api.example:8080/SportsFwk/weather/team/8";
    }
}
