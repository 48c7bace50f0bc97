// Stand-in for com.amap.api.location.AMapLocalDayWeatherForecast (AMap location SDK 1.x, not
// served): one forecast day.
package com.amap.api.location;

public class AMapLocalDayWeatherForecast {
    private final String city;
    private final String dayWeather;
    private final String dayTemp;

    public AMapLocalDayWeatherForecast(String city, String dayWeather, String dayTemp) {
        this.city = city;
        this.dayWeather = dayWeather;
        this.dayTemp = dayTemp;
    }

    public String getCity() {
        return city;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public String getDayTemp() {
        return dayTemp;
    }
}
