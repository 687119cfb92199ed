package com.jalvozo.myshoplistmerchant.Activity;

import android.content.Context;

/**
 * Made by each screen with its context; the screens call nothing else on it.
 */
public class Connection {
    Context context;

    public Connection(Context context) {
        this.context = context;
    }
}
