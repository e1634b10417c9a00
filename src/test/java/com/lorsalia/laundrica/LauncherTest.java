/*
 * Robolectric tests of how the app starts: the splash screen goes to the services screen when the
 * backend answers and to the server-down screen when it does not, and that screen's retry moves on
 * only once the server answers. Tests that need the server start it themselves with startApp and
 * stop it in finally, so any other test runs with no server at all. Passing the "isSplash" extra
 * decides whether a successful retry opens the services screen or just finishes.
 */
package com.lorsalia.laundrica;

import static com.lorsalia.laundrica.AppTestSupport.nextStarted;
import static com.lorsalia.laundrica.AppTestSupport.startApp;
import static com.lorsalia.laundrica.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsalia.laundrica.activities.activities.CheckInternetAvailablityActivity;
import com.lorsalia.laundrica.activities.activities.ServicesActivity;
import com.lorsalia.laundrica.activities.activities.SplashActivity;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void withTheServerDownTheLauncherOpensTheServerDownScreenInSplashMode() {
        // No startApp in this test, so no server answers the splash.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(CheckInternetAvailablityActivity.class.getName(), next.getComponent().getClassName());
        // The server-down screen is opened with isSplash true, and the splash finishes itself
        // after handing off.
        assertTrue(next.getBooleanExtra("isSplash", false));
        assertTrue(splash.isFinishing());
    }

    /** Also the README's "start the program": it prints what the first screen shows. */
    @Test
    public void withTheServerUpTheLauncherOpensTheServicesScreenWithItsItems() throws Exception {
        BackendServer backend = startApp();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = nextStarted(splash);
            assertEquals(ServicesActivity.class.getName(), next.getComponent().getClassName());

            // Built with the splash's intent, so the services screen gets the same extras.
            ServicesActivity services = Robolectric.buildActivity(ServicesActivity.class, next).setup().get();
            RecyclerView list = services.findViewById(R.id.recyclerView);
            // Items arrive from the server asynchronously; wait until the adapter is set and at
            // least one row is laid out.
            until(() -> list.getAdapter() != null && list.getChildCount() > 0);
            TextView firstTitle = list.getChildAt(0).findViewById(R.id.title);
            TextView firstPrice = list.getChildAt(0).findViewById(R.id.price);
            assertEquals("Shirt", firstTitle.getText().toString());
            assertEquals("Rs 60", firstPrice.getText().toString());

            // Renders the screen as text: activity name and category, then each visible row's
            // title and price, then the cart's piece count and total.
            StringBuilder screen = new StringBuilder("First screen: " + services.getClass().getSimpleName() + ", "
                    + ((TextView) services.findViewById(R.id.txtCategory)).getText() + "\n");
            for (int i = 0; i < list.getChildCount(); i++)
                screen.append("  ").append(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText())
                        .append("  ").append(((TextView) list.getChildAt(i).findViewById(R.id.price)).getText()).append("\n");
            screen.append("  cart: ").append(((TextView) services.findViewById(R.id.txtCount)).getText()).append(" pieces, ")
                    .append(((TextView) services.findViewById(R.id.txtTotal)).getText());
            System.out.println(screen);
        } finally {
            // Stops the server even when an assertion above fails.
            backend.stop();
        }
    }

    @Test
    public void serverDownScreenRetryLeadsOnOnlyOnceTheServerAnswers() throws Exception {
        // Splash mode with the server still down.
        Intent splashMode = new Intent().putExtra("isSplash", true);
        CheckInternetAvailablityActivity down = Robolectric.buildActivity(CheckInternetAvailablityActivity.class, splashMode).setup().get();
        down.findViewById(R.id.txtRetry).performClick();
        // Retry hides the wrapper while it checks; the wrapper comes back when the check fails,
        // and the screen neither finishes nor starts anything.
        assertEquals(View.INVISIBLE, down.findViewById(R.id.relWrapper).getVisibility());
        until(() -> down.findViewById(R.id.relWrapper).getVisibility() == View.VISIBLE);
        assertFalse(down.isFinishing());
        assertNull(shadowOf(down).getNextStartedActivity());

        BackendServer backend = startApp();
        try {
            // The same retry with the server up now opens ServicesActivity and finishes the
            // screen.
            down.findViewById(R.id.txtRetry).performClick();
            assertEquals(ServicesActivity.class.getName(), nextStarted(down).getComponent().getClassName());
            assertTrue(down.isFinishing());

            // Without isSplash, a successful retry only finishes the screen and starts nothing.
            CheckInternetAvailablityActivity later = Robolectric.buildActivity(CheckInternetAvailablityActivity.class).setup().get();
            later.findViewById(R.id.txtRetry).performClick();
            until(later::isFinishing);
            assertNull(shadowOf(later).getNextStartedActivity());
        } finally {
            backend.stop();
        }
    }
}
