/*
 * Holds one product as string fields (pro_id, pro_nm, manufacture_nm, product_type, about_product,
 * category, cat_id, img) plus a JSONArray of subcategory data. An instance can be filled in one
 * step through the nine-argument constructor, or built empty and filled field by field through the
 * setters. Getters return exactly what was stored, with no checks.
 */
package com.jalvozo.myshoplistmerchant.Model;

import org.json.JSONArray;

public class SubProductModel {

        String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }



        String pro_id;
        String pro_nm;
        String manufacture_nm;

     String product_type;
    String about_product;

    String category;
    String cat_id;

    /**
     * Copies each argument into its field as given. Field initializers run before this body, so
     * the array passed here replaces the empty JSONArray from the declaration, and passing null
     * leaves subcategoryArray null.
     */
    public SubProductModel(String pro_id, String pro_nm, String manufacture_nm, String product_type, String about_product, String category, String cat_id, String img, JSONArray subcategoryArray) {
        this.pro_id = pro_id;
        this.pro_nm = pro_nm;
        this.manufacture_nm = manufacture_nm;
        this.product_type = product_type;
        this.about_product = about_product;
        this.category = category;
        this.cat_id = cat_id;
        this.img=img;
        this.subcategoryArray=subcategoryArray;
    }

    /**
     * Leaves every string field null and subcategoryArray as the empty JSONArray from its
     * initializer, ready to be filled through the setters.
     */
    public SubProductModel() {

    }

    /**
     * Public as well as reachable through its accessors, so other code can replace or change it
     * directly. The getter returns this same instance.
     */
    public  JSONArray subcategoryArray=new JSONArray();

        public JSONArray getSubcategoryArray() {
            return subcategoryArray;
        }

        /**
         * Stores the argument as is, so passing null makes getSubcategoryArray return null.
         */
        public void setSubcategoryArray(JSONArray subcategoryArray) {
            this.subcategoryArray = subcategoryArray;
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

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }


}
