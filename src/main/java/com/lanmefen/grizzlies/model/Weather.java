/*
 * Mutable bean that keeps the temperature and description as strings, exactly as given, with no
 * parsing or units; both stay null until set.
 */
package com.lanmefen.grizzlies.model;


/**
 * Weather at the arena for a game.
 */
public class Weather {
    private String temperature;
    private String weatherDescription;

    public Weather() {
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeatherDescription() {
        return weatherDescription;
    }

    public void setWeatherDescription(String weatherDescription) {
        this.weatherDescription = weatherDescription;
    }

}
