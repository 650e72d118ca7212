package com.dorrevan.wss.store;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.dorrevan.lib.store.Operation;
import com.dorrevan.lib.store.PurchaseProcessor;

public class PurchaseCleaner  {

    private PurchaseProcessor _purchaseProcessor;

    public PurchaseCleaner(PurchaseProcessor purchaseProcessor) {
        _purchaseProcessor = purchaseProcessor;
    }

    /**
     * Consumes every in-app purchase the query returns, with no filtering by product.
     */
    public void clean() {
        _purchaseProcessor.getConnection().perform(new Operation() {
            @Override
            protected void perform(BillingClient billingClient) {

                Purchase.PurchasesResult queryPurchaseResult;

                // Only INAPP purchases are queried; subscriptions are left untouched.
                queryPurchaseResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);

                // 0 is the billing "OK" response code
                if(queryPurchaseResult.getResponseCode()== 0)
                    for(Purchase purchase: queryPurchaseResult.getPurchasesList())
                        _purchaseProcessor.consume(purchase);
            }

            // If the connection fails, nothing happens and no retry is made here.
            @Override
            protected void fail() {

            }
        });
    }
}
