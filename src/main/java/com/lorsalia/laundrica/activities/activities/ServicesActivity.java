/*
 * Keeps the chosen service type and the user's plan as fields, and rebuilds the item list from the
 * getItems endpoint for that type. onResume zeroes the cart counters, asks findUserSubscribtion
 * for the plan when a user id is stored, and reloads the items. The four service buttons change
 * the type and reload the list. The cart button passes the plan's id, monthly charge and remaining
 * pieces to OrderReviewActivity, and the item adapter receives the total and count views.
 */
package com.lorsalia.laundrica.activities.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.Intervaces.ICheckPackage;
import com.lorsalia.laundrica.activities.Intervaces.IItems;
import com.lorsalia.laundrica.activities.adapters.VerticalAdapter;
import com.lorsalia.laundrica.activities.adapters.VerticalSpacingDecoration;
import com.lorsalia.laundrica.activities.beans.ItemsBean;
import com.lorsalia.laundrica.activities.beans.PackageBean;
import com.lorsalia.laundrica.activities.services.FindSubscription;
import com.lorsalia.laundrica.activities.services.Items;
import com.lorsalia.laundrica.activities.utils.CustomTextView;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen: the user picks a service, adds its items to the cart and opens the cart review.
 * The navigation drawer holds the other screens.
 */
public class ServicesActivity extends AppCompatActivity {
    /**
     * Opened from the menu icon and closed through closeNavigationDrawer.
     */
    private DrawerLayout drawerLayout;
    private RecyclerView recyclerView;
    private TextView txtTotal, txtCount;
    private CustomTextView txtCategory;
    private String ip;
    /**
     * The signed-in user's plan, or null when the user is logged out or holds none.
     */
    private PackageBean subscription;
    /**
     * The service picked last, loaded again each time the screen resumes.
     */
    private int serviceTypeId = 1;
    /**
     * Kept paired with serviceTypeId; both start on the first button's values, 1 and "Wash &
     * Iron".
     */
    private String serviceTypeName = "Wash & Iron";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);
        try {
            UtilPropertyLoader.getInstance();
            UtilPropertyLoader.getProperty(this);
            ip = UtilPropertyLoader.IP;
        } catch (IOException e) {
            e.printStackTrace();
        }
        drawerLayout = findViewById(R.id.drawerLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalSpacingDecoration(4));
        txtTotal = findViewById(R.id.txtTotal);
        txtCount = findViewById(R.id.txtCount);
        txtCategory = findViewById(R.id.txtCategory);

        findViewById(R.id.imgMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        // Ids 1 to 4 are the serviceTypeId values sent to getItems, and SheduleOrderActivity uses
        // the same numbers as indexes to flag which services an order holds.
        setService(R.id.btnWashIron, 1, "Wash & Iron");
        setService(R.id.btnDryClean, 2, "Dry Cleaning");
        setService(R.id.btnIronOnly, 3, "Iron Only");
        setService(R.id.btnWashOnly, 4, "Wash Only");

        findViewById(R.id.btnCart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ServicesActivity.this, OrderReviewActivity.class);
                // Without a plan these extras are left out, so the review screen gets no plan
                // values.
                if (subscription != null) {
                    intent.putExtra("subscription", subscription.getId());
                    intent.putExtra("packagePrice", subscription.getMontlycharges());
                    intent.putExtra("remaingUnits", Integer.valueOf(subscription.getPieces()));
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads the saved cart, the plan and the items, so changes made on other screens show here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Zeroed on every resume, so values from before the pause are not left showing while the
        // items reload.
        txtCount.setText("0");
        txtTotal.setText(String.format(getString(R.string.rs_format), 0));
        String userId = getSharedPreferences("Logindata", Context.MODE_PRIVATE).getString("id", null);
        // With no stored id no plan request is made, and the items still load below.
        if (userId != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The plan and item requests are not ordered. The adapter reads subscription when the
            // items arrive, so it gets the plan id only if the plan reply came first.
            new FindSubscription(this, new ICheckPackage() {
                @Override
                public void setPackages(PackageBean packages) {
                    // Only code "1" stores the plan; any other reply leaves the field as it was.
                    if (packages.getCode().equals("1"))
                        subscription = packages;
                }
            }).execute(ip + "/findUserSubscribtion", jsonObject.toString());
        }
        // Reloads the last picked service, so returning from another screen keeps the user's
        // choice.
        loadItems(serviceTypeId, serviceTypeName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The drawer asks through this activity, so its answer is handed on to the drawer.
        getSupportFragmentManager().findFragmentById(R.id.navigationDrawer)
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Binds one service button. A tap records its type id and name, so that onResume can restore
     * them, then loads that type's items at once.
     */
    private void setService(int buttonId, final int serviceTypeId, final String serviceTypeName) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServicesActivity.this.serviceTypeId = serviceTypeId;
                ServicesActivity.this.serviceTypeName = serviceTypeName;
                loadItems(serviceTypeId, serviceTypeName);
            }
        });
    }

    /**
     * Shows the service name at once, then posts {"serviceTypeId": n} to getItems, and when the
     * items arrive a new VerticalAdapter replaces the list's adapter.
     */
    private void loadItems(final int serviceTypeId, final String serviceTypeName) {
        txtCategory.setText(serviceTypeName);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceTypeId", serviceTypeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Items(new IItems() {
            @Override
            public void setItems(ArrayList<ItemsBean> items) {
                // subscription is read when the reply arrives, not when the request was sent, so a
                // plan found in the meantime is included.
                recyclerView.setAdapter(new VerticalAdapter(txtTotal, txtCount, ServicesActivity.this, items,
                        serviceTypeId, true, subscription != null ? subscription.getId() : null,
                        serviceTypeName, txtCategory));
            }
        }).execute(ip + "/getItems", jsonObject.toString());
    }

    /**
     * Public so that other code holding this activity can shut the drawer.
     */
    public void closeNavigationDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }
}
