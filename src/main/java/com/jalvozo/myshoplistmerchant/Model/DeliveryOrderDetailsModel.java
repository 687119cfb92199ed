/*
 * Stores one ordered product line, with its pricing, stock and status data, as twenty-three
 * independent strings. An instance is built either in one call through the twenty-three-argument
 * constructor, or empty and then filled through setters. Each getter returns exactly what was last
 * stored. No method parses, validates or relates fields to one another, so totals, discounts and
 * stock figures are consistent only if the code that fills them keeps them so.
 */
package com.jalvozo.myshoplistmerchant.Model;

public class DeliveryOrderDetailsModel {
/**
 * The fields are package-private, so other classes in this package may assign them directly and
 * bypass the setters.
 */
String Order_Id;
String Product_Name;
String Quantity;
String Product_Price;
String Product_Weight ;
String Product_Unit;
String Product_Image;
String Product_Type ;
String Total_Amount ;
String Order_Date ;
String Order_Time;
String Merchant_Acceptance ;
/**
 * M_Price_Id and Stock_Id are kept separate from Product_Id. Changing the product id changes
 * neither of them, and nothing here checks that they belong together.
 */
String M_Price_Id ;
String Order_Status ;
String Product_Id ;
String Stock_Status ;
/**
 * Product_Price, Merchant_Price, Discounted_Price and Merchant_Discounted_Price are four unrelated
 * slots, and Discounted_Price is not computed from Discount_Percent. For example, setting
 * Discount_Percent to "10" on a line whose Product_Price is "200" leaves Discounted_Price at
 * whatever it held before, or null if it was never set.
 */
String Merchant_Price ;
String Discount_Percent ;
String Discounted_Price ;
String  Merchant_Discounted_Price ;
String Stock_Id;
/**
 * Product_Stock, Stock_Status and Availability are also independent strings. Changing Quantity
 * adjusts none of them.
 */
String  Product_Stock;
String Availability ;

    /**
     * Leaves every field null, and each getter returns null until its matching setter runs.
     * Callers that display values must therefore handle null.
     */
    public DeliveryOrderDetailsModel() {
    }

    /**
     * The parameters run in the same order as the field declarations. Because all twenty-three are
     * Strings, a swapped pair such as quantity and product_Price compiles without error and stores
     * the price as the quantity.
     */
    public DeliveryOrderDetailsModel(String order_Id, String product_Name, String quantity, String product_Price, String product_Weight, String product_Unit, String product_Image, String product_Type, String total_Amount, String order_Date, String order_Time, String merchant_Acceptance, String m_Price_Id, String order_Status, String product_Id, String stock_Status, String merchant_Price, String discount_Percent, String discounted_Price, String merchant_Discounted_Price, String stock_Id, String product_Stock, String availability) {
        Order_Id = order_Id;
        Product_Name = product_Name;
        Quantity = quantity;
        Product_Price = product_Price;
        Product_Weight = product_Weight;
        Product_Unit = product_Unit;
        Product_Image = product_Image;
        Product_Type = product_Type;
        Total_Amount = total_Amount;
        Order_Date = order_Date;
        Order_Time = order_Time;
        Merchant_Acceptance = merchant_Acceptance;
        M_Price_Id = m_Price_Id;
        Order_Status = order_Status;
        Product_Id = product_Id;
        Stock_Status = stock_Status;
        Merchant_Price = merchant_Price;
        Discount_Percent = discount_Percent;
        Discounted_Price = discounted_Price;
        Merchant_Discounted_Price = merchant_Discounted_Price;
        Stock_Id = stock_Id;
        Product_Stock = product_Stock;
        Availability = availability;
    }

    public String getOrder_Id() {
        return Order_Id;
    }

    public void setOrder_Id(String order_Id) {
        Order_Id = order_Id;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getProduct_Price() {
        return Product_Price;
    }

    public void setProduct_Price(String product_Price) {
        Product_Price = product_Price;
    }

    public String getProduct_Weight() {
        return Product_Weight;
    }

    public void setProduct_Weight(String product_Weight) {
        Product_Weight = product_Weight;
    }

    public String getProduct_Unit() {
        return Product_Unit;
    }

    public void setProduct_Unit(String product_Unit) {
        Product_Unit = product_Unit;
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

    /**
     * Returns the stored string as it is. It is not recomputed from Quantity and a price, so it
     * can disagree with them if a caller updates only one.
     */
    public String getTotal_Amount() {
        return Total_Amount;
    }

    public void setTotal_Amount(String total_Amount) {
        Total_Amount = total_Amount;
    }

    public String getOrder_Date() {
        return Order_Date;
    }

    public void setOrder_Date(String order_Date) {
        Order_Date = order_Date;
    }

    /**
     * Order_Time is kept apart from Order_Date, so a caller that needs both must read both.
     * Nothing here combines them or checks their format.
     */
    public String getOrder_Time() {
        return Order_Time;
    }

    public void setOrder_Time(String order_Time) {
        Order_Time = order_Time;
    }

    public String getMerchant_Acceptance() {
        return Merchant_Acceptance;
    }

    public void setMerchant_Acceptance(String merchant_Acceptance) {
        Merchant_Acceptance = merchant_Acceptance;
    }

    public String getM_Price_Id() {
        return M_Price_Id;
    }

    public void setM_Price_Id(String m_Price_Id) {
        M_Price_Id = m_Price_Id;
    }

    public String getOrder_Status() {
        return Order_Status;
    }

    public void setOrder_Status(String order_Status) {
        Order_Status = order_Status;
    }

    public String getProduct_Id() {
        return Product_Id;
    }

    public void setProduct_Id(String product_Id) {
        Product_Id = product_Id;
    }

    public String getStock_Status() {
        return Stock_Status;
    }

    public void setStock_Status(String stock_Status) {
        Stock_Status = stock_Status;
    }

    public String getMerchant_Price() {
        return Merchant_Price;
    }

    public void setMerchant_Price(String merchant_Price) {
        Merchant_Price = merchant_Price;
    }

    public String getDiscount_Percent() {
        return Discount_Percent;
    }

    public void setDiscount_Percent(String discount_Percent) {
        Discount_Percent = discount_Percent;
    }

    public String getDiscounted_Price() {
        return Discounted_Price;
    }

    public void setDiscounted_Price(String discounted_Price) {
        Discounted_Price = discounted_Price;
    }

    public String getMerchant_Discounted_Price() {
        return Merchant_Discounted_Price;
    }

    public void setMerchant_Discounted_Price(String merchant_Discounted_Price) {
        Merchant_Discounted_Price = merchant_Discounted_Price;
    }

    public String getStock_Id() {
        return Stock_Id;
    }

    public void setStock_Id(String stock_Id) {
        Stock_Id = stock_Id;
    }

    public String getProduct_Stock() {
        return Product_Stock;
    }

    public void setProduct_Stock(String product_Stock) {
        Product_Stock = product_Stock;
    }

    public String getAvailability() {
        return Availability;
    }

    public void setAvailability(String availability) {
        Availability = availability;
    }
}
