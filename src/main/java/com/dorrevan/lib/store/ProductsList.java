/*
 * Loads in-app product details for a list of SKUs through the shared connection and reports the
 * result to native code on the GL thread. It keeps the last successful list for later reads. The
 * native side is identified by the buffer handed to every callback.
 */
package com.dorrevan.lib.store;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ProductsList implements SkuDetailsResponseListener
{
	private List<SkuDetails> _skuDetails;
	private final Connection _connection;
	private final ByteBuffer _cppObject;
	
	public ProductsList(ByteBuffer cppObject, PurchaseProcessor processor)
	{
		_connection = processor.getConnection();
		_cppObject = cppObject;
	}
	
	public SkuDetails[] getSkuDetails()
	{
		// Call only after isLoaded is true; before the first successful load the list is unset.
		return _skuDetails.toArray(new SkuDetails[0]);
	}
	
	public boolean isLoaded()
	{
		return _skuDetails != null;
	}
	
	public void load(final String[] skus)
	{
		_connection.perform(new Operation() {
			@Override
			protected void perform(BillingClient client)
			{
				SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
				params.setSkusList(Arrays.asList(skus)).setType(BillingClient.SkuType.INAPP);
				client.querySkuDetailsAsync(params.build(), ProductsList.this);
			}
			
			@Override
			protected void fail()
			{
				// This already runs on the GL thread, since Operation posts fail there.
				onLoaded(_cppObject, false, null);
			}
		});
	}
	
	@Override
	public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
	{
		final boolean success = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
		
		// A failed response leaves any earlier list in place.
		if(success) _skuDetails = skuDetailsList;
		
		// Details are still forwarded on failure when the list is present.
		final SkuDetails[] details = skuDetailsList != null ? skuDetailsList.toArray(new SkuDetails[0]) : null;
		
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run()
			{
				onLoaded(_cppObject, success, details);
			}
		});
	}
	
	private native void onLoaded(ByteBuffer cppObject, boolean success, SkuDetails[] details);
}
