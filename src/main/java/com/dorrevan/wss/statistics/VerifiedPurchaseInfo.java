/*
 * Bundles a store-verified purchase: product name, price as a double with its currency code, and
 * the billing Purchase from which TenjinReporter reads SKU, receipt JSON and signature.
 */
package com.dorrevan.wss.statistics;

import com.android.billingclient.api.Purchase;

public class VerifiedPurchaseInfo {
    public String productName;
    public double price;
    public String currencyCode;
    public Purchase purchase;

    public VerifiedPurchaseInfo(String productName, double price,
                                String currencyCode, Purchase purchase){
        this.currencyCode = currencyCode;
        this.productName = productName;
        this.purchase = purchase;
        this.price = price;
    }
}
