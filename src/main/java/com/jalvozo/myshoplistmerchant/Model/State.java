/*
 * Holds one state record as two plain strings, id and statem, each read and written through its
 * getter and setter.
 */
package com.jalvozo.myshoplistmerchant.Model;

public class State {
    String id;
    String statem;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatem() {
        return statem;
    }

    public void setStatem(String statem) {
        this.statem = statem;
    }
}
