/*
 * Runs RemoteServerPurchaseValidator and AdsRevenueInfoLoader against a MockWebServer and reads
 * each outcome from the first call Game records afterwards. answer queues one response, or shuts
 * the server down to force a connection failure, starts the request, then polls until a new call
 * arrives. validate and load wrap it for the two classes. tearDown shuts the server down after
 * each test.
 */
package com.dorrevan.wss;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.Purchase;
import com.dorrevan.wss.statistics.AdsRevenueInfoLoader;
import com.dorrevan.wss.store.RemoteServerPurchaseValidator;
import com.mobi.mafia.Game;

import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * V is the full validator callback name; L is only the shared "AdsRevenueInfoLoader.on"
     * prefix, so a result reads L + "Loaded[...]" or L + "Failed[]".
     */
    static final String V = "RemoteServerPurchaseValidator.onValidated", L = "AdsRevenueInfoLoader.on";
    final MockWebServer server = new MockWebServer();
    String url;

    @Before
    public void setUp() {
        Game.reset();
        Robolectric.buildActivity(AppActivity.class).setup();
        // Each test sends its requests to the mock server at path /x.
        url = server.url("/x").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    String answer(String body, Runnable request) throws Exception {
        // A null body shuts the server down so the request cannot connect and the failure path
        // runs; otherwise exactly one response is queued.
        if (body == null) server.shutdown();
        else server.enqueue(new MockResponse().setBody(body));
        request.run();
        // Waits for the first call beyond the n already recorded: up to 1000 rounds of 10 ms sleep
        // (about 10 s), idling the main looper each round so callbacks posted there run. If none
        // arrives, get(n) throws IndexOutOfBoundsException.
        int n = Game.calls.size();
        for (int i = 0; i < 1000 && Game.calls.size() == n; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Game.Call call = Game.calls.get(n);
        // Formats the call as its name plus bracketed arguments, e.g.
        // RemoteServerPurchaseValidator.onValidated[o1, 1].
        return call.name() + Arrays.toString(call.args());
    }

    String validate(String body, String order) throws Exception {
        // The purchase JSON holds only orderId, which comes back as the callback's first argument
        // and is sent as the receipt.
        Purchase purchase = new Purchase("{\"orderId\":\"" + order + "\"}", "s");
        return answer(body, () -> new RemoteServerPurchaseValidator(null, url).validate(purchase));
    }

    String load(String body) throws Exception {
        return answer(body, () -> new AdsRevenueInfoLoader(null, url).load());
    }

    @Test
    public void validatePostsTheReceipt() throws Exception {
        // Status 0 with purchaseType 0 yields result 1.
        assertEquals(V + "[o1, 1]", validate("{\"status\":0,\"response\":{\"purchaseType\":0}}", "o1"));
        var request = server.takeRequest();
        assertEquals("POST application/json; charset=utf-8", request.getMethod() + " " + request.getHeader("Content-Type"));
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        // The posted JSON carries the package name as bundle_id, "Android" as device_type, and the
        // purchase's JSON as a nested receipt object.
        assertEquals(List.of(RuntimeEnvironment.getApplication().getPackageName(), "Android", "{\"orderId\":\"o1\"}"),
                List.of(body.getString("bundle_id"), body.getString("device_type"), body.getJSONObject("receipt").toString()));
    }

    @Test
    public void validateReportsSuccessOrFailed() throws Exception {
        // Status 0 without purchaseType yields 2; status 1, truncated JSON and an unreachable
        // server all yield 0.
        assertEquals(V + "[o2, 2]", validate("{\"status\":0,\"response\":{}}", "o2"));
        assertEquals(V + "[o3, 0]", validate("{\"status\":1,\"response\":{\"purchaseType\":0}}", "o3"));
        assertEquals(V + "[o4, 0]", validate("{\"status\":", "o4"));
        assertEquals(V + "[o5, 0]", validate(null, "o5"));
    }

    @Test
    public void loadPassesTheSettings() throws Exception {
        // interstitial and reward are divided by 1000 (2.5 → 0.0025, 500 → 0.5); payout and the
        // three multipliers pass through unchanged, the integer 2 arriving as 2.0.
        assertEquals(L + "Loaded[0.0025, 0.5, 0.7, 1.5, 2.0, 3.0]", load("{\"interstitial\":2.5,\"reward\":500,\"payout\":0.7,"
                + "\"adRevenueMultiplier\":1.5,\"iapRevenueMultiplier\":2,\"conversionValueMultiplier\":3}"));
        assertEquals("GET", server.takeRequest().getMethod());
    }

    @Test
    public void loadFailsWithoutPayoutOrJsonOrAnswer() throws Exception {
        // Missing multipliers arrive as 0.0 (and 1 → 0.001, 2 → 0.002 as above); a missing payout,
        // a non-JSON body or no server reports onFailed with no arguments.
        assertEquals(L + "Loaded[0.001, 0.002, 0.5, 0.0, 0.0, 0.0]", load("{\"interstitial\":1,\"reward\":2,\"payout\":0.5}"));
        assertEquals(L + "Failed[]", load("{\"interstitial\":1,\"reward\":2}"));
        assertEquals(L + "Failed[]", load("<html>"));
        assertEquals(L + "Failed[]", load(null));
    }
}
