package com.lorsalia.laundrica;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.squareup.picasso.PicassoProvider;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part in the tests: the manifest's providers, the backend stand-in, and waiting for AsyncTasks. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts what Robolectric's host leaves out, and the backend stand-in at config.properties' address. */
    public static BackendServer startApp() throws IOException {
        // Robolectric does not start manifest content providers by itself. The Facebook SDK and
        // Picasso need theirs, registered under the app package plus each provider's suffix.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.lorsalia.laundrica.FacebookInitProvider");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lorsalia.laundrica.com.squareup.picasso");
        // Starts every test with no Facebook profile.
        FacebookSdk.setProfile(null);
        return BackendServer.start(BackendServer.PORT);
    }

    /**
     * The AsyncTasks' work runs on real threads, their results on the main looper: idle it until
     * done, letting the app's clock run too (Picasso hands its results on after a delay).
     */
    public static void until(BooleanSupplier done) {
        // The overall limit is 15 s. Each round sleeps 10 ms of real time and advances the main
        // looper clock by 10 ms.
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            // Checked before sleeping, so a condition that never holds fails within the deadline
            // instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // idleFor advances the paused looper's clock, which runs delayed posts such as
            // Picasso's.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Posts to the backend stand-in directly, for a test's own setup. */
    public static JsonObject post(String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.PORT + "/public/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a failed setup post fails the test.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Signs a user up on the stand-in and saves the login as the app does; returns the user id. */
    public static String signedIn(String name, String phone) throws IOException {
        // The body is built by concatenation, so name and phone must not contain quotes. areaId 2
        // matches the area saved below.
        JsonObject user = post("signup", "{\"userName\":\"" + name + "\",\"email\":\"" + name + "@example.com\",\"phone\":\""
                + phone + "\",\"areaId\":2}").getAsJsonObject("user");
        // commit, not apply, so the login is on disk before the next activity reads "Logindata".
        RuntimeEnvironment.getApplication().getSharedPreferences("Logindata", 0).edit()
                .putString("id", user.get("userId").getAsString()).putString("name", name)
                .putString("phone", phone).putInt("area", 2).commit();
        return user.get("userId").getAsString();
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        // A one-element array lets the lambda store its result, since a lambda may capture only
        // effectively final locals.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
