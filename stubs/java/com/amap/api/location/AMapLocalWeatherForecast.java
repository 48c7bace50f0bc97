// Stand-in for com.amap.api.location.AMapLocalWeatherForecast (AMap location SDK 1.x, not served):
// the forecast days, first day first.
package com.amap.api.location;

import java.util.ArrayList;
import java.util.List;

public class AMapLocalWeatherForecast {
    private final List<AMapLocalDayWeatherForecast> days = new ArrayList<AMapLocalDayWeatherForecast>();

    public AMapLocalWeatherForecast() {
    }

    /** The days of this forecast; a run adds the days it hands to LocationManagerProxy. */
    public List<AMapLocalDayWeatherForecast> getWeatherForecast() {
        return days;
    }
}
