// Stand-in for Google Play services' Marker: a marker on a stand-in GoogleMap, made by addMarker
// from its MarkerOptions.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final boolean draggable;
    private String title;

    /** Public only so that GoogleMap, in another package, can make it. */
    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
