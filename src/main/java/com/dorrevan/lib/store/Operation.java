/*
 * Wraps one billing request: on success, perform runs at once on the calling thread; otherwise
 * fail is posted to the Cocos2d-x GL thread.
 */
package com.dorrevan.lib.store;

import com.android.billingclient.api.BillingClient;

import org.cocos2dx.lib.Cocos2dxHelper;

public abstract class Operation
{
	public void perform(BillingClient client, boolean success)
	{
		if(success) {
			perform(client);
		} else {
			Cocos2dxHelper.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					fail();
				}
			});
		}
	}
	
	protected abstract void perform(BillingClient client);
	
	protected abstract void fail();
}
