/*
 * Shows the activity_account layout. In onCreate it looks up the layout's list view and its
 * circular logo image view.
 */
package com.lorsalia.laundrica.activities.activities;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsalia.laundrica.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ListView listView = findViewById(R.id.listView);
        CircleImageView logoImage = findViewById(R.id.imgLogo);
    }
}
