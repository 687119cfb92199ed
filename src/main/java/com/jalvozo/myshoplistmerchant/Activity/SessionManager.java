/*
 * Reads and writes the merchant session values in one private SharedPreferences file. Every setter
 * writes through a single shared editor and commits synchronously right away. The getters return a
 * default for each absent key. logoutUser clears the whole file and then starts MainActivity in a
 * fresh task.
 */
package com.jalvozo.myshoplistmerchant.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Wraps the "JalvoZoMerchant" SharedPreferences file, which holds the merchant id, name, master
 * order id, notification flag and login flag.
 */
public class SessionManager {
    SharedPreferences pref;
    /**
     * 0 equals Context.MODE_PRIVATE, so only this app can read the file.
     */
    int PRIVATE_MODE = 0;
    /**
     * The editor made in the constructor is reused by every setter. Each commit writes whatever
     * was put since the previous commit.
     */
    SharedPreferences.Editor editor;
    Context _context;
    private static final String PREF_NAME = "JalvoZoMerchant";
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_NAME = "name";
    public static final String KEY_ID = "Merchant_Id";

    public static final String KEY_MASTER_ORDER_ID = "Master_Order_Id";
    /**
     * The stored key is spelled "notication". Changing the spelling would leave previously saved
     * flags unread and fall back to the default.
     */
    public static final String KEY_NOTIFICATION = "notication";


    public SessionManager(Context context) {
        _context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        editor.commit();
    }


    public void assignID(String id) {
        editor.putString(KEY_ID, id);
        editor.commit();
    }

    public void setNotification(Boolean id) {
        editor.putBoolean(KEY_NOTIFICATION, id);
        editor.commit();
    }

    public void setMaster_ID(String orderid) {
        editor.putString(KEY_MASTER_ORDER_ID, orderid);
        editor.commit();
    }

    public void setName(String name) {
        editor.putString(KEY_NAME, name);
        editor.commit();
    }
    /**
     * Returns only the name, mapped under KEY_NAME, which is null when none is saved. getName
     * returns "GUEST" instead.
     */
    public HashMap<String, String> getUserDetails() {

        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        return user;

    }
    public void logoutUser() {
        // Clears every key, including the login flag, merchant id, master order id and
        // notification setting.
        editor.clear();
        editor.commit();

        Intent i = new Intent(_context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-activity context. The login
        // screen finishes once it opens the drawer, so clear-top alone finds nothing to clear:
        // FLAG_ACTIVITY_CLEAR_TASK drops the logged-in screens below.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        _context.startActivity(i);
    }
    public boolean isLoggIn() {
        // Returns false until setIsLogin stores true.
        return pref.getBoolean(IS_LOGIN, false);
    }
    public void setIsLogin(Boolean mlogin) {

        editor.putBoolean(IS_LOGIN, mlogin);
        editor.commit();
    }
    public String getName() {
        return pref.getString(KEY_NAME, "GUEST");
    }

    public String getID() {
        // Returns null until assignID runs; requests then send that null as Merchant_Id.
        return pref.getString(KEY_ID, null);
    }

    public String getMasterID() {
        return pref.getString(KEY_MASTER_ORDER_ID, null);
    }

    public boolean getNotification() {
        // Notifications count as on until setNotification stores false.
        return pref.getBoolean(KEY_NOTIFICATION, true);
    }

}
