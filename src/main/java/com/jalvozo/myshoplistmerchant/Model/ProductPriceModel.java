/*
 * A plain mutable holder: every value, numeric ones included, is a string that is set and read
 * unchanged through paired accessors, so callers parse or compare the text themselves.
 */
package com.jalvozo.myshoplistmerchant.Model;

/**
 * One price variant of a product: weight and unit, MRP, stock, availability and the ids the
 * stock calls send back.
 */
public class ProductPriceModel {
    /**
     * The field names keep their capital first letters, and the setters take lower-case parameters
     * and assign the fields without any check, so null or empty values pass straight through.
     */
    String Unit, Stocks, Weight, Price, Price_Id, Availability, M_Price_Id;

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getStocks() {
        return Stocks;
    }

    public void setStocks(String stocks) {
        Stocks = stocks;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getPrice_Id() {
        return Price_Id;
    }

    public void setPrice_Id(String price_Id) {
        Price_Id = price_Id;
    }

    public String getAvailability() {
        return Availability;
    }

    public void setAvailability(String availability) {
        Availability = availability;
    }

    public String getM_Price_Id() {
        return M_Price_Id;
    }

    public void setM_Price_Id(String m_Price_Id) {
        M_Price_Id = m_Price_Id;
    }
}
