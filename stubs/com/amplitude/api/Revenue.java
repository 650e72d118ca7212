/* Stand-in for Amplitude's Revenue: holds product id and price for the client to log. */
package com.amplitude.api;

public class Revenue {
    String productId;
    double price;

    public Revenue setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public Revenue setPrice(double price) {
        this.price = price;
        return this;
    }
}
