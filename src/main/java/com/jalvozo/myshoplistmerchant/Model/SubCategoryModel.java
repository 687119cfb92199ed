package com.jalvozo.myshoplistmerchant.Model;

import java.io.Serializable;

import org.json.JSONArray;

public class SubCategoryModel implements Serializable {

    String Product_Count;

    String subcat_id;

    String sub_catnm;

    public String getProduct_Count() {
        return Product_Count;
    }

    public void setProduct_Count(String product_Count) {
        Product_Count = product_Count;
    }

    public String getSubcat_id() {
        return subcat_id;
    }

    public void setSubcat_id(String subcat_id) {
        this.subcat_id = subcat_id;
    }

    public String getSub_catnm() {
        return sub_catnm;
    }

    public void setSub_catnm(String sub_catnm) {
        this.sub_catnm = sub_catnm;
    }




    /**
     * Starts empty, so the getter returns non-null unless the setter is given null. JSONArray is
     * not Serializable, so the array is left out of the serial form, and a deserialized copy holds
     * null here.
     */
    public transient JSONArray subcategoryArray=new JSONArray();

    public JSONArray getSubcategoryArray() {
        return subcategoryArray;
    }

    /**
     * Keeps the caller's array itself, so later changes made by either side are seen by both.
     */
    public void setSubcategoryArray(JSONArray subcategoryArray) {
        this.subcategoryArray = subcategoryArray;
    }
}
