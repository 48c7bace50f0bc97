// Stand-in for com.amap.api.location.AMapLocalWeatherLive (AMap location SDK 1.x, not served):
// the callers read none of its members.
package com.amap.api.location;

public class AMapLocalWeatherLive {
}
