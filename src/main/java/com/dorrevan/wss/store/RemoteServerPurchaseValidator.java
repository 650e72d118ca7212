/*
 * Checks a billing purchase with a remote validation server and passes the outcome to native code.
 * validate posts a JSON body to the configured URL through OkHttp; the asynchronous callback
 * routes a network failure to onFailed and any HTTP response to onSuccess. Both paths hand the
 * order ID and a ValidationResult code to native onValidated on the Cocos2d-x GL thread rather
 * than on OkHttp's thread.
 */
package com.dorrevan.wss.store;

import com.android.billingclient.api.Purchase;
import com.dorrevan.lib.system.ApplicationInfo;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Integer codes handed to native onValidated: Failed 0, Sandbox 1 for a valid test purchase,
 * Success 2.
 */
public class RemoteServerPurchaseValidator {

    public interface ValidationResult {
        int Failed = 0;
        int Sandbox = 1;
        int Success = 2;
    }

    private ByteBuffer _ccpObject;
    private String _remoteServerURL;
    private OkHttpClient _client = new OkHttpClient();

    public RemoteServerPurchaseValidator(ByteBuffer ccpObject, String remoteServerURL){
        _remoteServerURL = remoteServerURL;
        _ccpObject = ccpObject;
    }

    /**
     * The receipt is embedded as a nested JSON object parsed from getOriginalJson, alongside the
     * application name and the fixed device type.
     */
    private String makeBody(Purchase purchase){
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("bundle_id", ApplicationInfo.getName());
            jsonBody.put("device_type", "Android");
            jsonBody.put("receipt", new JSONObject(purchase.getOriginalJson()));
            return jsonBody.toString();
        } catch (JSONException e) {
        }
        return null;
    }

    private native void onValidated(ByteBuffer ccpObject, String orderId, int validationResult);

    /**
     * Reports Failed for the order without inspecting anything; the Runnable defers the native
     * call to the GL thread.
     */
    public void onFailed(final String orderId){
        Cocos2dxHelper.runOnGLThread(new Runnable(){
            @Override
            public void run() {
                onValidated(_ccpObject, orderId, ValidationResult.Failed);
            }
        });
    }

    public void onSuccess(final String orderId, Response response) {
        boolean isSuccess = false;
        boolean isSandbox = false;

        try {
            // Any response, including non-2xx codes, arrives here; a body that is not JSON or
            // lacks status leaves isSuccess false via the catch, while status 0 with no response
            // object leaves isSuccess true and yields Success.
            JSONObject result = new JSONObject(response.body().string());
            isSuccess = result.getInt("status") == 0;
            if(isSuccess) {
                JSONObject data = result.getJSONObject("response");
                // purchaseType 0 marks a test purchase
                isSandbox = ((data.has("purchaseType"))&&(data.getInt("purchaseType")==0));
            }
        } catch (Exception ex) {
        }

        // Example: status 0 with purchaseType 0 gives Sandbox (1); status 0 without purchaseType
        // gives Success (2); any other status gives Failed (0).
        int validationResult = isSuccess? (isSandbox? ValidationResult.Sandbox: ValidationResult.Success): ValidationResult.Failed;
        // This runs on OkHttp's callback thread, so the native call is posted to the GL thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onValidated(_ccpObject, orderId, validationResult);
            }
        });
    }

    public void validate(Purchase purchase){
        // FORCE_NETWORK stops OkHttp from answering from its cache, so every call reaches the
        // server.
        Request req = new Request.Builder()
                .url(_remoteServerURL)
                .post(RequestBody.create(MediaType.parse("application/json"), makeBody(purchase)))
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();
        // Captured before the asynchronous call so both callbacks report the same order.
        final String orderId = purchase.getOrderId();

        // enqueue returns immediately; one of the two callbacks later runs on an OkHttp worker
        // thread.
        _client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onFailed(orderId);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                onSuccess(orderId, response);
            }
        });
    }
}
