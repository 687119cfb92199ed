/*
 * Holds one product with its category and subcategory, stock and pricing identifiers, a product
 * count, an image string and a JSONArray of price data. It has only the implicit no-argument
 * constructor, so every value comes through a setter or by direct assignment, and each getter
 * returns the stored value unchanged. The field declarations are split around the accessors, which
 * has no effect on behaviour. The class implements Serializable, and its String fields take part
 * in the serial form.
 */
package com.jalvozo.myshoplistmerchant.Model;

import java.io.Serializable;

import org.json.JSONArray;

public class ProductModel implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the shape of the class. Changing
     * the members changes that value and breaks reading of copies serialized earlier.
     */
    String Product_Count;
    String Category_Id;
    String Sub_Category_Id;
    /**
     * Stock_Status and the later stock_status are two fields that differ only in case, with
     * separate accessors, getStock_Status and getStock_status. Setting one leaves the other
     * unchanged: after setStock_Status("x"), getStock_Status returns "x" while getStock_status
     * still returns null.
     */
    String Stock_Status;
    /**
     * category and sub_Category are stored apart from Category_Id and Sub_Category_Id, and nothing
     * here checks that a value matches its id.
     */
    String category;
    String sub_Category;
    String pro_id;
    String pro_nm;
    String manufacture_nm;
    /**
     * This is a String, unlike the int field of the same name in HomeModel, so it starts as null
     * rather than 0.
     */
    String product_imge;

    /**
     * Returns the count as text, which callers must parse. A null result means the count was never
     * set.
     */
    public String getProduct_Count() {
        return Product_Count;
    }

    public void setProduct_Count(String product_Count) {
        Product_Count = product_Count;
    }

    public JSONArray getPriceArray() {
        return priceArray;
    }

    /**
     * Keeps the caller's array itself, so later changes the caller makes to it show up through
     * getPriceArray.
     */
    public void setPriceArray(JSONArray priceArray) {
        this.priceArray = priceArray;
    }


    public String getProduct_imge() {
        return product_imge;
    }

    public void setProduct_imge(String product_imge) {
        this.product_imge = product_imge;
    }

    /**
     * Public and declared after its accessors. It starts as an empty array, so the getter returns
     * non-null unless null is set. The getter hands back this same array, not a copy. JSONArray is
     * not Serializable, so the array is left out of the serial form, and a deserialized copy holds
     * null here.
     */
    public transient JSONArray priceArray = new JSONArray();

    public String getCategory_Id() {
        return Category_Id;
    }

    public void setCategory_Id(String category_Id) {
        Category_Id = category_Id;
    }

    public String getSub_Category_Id() {
        return Sub_Category_Id;
    }

    public void setSub_Category_Id(String sub_Category_Id) {
        Sub_Category_Id = sub_Category_Id;
    }

    public String getStock_Status() {
        return Stock_Status;
    }

    public void setStock_Status(String stock_Status) {
        Stock_Status = stock_Status;
    }

    /**
     * These fields are declared after several accessors that come before them. Java resolves
     * fields regardless of their position, so where they sit has no effect.
     */
    String product_type;
    String about_product;
    /**
     * m_price_id and price_id are separate fields, and so are stock_id and stock. No method links
     * either pair.
     */
    String m_price_id;
    String mrp;
    String weight1;
    String unit;
    String stock;
    String price_id;
    String stock_status;
    String stock_id;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSub_Category() {
        return sub_Category;
    }

    public void setSub_Category(String sub_Category) {
        this.sub_Category = sub_Category;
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
}
