// Stand-in for Google Play services' LocationServices: there is no fused location provider
// without the Play services app, so FusedLocationApi hands on to Android's LocationManager
// (of the client's application context). Callers check the location permission first.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class LocationServices {

    /** The API token a GoogleApiClient.Builder is given; it needs nothing set up. */
    public static final Object API = new Object();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static class FusedLocationProviderApi {

        private static final String[] PROVIDERS = {
                LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

        /** The LocationManager listener behind each listener given to requestLocationUpdates. */
        private final Map<LocationListener, android.location.LocationListener> requests = new HashMap<>();

        /** The newest last known location among the enabled providers, or null. */
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = locationManager(client);
            Location best = null;
            for (String provider : PROVIDERS) {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        }

        /** Updates come from the GPS provider, delivered on the main looper. */
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            android.location.LocationListener forward = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }
            };
            requests.put(listener, forward);
            locationManager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f,
                    forward, Looper.getMainLooper());
        }

        /** Stops the updates requested for this listener; one with none requested is let be. */
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener forward = requests.remove(listener);
            if (forward != null) {
                locationManager(client).removeUpdates(forward);
            }
        }

        private static LocationManager locationManager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
        }
    }
}
