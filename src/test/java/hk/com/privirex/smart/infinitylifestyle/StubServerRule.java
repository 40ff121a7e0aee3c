package hk.com.privirex.smart.infinitylifestyle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubapi.StubApiServer;

/**
 * Starts the stub API server for a test and points the app at it (the SecureConfig settings),
 * and lets the test run the main looper until the app has heard back.
 */
public class StubServerRule extends ExternalResource {

    /** A seed member that is registered, verified and has consents. */
    public static final String MEMBER = "639170000001";
    public static final String PASSWORD = "secret123";

    public StubApiServer server;

    @Override
    protected void before() throws Exception {
        server = new StubApiServer(0, "test-d", "test-e").start();
        System.setProperty("config.a", server.baseUrl());
        System.setProperty("config.b", server.baseUrl());
        System.setProperty("config.d", "test-d");
        System.setProperty("config.e", "test-e");
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (10 s at most) and returns the value. */
    public static <T> T await(Callable<T> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                T value = condition.call();
                if ((value != null && !Boolean.FALSE.equals(value)) || System.currentTimeMillis() > deadline) {
                    return value;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The digits in the last SMS the server sent to the number. */
    public String lastSmsCode(String number) {
        List<String[]> outbox = server.outbox();
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i)[0].equals(number)) {
                Matcher m = Pattern.compile("(\\w*\\d{6})\\.").matcher(outbox.get(i)[1]);
                return m.find() ? m.group(1) : null;
            }
        }
        return null;
    }

    /** Logs the member in as the app does and stores the session and member id. */
    public void logIn(String member, String password) {
        final String[] session = new String[1];
        hk.com.privirex.smart.infinitylifestyle.api.ApiClient.login(member, password,
                new hk.com.privirex.smart.infinitylifestyle.api.ApiClient.LoginListener() {
                    @Override
                    public void onSessionId(String sessionId) {
                        session[0] = sessionId;
                    }

                    @Override
                    public void onResponse(hk.com.privirex.smart.infinitylifestyle.api.ApiResponse response) {
                        session[0] = "";
                    }
                });
        await(() -> session[0]);
        App.setToken(session[0]);
        App.setMemberId(member);
    }
}
