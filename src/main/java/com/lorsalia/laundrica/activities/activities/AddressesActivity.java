/*
 * Lists the logged-in customer's saved addresses in a pull-to-refresh RecyclerView. Each onResume
 * and each swipe calls loadRecyclerViewData. That method reads the stored login id and, when one
 * exists, sends it as userId to the server's addresses endpoint through a CustomerAddresses task.
 * The IAddressBean callback then either shows the returned list through CustomerAdressAdapter or
 * clears the list, and stops the refresh spinner in both cases. Tapping the relAddress row opens
 * AddNewAddress, and coming back from it runs onResume, so the list is requested again.
 */
package com.lorsalia.laundrica.activities.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.Intervaces.IAddressBean;
import com.lorsalia.laundrica.activities.adapters.CustomerAdressAdapter;
import com.lorsalia.laundrica.activities.beans.AddressBean;
import com.lorsalia.laundrica.activities.services.CustomerAddresses;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView addresses;
    private TextView lblAddress;
    /**
     * Shared by onCreate, onResume, onRefresh and the address callback, all of which switch its
     * spinner on or off.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Server base address; it stays null if property loading throws.
     */
    private String ip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addresses);
        findViewById(R.id.imgNavigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // IP is read only after getProperty has run with this activity as its context.
        try {
            UtilPropertyLoader.getInstance();
            UtilPropertyLoader.getProperty(this);
            ip = UtilPropertyLoader.IP;
        } catch (IOException e) {
            e.printStackTrace();
        }
        addresses = findViewById(R.id.addresses);
        lblAddress = findViewById(R.id.lblAddress);
        Button btnSave = findViewById(R.id.btnSave);
        RelativeLayout relAddress = findViewById(R.id.relAddress);
        // A vertical list with a divider line drawn between rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( this);
        linearLayoutManager.setOrientation( RecyclerView.VERTICAL);
        addresses.setLayoutManager(linearLayoutManager);
        addresses.addItemDecoration(new DividerItemDecoration( this, DividerItemDecoration.VERTICAL));
        mSwipeRefreshLayout = findViewById( R.id.swiperefresh);
        // This activity is the refresh listener, so a swipe calls onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener( this);
        // The spinner cycles through these four colors while it refreshes.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // Save only closes the screen; nothing is sent to the server.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the screen for adding a new address; the list reloads in onResume when the user
        // returns.
        relAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressesActivity.this,AddNewAddress.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting to the view's message queue delays setRefreshing until the layout is attached;
        // calling it directly in onResume may not show the spinner.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing( true);
                loadRecyclerViewData();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The swipe gesture has already started the spinner, and the load stops it.
        loadRecyclerViewData();
    }
    private void loadRecyclerViewData(){
        // Null when nobody has logged in, which skips the request.
        String customerId =
                getSharedPreferences("Logindata" ,
                        Context.MODE_PRIVATE).getString("id" , null);
        // If there is no stored id, nothing is requested and the spinner is stopped again.
        mSwipeRefreshLayout.setRefreshing( true);
        JSONObject object = new JSONObject();
        if(customerId!=null){
            try {
                object.put("customerId" , customerId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request body carries the id under the userId key, for example {"userId":"42"}.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put( "userId" , customerId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The callback changes views, so it has to run on the UI thread.
            new CustomerAddresses(new IAddressBean() {
                @Override
                public void serAddress(ArrayList<AddressBean> addressBeans) {
                    // An empty or null result clears the old list and changes the label.
                    if (addressBeans != null && addressBeans.size() > 0){
                        lblAddress.setText( "Choose address");
                        // A new adapter is built on each load instead of updating the old one.
                        CustomerAdressAdapter adapter = new CustomerAdressAdapter(AddressesActivity.this,addressBeans);
                        addresses.setAdapter( adapter);

                        mSwipeRefreshLayout.setRefreshing( false);
                    }
                    else{
                        mSwipeRefreshLayout.setRefreshing( false);
                        lblAddress.setText( "Add address");
                        // A null adapter empties the list, so addresses from an earlier load do
                        // not stay on screen.
                        addresses.setAdapter( null);
                    }

                }
            }).execute( ip+"/addresses" , jsonObject.toString());
        } else {
            mSwipeRefreshLayout.setRefreshing( false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button closes the screen, and the call still goes on to the superclass,
        // whose result is returned.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected( item);
    }
}
