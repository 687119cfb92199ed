/*
 * Holds one product entry with its category and subcategory, product details, pricing and stock
 * identifiers, an int image value and a JSONArray of subcategory data. The only constructor is the
 * implicit no-argument one, so every value arrives through a setter or by direct assignment. Each
 * getter returns the stored value unchanged. The class implements Serializable, and its String and
 * int fields take part in the serial form.
 */
package com.jalvozo.myshoplistmerchant.Model;

import java.io.Serializable;

import org.json.JSONArray;

public class HomeModel implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class structure. Any added,
     * removed or renamed member changes it, and instances serialized earlier then throw
     * InvalidClassException when read.
     */
    String cat_id;
    String cat_nm;
    String subcat_id;
    String subcat_nm;
    String pro_id;
    String pro_nm;
    String manufacture_nm;
    String product_type;
    String about_product;
    /**
     * catehory is stored apart from cat_id and cat_nm, and setting one of them leaves the others
     * untouched.
     */
    String catehory;
    String m_price_id;
    /**
     * mrp, weight1, unit and stock are strings, so any arithmetic needs parsing by the caller. A
     * blank or non-numeric value fails there, not here.
     */
    String mrp;
    String weight1;
    String unit;
    String stock;
    /**
     * price_id and m_price_id are distinct fields with separate accessors, and nothing here keeps
     * them in step.
     */
    String price_id;
    String stock_status;
    String stock_id;
    /**
     * This is an int, so it starts at 0 and getProduct_imge returns 0 until a value is set. Unlike
     * the String fields, it cannot hold null.
     */
    int product_imge;
    /**
     * Public, and it starts as an empty array, so getSubCategoryModels returns non-null unless
     * null is passed to the setter or assigned directly. JSONArray is not Serializable, so the
     * array is left out of the serial form, and a deserialized copy holds null here.
     */
    public transient JSONArray subCategoryModels = new JSONArray();


    /**
     * Returns the same array object rather than a copy. Elements a caller adds to it or removes
     * from it therefore show up in this model.
     */
    public JSONArray getSubCategoryModels() {
        return subCategoryModels;
    }

    /**
     * Stores the passed reference itself, so later changes the caller makes to that array are
     * visible here. The setter also accepts null.
     */
    public void setSubCategoryModels(JSONArray subCategoryModels) {
        this.subCategoryModels = subCategoryModels;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_nm() {
        return cat_nm;
    }

    public void setCat_nm(String cat_nm) {
        this.cat_nm = cat_nm;
    }

    public String getSubcat_id() {
        return subcat_id;
    }

    public void setSubcat_id(String subcat_id) {
        this.subcat_id = subcat_id;
    }

    public String getSubcat_nm() {
        return subcat_nm;
    }

    public void setSubcat_nm(String subcat_nm) {
        this.subcat_nm = subcat_nm;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getPro_nm() {
        return pro_nm;
    }

    public void setPro_nm(String pro_nm) {
        this.pro_nm = pro_nm;
    }

    public String getManufacture_nm() {
        return manufacture_nm;
    }

    public void setManufacture_nm(String manufacture_nm) {
        this.manufacture_nm = manufacture_nm;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getAbout_product() {
        return about_product;
    }

    public void setAbout_product(String about_product) {
        this.about_product = about_product;
    }

    public String getCatehory() {
        return catehory;
    }

    public void setCatehory(String catehory) {
        this.catehory = catehory;
    }

    public String getM_price_id() {
        return m_price_id;
    }

    public void setM_price_id(String m_price_id) {
        this.m_price_id = m_price_id;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getWeight1() {
        return weight1;
    }

    public void setWeight1(String weight1) {
        this.weight1 = weight1;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getPrice_id() {
        return price_id;
    }

    public void setPrice_id(String price_id) {
        this.price_id = price_id;
    }

    public String getStock_status() {
        return stock_status;
    }

    public void setStock_status(String stock_status) {
        this.stock_status = stock_status;
    }

    public String getStock_id() {
        return stock_id;
    }

    public void setStock_id(String stock_id) {
        this.stock_id = stock_id;
    }

    public int getProduct_imge() {
        return product_imge;
    }

    public void setProduct_imge(int product_imge) {
        this.product_imge = product_imge;
    }
}
