// Stand-in for com.amap.api.location.AMapLocalWeatherListener (AMap location SDK 1.x, not served).
package com.amap.api.location;

public interface AMapLocalWeatherListener {

    void onWeatherLiveSearched(AMapLocalWeatherLive weatherLive);

    void onWeatherForecaseSearched(AMapLocalWeatherForecast weatherForecast);
}
