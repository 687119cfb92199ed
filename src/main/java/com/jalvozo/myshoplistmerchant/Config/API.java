/*
 * Base server address; every request in these fragments appends an endpoint name to it.
 */
package com.jalvozo.myshoplistmerchant.Config;

public class API {
     public static final String Home = "https://merchant-portal.example/MSL_Controlpanel/";
}
