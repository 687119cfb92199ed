// Stand-in for Google Play services' LocationRequest: how often updates are wanted. The stand-in
// FusedLocationApi takes its updates from the GPS provider, the high-accuracy one, whatever the
// priority, at the requested interval.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /** Android's LocationManager has no separate fastest rate; the interval alone is used. */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }
}
