/*
 * Holds one product line of an order as four Strings: name, quantity, unit price and total. It can
 * be built with all four values at once, or built empty and filled by setters. It is Serializable,
 * and strings are its only fields.
 */
package com.jalvozo.myshoplistmerchant.Model;

import java.io.Serializable;

public class PendingDetailsModel implements Serializable {
    String  p_product_name;
    String p_product_qty;
    String p_product_price;
     String p_total_price;

    /**
     * Takes the four values in field order. p_total_price is stored as given and is not computed
     * from p_product_qty and p_product_price.
     */
    public PendingDetailsModel(String p_product_name, String p_product_qty, String p_product_price, String p_total_price) {
        this.p_product_name = p_product_name;
        this.p_product_qty = p_product_qty;
        this.p_product_price = p_product_price;
        this.p_total_price = p_total_price;
    }

    public String getP_total_price() {
        return p_total_price;
    }

    public void setP_total_price(String p_total_price) {
        this.p_total_price = p_total_price;
    }

    public PendingDetailsModel() {

    }

    public String getP_product_name() {
        return p_product_name;
    }

    public void setP_product_name(String p_product_name) {
        this.p_product_name = p_product_name;
    }

    public String getP_product_qty() {
        return p_product_qty;
    }

    public void setP_product_qty(String p_product_qty) {
        this.p_product_qty = p_product_qty;
    }

    public String getP_product_price() {
        return p_product_price;
    }

    public void setP_product_price(String p_product_price) {
        this.p_product_price = p_product_price;
    }
}
