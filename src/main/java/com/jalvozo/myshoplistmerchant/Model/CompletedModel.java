/*
 * Holds the header data of one order as strings: identifiers, delivery date and time, customer
 * name and phone, status, address, coordinates, total and order date. An instance is either built
 * empty and filled by setters or built at once with the fourteen-argument constructor. It
 * implements Serializable and all of its fields are Strings, so the whole object can be written
 * with Java serialization.
 */
package com.jalvozo.myshoplistmerchant.Model;

import java.io.Serializable;

public class CompletedModel implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the shape of the class. Adding,
     * removing or renaming a member changes that value, and copies serialized before the change
     * then fail to read.
     */
    String Master_Order_Id;
    String Order_No;
    /**
     * Merchant_Id, Fisrt_Name, Last_Name, Mobile_No and Order_Date have no accessors here. Code
     * outside this package can set them only through the fourteen-argument constructor.
     */
    String Merchant_Id;
    String Delivery_Date;
    String Delivery_Time;
    String Fisrt_Name;
    String Last_Name;
    String Mobile_No;
    String Order_Status;
    String Address;
    /**
     * Latitude and Longitude are text, so callers must parse them, for example with
     * Double.parseDouble, before any numeric use. A null or non-numeric value fails at that parse.
     */
    String Latitude;
    String Longitude;
    String Total_Amount;
    String Order_Date;

    public CompletedModel() {
    }

    /**
     * The parameters follow the field declaration order. Because all fourteen are Strings, a
     * swapped pair such as delivery_Date and delivery_Time compiles and is stored in the wrong
     * fields.
     */
    public CompletedModel(String master_Order_Id, String order_No, String merchant_Id, String delivery_Date, String delivery_Time, String fisrt_Name, String last_Name, String mobile_No, String order_Status, String address, String latitude, String longitude, String total_Amount, String order_Date) {
        Master_Order_Id = master_Order_Id;
        Order_No = order_No;
        Merchant_Id = merchant_Id;
        Delivery_Date = delivery_Date;
        Delivery_Time = delivery_Time;
        Fisrt_Name = fisrt_Name;
        Last_Name = last_Name;
        Mobile_No = mobile_No;
        Order_Status = order_Status;
        Address = address;
        Latitude = latitude;
        Longitude = longitude;
        Total_Amount = total_Amount;
        Order_Date = order_Date;
    }

    public String getMaster_Order_Id() {
        return Master_Order_Id;
    }

    public void setMaster_Order_Id(String master_Order_Id) {
        Master_Order_Id = master_Order_Id;
    }

    public String getOrder_No() {
        return Order_No;
    }

    public void setOrder_No(String order_No) {
        Order_No = order_No;
    }

    public String getDelivery_Date() {
        return Delivery_Date;
    }

    public void setDelivery_Date(String delivery_Date) {
        Delivery_Date = delivery_Date;
    }

    public String getDelivery_Time() {
        return Delivery_Time;
    }

    public void setDelivery_Time(String delivery_Time) {
        Delivery_Time = delivery_Time;
    }

    public String getOrder_Status() {
        return Order_Status;
    }

    public void setOrder_Status(String order_Status) {
        Order_Status = order_Status;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getTotal_Amount() {
        return Total_Amount;
    }

    public void setTotal_Amount(String total_Amount) {
        Total_Amount = total_Amount;
    }
}
