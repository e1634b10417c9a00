/*
 * Shows the details of one order and lets the user cancel it. onCreate loads the server base
 * address, reads the order id from the launching intent and the user id from the "Logindata"
 * preferences, and posts both as JSON to "/orderDetailsMobile" through OrdersDetails. The
 * IOrderDetails callback stops the refresh spinner, reveals the content and fills the views; the
 * order's status code decides the status label and whether the cancel link appears. The cancel
 * dialog then posts status "9" for the id that the callback wrote into txtId, so the two steps
 * share state through that view.
 */
package com.lorsalia.laundrica.activities.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.Intervaces.IOrderDetails;
import com.lorsalia.laundrica.activities.adapters.ListViewAdapter;
import com.lorsalia.laundrica.activities.beans.FinalOrderBean;
import com.lorsalia.laundrica.activities.services.OrdersDetails;
import com.lorsalia.laundrica.activities.services.PostRequest;
import com.lorsalia.laundrica.activities.utils.CustomTextView;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ListView listView;
    /**
     * Written by the details callback and read by the cancel dialog, so it carries the order id
     * from the loaded order to the cancel request.
     */
    private TextView txtId;
    /**
     * Base server address read from UtilPropertyLoader.IP in onCreate; both requests append their
     * endpoint path to it.
     */
    private String ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        try {
            // The static IP field is read only after getInstance and getProperty(this) have run,
            // so this order of calls is kept.
            UtilPropertyLoader.getInstance();
            UtilPropertyLoader.getProperty(this);
            ip = UtilPropertyLoader.IP;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The navigation image acts as a back button and just closes this screen.
        findViewById(R.id.imgNavigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtId = findViewById(R.id.txtId);
        CustomTextView invoiceno = findViewById(R.id.txtInvoiceno);
        CustomTextView price = findViewById(R.id.price);
        CustomTextView deliverydate = findViewById(R.id.tvDeliveryDate);
        CustomTextView tvUrgentCharges = findViewById(R.id.tvUrgentCharges);

        CustomTextView lblUrgentCharges = findViewById(R.id.lblUrgentCharges);
        CustomTextView lblDelivery = findViewById(R.id.lblDelivery);
        CustomTextView tvDeliveryCharges = findViewById(R.id.tvDeliveryCharges);
        CustomTextView tvPaymentMade = findViewById(R.id.tvPaymentMade);
        CustomTextView tvPickdate = findViewById(R.id.tvPickdate);
        CustomTextView tvUnits = findViewById(R.id.tvUnits);
        CustomTextView tvStatus = findViewById(R.id.tvStatus);
        CustomTextView txtAddress = findViewById(R.id.txtAddress);
        CustomTextView tvDeliveredBy = findViewById(R.id.tvDeliveredBy);
        CustomTextView tvCollectedBy = findViewById(R.id.tvCollectedBy);
        CustomTextView tcCollectedBy = findViewById(R.id.tcCollectedBy);
        CustomTextView txtCancel = findViewById(R.id.txtCancel);
        // The collected-by and delivered-by views start hidden and are shown by the callback only
        // when the order has a value for them.
        tcCollectedBy.setVisibility(View.GONE);

        CustomTextView tvlblDeliveredBy = findViewById(R.id.tvlblDeliveredBy);
        tvlblDeliveredBy.setVisibility(View.GONE);
        listView = findViewById(R.id.listView);
        RelativeLayout wrapper = findViewById(R.id.wrapper);
        // Content stays invisible until the response arrives; the callback makes it visible even
        // when the returned bean is null.
        wrapper.setVisibility(View.INVISIBLE);
        final SwipeRefreshLayout mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        /**
         * Showing Swipe Refresh animation on activity create
         * As animation won't start on onCreate, post runnable is used
         */
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        mSwipeRefreshLayout.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         mSwipeRefreshLayout.setRefreshing(true);
                                     }
                                 }
        );

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomeDialog();


            }
        });

        Intent intent = getIntent();
        // Without an orderId extra no request is sent, so the spinner started above keeps turning
        // and the content stays invisible.
        if (intent.getStringExtra("orderId") != null) {
            SharedPreferences sharedPreferences = getSharedPreferences("Logindata", MODE_PRIVATE);
            // If no "id" was stored this is null, and JSONObject.put with a null value leaves the
            // userId key out of the body.
            String userId = sharedPreferences.getString("id", null);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("orderId", getIntent().getStringExtra("orderId"));
                jsonObject.put("userId", userId);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs when OrdersDetails delivers its result; every view it touches was captured from
            // onCreate.
            IOrderDetails orderDetailsHistory = new IOrderDetails() {
                @Override
                public void setOrderDetail(FinalOrderBean finalOrderBeen) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    wrapper.setVisibility(View.VISIBLE);

                    // On a null bean only the spinner stops and the wrapper is shown, so the views
                    // keep their layout defaults.
                    if (finalOrderBeen != null) {
                        invoiceno.setText(finalOrderBeen.getOrderNumber());
                        price.setText(String.valueOf(finalOrderBeen.getPriceOfOrder()));
                        txtAddress.setText(finalOrderBeen.getOrderAddress());
                        txtId.setText(finalOrderBeen.getOrderId());
                        // Any urgency value other than "0", for example "1", reveals the urgent
                        // charge and its label.
                        if(!finalOrderBeen.getIsUrgent().equals("0")){
                            tvUrgentCharges.setText(String.valueOf(finalOrderBeen.getUrgentServiceChages()));
                            lblUrgentCharges.setVisibility(View.VISIBLE);
                            tvUrgentCharges.setVisibility(View.VISIBLE);
                        }
                        tvDeliveryCharges.setText(String.valueOf(finalOrderBeen.getDeliverycharges()));

                        if(finalOrderBeen.getPaymentMade()!=null) {
                            tvPaymentMade.setText(finalOrderBeen.getPaymentMade());
                        }
                        if(finalOrderBeen.getDeliveredBy()!=null) {
                            tvDeliveredBy.setText(finalOrderBeen.getDeliveredBy());
                            tvlblDeliveredBy.setVisibility(View.VISIBLE);
                        }
                        if(finalOrderBeen.getCollectedBy()!=null) {
                            tvCollectedBy.setText(finalOrderBeen.getCollectedBy());
                            tcCollectedBy.setVisibility(View.VISIBLE);
                        }
                        // Date strings keep only the part before the first space, so "date time"
                        // shows as "date"; a first token of the literal text "null" counts as no
                        // date and leaves the field and label as they were.
                        if(finalOrderBeen.getDateOfOrderDispatchinng()!=null &&
                           !finalOrderBeen.getDateOfOrderDispatchinng().split(" ")[0].equals("null")) {
                            deliverydate.setText(String.valueOf(finalOrderBeen.getDateOfOrderDispatchinng().split(" ")[0]));
                            lblDelivery.setVisibility(View.VISIBLE);
                        }
                        // Only the literal "null" token is skipped here; otherwise the first
                        // space-separated part is shown as the pickup date.
                        if(!finalOrderBeen.getDateOfOrder().split(" ")[0].equals("null")){
                            tvPickdate.setText(String.valueOf(finalOrderBeen.getDateOfOrder().split(" ")[0]));
                        }

                        tvUnits.setText(String.valueOf(finalOrderBeen.getNumberOfItems()));
                        // Status codes: "5" shows green "Delivered", "9" shows red "Cancelled",
                        // and "1" or "2" reveal the cancel link while leaving the status text
                        // unchanged; any other code changes neither.
                        if (finalOrderBeen.getStatusOfOrder().equals("5")) {
                            tvStatus.setText("Delivered");
                            tvStatus.setTextColor(ContextCompat.getColor(OrderDetailsActivity.this, R.color.green));
                        } else {
                            if (finalOrderBeen.getStatusOfOrder().equals("9")) {
                                tvStatus.setTextColor(ContextCompat.getColor(OrderDetailsActivity.this, R.color.googleRed));
                                tvStatus.setText("Cancelled");
                            }else{
                                if(finalOrderBeen.getStatusOfOrder().equals("1")) {
                                    txtCancel.setVisibility(View.VISIBLE);
                                }else  if(finalOrderBeen.getStatusOfOrder().equals("2")){
                                    txtCancel.setVisibility(View.VISIBLE);
                                }
                            }

                        }

                        // The adapter is attached only for a non-empty item list, so an empty or
                        // null list leaves the list view without an adapter.
                        if (finalOrderBeen.getTotalOrder() != null && finalOrderBeen.getTotalOrder().size() > 0) {
                            ListViewAdapter listViewAdapter = new ListViewAdapter(OrderDetailsActivity.this, finalOrderBeen.getTotalOrder(), null, null);
                            listView.setAdapter(listViewAdapter);
                        }

                    }
                }
            };

            // The endpoint URL and the JSON body are passed as the two execute arguments; the
            // callback above receives the resulting order bean.
            new OrdersDetails(orderDetailsHistory).execute(ip+"/orderDetailsMobile", jsonObject.toString());
        }
    }

    /**
     * Builds the confirmation dialog from a custom layout; Yes sends the cancellation and No only
     * closes the dialog.
     */
    private void showCustomeDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OrderDetailsActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog, null);
        final Button buttonYes = dialogView.findViewById(R.id.btnYes);
        final Button buttonNo = dialogView.findViewById(R.id.btrnNo);
        final TextView textView = dialogView.findViewById(R.id.txtdeleteOrder);
        final TextView txtTitle = dialogView.findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.notice));
        textView.setText(getString(R.string.are_sure_cancel));
        txtTitle.setText(getString(R.string.cancel));
        alertDialogBuilder.setView(dialogView);
        // show() returns the created dialog, which is kept so both button handlers can dismiss it.
        final AlertDialog finalDialog = alertDialogBuilder.show();
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // "9" is the same code that the details callback displays as Cancelled.
                    jsonObject.put("orderStatus", "9");
                    // The id comes from the txtId view filled by the details callback, so the
                    // request targets the order shown on screen.
                    jsonObject.put("orderId", txtId.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The request is started and the dialog is dismissed at once, without waiting for
                // the result; this screen does not reload the order afterwards.
                PostRequest request = new PostRequest(OrderDetailsActivity.this, null);
                request.execute(ip+"/orderStatusMobile", jsonObject.toString());
                finalDialog.dismiss();
            }
        });
        // Declining closes the dialog without sending anything.
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finalDialog.dismiss();

            }
        });
    }



    @Override
    public void onRefresh() {

    }
}
