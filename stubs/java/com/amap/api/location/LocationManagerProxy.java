// Stand-in for com.amap.api.location.LocationManagerProxy (AMap location SDK 1.x, not served).
// Location: each request is handed on to Android's LocationManager ("lbs" = the network provider,
// "gps" = GPS, and setGpsEnable(true) adds GPS to every request); each fix comes back on the main
// looper as an AMapLocation whose address comes from android.location.Geocoder when one is present
// (one Geocoder for the process: geocoder(context), which a run can reach to give addresses).
// Weather: there is no weather service here, so requestWeatherUpdates reports nothing.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationManagerProxy {
    private static final String TAG = "LocationManagerProxy";

    private static Geocoder sharedGeocoder;

    private final Context context;
    private final LocationManager manager;
    private final Map<AMapLocationListener, Request> requests = new HashMap<AMapLocationListener, Request>();
    private boolean gpsEnable;

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /** The Geocoder that finds the address of each fix. */
    public static synchronized Geocoder geocoder(Context context) {
        if (sharedGeocoder == null) {
            Context app = context.getApplicationContext();
            sharedGeocoder = new Geocoder(app != null ? app : context, Locale.getDefault());
        }
        return sharedGeocoder;
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance,
            AMapLocationListener listener) {
        if (listener == null) {
            Log.w(TAG, "requestLocationUpdates() - no listener, nothing requested");
            return;
        }
        removeUpdates(listener);
        Request request = new Request(listener, provider, minTime, minDistance);
        synchronized (requests) {
            requests.put(listener, request);
        }
        request.start();
    }

    public void requestLocationData(String provider, long minTime, float minDistance,
            AMapLocationListener listener) {
        requestLocationUpdates(provider, minTime, minDistance, listener);
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
        for (Request request : snapshot()) {
            request.stop();
            request.start();
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        Request request;
        synchronized (requests) {
            request = requests.remove(listener);
        }
        if (request != null) {
            request.stop();
        }
    }

    /**
     * The body is empty, so neither weather callback is ever called and the listener is never
     * kept, unlike the AMap SDK, which answers a weather request through onWeatherLiveSearched or
     * onWeatherForecaseSearched.
     */
    public void requestWeatherUpdates(int type, AMapLocalWeatherListener listener) {
    }

    public void destory() {
        for (Request request : snapshot()) {
            removeUpdates(request.listener);
        }
    }

    private List<Request> snapshot() {
        synchronized (requests) {
            return new ArrayList<Request>(requests.values());
        }
    }

    private String addressOf(Location location) {
        if (!Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> found = geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return "";
            }
            Address address = found.get(0);
            if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
                return address.getAddressLine(0);
            }
            StringBuilder text = new StringBuilder();
            String[] parts = {address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                    address.getThoroughfare(), address.getFeatureName()};
            for (String part : parts) {
                if (part != null) {
                    text.append(part);
                }
            }
            return text.toString();
        } catch (Exception e) {
            Log.w(TAG, "geocoder: " + e);
            return "";
        }
    }

    /** One listener's request, relayed from one or two Android providers. */
    private final class Request {
        final AMapLocationListener listener;
        final String provider;
        final long minTime;
        final float minDistance;
        final List<LocationListener> relays = new ArrayList<LocationListener>();

        Request(AMapLocationListener listener, String provider, long minTime, float minDistance) {
            this.listener = listener;
            this.provider = provider;
            this.minTime = minTime;
            this.minDistance = minDistance;
        }

        synchronized void start() {
            List<String> wanted = new ArrayList<String>();
            wanted.add(LocationManager.GPS_PROVIDER.equals(provider)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
            if (gpsEnable && !wanted.contains(LocationManager.GPS_PROVIDER)) {
                wanted.add(LocationManager.GPS_PROVIDER);
            }
            if (manager == null) {
                return;
            }
            List<String> present = manager.getAllProviders();
            for (String name : wanted) {
                if (present == null || !present.contains(name)) {
                    continue;
                }
                LocationListener relay = new Relay(listener);
                try {
                    manager.requestLocationUpdates(name, minTime, minDistance, relay, Looper.getMainLooper());
                    relays.add(relay);
                } catch (SecurityException e) {
                    Log.w(TAG, "no location permission for " + name);
                }
            }
        }

        synchronized void stop() {
            Iterator<LocationListener> it = relays.iterator();
            while (it.hasNext()) {
                manager.removeUpdates(it.next());
                it.remove();
            }
        }
    }

    /** Turns Android's callbacks into the AMap listener's. */
    private final class Relay implements LocationListener {
        private final AMapLocationListener target;

        Relay(AMapLocationListener target) {
            this.target = target;
        }

        @Override
        public void onLocationChanged(Location location) {
            // The error code is fixed at 0, so a caller's branch for a failed fix never runs with
            // this stub, whereas the AMap SDK reports a nonzero code when locating fails.
            target.onLocationChanged(new AMapLocation(location, addressOf(location), 0));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            target.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            target.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            target.onProviderDisabled(provider);
        }
    }
}
