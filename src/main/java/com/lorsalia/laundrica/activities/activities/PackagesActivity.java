/*
 * Shows the subscription packages fetched from the server and lets the signed-in customer
 * subscribe to one. onCreate reads the server base address into ip, wires the views, and posts a
 * first load, so loading starts the same way a pull-to-refresh does through loadRecyclerViewData.
 * updateUiOnCash chains two requests that both send the same userId and planId JSON: it first asks
 * whether the user already has a subscription, and it sends the subscribe request only when that
 * answer's code is not "1". Replies arrive through callback interfaces and are shown with
 * showCustomeDialog, whose OK button closes this screen.
 */
package com.lorsalia.laundrica.activities.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.Intervaces.ICheckPackage;
import com.lorsalia.laundrica.activities.Intervaces.IPackges;
import com.lorsalia.laundrica.activities.Intervaces.IStringList;
import com.lorsalia.laundrica.activities.adapters.PackageAdapter;
import com.lorsalia.laundrica.activities.adapters.VerticalSpacingDecoration;
import com.lorsalia.laundrica.activities.beans.PackageBean;
import com.lorsalia.laundrica.activities.services.FindSubscription;
import com.lorsalia.laundrica.activities.services.Packages;
import com.lorsalia.laundrica.activities.services.Subscribe;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own swipe refresh listener, so a pull gesture calls onRefresh on this instance.
 */
public class PackagesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Base server address that every request URL is built on; it stays null if loading the
     * properties throws, and the URLs then begin with the text "null".
     */
    private String ip;
    private RecyclerView recyclerView;
    /**
     * These four views are written only by populateViews.
     */
    private TextView txttitle;
    private TextView txtUnits;
    private TextView txtVisits;
    private TextView txtPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packages);
        // The loader instance is obtained and getProperty is called with this context before IP is
        // read; an IOException is only logged and leaves ip unset.
        try {
            UtilPropertyLoader.getInstance();
            UtilPropertyLoader.getProperty(this);
            ip = UtilPropertyLoader.IP;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The navigation image only closes this screen.
        findViewById(R.id.imgNavigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A divider line plus a spacing decoration given 32 are both applied between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        recyclerView.addItemDecoration(new VerticalSpacingDecoration(32));

        txttitle = findViewById(R.id.txttitle);
        txtUnits = findViewById(R.id.txtUnits);
        txtVisits = findViewById(R.id.txtVisits);
        txtPrice = findViewById(R.id.txtPrice);
        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout
                .setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color
                        .holo_orange_dark, android.R.color.holo_blue_dark);

        // Posting defers the first load until the layout is attached, so the refreshing indicator
        // set here is actually drawn; it then takes the same path a swipe would.
        mSwipeRefreshLayout.post(new Runnable() {
        @Override
        public void run() {
            mSwipeRefreshLayout.setRefreshing(true);
            loadRecyclerViewData();
        }
    });
    }

    @Override
    public void onRefresh() {
        loadRecyclerViewData();
    }

    private void loadRecyclerViewData() {
        // Set again here because this method is also reached from onRefresh and from the posted
        // first load.
        mSwipeRefreshLayout.setRefreshing(true);
        // The Packages task requests ip + "/getPackages" and hands the parsed list back through
        // setPackages.
        Packages packages = new Packages(new IPackges() {
            @Override
            public void setPackages(ArrayList<PackageBean> packageBeanList) {
                // A null or empty reply keeps the previous adapter, so old rows stay on screen;
                // the spinner is stopped in every case.
                if (packageBeanList != null && packageBeanList.size() > 0) {
                    PackageAdapter adapter = new PackageAdapter(PackagesActivity.this, packageBeanList);
                    recyclerView.setAdapter(adapter);
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        packages.execute(ip + "/getPackages");
    }

    /**
     * Needs a stored customer id under "Logindata"/"id" and a non-null package, otherwise nothing
     * is sent. jsonObject is final because both nested callbacks reuse it, so for id "12" and plan
     * "3" each endpoint receives {"userId":"12","planId":"3"}.
     */
    public void updateUiOnCash(final PackageBean packageBean) {
        SharedPreferences sharedPreferences = getSharedPreferences("Logindata", MODE_PRIVATE);
        final String cutomerId = sharedPreferences.getString("id", null);
        if (cutomerId != null && packageBean != null) {
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", cutomerId);
                jsonObject.put("planId", packageBean.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            FindSubscription subscription = new FindSubscription(this, new ICheckPackage() {
                @Override
                public void setPackages(PackageBean pb) {
                    // Code "1" from the lookup means a plan is already active, so the "Sorry"
                    // dialog is shown and the subscribe request is skipped.
                    if(pb != null && pb.getCode().equals("1")) {
                        showCustomeDialog("You already have subscribed a plan.","Sorry");
                        return;
                    }
                    Subscribe subscribe = new Subscribe(PackagesActivity.this, new IStringList() {
                        @Override
                        public void setListener(List<String> stringList) {
                            // Only a two-element reply whose first item is "1" counts as success,
                            // and the second item is the amount; ["1","500"] shows "Subscription
                            // successful! Please pay Rs. 500 when your clothes are collected by
                            // our agent." Any other reply shows nothing.
                            if(stringList != null && stringList.size() == 2) {
                                if(stringList.get(0).equals("1")) {
                                    String amount = stringList.get(1);
                                    String msgEnd = " Please pay Rs. "+ amount +" when your clothes are collected by our agent.";
                                    String message = "Subscription successful!" + msgEnd;

                                    showCustomeDialog(message, "Notice");
                                }
                            }
                        }
                    });
                    subscribe.execute(ip + "/subscribePackage", jsonObject.toString());
                }
            });
            subscription.execute(ip + "/findUserSubscribtion", jsonObject.toString());
        }

    }

    /**
     * Builds the dialog from the dialog_ok layout and sets its message and title; pressing its
     * button finishes the activity and then dismisses the dialog, so every message shown here ends
     * the screen.
     */
    private void showCustomeDialog(String msg, String title) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_ok, null);
        Button btnYes = view.findViewById(R.id.btnYes);
        TextView txtMsg = view.findViewById(R.id.txtMsg);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        txtMsg.setText(msg);
        txtTitle.setText(title);
        alertDialogBuilder.setView(view);
        // show() creates and displays the dialog, and the returned instance is captured for the
        // button handler.
        final AlertDialog dialog = alertDialogBuilder.show();
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                dialog.dismiss();
            }
        });
    }

    /**
     * Always returns a bean, and fills it only when code is "1" and listdata is a non-empty string
     * other than "null" (a JSON null reads back as that text). listdata is read as a string and
     * parsed again. A missing key makes getString throw, and the exception goes to the caller.
     */
    private PackageBean parseJson(String response) throws JSONException {
        PackageBean packageBean = new PackageBean();
        JSONObject rootObject = new JSONObject(response);
        String code = rootObject.getString("code");
        if(code.equals("1")) {
            String listdata = rootObject.getString("listdata");
            if(listdata != null && !listdata.isEmpty() && !listdata.equals("null")) {
                JSONObject listdataObject = new JSONObject(listdata);
                packageBean.setId(listdataObject.getString("id"));
                packageBean.setTitle(listdataObject.getString("title"));
                packageBean.setPieces(listdataObject.getString("pieces"));
                packageBean.setMaxvisits(listdataObject.getString("maxvisits"));
                packageBean.setIsExpired(listdataObject.getString("isExpired"));
                packageBean.setAdvanceAmountRecieved(listdataObject.getString("AdvanceAmountRecieved"));
                packageBean.setDateOfUnSubscription(listdataObject.getString("dateOfUnSubscription"));
                packageBean.setDateOfSubscription(listdataObject.getString("dateOfSubscription"));

            }

        }
        return packageBean;
    }

    /**
     * Posts customer id, package id and advance amount under the keys cutomerId, packageId and
     * advanceAmountRecieved to ip + url. On a reply of ["1", json] it parses the JSON with
     * parseJson and fills the views only when isExpired is "0".
     */
    private void subscribe(String customerId, String amount, String planId, String url) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cutomerId", customerId);
            jsonObject.put("packageId", planId);
            jsonObject.put("advanceAmountRecieved", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Subscribe subscribe = new Subscribe(this, new IStringList() {
            @Override
            public void setListener(List<String> stringList) {
                if(stringList != null && stringList.size() == 2) {
                    if(stringList.get(0).equals("1")) {
                        try {
                            PackageBean packageBean = parseJson(stringList.get(1));
                            if(packageBean != null) {
                                if(packageBean.getIsExpired().equals("0")) {
                                    populateViews(packageBean);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
        subscribe.execute(ip + url, jsonObject.toString());
    }

    /**
     * Each field gets a fixed label prefix; pieces "10" shows as "Remaining Pieces 10" and an
     * amount "500" as "Recieved Rs.500".
     */
    private void populateViews(PackageBean packageBean) {
        txttitle.setText(packageBean.getTitle());
        txtUnits.setText("Remaining Pieces " + packageBean.getPieces());
        txtVisits.setText("Remaining Visits " + packageBean.getMaxvisits());
        txtPrice.setText("Recieved Rs." + packageBean.getAdvanceAmountRecieved());
    }
}
