/* Stand-in for Play Billing's BillingClient: answers from the static test hooks below (by default
 * a billing flow is cancelled, i.e. unpaid); callbacks are posted to the main looper. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static com.android.billingclient.api.BillingClient.BillingResponseCode.*;

public class BillingClient {
    private static final String TAG = "Billing";
    /** The products the store offers; a test or the app's start fills it. */
    public static List<SkuDetails> catalogue = new ArrayList<>();
    /** The user's owned purchases; only a test adds. */
    public static List<Purchase> owned = new ArrayList<>();
    /** Every purchase the user ever made; the flow adds to it, a test may too. */
    public static List<Purchase> history = new ArrayList<>();
    /** What the next billing flow completes with; empty = the user cancels. Only a test sets it. */
    public static List<Purchase> flowPurchases = new ArrayList<>();
    /** The setup response code; a test sets another code to make setup fail. */
    public static int setupResponseCode = OK;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        Log.i(TAG, "startConnection");
        int code = setupResponseCode;
        post(() -> {
            ready = code == OK;
            stateListener.onBillingSetupFinished(new BillingResult(code));
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        Log.i(TAG, "querySkuDetailsAsync " + params.skus);
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : catalogue) {
            if (params.skus.contains(details.getSku())) found.add(details);
        }
        post(() -> l.onSkuDetailsResponse(new BillingResult(OK), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        Log.i(TAG, "launchBillingFlow " + sku);
        int code = flowPurchases.isEmpty() ? USER_CANCELED : OK;
        for (Purchase p : owned) {
            if (p.getSku().equals(sku)) code = ITEM_ALREADY_OWNED;
        }
        List<Purchase> bought = code == OK ? flowPurchases : null;
        if (bought != null) {
            owned.addAll(bought);
            history.addAll(bought);
            flowPurchases = new ArrayList<>();
        }
        BillingResult result = new BillingResult(code);
        post(() -> listener.onPurchasesUpdated(result, bought));
        return new BillingResult(OK);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        Log.i(TAG, "queryPurchases " + skuType);
        return new Purchase.PurchasesResult(OK, new ArrayList<>(owned));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener l) {
        Log.i(TAG, "queryPurchaseHistoryAsync " + skuType);
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase p : history) {
            records.add(new PurchaseHistoryRecord(p.getOriginalJson(), p.getSignature()));
        }
        post(() -> l.onPurchaseHistoryResponse(new BillingResult(OK), records));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        Log.i(TAG, "consume " + params.purchaseToken);
        int i = indexOf(params.purchaseToken);
        if (i >= 0) owned.remove(i);
        post(() -> l.onConsumeResponse(tokenResult(i), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        Log.i(TAG, "acknowledge " + params.purchaseToken);
        int i = indexOf(params.purchaseToken);
        if (i >= 0) {
            Purchase p = owned.get(i);
            try {
                String json = new JSONObject(p.getOriginalJson()).put("acknowledged", true).toString();
                owned.set(i, new Purchase(json, p.getSignature()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        post(() -> l.onAcknowledgePurchaseResponse(tokenResult(i)));
    }

    private static int indexOf(String token) {
        for (int i = 0; i < owned.size(); i++) {
            if (owned.get(i).getPurchaseToken().equals(token)) return i;
        }
        return -1;
    }

    private static BillingResult tokenResult(int index) {
        return new BillingResult(index >= 0 ? OK : ITEM_NOT_OWNED);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
