/*
 * Fetches ad revenue parameters from a remote JSON endpoint and hands them to native code on the
 * Cocos2d-x GL thread. load() enqueues an OkHttp request that skips the cache, and the response
 * callback parses the body off the GL thread. If interstitial, reward and payout are all present,
 * it posts onLoaded with the scaled values; otherwise it posts onFailed. Both native callbacks
 * receive the ByteBuffer given to the constructor, which this class only holds and passes back.
 */
package com.dorrevan.wss.statistics;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class AdsRevenueInfoLoader
{
    /**
     * Handed back unchanged to whichever native callback runs.
     */
    private ByteBuffer _ccpObject;
    private String _remoteServerURL;
    private OkHttpClient _client = new OkHttpClient();

    public AdsRevenueInfoLoader(ByteBuffer ccpObject, String remoteServerURL)
    {
        _remoteServerURL = remoteServerURL;
        _ccpObject = ccpObject;
    }

    public void load()
    {
        // FORCE_NETWORK bypasses the HTTP cache, so each load asks the server.
        Request request = new Request.Builder()
                .url(_remoteServerURL)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();

        Call call = _client.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                onFailed();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException
            {
                onLoaded(response);
            }
        });
    }

    private void onFailed()
    {
        // OkHttp calls back on its own threads, so native callbacks are posted to the GL thread.
        Cocos2dxHelper.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                onFailed(_ccpObject);
            }
        });
    }

    private void onLoaded(final Response response)
    {
        JSONObject json = null;

        try
        {
            // Any failure reading or parsing the body leaves json null, which leads to onFailed
            // below.
            json = new JSONObject(response.body().string());
        }
        catch (Exception ignore) { }

        // Only these three keys are required; the three multipliers fall back to 0 when absent.
        if (json == null || !json.has("interstitial") || !json.has("reward") || !json.has("payout"))
        {
            onFailed();

            return;
        }

        // interstitial and reward are divided by 1000, so 4.5 becomes 0.0045; payout and the
        // multipliers pass through unchanged.
        final double interstitial = json.optDouble("interstitial", 0) / 1000.0;
        final double reward = json.optDouble("reward", 0) / 1000.0;
        final double payout = json.optDouble("payout", 0);

        final double adRevenueMultiplier = json.optDouble("adRevenueMultiplier", 0);
        final double iapRevenueMultiplier = json.optDouble("iapRevenueMultiplier", 0);

        final double conversionValueMultiplier = json.optDouble("conversionValueMultiplier", 0);

        Cocos2dxHelper.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                onLoaded(_ccpObject, interstitial, reward, payout, adRevenueMultiplier, iapRevenueMultiplier, conversionValueMultiplier);
            }
        });
    }

    /**
     * Implemented natively and called here only from the GL thread.
     */
    private native void onLoaded(ByteBuffer ccpObject,
                                 double interstitial,
                                 double reward,
                                 double payout,
                                 double adRevenueMultiplier,
                                 double iapRevenueMultiplier,
                                 double conversionValueMultiplier);
    private native void onFailed(ByteBuffer ccpObject);
}
