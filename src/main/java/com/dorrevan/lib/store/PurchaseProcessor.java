/*
 * Handles in-app purchases for native code: buying, consuming, acknowledging, querying owned items
 * and restoring history, all through one billing client and its queued connection. Requests go out
 * as Operations, so they wait for the connection. If the connection fails, purchase,
 * queryPurchasesAsync and restore report onFailed, while acknowledge and consume drop the failure
 * silently. Billing results arrive on library callbacks and are posted to the GL thread before
 * reaching one of four native methods, each given the same buffer handle. A purchase comes back in
 * two steps: purchase reports that the flow started, and onPurchasesUpdated later reports the
 * outcome.
 */
package com.dorrevan.lib.store;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;

public class PurchaseProcessor implements PurchasesUpdatedListener, ConsumeResponseListener, PurchaseHistoryResponseListener, AcknowledgePurchaseResponseListener
{
	private final BillingClient _client;
	private final Connection _connection;
	private final ByteBuffer _cppObject;
	
	public PurchaseProcessor(ByteBuffer cppObject)
	{
		// Registering this object as the listener routes every purchase-flow result into
		// onPurchasesUpdated. Enabling pending purchases lets purchases that are paid later be
		// reported in the PENDING state.
		_client = BillingClient.newBuilder(Cocos2dxHelper.getActivity())
			.setListener(this)
			.enablePendingPurchases()
			.build();
		_connection = new Connection(_client);
		_cppObject = cppObject;
	}
	
	private Purchase Convert(PurchaseHistoryRecord record) throws JSONException
	{
		// Rebuilds a full Purchase from the history record's raw JSON and signature; malformed
		// JSON throws.
		return new Purchase(record.getOriginalJson(), record.getSignature());
	}
	
	private Purchase[] HandlePurchases(List<Purchase> purchases)
	{
		// Keeps only purchases in the PURCHASED state, so pending ones are not reported; for
		// example, one purchased and one pending entry yield an array of one.
		ArrayList<Purchase> all = new ArrayList<Purchase>();
		
		for (Purchase purchase : purchases) {
			if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
				all.add(purchase);
			}
		}
		
		return all.toArray(new Purchase[0]);
	}
	
	public void acknowledge(final Purchase purchase)
	{
		_connection.perform(new Operation() {
			@Override
			protected void perform(BillingClient client)
			{
				// An already acknowledged purchase needs no request.
				if(purchase.isAcknowledged()) return;
				
				AcknowledgePurchaseParams acknowledgePurchaseParams =
					AcknowledgePurchaseParams.newBuilder()
						.setPurchaseToken(purchase.getPurchaseToken())
						.build();
				// The acknowledgement result is neither checked nor reported.
				client.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
					@Override
					public void onAcknowledgePurchaseResponse(BillingResult billingResult)
					{
					}
				});
			}
			
			@Override
			protected void fail()
			{
			}
		});
	}
	
	public void consume(final Purchase purchase)
	{
		_connection.perform(new Operation() {
			@Override
			protected void perform(BillingClient client)
			{
				ConsumeParams consumeParams =
					ConsumeParams.newBuilder()
						.setPurchaseToken(purchase.getPurchaseToken())
						.build();
				
				// The result goes to onConsumeResponse, which only logs a non-OK code.
				client.consumeAsync(consumeParams, PurchaseProcessor.this);
			}
			
			@Override
			protected void fail()
			{
			}
		});
	}
	
	public Connection getConnection() {
		return _connection;
	}
	
	@Override
	public void onAcknowledgePurchaseResponse(BillingResult result)
	{
	}
	
	@Override
	public void onConsumeResponse(BillingResult consumeResult, String outToken)
	{
		if(consumeResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
			Log.w("InapErr", "consume error:" + consumeResult.getResponseCode());
		}
	}
	
	@Override
	public void onPurchaseHistoryResponse(final BillingResult result, final List<PurchaseHistoryRecord> purchasesHistory)
	{
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run()
			{
				if(result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					// A record whose JSON fails to parse leaves a null slot, so the array keeps
					// the history's length.
					final Purchase[] purchases = new Purchase[purchasesHistory.size()];
					
					for(int i = 0;i<purchasesHistory.size();i++) {
						try {
							purchases[i] = Convert(purchasesHistory.get(i));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					onSuccess(_cppObject, purchases);
				} else {
					onFailed(_cppObject);
				}
			}
		});
	}
	
	@Override
	public void onPurchasesUpdated(final BillingResult billingResult, final List<Purchase> purchases)
	{
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run()
			{
				if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					onSuccess(_cppObject, HandlePurchases(purchases));
				} else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
					onAlreadyOwned(_cppObject);
				} else {
					onFailed(_cppObject);
				}
			}
		});
	}
	
	public void purchase(final SkuDetails skuDetails)
	{
		_connection.perform(new Operation() {
			@Override
			protected void perform(BillingClient client)
			{
				BillingFlowParams flowParams = BillingFlowParams.newBuilder()
					.setSkuDetails(skuDetails)
					.build();
				// An OK code here only means the purchase screen opened; the purchase outcome
				// arrives later in onPurchasesUpdated.
				BillingResult result = client.launchBillingFlow(Cocos2dxHelper.getActivity(), flowParams);
				final int responseCode = result.getResponseCode();
				
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					@Override
					public void run()
					{
						
						if(responseCode == BillingClient.BillingResponseCode.OK) {
							onStartPurchasing(_cppObject);
						} else {
							onFailed(_cppObject);
						}
					}
				});
			}
			
			@Override
			protected void fail()
			{
				onFailed(_cppObject);
			}
		});
	}
	
	/**
	 * Returns at once without starting a connection: a client that isn't ready, or a non-OK code,
	 * yields an empty array. Unlike the async path, pending purchases are not filtered out.
	 */
	public Purchase[] queryPurchases()
	{
		Purchase[] empty = {};
		
		if(_client.isReady()) {
			Purchase.PurchasesResult result = _client.queryPurchases(BillingClient.SkuType.INAPP);
			
			if(result.getResponseCode() == BillingClient.BillingResponseCode.OK) return result.getPurchasesList().toArray(empty);
		}
		
		return empty;
	}
	
	public void queryPurchasesAsync()
	{
		_connection.perform(new Operation() {
			@Override
			protected void perform(BillingClient client)
			{
				// The query runs on whichever thread the Operation was performed from; only its
				// result is posted to the GL thread.
				final Purchase.PurchasesResult result = _client.queryPurchases(BillingClient.SkuType.INAPP);
				
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					@Override
					public void run()
					{
						
						if(result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
							onSuccess(_cppObject, HandlePurchases(result.getPurchasesList()));
						} else {
							onFailed(_cppObject);
						}
					}
				});
			}
			
			@Override
			protected void fail()
			{
				onFailed(_cppObject);
			}
		});
	}
	
	public void restore()
	{
		_connection.perform(new Operation() {
			@Override
			protected void perform(BillingClient client)
			{
				// Results go to onPurchaseHistoryResponse and reach native code without the
				// PURCHASED-state filter.
				client.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, PurchaseProcessor.this);
			}
			
			@Override
			protected void fail()
			{
				onFailed(_cppObject);
			}
		});
	}
	
	/**
	 * These are native callbacks; each receives the handle given to the constructor.
	 */
	private native void onAlreadyOwned(ByteBuffer _cppObject);
	private native void onSuccess(ByteBuffer _cppObject, Purchase[] purchases);
	private native void onStartPurchasing(ByteBuffer _cppObject);
	private native void onFailed(ByteBuffer _cppObject);
}
