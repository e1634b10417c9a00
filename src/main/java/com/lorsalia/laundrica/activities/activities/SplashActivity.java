/*
 * Loads the server base URL, asks CheckInternetAsyncTask to probe the checlServerAvailablity
 * endpoint, and routes on the boolean it reports.
 */
package com.lorsalia.laundrica.activities.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.Intervaces.IsInternetAvailable;
import com.lorsalia.laundrica.activities.utils.CheckInternetAsyncTask;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;

import java.io.IOException;

/**
 * Launcher: checks the server, then opens the services screen, or the server-down screen in its
 * splash mode so that its Retry leads on to the services screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Kept local because only the single probe needs it; it is null if the properties cannot
        // be read.
        String ip = null;
        try {
            UtilPropertyLoader.getInstance();
            UtilPropertyLoader.getProperty(this);
            ip = UtilPropertyLoader.IP;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The routing decision waits for the probe's callback, so the splash layout stays up until
        // then.
        new CheckInternetAsyncTask(this, new IsInternetAvailable() {
            @Override
            public void setIsInternetAvailable(boolean val) {
                // Either branch starts one screen and then finishes the splash, so Back never
                // returns to it.
                Intent intent;
                if (val) {
                    intent = new Intent(SplashActivity.this, ServicesActivity.class);
                } else {
                    intent = new Intent(SplashActivity.this, CheckInternetAvailablityActivity.class);
                    // The "isSplash" extra tells the server-down screen that it was opened at
                    // launch.
                    intent.putExtra("isSplash", true);
                }
                startActivity(intent);
                finish();
            }
        }).execute(ip + "/checlServerAvailablity");
    }
}
