/*
 * Fetches the price list from getPriceList and shows one two-line row per item in the shared list
 * layout, retitled "Price list".
 */
package com.lorsalia.laundrica.activities.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.Intervaces.IPriceList;
import com.lorsalia.laundrica.activities.beans.PriceListModel;
import com.lorsalia.laundrica.activities.services.PriceList;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the price list: each item's dry-cleaning and wash-iron-fold price.
 */
public class OfferActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Kept local since only the one request below needs it; it is null if the properties
        // cannot be read.
        String ip = null;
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
        ((TextView) findViewById(R.id.txtTitle)).setText("Price list");
        final ListView listView = findViewById(R.id.listView);
        // The list is loaded only in onCreate, so reopening the screen is what refreshes the
        // prices.
        new PriceList(new IPriceList() {
            @Override
            public void setPriceList(ArrayList<PriceListModel> priceListModels) {
                ArrayList<String> rows = new ArrayList<>();
                for (PriceListModel model : priceListModels)
                    rows.add(model.getItemName() + "\nDry cleaning Rs " + model.getDryCleaning() + ", wash, iron and fold Rs " + model.getWashIronFoldPrice());
                // A new adapter replaces any previous one, so the list shows only the latest
                // fetch.
                listView.setAdapter(new ArrayAdapter<>(OfferActivity.this, android.R.layout.simple_list_item_1, rows));
            }
        }).execute(ip + "/getPriceList");
    }
}
