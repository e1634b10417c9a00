/*
 * Shows a fixed about page from its layout, and its only behaviour is the navigation icon, which
 * closes the screen.
 */
package com.lorsalia.laundrica.activities.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsalia.laundrica.R;

/**
 * Tells what the service offers.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Finishing returns to whichever screen opened this one, and nothing is saved.
        findViewById(R.id.imgNavigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
