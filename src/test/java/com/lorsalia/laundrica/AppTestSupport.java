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

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** The host's part in the tests: the manifest's providers, the backend stand-in, and waiting for AsyncTasks. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts what Robolectric's host leaves out, and the backend stand-in at config.properties' address. */
    public static BackendServer startApp() throws IOException {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.lorsalia.laundrica.FacebookInitProvider");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lorsalia.laundrica.com.squareup.picasso");
        FacebookSdk.setProfile(null);
        return BackendServer.start(BackendServer.PORT);
    }

    /** The AsyncTasks' work runs on real threads, their results on the main looper: idle it until done. */
    public static void until(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
