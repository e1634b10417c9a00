package com.lorsalia.laundrica;

import static com.lorsalia.laundrica.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorsalia.laundrica.activities.activities.CheckInternetAvailablityActivity;
import com.lorsalia.laundrica.activities.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void withTheServerDownTheLauncherOpensTheServerDownScreenInSplashMode() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity splash = shadowOf(activity);
        Intent[] next = new Intent[1];
        until(() -> (next[0] = splash.getNextStartedActivity()) != null);
        assertEquals(CheckInternetAvailablityActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("isSplash", false));
        assertTrue(activity.isFinishing());
    }
}
