/*
 * Shows the activity_add_amount layout and installs its Toolbar as the support action bar, so
 * title and menu calls go through that toolbar.
 */
package com.lorsalia.laundrica.activities.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorsalia.laundrica.R;

public class AddAmountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_amount);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar needs a theme without a built-in action bar, otherwise AppCompat
        // throws an IllegalStateException.
        setSupportActionBar(toolbar);
    }

}
