/*
 * Holds one order's summary: master order and merchant ids, customer name and phone, delivery date
 * and time, address and coordinates, plus a group of ord_ fields for number, details, status,
 * shipping date and amount. The five-argument constructor fills only the ord_ fields. Every other
 * field, including or_id and shiping_time, stays null until its setter runs. Each getter returns
 * the stored string unchanged.
 */
package com.jalvozo.myshoplistmerchant.Model;

public class PendingOrderModel {
    /**
     * The fields are package-private, so code in the same package can read and write them without
     * the accessors.
     */
    String Master_Order_Id;
    String Merchant_Id;
    String Fisrt_Name;
    String Last_Name;
    String Mobile_No;
    String Delivery_Date;
    String Delivery_Time;
    /**
     * or_id is a separate field from Master_Order_Id and ord_no, and nothing here copies one into
     * another.
     */
    String or_id;
    /**
     * shiping_time and ord_shippingdate are kept apart from Delivery_Time and Delivery_Date. Each
     * holds only what the caller sets.
     */
    String shiping_time;
    String ord_no;
    String ord_details;
    String ord_status;
    String ord_shippingdate;
    /**
     * ord_amount is a String, so callers parse it before any arithmetic. A null or non-numeric
     * value fails at the caller.
     */
    String ord_amount;
    /**
     * Latitude, Longitude and Address are not constructor parameters, so they can be filled only
     * through their setters.
     */
    String Latitude;
    String Longitude;
    String Address;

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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getMaster_Order_Id() {
        return Master_Order_Id;
    }

    public void setMaster_Order_Id(String master_Order_Id) {
        Master_Order_Id = master_Order_Id;
    }

    public String getMerchant_Id() {
        return Merchant_Id;
    }

    public void setMerchant_Id(String merchant_Id) {
        Merchant_Id = merchant_Id;
    }

    public String getFisrt_Name() {
        return Fisrt_Name;
    }

    public void setFisrt_Name(String fisrt_Name) {
        Fisrt_Name = fisrt_Name;
    }

    public String getLast_Name() {
        return Last_Name;
    }

    public void setLast_Name(String last_Name) {
        Last_Name = last_Name;
    }

    public String getMobile_No() {
        return Mobile_No;
    }

    public void setMobile_No(String mobile_No) {
        Mobile_No = mobile_No;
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

    public String getOr_id() {
        return or_id;
    }

    public void setOr_id(String or_id) {
        this.or_id = or_id;
    }

    public String getShiping_time() {
        return shiping_time;
    }

    public void setShiping_time(String shiping_time) {
        this.shiping_time = shiping_time;
    }

    /**
     * Leaves every field null, so all values come from setters.
     */
    public PendingOrderModel() {
    }

    public String getOrd_no() {
        return ord_no;
    }

    public void setOrd_no(String ord_no) {
        this.ord_no = ord_no;
    }

    public String getOrd_details() {
        return ord_details;
    }

    public void setOrd_details(String ord_details) {
        this.ord_details = ord_details;
    }

    public String getOrd_status() {
        return ord_status;
    }

    public void setOrd_status(String ord_status) {
        this.ord_status = ord_status;
    }

    public String getOrd_shippingdate() {
        return ord_shippingdate;
    }

    public void setOrd_shippingdate(String ord_shippingdate) {
        this.ord_shippingdate = ord_shippingdate;
    }

    public String getOrd_amount() {
        return ord_amount;
    }

    public void setOrd_amount(String ord_amount) {
        this.ord_amount = ord_amount;
    }

    /**
     * All five parameters are Strings in field order. Swapping ord_status and ord_details, for
     * example, compiles and stores each value in the other's field.
     */
    public PendingOrderModel(String ord_no, String ord_details, String ord_status, String ord_shippingdate, String ord_amount) {
        this.ord_no = ord_no;
        this.ord_details = ord_details;
        this.ord_status = ord_status;
        this.ord_shippingdate = ord_shippingdate;
        this.ord_amount = ord_amount;
    }
}
