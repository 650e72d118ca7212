/*
 * Forwards verified purchases to the Tenjin SDK and leaves the other purchase callbacks empty. The
 * SDK instance is obtained once in the constructor from the Cocos2d-x activity and the given API
 * key, and each verified purchase becomes one transaction built from the billing Purchase.
 */
package com.dorrevan.wss.statistics;

import com.tenjin.android.TenjinSDK;

import org.cocos2dx.lib.Cocos2dxHelper;

public class TenjinReporter implements PurchaseReporter {

    private TenjinSDK _tenjinSDK;

    public TenjinReporter(String apiKey) {
        _tenjinSDK = TenjinSDK.getInstance(Cocos2dxHelper.getActivity(), apiKey);
    }

    @Override
    public void reportPurchaseVerified(VerifiedPurchaseInfo verifiedPurchase) {
        // Each transaction reports a quantity of 1 with the SKU, currency and price, plus the
        // original receipt JSON and its signature from the billing Purchase.
        _tenjinSDK.transaction(verifiedPurchase.purchase.getSku(), verifiedPurchase.currencyCode, 1,
                verifiedPurchase.price, verifiedPurchase.purchase.getOriginalJson(), verifiedPurchase.purchase.getSignature());
    }

    @Override
    public void reportPurchaseCompleted(PurchaseInfo purchase) {

    }

    @Override
    public void reportPurchaseFailed(PurchaseInfo purchase) {

    }

    @Override
    public void reportPurchaseRequested(PurchaseInfo purchase) {

    }

    @Override
    public void reportPurchaseRestored(PurchaseInfo purchase) {

    }
}
