/*
 * Declares purchase lifecycle callbacks: verification with price data, plus completion, failure,
 * request and restore carrying game-side PurchaseInfo.
 */
package com.dorrevan.wss.statistics;

public interface PurchaseReporter {
    void reportPurchaseVerified(VerifiedPurchaseInfo verifiedPurchase);
    void reportPurchaseCompleted(PurchaseInfo purchase);
    void reportPurchaseFailed(PurchaseInfo purchase);
    void reportPurchaseRequested(PurchaseInfo purchase);
    void reportPurchaseRestored(PurchaseInfo purchase);
}
