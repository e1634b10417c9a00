/*
 * Shows the saved laundry cart for review, works out what the customer pays, and hands the order
 * on to scheduling. onCreate reads the cart as JSON from the "orderDetails" preferences and sums
 * item prices and pieces. It sets the total, delivery, urgent charge and payable views from that
 * sum, or from a package price when a subscription id came with the intent. Promo codes are chosen
 * in PromocodeActivity and read back from the "PromoData" preferences in onResume, and updatePrice
 * reworks the figures after an item's price is taken off. The listeners, onResume and updatePrice
 * all read and write the same fields (totalPrice, delivery, sum, pDiscount, isUrgent), so each
 * figure shown depends on what the others set before it.
 */
package com.lorsalia.laundrica.activities.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.adapters.ListViewAdapter;
import com.lorsalia.laundrica.activities.beans.OrderBean;
import com.lorsalia.laundrica.activities.utils.CustomDialog;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Plan orders, meaning a subscription id that is not null, not empty and not the text "null", get
 * the package price and no delivery, urgent service or promo code.
 */
public class OrderReviewActivity extends AppCompatActivity {

    /**
     * Cart items parsed from stored JSON. It stays null when nothing is stored, so the adapter and
     * the clear-cart code check for null. The same list object is given to the adapter and sent on
     * as JSON when paying.
     */
    private ArrayList<OrderBean> orderBeanArrayList;
    private ListViewAdapter adapter;
    private ArrayList<String> titlesList;

    /**
     * Either 100 (total under 500) or 0. It is sent to scheduling as its own extra as well as
     * being part of the payable amount.
     */
    private int delivery;
    private TextView txtTotal, txtDelivery,txtPayableTotal, txtDiscount;
    private String ip;
    private String userId;
    /**
     * Starts at the int default of 0 and is built with += in onCreate, then lowered in
     * updatePrice. The urgent and promo arithmetic reads it instead of the text on screen.
     */
    private int totalPrice;
    /**
     * Piece count from onCreate only. It controls whether urgent service can be chosen but is not
     * lowered when items are removed.
     */
    private int numberOfPieces;
    private String titles;
    /**
     * Promo id, discount amount and discounted price, filled in onResume from "PromoData". They
     * stay null or 0 when no promo has been applied.
     */
    private String pPromoId;
    private int pDiscount;
    private int pDiscountedPrice;
    /**
     * Subscription id from the intent extra "subscription". Each plan check tests it for null,
     * empty and the literal text "null".
     */
    private String subscribedPackageId;
    private String packagePrice;
    /**
     * Pieces left on the subscription. A value of 0, also the default when the extra is absent,
     * turns the limit check at pay time off.
     */
    private int remaingUnits;
    /**
     * 1 after the urgent button is chosen with pieces in the cart, and 0 after the normal button.
     * It is sent to scheduling and blocks promo codes.
     */
    private int isUrgent;
    /**
     * Urgent service charge. It is 0 unless urgent is chosen and is added into every payable
     * amount worked out after that.
     */
    private int sum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_review);

        // The cart JSON and the titles JSON are both read from the same preferences file that the
        // clear-cart dialog later empties.
        SharedPreferences preferences = getSharedPreferences("orderDetails", Context.MODE_PRIVATE);
        String orderData = preferences.getString("orderData", null);
        titles = preferences.getString("orderTitiles", null);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // If loading the properties throws IOException, the trace is printed and ip stays null.
        try {
            UtilPropertyLoader.getInstance();
            UtilPropertyLoader.getProperty(this);
            ip = UtilPropertyLoader.IP;
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (getIntent()!=null){
            subscribedPackageId = getIntent().getStringExtra("subscription");
            packagePrice=getIntent().getStringExtra("packagePrice");
            remaingUnits = getIntent().getIntExtra("remaingUnits",0);

        }

        ImageView imgNavigation = findViewById(R.id.imgNavigation);
        TextView txtPromo = findViewById(R.id.txtPromo);
        final ListView listView = findViewById(R.id.listView);
        txtTotal = findViewById(R.id.txtTotal);
        TextView lblTotal = findViewById(R.id.lblTotal);
        TextView btnPay = findViewById(R.id.btnPay);
        txtPayableTotal = findViewById(R.id.txtPayableTotal);
        TextView pkr=findViewById(R.id.pkr);
        txtDelivery = findViewById(R.id.txtDelivery);
        final TextView txtCount = findViewById(R.id.txtCount);
        txtDiscount = findViewById(R.id.txtDiscount);
        TextView btnClear = findViewById(R.id.btnClear);


        // With no stored cart the adapter is never set and the totals keep their layout text.
        if (orderData != null && !orderData.isEmpty()) {
            orderBeanArrayList = new Gson().fromJson(orderData, new TypeToken<ArrayList<OrderBean>>() {
            }.getType());
            if (titles != null) {
                titlesList = new Gson().fromJson(titles, new TypeToken<ArrayList<String>>() {
                }.getType());
            }

            // For example, items priced 200 and 150 give totalPrice 350. That is under 500, so the
            // else branch below sets delivery 100 and payable 450.
            for (int i = 0; i < orderBeanArrayList.size(); i++) {
                totalPrice += orderBeanArrayList.get(i).getPrice();
                numberOfPieces += orderBeanArrayList.get(i).getNumberOfPieces();
            }
            txtCount.setText(String.valueOf(numberOfPieces));



            // A plan order shows the package price, or "0" when none was passed, instead of the
            // item total, and delivery is 0.
            if (subscribedPackageId != null&&!subscribedPackageId.equals("null")&&!subscribedPackageId.isEmpty() ) {

                if (packagePrice != null) {
                    txtTotal.setText(packagePrice);
                    txtPayableTotal.setText(packagePrice);
                    pkr.setText("Package Rs ");
                }else {
                    txtTotal.setText("0");
                    txtPayableTotal.setText("0");
                }

                txtDelivery.setText("0");

            } else {
                txtTotal.setText(String.valueOf(totalPrice));

                // A total of exactly 0 matches neither branch, so the delivery and payable views
                // keep their layout text and delivery stays 0.
                if (totalPrice < 500 && totalPrice != 0) {

                    delivery = 100;
                    txtDelivery.setText(String.valueOf(delivery));
                    txtPayableTotal.setText(String.valueOf(totalPrice + delivery));


                } else if (totalPrice >= 500) {

                    txtDelivery.setText("0");
                    delivery = 0;
                    txtPayableTotal.setText(String.valueOf(totalPrice));

                }
            }

            // The adapter gets the total and count views along with the list, so it can reach the
            // same text that the pay button parses later.
            adapter = new ListViewAdapter(this, orderBeanArrayList, txtTotal, txtCount);
            listView.setAdapter(adapter);
        }

        // Read here so the promo screen gets the id. The pay handler reads it again to catch a
        // login made after this screen opened.
        preferences= getSharedPreferences("Logindata",Context.MODE_PRIVATE);
        userId = preferences.getString("id",null);


        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomeDialog(false);
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The count comes from the count view's text, not from numberOfPieces, so it
                // matches what is on screen.
                int piecesInCart = Integer.valueOf(txtCount.getText().toString());
                // For example, with 5 units left and 7 pieces in the cart, the dialog is shown and
                // nothing moves on. A plan with 0 units left skips this check.
                if (remaingUnits!=0&&piecesInCart > remaingUnits) {
                    String msg = "Your number of pieces exceeds number of remainig " + remaingUnits + " units. ";


                    CustomDialog dialog = new CustomDialog(OrderReviewActivity.this, null, msg);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();

                }  else if (Integer.valueOf(txtCount.getText().toString()) > 0) {

                    SharedPreferences loginPreferences = getSharedPreferences("Logindata",Context.MODE_PRIVATE);
                    userId = loginPreferences.getString("id",null);

                    // Without a usable user id, the login version of the yes/no dialog is shown
                    // instead of scheduling.
                    if (userId != null && !userId.isEmpty() && !userId.equals("null")) {


                        SharedPreferences promoPreferences = getSharedPreferences("PromoData", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = promoPreferences.edit();
                        // The stored promo is wiped before moving on, so a later onResume finds no
                        // promo id and leaves the promo in use and the totals alone.
                        editor.putString("promoId", null);
                        editor.putInt("discount", 0);
                        editor.putInt("discountedprice", 0);
                        editor.apply();

                        Intent intent = new Intent(OrderReviewActivity.this, SheduleOrderActivity.class);
                        intent.putExtra("data", new Gson().toJson(orderBeanArrayList));
                        // The payable amount is parsed from its view, so it already includes
                        // delivery, urgent charge and any discount as they are shown.
                        intent.putExtra("toalPrice", Integer.valueOf(txtPayableTotal.getText().toString()));
                        intent.putExtra("delivery", delivery);
                        intent.putExtra("discountedPrice", pDiscountedPrice);
                        intent.putExtra("promoCodeId", pPromoId);
                        intent.putExtra("subscribedPackageId",subscribedPackageId);
                        intent.putExtra("isUrgent",isUrgent);
                        intent.putExtra("urgentServiceChages",sum);
                        startActivity(intent);

                    } else {

                        showCustomeDialog(true);

                    }

                }else  {
                    showCustomeDialog("You cannot proceed with empty cart","Empty Cart");
                }
            }
        });

        txtPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Promo codes are refused for plan orders first, then for urgent orders. Only
                // normal orders open the promo screen.
                if (subscribedPackageId != null&&!subscribedPackageId.equals("null")&&!subscribedPackageId.isEmpty()){


                    String msg = "You cannot avail promo code discount till the expiration of your subscribed laundry plan. ";


                    CustomDialog dialog = new CustomDialog(OrderReviewActivity.this, null, msg);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();




                } else if (isUrgent==1){

                    String msg = "You cannot avail promo code discount on urgent laundry service";


                    CustomDialog dialog = new CustomDialog(OrderReviewActivity.this, null, msg);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();

                } else {

                    Intent intent = new Intent(OrderReviewActivity.this, PromocodeActivity.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("price", txtTotal.getText().toString());
                    // The current discount text goes along as a double, so the promo screen can
                    // see one already in use.
                    intent.putExtra("discount", Double.valueOf(txtDiscount.getText().toString()));
                    startActivity(intent);

                }

            }
        });

        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        RadioGroup radioGroup  =findViewById(R.id.urgent);
        final RadioButton no=findViewById(R.id.no);
        final RadioButton yes=findViewById(R.id.yes);
        TextView txtUrgent=findViewById(R.id.txtUrgent);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the button now checked, so setting a button by code below also
                // calls this listener.
                switch (i) {
                    case R.id.no:

                        if (subscribedPackageId != null && !subscribedPackageId.equals("null") && !subscribedPackageId.isEmpty()) {
                            // Plan subscribers never have urgent charges to remove

                        } else {
                            sum=0;
                            txtUrgent.setText(String.valueOf(sum));
                            isUrgent=0;
                            // Payable is rebuilt from totalPrice less the promo discount, plus
                            // delivery and sum.
                            txtPayableTotal.setText(String.valueOf(totalPrice - pDiscount + delivery + sum));
                        }
                        break;
                    case R.id.yes:

                        if (subscribedPackageId != null && !subscribedPackageId.equals("null") && !subscribedPackageId.isEmpty()) {

                            showCustomeDialog("The service is not available for plan subscribers, " +
                                    "If you want urgent service, place order without using subscription.", "Urgent Service");
                            // Checking "no" calls this listener again. For a plan order that case
                            // does nothing, so it only moves the radio selection back.
                            no.setChecked(true);
                            break;

                        } else {

                            // With no pieces, neither sum nor isUrgent changes, even though "yes"
                            // stays checked.
                            if (numberOfPieces > 0) {

                                isUrgent = 1;
                                // For example, a total of 200 gives a flat 250. A total of 600
                                // gives 600 / 1.7 = 352.9, cut to 352 by the int cast.
                                if (totalPrice <= 250) {

                                    sum = 250;
                                    txtUrgent.setText(String.valueOf(sum));
                                    txtPayableTotal.setText(String.valueOf(totalPrice - pDiscount + delivery + sum));


                                } else {

                                    sum = (int) (totalPrice / 1.7);
                                    txtUrgent.setText(String.valueOf(sum));
                                    txtPayableTotal.setText(String.valueOf(totalPrice - pDiscount + delivery + sum));

                                }
                            }
                            break;




                        }

                }


            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences promoPreferences = getSharedPreferences("PromoData", Context.MODE_PRIVATE);
        String promoId = promoPreferences.getString("promoId", null);
        // Promo values are read only when a non-empty id other than the text "null" is stored;
        // without one, the promo in use and the totals set in onCreate or updatePrice stay as
        // they are.
        if (promoId != null && !promoId.isEmpty() && !promoId.equals("null")) {


            // The stored promo replaces any earlier one, and its discount is used by the urgent
            // buttons and updatePrice from here on.
            pPromoId = promoId;
            pDiscount = promoPreferences.getInt("discount", 0);
            pDiscountedPrice = promoPreferences.getInt("discountedprice", 0);

            txtDiscount.setText(String.valueOf(pDiscount));
            // An empty total text, left by the clear-cart dialog, skips the recalculation.
            if (!txtTotal.getText().toString().isEmpty()) {

                // The delivery rule uses the discounted price, not the raw total. For example, 400
                // gives delivery 100 and payable 500 plus any urgent charge. A discounted price of
                // 0 goes to the else branch, with no delivery.
                if (pDiscountedPrice < 500 && pDiscountedPrice != 0&&pDiscountedPrice > 0) {

                    delivery = 100;
                    txtDelivery.setText(String.valueOf(delivery));
                    txtPayableTotal.setText(String.valueOf(pDiscountedPrice + delivery +sum));


                } else {

                    delivery = 0;
                    txtDelivery.setText("0");
                    txtPayableTotal.setText(String.valueOf(pDiscountedPrice + sum));
                }

            }
        }
    }

    /**
     * With canLogin true the shared yes/no layout becomes a login prompt. With false it keeps the
     * layout's own text and acts as the clear-cart confirmation.
     */
    private void showCustomeDialog(final boolean canLogin) {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog, null);

        Button btnYes = dialogView.findViewById(R.id.btnYes);
        Button btnNo = dialogView.findViewById(R.id.btrnNo);
        TextView txtTitle = dialogView.findViewById(R.id.txtTitle);
        TextView txtDeleteOrder = dialogView.findViewById(R.id.txtdeleteOrder);

        builder.setView(dialogView);

        // builder.show() returns the dialog the listeners need to dismiss it. The text set after
        // it still appears because the view is the same.
        final AlertDialog finalDialog = builder.show();

        if (canLogin) {

            btnYes.setText("Login");
            txtTitle.setText("Login");
            txtDeleteOrder.setText("You are not logged in, please login to continue.");
        }

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (canLogin) {

                    Intent intent = new Intent(OrderReviewActivity.this, MobileLoginActivity.class);
                    // The extra tells the login screen that this cart review sent the user there.
                    intent.putExtra("isFromOrderDetails", true);
                    startActivity(intent);
                    finalDialog.dismiss();

                } else {

                    // Nulling "orderData" makes the next onCreate skip the cart block. The list
                    // and adapter are cleared as well, since the screen may still be drawn until
                    // finish takes effect.
                    SharedPreferences preferences = getSharedPreferences("orderDetails", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("orderData", null);
                    editor.apply();
                    txtTotal.setText("");
                    if (orderBeanArrayList != null) {
                        orderBeanArrayList.clear();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    finalDialog.dismiss();
                    finish();
                }
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalDialog.dismiss();
            }
        });
    }

    /**
     * Takes the price of an item just removed from the cart and works out the totals again. The
     * rules are delivery of 100 below 500, an urgent charge worked out again from the new total, a
     * discount subtracted when the discount text is not "0", and the payable shown as zero when the
     * result is negative.
     */
    public void updatePrice(int price) {

        // Plan orders don't depend on item prices, so everything is set to zero and totalPrice is
        // left unchanged.
        if (subscribedPackageId != null && !subscribedPackageId.equals("null") && !subscribedPackageId.isEmpty()) {
            txtTotal.setText("0");
            txtDelivery.setText("0");
            txtPayableTotal.setText("0");



        } else {

            totalPrice = totalPrice - price;
            if (isUrgent == 1 && totalPrice > 0) {
                // The urgent charge follows the new total by the same rule as the urgent button.
                sum = totalPrice <= 250 ? 250 : (int) (totalPrice / 1.7);
                ((TextView) findViewById(R.id.txtUrgent)).setText(String.valueOf(sum));
            }

            // Removal leaves totalPrice in one of three ranges: 1 to 499 gets delivery, 500 or
            // more gets none, and 0 resets every figure.
            if (totalPrice < 500 && totalPrice > 0) {

                txtTotal.setText(String.valueOf(totalPrice));
                delivery = 100;
                txtDelivery.setText(String.valueOf(delivery));
                // The discount is taken from its view text, not pDiscount, so a discount of "0"
                // means no subtraction.
                if (txtDiscount.getText().toString().equals("0")) {

                    txtPayableTotal.setText(String.valueOf(totalPrice + delivery +sum));

                } else {

                    // For example a total of 300 with a discount of 50 and no urgent charge gives
                    // 300 + 100 - 50 = 350.
                    String value = String.valueOf((totalPrice + delivery + sum) - Integer.valueOf(txtDiscount.getText().toString()));

                    // A negative payable amount is shown as zero
                    if (value.contains("-")) {

                        txtPayableTotal.setText("0");

                    } else {
                        txtPayableTotal.setText(value);
                    }
                }

            } else if (totalPrice != 0) {

                // For example, a total of 800 with a discount of 100 and no urgent charge gives
                // 700 payable and no delivery.
                txtDelivery.setText("0");

                if (txtDiscount.getText().toString().equals("0")) {
                    txtPayableTotal.setText(String.valueOf(totalPrice +sum));
                } else {

                    // Above 500 with a discount, the result is not clamped.
                    txtPayableTotal.setText(String.valueOf(totalPrice + sum - Integer.valueOf(txtDiscount.getText().toString())));

                }
                txtTotal.setText(String.valueOf(totalPrice));
                delivery = 0;

            } else if (totalPrice == 0) {

                // Emptying the cart also resets the discount text to "0". The urgent charge in sum
                // is not changed here.
                txtTotal.setText("0");
                txtDiscount.setText("0");
                txtPayableTotal.setText("0");
                delivery = 0;
                txtDelivery.setText("0");
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow, turned on in onCreate, closes the screen like the back arrow
        // image does.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * One-button message dialog used for the empty-cart warning and the urgent-service refusal.
     * Its button only closes the dialog.
     */
    private void showCustomeDialog(String message, String title) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_ok, null);

        Button btnYes = dialogView.findViewById(R.id.btnYes);
        TextView txtMsg = dialogView.findViewById(R.id.txtMsg);
        TextView txtTitle = dialogView.findViewById(R.id.txtTitle);

        txtMsg.setText(message);
        txtTitle.setText(title);


        builder.setView(dialogView);

        final AlertDialog finalDialog = builder.show();


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finalDialog.dismiss();

            }
        });
    }

}
