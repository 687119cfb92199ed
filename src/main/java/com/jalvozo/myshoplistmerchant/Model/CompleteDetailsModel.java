/*
 * Carries one line of an order as nine plain strings covering the order, the product and its
 * pricing. A caller builds it in one step with the nine-argument constructor, or builds it empty
 * and fills it through setters. No method checks, parses or links the values, so each getter
 * returns exactly what was last stored.
 */
package com.jalvozo.myshoplistmerchant.Model;

public class CompleteDetailsModel {
/**
 * The fields are package-private, so classes in this package can read or overwrite them without
 * going through the accessors.
 */
String Order_Id;
String Quantity;
String Product_Id;
String Product_Name;
String Product_Image;
String Product_Type;
/**
 * Price, Quantity and Total_Price are stored independently and nothing here derives the total from
 * the other two, so a caller that changes one must update the others itself. Numbers stay strings
 * and callers parse them.
 */
String Price;
String Total_Price;
String Merchant_Acceptance;

    public CompleteDetailsModel() {
    }

    public String getOrder_Id() {
        return Order_Id;
    }

    public void setOrder_Id(String order_Id) {
        Order_Id = order_Id;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getProduct_Id() {
        return Product_Id;
    }

    public void setProduct_Id(String product_Id) {
        Product_Id = product_Id;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }

    public String getProduct_Image() {
        return Product_Image;
    }

    public void setProduct_Image(String product_Image) {
        Product_Image = product_Image;
    }

    public String getProduct_Type() {
        return Product_Type;
    }

    public void setProduct_Type(String product_Type) {
        Product_Type = product_Type;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getTotal_Price() {
        return Total_Price;
    }

    public void setTotal_Price(String total_Price) {
        Total_Price = total_Price;
    }

    public String getMerchant_Acceptance() {
        return Merchant_Acceptance;
    }

    public void setMerchant_Acceptance(String merchant_Acceptance) {
        Merchant_Acceptance = merchant_Acceptance;
    }

    /**
     * All nine parameters are Strings, so passing two in the wrong order still compiles. The order
     * matches the field declarations, from order_Id to merchant_Acceptance.
     */
    public CompleteDetailsModel(String order_Id, String quantity, String product_Id, String product_Name, String product_Image, String product_Type, String price, String total_Price, String merchant_Acceptance) {
        Order_Id = order_Id;
        Quantity = quantity;
        Product_Id = product_Id;
        Product_Name = product_Name;
        Product_Image = product_Image;
        Product_Type = product_Type;
        Price = price;
        Total_Price = total_Price;
        Merchant_Acceptance = merchant_Acceptance;
    }
}
