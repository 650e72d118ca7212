/*
 * Consumes every in-app purchase the billing client currently reports as owned. clean() queues an
 * operation on the processor's connection; when it runs, it queries INAPP purchases and hands each
 * one to the processor's consume, doing nothing if the response code is not OK or the connection
 * fails.
 */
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

    public void clean() {
        _purchaseProcessor.getConnection().perform(new Operation() {
            @Override
            protected void perform(BillingClient billingClient) {

                Purchase.PurchasesResult queryPurchaseResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);

                if(queryPurchaseResult.getResponseCode()== BillingClient.BillingResponseCode.OK)
                    for(Purchase purchase: queryPurchaseResult.getPurchasesList())
                        _purchaseProcessor.consume(purchase);
            }

            @Override
            protected void fail() {

            }
        });
    }
}
