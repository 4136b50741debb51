/*
 * Checks that a request added through a BaseNetworkHelper subclass reaches a local HTTP server and
 * its reply arrives on the main thread, then parses it with Header; a second test pins
 * Header.parseFrom's handling of missing fields and empty input.
 */
package com.dorroro.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.dorroro.LvbanApplication;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BaseNetworkHelperTest {

    /**
     * Only exposes add; the error listener is null, so only successful replies are observed.
     */
    static class ReplyHelper extends BaseNetworkHelper {
        void get(String url, Response.Listener<String> listener) {
            add(new StringRequest(url, listener, null));
        }
    }

    @Test
    public void sharedQueueDeliversTheServersReply() throws Exception {
        // getInstance stays null until the Application's onCreate runs, so this confirms
        // Robolectric built LvbanApplication first.
        assertSame(RuntimeEnvironment.getApplication(), LvbanApplication.getInstance());
        // Port 0 lets the system pick a free port, read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"ack\":1,\"msg\":\"成功\",\"result\":\"[7]\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String[] reply = new String[2];
        new ReplyHelper().get("http://127.0.0.1:" + server.getAddress().getPort() + "/", response -> {
            reply[0] = response;
            reply[1] = Thread.currentThread().getName();
        });
        // Waits up to 200 × 50 ms, 10 seconds; the listener runs only when the main looper is
        // idled, since Robolectric holds posted main-thread work until then.
        for (int i = 0; i < 200 && reply[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        // The listener recorded its thread name, which must be the main looper's.
        assertEquals(Looper.getMainLooper().getThread().getName(), reply[1]);
        Header header = Header.parseFrom(reply[0]);
        assertEquals(1, header.getAck());
        assertEquals("成功", header.getMsg());
        assertEquals("[7]", header.getResult());
        assertTrue(header.isSuccess());
    }

    @Test
    public void headerRules() throws Exception {
        // A body without ack, or an empty string, throws JSONException instead of returning a
        // header.
        assertThrows(JSONException.class, () -> Header.parseFrom("{\"msg\":\"成功\"}"));
        assertThrows(JSONException.class, () -> Header.parseFrom(""));
        // With only ack present, msg and result default to "", and ack 2 is not success, unlike
        // ack 1 above.
        Header header = Header.parseFrom("{\"ack\":2}");
        assertEquals("", header.getMsg());
        assertEquals("", header.getResult());
        assertFalse(header.isSuccess());
        assertFalse(new Header(ResponseListener.ACK_VOLLEY_ERROR, "", "").isSuccess());
    }
}
