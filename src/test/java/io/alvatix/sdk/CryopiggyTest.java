package io.alvatix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import io.alvatix.sdk.data.Config;
import io.alvatix.sdk.data.Settings;
import io.alvatix.sdk.model.HTMLAd;
import io.alvatix.sdk.model.LinkAd;
import io.alvatix.sdk.model.Stat;
import io.alvatix.sdk.repository.ad.CryopiggyAdRepository;
import io.alvatix.sdk.repository.server.CryopiggyServerRepository;
import io.alvatix.sdk.repository.stat.CryopiggyStatRepository;
import io.alvatix.standin.StandInAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CryopiggyTest {

    private StandInAdServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInAdServer();
        System.setProperty("alvatix.server", server.getHost());
        // A timestamp left over from an earlier test could otherwise satisfy start()'s wait before
        // this test's settings arrive.
        Config.setInstance(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void initRegistersOnceThenKeepsTheSettings() throws Exception {
        String clientId = start();

        Map<String, String> registration = server.lastParams.get("/v2/client");
        assertEquals("com.eltavo.to.draw.lego", registration.get("app_id"));
        assertEquals("4", registration.get("sdk_ver"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), registration.get("a_ver"));
        assertEquals(Build.MODEL, registration.get("model"));
        assertTrue(server.clients.contains(clientId));
        // The first settings request sends ts 0. The second request, below, must send the
        // timestamp that was stored after the first.
        assertEquals("0", server.lastParams.get("/v2/settings").get("ts"));
        long timestamp = Settings.getInstance().getConfigTimestamp();
        assertEquals(Config.getInstance().getTimestamp(), timestamp);

        // Clearing the record shows which paths the second init reaches: it must fetch settings
        // again with the saved id, but not register again.
        server.lastParams.clear();
        Cryopiggy.init(RuntimeEnvironment.getApplication());
        await(() -> server.lastParams.containsKey("/v2/settings"));
        assertFalse(server.lastParams.containsKey("/v2/client"));
        assertEquals(clientId, server.lastParams.get("/v2/settings").get("client_id"));
        assertEquals(String.valueOf(timestamp), server.lastParams.get("/v2/settings").get("ts"));
    }

    @Test
    public void refusedSettingsRegisterAnew() throws Exception {
        String clientId = start();
        // With every client forgotten, the server refuses the next settings request with 403.
        server.clients.clear();

        assertNull(new CryopiggyServerRepository().getConfig());
        // The refusal must lead to a new registration, which gives a client id that differs from
        // the old one.
        await(() -> Settings.getInstance().getClientId() != null
                && !clientId.equals(Settings.getInstance().getClientId()));
        assertTrue(server.clients.contains(Settings.getInstance().getClientId()));
    }

    @Test
    public void adsComeFromTheServerOrNull() throws Exception {
        String clientId = start();
        CryopiggyAdRepository ads = new CryopiggyAdRepository();

        LinkAd linkAd = ads.getLinkAd(LinkAd.Type.INTERSTITIAL);
        assertEquals(LinkAd.Type.INTERSTITIAL, linkAd.getType());
        Map<String, String> sent = server.lastParams.get("/v2/ad/link");
        assertEquals(clientId, sent.get("client_id"));
        assertEquals("INTERSTITIAL", sent.get("type"));
        // The advertising id comes from the stub's random UUID, so only non-emptiness can be
        // checked.
        assertNotEquals("", sent.get("gaid"));
        HTMLAd htmlAd = ads.getHTMLAd();
        assertEquals("<div style=\"width:320px;height:470px\">Ad</div>", htmlAd.getHtml());
        assertEquals("false", server.lastParams.get("/v2/ad/html").get("is_wifi"));

        // After the stop, every request fails, and the repositories report this as null or false
        // rather than throwing.
        server.stop();
        assertNull(ads.getLinkAd(LinkAd.Type.BANNER));
        assertNull(ads.getHTMLAd());
    }

    @Test
    public void statsAreSentOrFalse() throws Exception {
        String clientId = start();
        CryopiggyStatRepository stats = new CryopiggyStatRepository();

        assertTrue(stats.addEvent("install"));
        assertEquals("install", server.events.get(0).get("type"));
        assertEquals(clientId, server.events.get(0).get("client_id"));
        assertTrue(stats.addStatsFromArray(Arrays.asList(new Stat("b1", Stat.TYPE_IMPRESSION), new Stat("b1", Stat.TYPE_CLICK))));
        assertEquals(2, server.stats.size());
        Map<String, Object> stat = server.stats.get(1);
        // The sorted key list pins the exact fields of each stat in the PUT body.
        assertEquals(Arrays.asList("banner_id", "client_id", "sdk_ver", "timestamp", "type"), stat.keySet().stream().sorted().toList());
        assertEquals(clientId, stat.get("client_id"));
        assertEquals(Stat.TYPE_CLICK, stat.get("type"));

        server.stop();
        assertFalse(stats.addEvent("install"));
        assertFalse(stats.addStatsFromArray(Arrays.asList(new Stat("b1", Stat.TYPE_REQUEST))));
    }

    /** Starts the SDK and waits until it has registered and fetched its settings. */
    private String start() throws InterruptedException {
        Cryopiggy.init(RuntimeEnvironment.getApplication());
        await(() -> Config.getInstance().getTimestamp() != 0);
        return Settings.getInstance().getClientId();
    }

    /**
     * Checks the condition every 20 ms and fails with "timed out" after ten seconds.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }
}
