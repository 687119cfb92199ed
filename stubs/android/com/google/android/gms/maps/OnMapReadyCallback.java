// Stand-in for Google Play services' OnMapReadyCallback: what MapView.getMapAsync calls back.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
