/*
 * Holds a city's name and id as plain strings, with one getter and setter for each and no checks.
 */
package com.jalvozo.myshoplistmerchant.Model;

public class City_Model {
    String City;
    String City_Id;

    public String getCity_Id() {
        return City_Id;
    }

    public void setCity_Id(String city_Id) {
        City_Id = city_Id;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }
}
