/*
 * Four string values for one row, each read through its own getter; the class declares no setter
 * and no constructor.
 */
package com.jalvozo.myshoplistmerchant.Model;

/**
 * One personal-care row: name, description, type and weight.
 */
public class PersonalCareModel {
    String p_nm, p_about, p_type, p_weight;

    public String getP_nm() {
        return p_nm;
    }

    public String getP_about() {
        return p_about;
    }

    public String getP_type() {
        return p_type;
    }

    public String getP_weight() {
        return p_weight;
    }
}
