/*
 * Gson maps the reply's Products array into a list of matches, each a flat set of four strings
 * read through getters.
 */
package com.jalvozo.myshoplistmerchant.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The search answer read with Gson: the matches, each with its id, name, image and type.
 */
public class SearchModel {
    /**
     * This stays null when the reply carries no Products key; the static nested Product lets Gson
     * build each match.
     */
    @SerializedName("Products")
    List<Product> products;

    public List<Product> getProducts() {
        return products;
    }

    public static class Product {
        @SerializedName("Id")
        String id;
        @SerializedName("Name")
        String name;
        @SerializedName("Image")
        String image;
        @SerializedName("Type")
        String type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getType() {
            return type;
        }
    }
}
