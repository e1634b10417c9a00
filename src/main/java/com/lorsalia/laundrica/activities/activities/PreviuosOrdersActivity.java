/*
 * Shows the signed-in customer's order history with pull-to-refresh, and opens
 * OrderDetailsActivity with the tapped row's id. onCreate loads the server address, sets up the
 * list and its tap listener, then posts the first load. Every swipe then calls the same
 * loadRecyclerViewData. That method reads the customer id again, posts it to
 * /userOrderHistoryMobile and switches between the list and the empty-state layout based on the
 * reply.
 */
package com.lorsalia.laundrica.activities.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

public class PreviuosOrdersActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Server base address for the history request; it stays null if loading the properties throws.
     */
    private String ip;
    /**
     * Empty-state layout, shown instead of the list when no orders come back.
     */
    private LinearLayout lnrlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previuos_orders);

        try {
            UtilPropertyLoader.getInstance();
            UtilPropertyLoader.getProperty(this);
            ip = UtilPropertyLoader.IP;
        } catch (IOException e) {
            e.printStackTrace();
        }

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        recyclerView.addItemDecoration(new VerticalSpacingDecoration(4));
        // Registered once here so refreshes don't stack duplicate click listeners
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The order id comes from the text of the row's txtId view, so the adapter's row
                // layout must contain that TextView; it is sent as the "orderId" extra.
                TextView txtId = view.findViewById(R.id.txtId);
                txtId.invalidate();
                Intent intent = new Intent(PreviuosOrdersActivity.this, OrderDetailsActivity.class);
                intent.putExtra("orderId",txtId.getText().toString());
                startActivity(intent);
            }
        }));
        lnrlayout = findViewById(R.id.lnrlayout);
        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        // This activity is the refresh listener, so a pull gesture reaches onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout
                .setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color
                        .holo_orange_dark, android.R.color.holo_blue_dark);

        // Deferred until the layout is attached so the refreshing indicator set here is drawn
        // before the first request starts.
        mSwipeRefreshLayout.post(new Runnable() {
        @Override
        public void run() {
            mSwipeRefreshLayout.setRefreshing(true);
            loadRecyclerViewData();

        }
    });

        ImageView imgNavigation = findViewById(R.id.imgNavigation);
        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onRefresh() {
        loadRecyclerViewData();
    }

    private void loadRecyclerViewData() {
        // Set here as well because the method is entered both from the posted first load and from
        // onRefresh.
        mSwipeRefreshLayout.setRefreshing(true);
        SharedPreferences sharedPreferences = getSharedPreferences("Logindata", MODE_PRIVATE);
        // Read on every load, so a refresh after a change of login requests the new user's
        // history; a missing id sends "{}".
        final String cutomerId = sharedPreferences.getString("id", null);
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",cutomerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PreviousOrders previousOrders = new PreviousOrders(this, new IPreviousOrder() {
            @Override
            public void setPreviousOrder(ArrayList<PreviousOrdersBean> previousOrderList) {
                // Both null and empty show the empty-state layout and hide the old rows.
                if(previousOrderList != null && previousOrderList.size() > 0) {
                    lnrlayout.setVisibility(View.GONE);
                    PreviousOrderAdapter adapter = new PreviousOrderAdapter(PreviuosOrdersActivity.this, previousOrderList);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                }else {
                    lnrlayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // The spinner is stopped whether a list, an empty list or null came back.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // The PreviousOrders task is shared with the pending screen; only the endpoint differs.
        previousOrders.execute( ip + "/userOrderHistoryMobile",jsonObject.toString());
    }
}
