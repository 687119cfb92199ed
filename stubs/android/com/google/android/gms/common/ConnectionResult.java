// Stand-in for Google Play services' ConnectionResult: the argument of
// GoogleApiClient.OnConnectionFailedListener. The stand-in client never fails to connect, so none
// is ever made; the class exists for the listener's signature.
package com.google.android.gms.common;

public class ConnectionResult {
}
