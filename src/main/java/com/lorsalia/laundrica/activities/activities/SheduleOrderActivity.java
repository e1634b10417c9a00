/*
 * Reads the cart as a JSON list of OrderBean from the "data" extra and shows the payable amount.
 * The user picks a pickup address on AddressesActivity, and this screen reads it back from the
 * "currentInfo" preferences on resume. Submitting builds a FinalOrderBean from the login
 * preferences, the chosen address, the intent's price extras and totals counted from the cart,
 * then posts it as JSON to placeOrder. On a reply code of 1 it clears the cart saved under
 * "orderDetails" and returns to ServicesActivity.
 */
package com.lorsalia.laundrica.activities.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.beans.FinalOrderBean;
import com.lorsalia.laundrica.activities.beans.IMessage;
import com.lorsalia.laundrica.activities.beans.OrderBean;
import com.lorsalia.laundrica.activities.services.packagePaymentStatus;
import com.lorsalia.laundrica.activities.utils.CustomDialog;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Places the cart that OrderReviewActivity hands over, at the pickup address the user chooses,
 * then clears the saved cart.
 */
public class SheduleOrderActivity extends AppCompatActivity {
    private String ip;
    /**
     * The cart parsed in onCreate; placeOrder sums its pieces and flags its service types.
     */
    private ArrayList<OrderBean> orders;
    private TextView txtAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shedule_order);
        try {
            UtilPropertyLoader.getInstance();
            UtilPropertyLoader.getProperty(this);
            ip = UtilPropertyLoader.IP;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The TypeToken lets Gson build a typed list of OrderBean rather than generic maps; a
        // missing "data" extra makes fromJson return null.
        orders = new Gson().fromJson(getIntent().getStringExtra("data"), new TypeToken<ArrayList<OrderBean>>() {
        }.getType());
        ((TextView) findViewById(R.id.txtPrice)).setText("Payable Rs. " + getIntent().getIntExtra("toalPrice", 0));
        findViewById(R.id.imgNavigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtAddress = findViewById(R.id.txtAddress);
        txtAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen address is not returned as an activity result; onResume reads it from
                // the preferences instead.
                startActivity(new Intent(SheduleOrderActivity.this, AddressesActivity.class));
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrder();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and after returning from the address list, so the label follows the
        // latest choice; with none saved, the layout's own text stays.
        String address = getSharedPreferences("currentInfo", Context.MODE_PRIVATE).getString("address", null);
        if (address != null)
            txtAddress.setText(address);
    }

    private void placeOrder() {
        SharedPreferences info = getSharedPreferences("currentInfo", Context.MODE_PRIVATE);
        String address = info.getString("address", null);
        // A missing address stops the order before anything is built or sent.
        if (address == null) {
            CustomDialog dialog = new CustomDialog(this, null, "Please choose an address for the pickup.");
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            return;
        }
        SharedPreferences login = getSharedPreferences("Logindata", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        FinalOrderBean order = new FinalOrderBean();
        // With no stored id, the user id becomes 0.
        order.setUserId(Integer.valueOf(login.getString("id", "0")));
        order.setCustomerMobile(login.getString("phone", null));
        order.setAreaId(login.getInt("area", 0));
        order.setOrderAddress(address);
        // The address list stores lat under "longitude" and lng under "latitude".
        order.setLat(info.getString("longitude", null));
        order.setLng(info.getString("latitude", null));
        // Each amount is an int extra from the caller and defaults to 0 when absent; the key
        // "toalPrice" must match the one the caller used.
        order.setPriceOfOrder(intent.getIntExtra("toalPrice", 0));
        order.setDeliverycharges(intent.getIntExtra("delivery", 0));
        order.setDiccountedPrice(intent.getIntExtra("discountedPrice", 0));
        order.setPromoCodeId(intent.getStringExtra("promoCodeId"));
        order.setSubscribedPackageId(intent.getStringExtra("subscribedPackageId"));
        // isUrgent arrives as an int and is sent in its string form, e.g. 1 becomes "1".
        order.setIsUrgent(String.valueOf(intent.getIntExtra("isUrgent", 0)));
        order.setUrgentServiceChages(intent.getIntExtra("urgentServiceChages", 0));
        order.setDescription(((EditText) findViewById(R.id.edtDescription)).getText().toString());
        order.setPaymentMethod("Cash");
        // The timestamp comes from the device clock at submit time and is formatted in a fixed US
        // locale, so the digits stay ASCII.
        order.setDateOfOrder(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        int pieces = 0;
        // Index 0 is unused; indexes 1 to 4 are the service type ids from ServicesActivity, so
        // each type present in the cart sets its flag.
        boolean[] services = new boolean[5];
        for (OrderBean bean : orders) {
            // For example, beans with 3 pieces of type 1 and 2 pieces of type 2 give 5 items,
            // washing-and-iron "1", dry cleaning "1", and the other two flags "0".
            pieces += bean.getNumberOfPieces();
            services[bean.getServiceTypeId()] = true;
        }
        order.setNumberOfItems(pieces);
        order.setWashingAndIron(services[1] ? "1" : "0");
        order.setDryCleaningg(services[2] ? "1" : "0");
        order.setIronOnlyy(services[3] ? "1" : "0");
        order.setWashOnlyy(services[4] ? "1" : "0");
        order.setTotalOrder(orders);

        final ProgressBar progress = findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        new packagePaymentStatus(this, new IMessage() {
            @Override
            public void setMessage(String message) {
                progress.setVisibility(View.INVISIBLE);
                try {
                    JSONObject json = new JSONObject(message);
                    Toast.makeText(SheduleOrderActivity.this, json.getString("msg"), Toast.LENGTH_LONG).show();
                    // Only code 1 clears the cart and leaves; on any other code the toast shows
                    // the message and the user can submit again.
                    if (json.getInt("code") == 1) {
                        // Putting null removes both keys, so the saved cart is empty when the
                        // services screen resumes.
                        getSharedPreferences("orderDetails", Context.MODE_PRIVATE).edit()
                                .putString("orderData", null).putString("orderTitiles", null).apply();
                        Intent services = new Intent(SheduleOrderActivity.this, ServicesActivity.class);
                        // CLEAR_TOP finishes the screens above an existing ServicesActivity, so
                        // the back stack ends at the services screen.
                        services.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(services);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute(ip + "/placeOrder", new Gson().toJson(order));
    }
}
