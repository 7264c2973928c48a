/*
 * Shared helpers for the test classes. They start and stop the backend server, run the Robolectric
 * main looper until a condition holds, pace taps like a person, and log a user in over plain HTTP.
 * startServer must run before the app builds any Retrofit client or reads the base URL property.
 * login needs a running server and must come before screens that use the cached user.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

import app.util.AppCache;
import com.belmeno.entity.UserBaseBean;
import server.BackendServer;

/**
 * What the tests need of the host: the backend stand-in in-process, the app pointed at it, Retrofit
 * handing its callbacks to the main thread as on a device, and a person's taps.
 */
public final class AppHost {
    private AppHost() {
    }

    /** The app keeps its first base URL in constants, so every test class's server takes the first one's port. */
    private static int port;

    /** Starts the backend stand-in and points the app at it (call from @BeforeClass). */
    public static BackendServer startServer() throws Exception {
        // Retrofit hands its callbacks to the main thread only on Android's VM: Robolectric is the host here
        String vm = System.getProperty("java.vm.name");
        // Retrofit detects Android from java.vm.name when it sets up its platform. Claiming Dalvik
        // for this one Builder makes it pick the Android platform, which delivers callbacks on the
        // main thread; the real name is then restored.
        System.setProperty("java.vm.name", "Dalvik");
        new retrofit2.Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        // On the first call port is still 0. The actual port is then read back from the base URL
        // and reused by every later start.
        BackendServer server = BackendServer.start(port);
        port = java.net.URI.create(server.getBaseUrl()).getPort();
        // Set only after start, so the property holds the actual URL; stopServer clears it.
        System.setProperty("belmeno.base.url", server.getBaseUrl());
        return server;
    }

    public static void stopServer(BackendServer server) {
        System.clearProperty("belmeno.base.url");
        server.stop();
    }

    /** Runs the main looper until done holds (at most 15 s: a busy machine answers slowly). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 25 ms, idling the main looper each time so posted callbacks run. It returns
        // early once done holds, but after 15 s it returns without error, so callers must assert
        // the condition themselves.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle, so work posted by the final state change also runs before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A person's tap: the screens drop a second click within half a second. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(550);
        view.performClick();
        // Runs whatever the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plain HttpURLConnection outside the app's client. An error status makes getInputStream
     * throw, which fails the login.
     */
    private static String request(String method, String url, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Logs in through the backend's login endpoints as the login screen does, and caches the user. */
    public static UserBaseBean login(BackendServer server, String mobile) throws Exception {
        String base = server.getBaseUrl();
        request("GET", base + "/belmeno/login/send-verifycode?mobile=" + mobile, null);
        // The server records the code it sent for this number, so the test reads it back.
        String body = "mobile=" + mobile + "&code=" + server.getLastCode(mobile);
        com.google.gson.JsonObject reply = com.google.gson.JsonParser.parseString(
                request("POST", base + "/belmeno/login/verifycode", body)).getAsJsonObject();
        // Only data.user of the reply is kept and cached, so the app's screens see a logged-in
        // user.
        UserBaseBean user = new com.google.gson.Gson().fromJson(
                reply.getAsJsonObject("data").get("user"), UserBaseBean.class);
        AppCache.saveUserBean(user);
        return user;
    }
}
