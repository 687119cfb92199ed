// Stand-in for Firebase's FirebaseInstanceId: with no Firebase servers there is no device token,
// so getToken() returns null, as the real one does before Firebase has issued a token.
package com.google.firebase.iid;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
