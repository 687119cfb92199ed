package com.jalvozo.myshoplistmerchant.Activity;

/**
 * Lets the order item list report a changed order total back to its screen.
 */
public interface CartTotalPriceInterface {
    void updateCarttotal(String carttotal);
}
