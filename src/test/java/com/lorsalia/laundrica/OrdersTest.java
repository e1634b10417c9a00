/*
 * Robolectric tests of ordering: scheduling an order from a cart, adding and choosing addresses,
 * listing pending and past orders, and the order details screen with its cancel. Each test starts
 * the backend and signs a user in, then checks results by posting to server endpoints directly
 * instead of trusting the screens. The tests and the app share state through the SharedPreferences
 * files "currentInfo", which holds the chosen address, and "orderDetails", which holds the cart.
 * placeOrder is the common setup: it puts one order for CART on the server through the real
 * scheduling screen.
 */
package com.lorsalia.laundrica;

import static com.lorsalia.laundrica.AppTestSupport.nextStarted;
import static com.lorsalia.laundrica.AppTestSupport.post;
import static com.lorsalia.laundrica.AppTestSupport.signedIn;
import static com.lorsalia.laundrica.AppTestSupport.startApp;
import static com.lorsalia.laundrica.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorsalia.laundrica.activities.activities.AddNewAddress;
import com.lorsalia.laundrica.activities.activities.AddressesActivity;
import com.lorsalia.laundrica.activities.activities.OrderDetailsActivity;
import com.lorsalia.laundrica.activities.activities.PendingLaundryActivity;
import com.lorsalia.laundrica.activities.activities.PreviuosOrdersActivity;
import com.lorsalia.laundrica.activities.activities.ServicesActivity;
import com.lorsalia.laundrica.activities.activities.SheduleOrderActivity;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private BackendServer backend;
    /**
     * Id of the user signed in before each test, sent in every direct server query.
     */
    private String userId;

    @Before
    public void start() throws Exception {
        backend = startApp();
        userId = signedIn("Ayesha", "+923001230000");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Opened from the application context, the same files the activities built afterwards read.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Two cart lines: one Shirt priced 60 and two Suits priced 450, so an order of it counts 1 + 2
     * = 3 pieces and the two prices add up to 510.
     */
    private static final String CART = "[{\"itemId\":\"1\",\"categoryId\":\"1\",\"priceOfItem\":60,\"title\":\"Shirt\","
            + "\"serviceTypeName\":\"Wash & Iron\",\"numberOfPieces\":1,\"categoryName\":\"Wash & Iron\",\"serviceTypeId\":1},"
            + "{\"itemId\":\"2\",\"categoryId\":\"1\",\"priceOfItem\":450,\"title\":\"Suit\",\"serviceTypeName\":\"Dry Cleaning\","
            + "\"numberOfPieces\":2,\"categoryName\":\"Dry Cleaning\",\"serviceTypeId\":2}]";

    /**
     * Posts the user's id to the given listing endpoint and returns its data array.
     */
    private JsonArray orders(String path) throws Exception {
        return post(path, "{\"userId\":\"" + userId + "\"}").getAsJsonArray("data");
    }

    /**
     * Saves an address on the server and also selects it in currentInfo, so submitting skips the
     * address dialog; it then waits for the scheduling screen to finish, which marks the order as
     * sent.
     */
    private void placeOrder() throws Exception {
        post("addAddress", "{\"userId\":\"" + userId + "\",\"address\":\"12 Canal Road\"}");
        prefs("currentInfo").edit().putString("address", "12 Canal Road").commit();
        Intent intent = new Intent().putExtra("data", CART).putExtra("toalPrice", 510).putExtra("delivery", 0);
        SheduleOrderActivity activity = Robolectric.buildActivity(SheduleOrderActivity.class, intent).setup().get();
        activity.findViewById(R.id.btnSubmit).performClick();
        until(activity::isFinishing);
    }

    @Test
    public void placingTheOrderAsksForAnAddressThenSendsItAndClearsTheCart() throws Exception {
        // The cart is also stored in orderDetails so the test can check that a successful submit
        // clears it.
        prefs("orderDetails").edit().putString("orderData", CART).commit();
        // 610 is the 510 of the items plus the urgent charge of 100; promoCodeId is sent
        // explicitly as null.
        Intent intent = new Intent().putExtra("data", CART).putExtra("toalPrice", 610).putExtra("delivery", 0)
                .putExtra("isUrgent", 1).putExtra("urgentServiceChages", 100).putExtra("promoCodeId", (String) null);
        SheduleOrderActivity activity = Robolectric.buildActivity(SheduleOrderActivity.class, intent).setup().get();
        // No address is selected yet, so submit opens a dialog titled with the address string and
        // sends nothing, as the empty pending list confirms.
        activity.findViewById(R.id.btnSubmit).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.address), text(ask.getWindow().getDecorView(), R.id.txtTitle));
        assertEquals(0, orders("userOrderPendingMobile").size());

        prefs("currentInfo").edit().putString("address", "12 Canal Road").putString("longitude", "31.5").putString("latitude", "74.3").commit();
        // With an address in currentInfo the same submit goes through and returns to
        // ServicesActivity.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(ServicesActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertNull(prefs("orderDetails").getString("orderData", null));

        JsonArray pending = orders("userOrderPendingMobile");
        assertEquals(1, pending.size());
        // The stored price is the 610 passed in, and the item count is the 3 pieces of CART.
        assertEquals("610", pending.get(0).getAsJsonObject().get("actualPrice").getAsString());
        assertEquals("3", pending.get(0).getAsJsonObject().get("numberOfItems").getAsString());
        JsonObject details = post("orderDetailsMobile", "{\"orderId\":\"" + pending.get(0).getAsJsonObject().get("orderId").getAsString() + "\"}");
        assertEquals("12 Canal Road", details.getAsJsonObject("order").get("orderAddress").getAsString());
        assertEquals("1", details.getAsJsonObject("order").get("isUrgent").getAsString());
        // One detail row for each cart line.
        assertEquals(2, details.getAsJsonArray("orderDetails").size());
    }

    @Test
    public void addressesListAddAndTick() throws Exception {
        ActivityController<AddressesActivity> controller = Robolectric.buildActivity(AddressesActivity.class).setup();
        AddressesActivity list = controller.get();
        // With no addresses the label reads "Add address"; once one exists it reads "Choose
        // address".
        until(() -> text(list.getWindow().getDecorView(), R.id.lblAddress).equals("Add address"));

        list.findViewById(R.id.relAddress).performClick();
        Intent toAdd = shadowOf(list).getNextStartedActivity();
        assertEquals(AddNewAddress.class.getName(), toAdd.getComponent().getClassName());
        AddNewAddress add = Robolectric.buildActivity(AddNewAddress.class, toAdd).setup().get();
        add.findViewById(R.id.btnSubmit).performClick();
        // An empty submit sets an error on the field and saves nothing on the server.
        assertEquals("Please enter the address", ((EditText) add.findViewById(R.id.edtAddress)).getError().toString());
        assertEquals(0, post("addresses", "{\"userId\":\"" + userId + "\"}").getAsJsonArray("data").size());
        ((EditText) add.findViewById(R.id.edtAddress)).setText("5 Mall Road");
        add.findViewById(R.id.btnSubmit).performClick();
        // Saving shows a dialog, and its cancel button finishes the add screen.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertTrue(add.isFinishing());

        // Cycling the list through pause and resume makes the new address appear, so the list
        // reloads on resume.
        controller.pause().resume();
        RecyclerView rows = list.findViewById(R.id.addresses);
        until(() -> rows.getChildCount() == 1);
        assertEquals("Choose address", text(list.getWindow().getDecorView(), R.id.lblAddress));
        View row = rows.getChildAt(0);
        assertEquals("5 Mall Road", text(row, R.id.address));
        // Ticking the box writes the choice into currentInfo: the address text, the server id
        // shown in the row, longitude "0.0" because none was given, position 0 and a list size of
        // 1.
        row.findViewById(R.id.checkBox).performClick();
        SharedPreferences info = prefs("currentInfo");
        assertEquals("5 Mall Road", info.getString("address", null));
        assertEquals(Integer.parseInt(text(row, R.id.id)), info.getInt("id", -1));
        assertEquals("0.0", info.getString("longitude", null));
        assertEquals(0, info.getInt("position", -1));
        assertEquals(1, info.getInt("size", 0));
    }

    /**
     * Sends a down and an up event 5 px inside the row's top-left corner, 10 ms apart, through the
     * RecyclerView itself, so the list's touch handling sees a short tap.
     */
    private static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void pendingAndHistoryListTheOrdersAndOpenTheirDetails() throws Exception {
        // With no orders the progress bar goes away and the empty-state views show, lnr for
        // pending and lnrlayout for history.
        PendingLaundryActivity emptyPending = Robolectric.buildActivity(PendingLaundryActivity.class).setup().get();
        until(() -> emptyPending.findViewById(R.id.login_progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, emptyPending.findViewById(R.id.lnr).getVisibility());
        PreviuosOrdersActivity emptyHistory = Robolectric.buildActivity(PreviuosOrdersActivity.class).setup().get();
        until(() -> emptyHistory.findViewById(R.id.lnrlayout).getVisibility() == View.VISIBLE);

        placeOrder();
        String orderId = orders("userOrderPendingMobile").get(0).getAsJsonObject().get("orderId").getAsString();

        PendingLaundryActivity pending = Robolectric.buildActivity(PendingLaundryActivity.class).setup().get();
        RecyclerView pendingRows = pending.findViewById(R.id.recycler);
        until(() -> pendingRows.getChildCount() == 1);
        // With one order the empty-state view is hidden again.
        assertEquals(View.GONE, pending.findViewById(R.id.lnr).getVisibility());
        tap(pendingRows, pendingRows.getChildAt(0));
        Intent details = shadowOf(pending).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Tapping a row opens the details screen with the order's id in the orderId extra.
        assertEquals(orderId, details.getStringExtra("orderId"));

        PreviuosOrdersActivity history = Robolectric.buildActivity(PreviuosOrdersActivity.class).setup().get();
        RecyclerView historyRows = history.findViewById(R.id.recyclerView);
        until(() -> historyRows.getChildCount() == 1);
        // A newly placed order shows as "In process" in the history.
        assertEquals("In process", text(historyRows.getChildAt(0), R.id.tvStatus));
        tap(historyRows, historyRows.getChildAt(0));
        assertEquals(orderId, shadowOf(history).getNextStartedActivity().getStringExtra("orderId"));
    }

    /**
     * Waits for the wrapper to show, which happens once the screen hears back from the server,
     * including when the call fails.
     */
    private OrderDetailsActivity details(String orderId) {
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        until(() -> activity.findViewById(R.id.wrapper).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void orderDetailsShowTheOrderAndCancelOnlyWhileItCanBe() throws Exception {
        placeOrder();
        String orderId = orders("userOrderPendingMobile").get(0).getAsJsonObject().get("orderId").getAsString();
        OrderDetailsActivity activity = details(orderId);
        View root = activity.getWindow().getDecorView();
        // The invoice number starts with "LA"; the price is the 510 passed to placeOrder and the
        // units are CART's 3 pieces.
        assertTrue(text(root, R.id.txtInvoiceno).startsWith("LA"));
        assertEquals("510", text(root, R.id.price));
        assertEquals("12 Canal Road", text(root, R.id.txtAddress));
        assertEquals("3", text(root, R.id.tvUnits));
        assertEquals(2, ((android.widget.ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
        // Cancel is offered while the order is still pending.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtCancel).getVisibility());

        activity.findViewById(R.id.txtCancel).performClick();
        // Answering no keeps both the screen and the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.btrnNo).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(1, orders("userOrderPendingMobile").size());

        activity.findViewById(R.id.txtCancel).performClick();
        // Answering yes cancels the order on the server, then the screen finishes with a toast and
        // the pending list is empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        until(activity::isFinishing);
        assertEquals("Your order has been cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders("userOrderPendingMobile").size());

        OrderDetailsActivity cancelled = details(orderId);
        // A cancelled order shows its status in red and offers no cancel.
        assertEquals("Cancelled", text(cancelled.getWindow().getDecorView(), R.id.tvStatus));
        assertEquals(activity.getColor(R.color.googleRed), ((TextView) cancelled.findViewById(R.id.tvStatus)).getCurrentTextColor());
        assertEquals(View.GONE, cancelled.findViewById(R.id.txtCancel).getVisibility());

        placeOrder();
        String second = orders("userOrderPendingMobile").get(0).getAsJsonObject().get("orderId").getAsString();
        // Status "5", set directly on the server, shows as "Delivered" in green with no cancel.
        post("orderStatusMobile", "{\"orderId\":\"" + second + "\",\"orderStatus\":\"5\"}");
        OrderDetailsActivity delivered = details(second);
        assertEquals("Delivered", text(delivered.getWindow().getDecorView(), R.id.tvStatus));
        assertEquals(activity.getColor(R.color.green), ((TextView) delivered.findViewById(R.id.tvStatus)).getCurrentTextColor());
        assertEquals(View.GONE, delivered.findViewById(R.id.txtCancel).getVisibility());

        // With the server gone the screen still hears back, and shows no order.
        backend.stop();
        assertEquals("", text(details(second).getWindow().getDecorView(), R.id.txtInvoiceno));
    }
}
