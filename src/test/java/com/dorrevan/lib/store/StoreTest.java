/*
 * Tests the store layer against a BillingClient whose static lists (catalogue, owned, history,
 * flowPurchases) and setupResponseCode decide what billing answers, and reads results from the
 * calls Game records. setUp clears Game and those lists, marks setup as succeeding, starts
 * AppActivity and builds a fresh PurchaseProcessor, so each test begins with empty billing data.
 * Store answers arrive through the main looper, so most checks run after idleMainLooper. calls()
 * and arg() turn the recorded calls into names and arguments for the assertions.
 */
package com.dorrevan.lib.store;

import static com.dorrevan.wss.AppActivityTest.logs;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dorrevan.wss.AppActivity;
import com.dorrevan.wss.store.Config;
import com.dorrevan.wss.store.PurchaseCleaner;
import com.mobi.mafia.Game;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    PurchaseProcessor store;

    /**
     * Builds a purchase from hand-written JSON whose token is "t_" plus the SKU, so buy("no_ads",
     * …) carries t_no_ads, the token consumeAcknowledgeAndClean looks for in the Billing log;
     * state takes a Purchase.PurchaseState constant.
     */
    static Purchase buy(String sku, int state, boolean acked) throws Exception {
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"t_" + sku + "\",\"purchaseState\":"
                + state + ",\"acknowledged\":" + acked + "}", "sig");
    }

    static List<String> calls() {
        List<String> names = new ArrayList<>();
        // The greedy pattern drops everything up to the last dot, so "PurchaseProcessor.onSuccess"
        // becomes "onSuccess" and sequences compare without class prefixes.
        Game.calls.forEach(c -> names.add(c.name().replaceAll(".*\\.", "")));
        return names;
    }

    static Object[] arg(String name) {
        // Needs the full prefixed name and takes the latest match; if nothing was recorded,
        // get(-1) throws IndexOutOfBoundsException.
        List<Game.Call> found = Game.calls(name);
        return found.get(found.size() - 1).args();
    }

    @Before
    public void setUp() {
        Game.reset();
        BillingClient.catalogue = new ArrayList<>();
        BillingClient.owned = new ArrayList<>();
        BillingClient.history = new ArrayList<>();
        BillingClient.flowPurchases = new ArrayList<>();
        BillingClient.setupResponseCode = BillingClient.BillingResponseCode.OK;
        Robolectric.buildActivity(AppActivity.class).setup();
        store = new PurchaseProcessor(ByteBuffer.allocate(0));
    }

    @Test
    public void catalogueComesFromTheShippedArray() {
        Config.Item[] items = Config.getProducts();
        assertEquals(3, items.length);
        assertEquals("SmallCoins", items[0].getName());
        assertEquals("coins_small", items[0].getID());
        assertEquals(4.99, items[1].getPrice(), 0);
        assertFalse(items[1].isNonConsumable());
        assertEquals("no_ads", items[2].getID());
        assertTrue(items[2].isNonConsumable());
    }

    @Test
    public void operationsWaitForSetupAndFailWhenItFails() {
        // Setup has not finished yet, so restore is held back: the history query is not logged
        // until the looper runs, and with empty history onSuccess then gets an empty array.
        store.restore();
        assertFalse(logs("Billing").contains("queryPurchaseHistoryAsync inapp"));
        idleMainLooper();
        assertArrayEquals(new Purchase[0], (Purchase[]) arg("PurchaseProcessor.onSuccess")[0]);

        Game.reset();
        BillingClient.setupResponseCode = BillingClient.BillingResponseCode.ERROR;
        store = new PurchaseProcessor(ByteBuffer.allocate(0));
        // With setup failing, neither request reports within one looper task; after idling, load
        // reports onLoaded(false, null) and restore reports onFailed, in the order they were made.
        new ProductsList(null, store).load(new String[] {"coins_small"});
        store.restore();
        ShadowLooper.runMainLooperOneTask();
        assertTrue(Game.calls.isEmpty());
        idleMainLooper();
        assertEquals(List.of("onLoaded", "onFailed"), calls());
        assertArrayEquals(new Object[] {false, null}, arg("ProductsList.onLoaded"));
        // A query made after setup has failed also reports onFailed, adding a third call.
        store.queryPurchasesAsync();
        idleMainLooper();
        assertEquals(List.of("onLoaded", "onFailed", "onFailed"), calls());
    }

    @Test
    public void productsListLoadsTheKnownProducts() throws Exception {
        SkuDetails small = new SkuDetails("{\"productId\":\"coins_small\"}");
        SkuDetails big = new SkuDetails("{\"productId\":\"coins_big\"}");
        BillingClient.catalogue.addAll(List.of(small, big, new SkuDetails("{\"productId\":\"no_ads\"}")));
        ProductsList list = new ProductsList(null, store);
        assertFalse(list.isLoaded());
        // "gone" is not in the catalogue and no_ads is not asked for, so only the two coin
        // products come back, in catalogue order.
        list.load(new String[] {"coins_small", "coins_big", "gone"});
        idleMainLooper();
        SkuDetails[] both = {small, big};
        assertArrayEquals(new Object[] {true, both}, arg("ProductsList.onLoaded"));
        assertTrue(list.isLoaded());
        assertArrayEquals(both, list.getSkuDetails());
    }

    @Test
    public void purchaseReportsStartThenOutcome() throws Exception {
        SkuDetails coins = new SkuDetails("{\"productId\":\"coins_small\"}");
        // With no purchases queued for the flow, purchasing reports onStartPurchasing and then
        // onFailed.
        store.purchase(coins);
        idleMainLooper();
        assertEquals(List.of("onStartPurchasing", "onFailed"), calls());

        Game.reset();
        Purchase paid = buy("coins_small", Purchase.PurchaseState.PURCHASED, false);
        // The flow returns one PURCHASED and one PENDING purchase; only the PURCHASED one reaches
        // onSuccess.
        BillingClient.flowPurchases.addAll(List.of(paid, buy("coins_big", Purchase.PurchaseState.PENDING, false)));
        store.purchase(coins);
        idleMainLooper();
        assertEquals(List.of("onStartPurchasing", "onSuccess"), calls());
        assertArrayEquals(new Purchase[] {paid}, (Purchase[]) arg("PurchaseProcessor.onSuccess")[0]);

        Game.reset();
        // Buying the same SKU again after that success reports onAlreadyOwned.
        store.purchase(coins);
        idleMainLooper();
        assertEquals(List.of("onStartPurchasing", "onAlreadyOwned"), calls());
    }

    @Test
    public void restoreAndOwnedPurchases() throws Exception {
        Purchase paid = buy("no_ads", Purchase.PurchaseState.PURCHASED, true);
        Purchase pending = buy("coins_big", Purchase.PurchaseState.PENDING, false);
        BillingClient.history.add(paid);
        BillingClient.owned.addAll(List.of(paid, pending));
        // The synchronous query is empty until restore has run, and afterwards returns every owned
        // purchase, pending included.
        assertEquals(0, store.queryPurchases().length);
        store.restore();
        idleMainLooper();
        // Restore reports the purchase from history, checked through its original JSON.
        Purchase[] restored = (Purchase[]) arg("PurchaseProcessor.onSuccess")[0];
        assertEquals(1, restored.length);
        assertEquals(paid.getOriginalJson(), restored[0].getOriginalJson());
        assertArrayEquals(new Purchase[] {paid, pending}, store.queryPurchases());
        // The asynchronous query reports only the PURCHASED entry, dropping the pending one.
        store.queryPurchasesAsync();
        idleMainLooper();
        assertArrayEquals(new Purchase[] {paid}, (Purchase[]) arg("PurchaseProcessor.onSuccess")[0]);
    }

    @Test
    public void consumeAcknowledgeAndClean() throws Exception {
        Purchase coins = buy("coins_small", Purchase.PurchaseState.PURCHASED, false);
        Purchase acked = buy("no_ads", Purchase.PurchaseState.PURCHASED, true);
        BillingClient.owned.addAll(List.of(coins, acked, buy("coins_big", Purchase.PurchaseState.PURCHASED, false)));
        // Only the unacknowledged purchase is acknowledged; no acknowledge line is logged for the
        // one already acknowledged.
        store.acknowledge(coins);
        store.acknowledge(acked);
        idleMainLooper();
        assertTrue(BillingClient.owned.get(0).isAcknowledged());
        assertFalse(logs("Billing").contains("acknowledge t_no_ads"));
        // Consuming removes the purchase from owned, leaving two of the three.
        store.consume(coins);
        idleMainLooper();
        assertEquals(2, BillingClient.owned.size());
        // Cleaning removes both remaining purchases, the acknowledged no_ads and the
        // unacknowledged coins_big, leaving owned empty.
        new PurchaseCleaner(store).clean();
        idleMainLooper();
        assertTrue(BillingClient.owned.isEmpty());
    }

    @Test
    public void priceTextFollowsTheLocale() {
        Locale locale = Locale.getDefault();
        // The default locale is put back in finally, so a failing assertion cannot leave
        // Locale.GERMANY set for later tests.
        try {
            Locale.setDefault(Locale.US);
            assertEquals("$0.99", PriceFormatter.print(0.99, "USD"));
            Locale.setDefault(Locale.GERMANY);
            // The German format uses a comma as decimal sign and a no-break space before the euro
            // sign.
            assertEquals("4,99\u00a0€", PriceFormatter.print(4.99, "EUR"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
