/*
 * Holds one delivery order's data as strings: identifiers, delivery date and time, customer
 * details, status, address, amounts, dates and a latitude/longitude pair. The twelve-argument
 * constructor fills every field except the two coordinates. Only setLatitude and setLongitude
 * assign those, so a constructed instance has null coordinates until both setters run. Each getter
 * returns the stored value unchanged.
 */
package com.jalvozo.myshoplistmerchant.Model;

public class DeliveryModel {
    public DeliveryModel() {
    }

String longitude;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        // The this. is required because the parameter has exactly the field's name. Without it,
        // the parameter would be assigned to itself and the field would keep its old value.
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    String latitude;

   /**
    * The lower-case fields are assigned through this. in their setters. Capitalised fields such as
    * Last_Name differ from their parameters only by case, so a plain assignment reaches the field.
    * Java is case-sensitive, so renaming such a parameter to match its field without adding this.
    * leaves that setter with no effect.
    */
   String msoderid;
   String ordno;
   String merchantid;
   String del_date;
   String del_time;
   String f_nm;
   String Last_Name;
   String Mobile_No;
   String Order_Status;
   String Address;
   String Total_Amount;
   String Order_Date;

    public String getMsoderid() {
        return msoderid;
    }

    public void setMsoderid(String msoderid) {
        this.msoderid = msoderid;
    }

    public String getOrdno() {
        return ordno;
    }

    public void setOrdno(String ordno) {
        this.ordno = ordno;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getDel_date() {
        return del_date;
    }

    public void setDel_date(String del_date) {
        this.del_date = del_date;
    }

    public String getDel_time() {
        return del_time;
    }

    public void setDel_time(String del_time) {
        this.del_time = del_time;
    }

    public String getF_nm() {
        return f_nm;
    }

    public void setF_nm(String f_nm) {
        this.f_nm = f_nm;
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
     * The twelve String parameters follow the declaration order, from msoderid to order_Date. A
     * swapped pair still compiles and stores values in the wrong fields.
     */
    public DeliveryModel(String msoderid, String ordno, String merchantid, String del_date, String del_time, String f_nm, String last_Name, String mobile_No, String order_Status, String address, String total_Amount, String order_Date) {
        this.msoderid = msoderid;
        this.ordno = ordno;
        this.merchantid = merchantid;
        this.del_date = del_date;
        this.del_time = del_time;
        this.f_nm = f_nm;
        Last_Name = last_Name;
        Mobile_No = mobile_No;
        Order_Status = order_Status;
        Address = address;
        Total_Amount = total_Amount;
        Order_Date = order_Date;
    }
}
