/*
 * Lists the signed-in customer's pending orders and opens OrderDetailsActivity for a tapped row.
 * onCreate only sets up the views, the server address, the back button and the tap listener. The
 * data is loaded in onResume, so the list is fetched again each time the screen returns to the
 * foreground, for example after coming back from the order details. A progress bar covers each
 * load, and an empty-state layout appears when the server returns no orders.
 */
package com.lorsalia.laundrica.activities.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.Intervaces.IPreviousOrder;
import com.lorsalia.laundrica.activities.adapters.PreviousOrderAdapter;
import com.lorsalia.laundrica.activities.adapters.VerticalSpacingDecoration;
import com.lorsalia.laundrica.activities.beans.PreviousOrdersBean;
import com.lorsalia.laundrica.activities.services.PreviousOrders;
import com.lorsalia.laundrica.activities.utils.RecyclerItemClickListener;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingLaundryActivity extends AppCompatActivity {
    /**
     * Made visible at the start of each load in onResume and hidden when the callback returns.
     */
    private ProgressBar progress;
    /**
     * Empty-state layout; it is hidden whenever a list arrives and shown again only when that list
     * is empty.
     */
    private LinearLayout lnr;
    private RecyclerView recycler;
    private String ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_laundry);
        lnr = findViewById(R.id.lnr);
        ImageView imgNavigation = findViewById(R.id.imgNavigation);
        progress =findViewById(R.id.login_progress);
         recycler = findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        recycler.addItemDecoration(new VerticalSpacingDecoration(4));

        try {
            UtilPropertyLoader.getInstance();
            UtilPropertyLoader.getProperty(this);
            ip = UtilPropertyLoader.IP;

        } catch (IOException e) {
            e.printStackTrace();
        }

        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The order id is read from the text of the tapped row's txtId view, so the rows built by
        // PreviousOrderAdapter must hold the id in a TextView with that id; it is passed on as the
        // "orderId" extra.
        recycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TextView txtId = view.findViewById(R.id.txtId);
                txtId.invalidate();
                Intent intent = new Intent(PendingLaundryActivity.this, OrderDetailsActivity.class);
                intent.putExtra("orderId",txtId.getText().toString());
                startActivity(intent);
            }
        }));

    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = getSharedPreferences("Logindata", MODE_PRIVATE);
        // The id is read on every resume, so a change of login is picked up the next time the
        // screen is shown.
        final String cutomerId = sharedPreferences.getString("id", null);
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",cutomerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progress.setVisibility(View.VISIBLE);
        // A null list leaves the list and the empty state as they were and only hides the progress
        // bar. An empty list installs an empty adapter, keeps the RecyclerView visible and shows
        // the empty state.
        PreviousOrders previousOrders = new PreviousOrders(this, new IPreviousOrder() {
            @Override
            public void setPreviousOrder(ArrayList<PreviousOrdersBean> previousOrderList) {
                if(previousOrderList != null) {
                    lnr.setVisibility(View.GONE);
                    PreviousOrderAdapter adapter = new PreviousOrderAdapter(PendingLaundryActivity.this, previousOrderList);
                    recycler.setAdapter(adapter);
                    recycler.setVisibility(View.VISIBLE);
                    if(previousOrderList.size() == 0) {
                        lnr.setVisibility(View.VISIBLE);
                    }
                }
                progress.setVisibility(View.GONE);
            }
        });
        // The same PreviousOrders task as the order history screen, pointed at the pending-orders
        // endpoint.
        previousOrders.execute( ip + "/userOrderPendingMobile",jsonObject.toString());
    }
}
