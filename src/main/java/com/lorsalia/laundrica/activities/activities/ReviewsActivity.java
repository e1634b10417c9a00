/*
 * Shows customer reviews in the shared list layout and reveals the add view, which opens
 * AddReviewActivity. The list is fetched in onResume rather than onCreate, so it loads on first
 * show and again after adding a review.
 */
package com.lorsalia.laundrica.activities.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.Intervaces.IReviews;
import com.lorsalia.laundrica.activities.beans.ReviewBean;
import com.lorsalia.laundrica.activities.services.Reviews;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the customers' reviews, reloaded on every return, and opens the screen to add one.
 */
public class ReviewsActivity extends AppCompatActivity {
    /**
     * Base server URL, read in onCreate and used by every reload in onResume.
     */
    private String ip;
    /**
     * Kept as a field because onResume, not onCreate, fills it.
     */
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        try {
            UtilPropertyLoader.getInstance();
            UtilPropertyLoader.getProperty(this);
            ip = UtilPropertyLoader.IP;
        } catch (IOException e) {
            e.printStackTrace();
        }
        findViewById(R.id.imgNavigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.txtTitle)).setText("Reviews");
        listView = findViewById(R.id.listView);
        // Made visible only here; the other screens that share this layout leave it as it is.
        View txtAdd = findViewById(R.id.txtAdd);
        txtAdd.setVisibility(View.VISIBLE);
        txtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ReviewsActivity.this, AddReviewActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so ip and listView are already set when this request
        // starts.
        new Reviews(new IReviews() {
            @Override
            public void setListenr(ArrayList<ReviewBean> beans) {
                ArrayList<String> rows = new ArrayList<>();
                for (ReviewBean bean : beans)
                    rows.add(bean.getUserName() + "  " + bean.getRating() + "/5\n" + bean.getDescription());
                // Each reload swaps in a fresh adapter, replacing the rows from the previous load.
                listView.setAdapter(new ArrayAdapter<>(ReviewsActivity.this, android.R.layout.simple_list_item_1, rows));
            }
        }).execute(ip + "/getReviews");
    }
}
