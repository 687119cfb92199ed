/*
 * Gson maps the reply into a status, a message and the product list, and each product holds its
 * own list of price variants; the nested classes are static so Gson can create them on their own.
 */
package com.jalvozo.myshoplistmerchant.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The request_list answer read with Gson: the requested products with their price variants.
 */
public class RequestListModel {
    /**
     * Status and message stay as raw strings and nothing here checks them, so any test for success
     * is left to the caller.
     */
    @SerializedName("Status")
    String status;
    @SerializedName("Message")
    String message;
    /**
     * This is null, not empty, when the reply has no Products key, since the field has no
     * initializer.
     */
    @SerializedName("Products")
    List<Product> products;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Product> getProducts() {
        return products;
    }

    public static class Product {
        @SerializedName("Product_Id")
        String productId;
        @SerializedName("Product_Name")
        String productName;
        @SerializedName("Manufacture_Name")
        String manufactureName;
        @SerializedName("Category")
        String category;
        @SerializedName("Sub_Category")
        String subCategory;
        @SerializedName("Product_Image")
        String productImage;
        @SerializedName("Product_Status")
        String productStatus;
        @SerializedName("Product_Type")
        String productType;
        /**
         * Each product's variants come from its own Price array and, like the products list, stay
         * null if that key is missing.
         */
        @SerializedName("Price")
        List<Price> price;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getManufactureName() {
            return manufactureName;
        }

        public String getCategory() {
            return category;
        }

        public String getSubCategory() {
            return subCategory;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductStatus() {
            return productStatus;
        }

        public String getProductType() {
            return productType;
        }

        public List<Price> getPrice() {
            return price;
        }
    }

    public static class Price {
        @SerializedName("Weight")
        String weight;
        @SerializedName("Unit")
        String unit;
        /**
         * MRP is kept as text, and its getter uses the upper-case name getMRP rather than
         * following the field's case.
         */
        @SerializedName("MRP")
        String mrp;

        public String getWeight() {
            return weight;
        }

        public String getUnit() {
            return unit;
        }

        public String getMRP() {
            return mrp;
        }
    }
}
