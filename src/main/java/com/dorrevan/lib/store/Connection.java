/*
 * Funnels billing work through one connection attempt at a time. Work submitted while the client
 * isn't ready is queued, and a single connection is started. When setup finishes, every queued
 * operation runs with the setup's success flag.
 */
package com.dorrevan.lib.store;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

public class Connection implements BillingClientStateListener
{
	private final BillingClient _client;
	private final ArrayList<Operation> _operations = new ArrayList<>();
	private boolean _isConnecting = false;
	
	public Connection(BillingClient client)
	{
		_client = client;
		
		connect();
	}
	
	private void connect()
	{
		// A null operation only starts the connection; nothing is queued.
		perform(null);
	}
	
	@Override
	public void onBillingServiceDisconnected()
	{
	}
	
	@Override
	public void onBillingSetupFinished(BillingResult billingResult)
	{
		boolean success = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
		_isConnecting = false;
		
		for (Operation operation : _operations) {
			operation.perform(_client, success);
		}
		
		// Cleared after the loop so each queued operation runs once.
		_operations.clear();
	}
	
	public void perform(Operation operation)
	{
		if(!_client.isReady()) {
			if(operation != null)
				_operations.add(operation);
			
			if(!_isConnecting) {
				_isConnecting = true;
				_client.startConnection(this);
			}
		} else if(operation != null) {
			operation.perform(_client, true);
		}
	}
}
