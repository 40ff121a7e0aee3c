package com.toolkit.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.syvevex.MultipartBody;
import com.toolkit.multipart.MultipartCallback;
import com.toolkit.multipart.RequestException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestTest {

    private HttpServer server;
    private String base;
    /** What the server saw of the last request. */
    private final Map<String, String> seen = new HashMap<>();

    private Object outcome;
    private boolean onMainThread;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                seen.put("method", exchange.getRequestMethod());
                seen.put("Authorization", exchange.getRequestHeaders().getFirst("Authorization"));
                seen.put("authorizations", String.valueOf(exchange.getRequestHeaders().get("Authorization")));
                seen.put("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
                seen.put("body", new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                String path = exchange.getRequestURI().getPath();
                if (path.equals("/slow")) {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException ignored) {
                    }
                }
                int status = path.equals("/bad") ? 400 : 202;
                byte[] reply = (path.equals("/bad") ? "{\"error\":{\"code\":6103,\"message\":\"taken\"}}"
                        : "{\"message\":\"ok\"}").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("X-session", "new-session");
                exchange.sendResponseHeaders(status, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void jsonRequestReachesServerAndEveryStatusComesBackOnTheMainThread() throws Exception {
        HttpRequest.create(base + "/accounts").setMethod(HttpMethod.POST).setTimeout(5000)
                .addHeader("Authorization", "d-value").addHeader("authorization", "e-value")
                .addHeader("Content-Type", "application/json")
                .setJsonBody(new JSONObject("{\"userId\":\"9170000001\"}"))
                .setCallback(recorder()).execute();
        HttpResponse response = (HttpResponse) await();

        assertTrue(onMainThread);
        assertEquals("POST", seen.get("method"));
        // a header added twice is sent once, with the last value
        assertEquals("[e-value]", seen.get("authorizations"));
        assertEquals("{\"userId\":\"9170000001\"}", seen.get("body"));
        assertEquals(202, response.getStatusCode());
        assertTrue(response.isSuccessful());
        assertEquals("new-session", response.getHeader("x-SESSION"));
        assertEquals("ok", response.getJson().getString("message"));
        assertEquals(base + "/accounts", response.getRequestUrl());

        HttpRequest.create(base + "/bad").setMethod(HttpMethod.DELETE).setCallback(recorder()).execute();
        HttpResponse error = (HttpResponse) await();
        assertEquals("DELETE", seen.get("method"));
        assertEquals("", seen.get("body"));
        assertEquals(400, error.getStatusCode());
        assertFalse(error.isSuccessful());
        assertEquals(6103, error.getJson().getJSONObject("error").getInt("code"));
    }

    @Test
    public void multipartBodyIsFramedByItsBoundary() {
        HttpRequest.create(base + "/accounts/9170000001/defaultPicture").setMethod(HttpMethod.POST)
                .setMultipartBody(MultipartBody.create()
                        .addPart(MultipartBody.Part.create("picture", "me.jpg", new byte[]{1, 2, 3}))
                        .setBoundary("kUploadImageBoundary"))
                .setCallback(recorder()).execute();
        await();

        assertEquals("multipart/form-data; boundary=kUploadImageBoundary", seen.get("Content-Type"));
        String body = seen.get("body");
        assertTrue(body.startsWith("--kUploadImageBoundary\r\n"
                + "Content-Disposition: form-data; name=\"picture\";filename=\"me.jpg\"\r\n\r\n"
                + "\u0001\u0002\u0003\r\n"));
        assertTrue(body.endsWith("--kUploadImageBoundary--\r\n"));
    }

    @Test
    public void noResponseGoesToOnFailureAndATimeoutSaysSo() throws Exception {
        HttpRequest.create(base + "/slow").setTimeout(300).setCallback(recorder()).execute();
        RequestException timeout = (RequestException) await();
        assertTrue(timeout.isTimeout());

        int closedPort;
        ServerSocket socket = new ServerSocket(0);
        closedPort = socket.getLocalPort();
        socket.close();
        HttpRequest.create("http://127.0.0.1:" + closedPort + "/x").setTimeout(2000)
                .setCallback(recorder()).execute();
        RequestException refused = (RequestException) await();
        assertFalse(refused.isTimeout());
    }

    private MultipartCallback recorder() {
        outcome = null;
        return new MultipartCallback() {
            @Override
            public void onHttpResponse(HttpResponse response) {
                onMainThread = Looper.myLooper() == Looper.getMainLooper();
                outcome = response;
            }

            @Override
            public void onFailure(RequestException e) {
                onMainThread = Looper.myLooper() == Looper.getMainLooper();
                outcome = e;
            }
        };
    }

    private Object await() {
        long deadline = System.currentTimeMillis() + 10000;
        while (outcome == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return outcome;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
