/*
 * Serves a controlled answer from a local HTTP server bound to the host, port and path of
 * R.string.more_apps_url, then polls the static list because load finishes on its own thread. One
 * test goes through the home screen's onCreate; the other calls load directly with a body that is
 * not an array.
 */
package com.midevex.dreamyphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;

import com.midevex.dreamyphotos.utils.AppEntry;
import com.midevex.dreamyphotos.utils.AppRegistry;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AppRegistryTest {
    HttpServer server;
    /**
     * volatile because the server's handler thread writes these fields and the test thread reads
     * them.
     */
    volatile String answer;
    volatile int requests;

    @Before
    public void serve() throws IOException {
        URI url = URI.create(RuntimeEnvironment.getApplication().getString(R.string.more_apps_url));
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            // Counted only after the body is written and the stream closed, so a nonzero count
            // means the client has had the full answer.
            requests++;
        });
        server.start();
        // Reset before each test because the field is static and would otherwise carry a list over
        // from an earlier test.
        AppRegistry.appEntries = null;
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void homeScreenLoadsThePromotedAppsWhenOnline() throws InterruptedException {
        answer = "[{\"appName\":\"Sketch\",\"label\":\"Draw\",\"imgUrl\":\"http://x/s.png\",\"appUrl\":\"market://details?id=sketch\"}]";
        Robolectric.buildActivity(MainActivity_check.class).setup();
        // Waits at most 50 x 100 ms = 5 seconds for the background load to set the list.
        for (int i = 0; i < 50 && AppRegistry.appEntries == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, AppRegistry.appEntries.size());
        AppEntry entry = AppRegistry.appEntries.get(0);
        assertEquals("Sketch Draw http://x/s.png market://details?id=sketch",
                entry.getAppName() + " " + entry.getLabel() + " " + entry.getImgUrl() + " " + entry.getAppUrl());
    }

    @Test
    public void anAnswerThatIsNotAnArrayLeavesTheListUnloaded() throws InterruptedException {
        answer = "{\"appName\":\"Sketch\"}";
        AppRegistry.load(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 50 && requests == 0; i++) {
            Thread.sleep(100);
        }
        // The extra 300 ms gives the loader time to parse and fail after the response, so the null
        // check below is not made too early.
        Thread.sleep(300);
        assertEquals(1, requests);
        assertNull(AppRegistry.appEntries);
    }
}
