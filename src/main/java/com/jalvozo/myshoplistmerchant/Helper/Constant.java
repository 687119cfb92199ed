package com.jalvozo.myshoplistmerchant.Helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.jalvozo.myshoplistmerchant.Fragement.ProductFragment;
import com.jalvozo.myshoplistmerchant.Model.ProductModel;
import com.jalvozo.myshoplistmerchant.Model.ProductPriceModel;
import com.jalvozo.myshoplistmerchant.Model.SubCategoryModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Values shared between screens: the Firebase token, the lists handed from one product screen to
 * the next, and the product fragment to refresh after a stock save.
 */
public class Constant {
    public static String FIREBASE_TOKEN;
    public static List<SubCategoryModel> subCategoryModel = new ArrayList<>();
    public static List<ProductModel> productModels = new ArrayList<>();
    public static List<ProductPriceModel> productPriceModels = new ArrayList<>();
    public static ProductFragment productFragment;

    /**
     * The first geocoder match for the address, or (0, 0) when there is none or the lookup fails.
     */
    public static LatLng getLocationFromAddress(Context context, String strAddress) {
        try {
            List<Address> address = new Geocoder(context).getFromLocationName(strAddress, 5);
            if (address != null && address.size() > 0) {
                return new LatLng(address.get(0).getLatitude(), address.get(0).getLongitude());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new LatLng(0, 0);
    }
}
