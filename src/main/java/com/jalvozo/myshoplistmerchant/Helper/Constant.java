package com.jalvozo.myshoplistmerchant.Helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.jalvozo.myshoplistmerchant.Fragement.ProductFragment;
import com.jalvozo.myshoplistmerchant.Model.ProductModel;
import com.jalvozo.myshoplistmerchant.Model.ProductPriceModel;
import com.jalvozo.myshoplistmerchant.Model.SubCategoryModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
     * The products of a products_list sub-category, read as LoadUpdatedData reads them. A product
     * that lacks any expected key is skipped.
     */
    public static List<ProductModel> readProducts(JSONArray array) {
        List<ProductModel> productModels = new ArrayList<>();
        for (int j = 0; j < array.length(); j++) {
            try {
                JSONObject object = array.getJSONObject(j);
                ProductModel productModel = new ProductModel();
                productModel.setPro_id(object.getString("Product_Id"));
                productModel.setCategory_Id(object.getString("Category_Id"));
                productModel.setSub_Category_Id(object.getString("Sub_Category_Id"));
                productModel.setPro_nm(object.getString("Product_Name"));
                productModel.setProduct_imge(object.getString("Product_Image"));
                productModel.setSub_Category(object.getString("Sub_Category"));
                productModel.setPriceArray(object.getJSONArray("Price"));
                productModel.setCategory(object.getString("Category"));
                productModel.setAbout_product(object.getString("About_Product"));
                productModel.setManufacture_nm(object.getString("Manufacture_Name"));
                productModel.setProduct_type(object.getString("Product_Type"));
                productModel.setStock_id(object.getString("Stock_Id"));
                productModel.setStock_Status(object.getString("Stock_Status"));
                productModels.add(productModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return productModels;
    }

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
