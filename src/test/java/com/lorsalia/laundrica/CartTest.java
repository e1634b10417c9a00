/*
 * Robolectric tests of the cart: picking items on the services screen, totals and the saved cart
 * on the review screen, and where paying or a promo code leads. Each test runs against the local
 * test backend, launched in start and shut down in stop. The cart passes between screens as Gson
 * JSON under "orderData" in the "orderDetails" preferences. saveCart writes it so review tests
 * begin from a known cart, and savedCart reads it back. Screens that load over the network are
 * awaited with until, which idles the main looper between checks.
 */
package com.lorsalia.laundrica;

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
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorsalia.laundrica.activities.activities.MobileLoginActivity;
import com.lorsalia.laundrica.activities.activities.OrderReviewActivity;
import com.lorsalia.laundrica.activities.activities.PromocodeActivity;
import com.lorsalia.laundrica.activities.activities.ServicesActivity;
import com.lorsalia.laundrica.activities.activities.SheduleOrderActivity;
import com.lorsalia.laundrica.activities.beans.OrderBean;

import backend.BackendServer;

import java.util.ArrayList;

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
public class CartTest {
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = startApp();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Null when nothing is saved, which is the state the clearing tests assert.
     */
    private static String savedCart() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("orderDetails", Context.MODE_PRIVATE).getString("orderData", null);
    }

    /**
     * Items load in the background, so this waits for an adapter and at least one row before
     * returning.
     */
    private static ServicesActivity servicesWithItems() {
        ServicesActivity services = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        RecyclerView list = services.findViewById(R.id.recyclerView);
        until(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return services;
    }

    /**
     * Waits until the first row shows firstItem, so checks can't run against rows left from the
     * previous tab.
     */
    private static void pickService(ServicesActivity services, int button, String firstItem) {
        services.findViewById(button).performClick();
        RecyclerView list = services.findViewById(R.id.recyclerView);
        until(() -> list.getChildCount() > 0
                && firstItem.equals(((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString()));
    }

    @Test
    public void pickingItemsFillsTheCartAndTheCartButtonOpensTheReview() {
        ServicesActivity services = servicesWithItems();
        RecyclerView list = services.findViewById(R.id.recyclerView);
        // Tapping the first item's image adds one piece priced 60: count 1, total Rs. 60.
        list.getChildAt(0).findViewById(R.id.imgMain).performClick();
        assertEquals("1", text(services, R.id.txtCount));
        assertEquals("Rs. 60", text(services, R.id.txtTotal));

        pickService(services, R.id.btnDryClean, "Suit");
        assertEquals("Dry Cleaning", text(services, R.id.txtCategory));
        // One add click on the Suit raises the count from 1 to 3 and the total by 450, to Rs. 510.
        list.getChildAt(0).findViewById(R.id.add).performClick();
        assertEquals("3", text(services, R.id.txtCount));
        assertEquals("Rs. 510", text(services, R.id.txtTotal));

        // The saved cart holds one entry per item, not per piece: two entries, with the Suit
        // second, item id 5 and service type 2.
        OrderBean[] cart = new Gson().fromJson(savedCart(), OrderBean[].class);
        assertEquals(2, cart.length);
        assertEquals("Suit", cart[1].getTitle());
        assertEquals("5", cart[1].getItemId());
        assertEquals(2, cart[1].getServiceTypeId());
        assertEquals("Dry Cleaning", cart[1].getServiceTypeName());

        services.findViewById(R.id.btnCart).performClick();
        Intent review = shadowOf(services).getNextStartedActivity();
        assertEquals(OrderReviewActivity.class.getName(), review.getComponent().getClassName());
        // Without a subscription, the review intent carries no subscription extra.
        assertFalse(review.hasExtra("subscription"));
    }

    @Test
    public void theServicesScreenShowsTheClearedCartOnReturn() {
        // The controller keeps the screen so the test can stop and restart it, as leaving and
        // coming back would.
        ActivityController<ServicesActivity> controller = Robolectric.buildActivity(ServicesActivity.class).setup();
        ServicesActivity services = controller.get();
        RecyclerView list = services.findViewById(R.id.recyclerView);
        until(() -> list.getChildCount() > 1);
        list.getChildAt(0).findViewById(R.id.imgMain).performClick();
        list.getChildAt(1).findViewById(R.id.imgMain).performClick();
        services.findViewById(R.id.btnCart).performClick();
        controller.pause().stop();
        // The review is built from the intent the services screen started, then cleared and
        // confirmed while services is stopped.
        OrderReviewActivity review = review(shadowOf(services).getNextStartedActivity());
        review.findViewById(R.id.btnClear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

        // Kept so the wait below can tell a list rebuilt on return from the old one.
        RecyclerView.Adapter<?> before = list.getAdapter();
        controller.restart().resume();
        // On return the counters show the emptied cart at once: 0 pieces, Rs. 0.
        assertEquals("0", text(services, R.id.txtCount));
        assertEquals("Rs. 0", text(services, R.id.txtTotal));
        until(() -> list.getAdapter() != before && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.imgMain).performClick();
        // A single entry after one tap shows the two earlier items weren't kept in memory and
        // saved back.
        assertEquals(1, new Gson().fromJson(savedCart(), OrderBean[].class).length);
    }

    @Test
    public void aSubscriberSeesNoPricesAndTheReviewGetsThePlan() throws Exception {
        String userId = signedIn("Omar", "+923004440000");
        // Subscribed through the backend before the services screen is built, so the screen finds
        // plan 1 in place.
        post("subscribePackage", "{\"userId\":\"" + userId + "\",\"planId\":\"1\"}");
        ServicesActivity services = servicesWithItems();
        ((RecyclerView) services.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.imgMain).performClick();
        // Under the plan, a tapped item adds nothing to the total.
        assertEquals("Rs. 0", text(services, R.id.txtTotal));

        services.findViewById(R.id.btnCart).performClick();
        Intent review = shadowOf(services).getNextStartedActivity();
        // The review gets the plan price 2000, 40 units left and the subscription id as digits.
        assertEquals("2000", review.getStringExtra("packagePrice"));
        assertEquals(40, review.getIntExtra("remaingUnits", 0));
        assertTrue(review.getStringExtra("subscription").matches("\\d+"));
    }

    /**
     * Writes one piece per price, all under service type 1, into the preferences the screens read;
     * saveCart(100, 200) is a two-row cart worth 300.
     */
    private static void saveCart(int... prices) {
        ArrayList<OrderBean> cart = new ArrayList<>();
        for (int price : prices) {
            OrderBean bean = new OrderBean();
            bean.setTitle("Item " + price);
            bean.setPrice(price);
            bean.setNumberOfPieces(1);
            bean.setServiceTypeId(1);
            bean.setServiceTypeName("Wash & Iron");
            cart.add(bean);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("orderDetails", Context.MODE_PRIVATE).edit()
                .putString("orderData", new Gson().toJson(cart)).commit();
    }

    /**
     * An empty Intent means a regular order with no subscription extras.
     */
    private static OrderReviewActivity review(Intent intent) {
        return Robolectric.buildActivity(OrderReviewActivity.class, intent).setup().get();
    }

    @Test
    public void reviewTotalsDeliveryAndUrgentCharges() {
        // 100 + 200 = 300, charged 100 delivery, so 400 is payable; urgent adds 176 for 576, and
        // No takes it off again.
        saveCart(100, 200);
        OrderReviewActivity small = review(new Intent());
        assertEquals("300", text(small, R.id.txtTotal));
        assertEquals("100", text(small, R.id.txtDelivery));
        assertEquals("400", text(small, R.id.txtPayableTotal));
        small.findViewById(R.id.yes).performClick();
        assertEquals("176", text(small, R.id.txtUrgent));
        assertEquals("576", text(small, R.id.txtPayableTotal));
        small.findViewById(R.id.no).performClick();
        assertEquals("400", text(small, R.id.txtPayableTotal));

        // For a 250 cart urgent adds 250: 250 + 100 delivery + 250 = 600.
        saveCart(100, 150);
        OrderReviewActivity flat = review(new Intent());
        assertEquals("250", text(flat, R.id.txtTotal));
        flat.findViewById(R.id.yes).performClick();
        assertEquals("250", text(flat, R.id.txtUrgent));
        assertEquals("600", text(flat, R.id.txtPayableTotal));

        // At 600 delivery drops to 0, so the payable equals the total; urgent adds 352 for 952.
        saveCart(250, 350);
        OrderReviewActivity large = review(new Intent());
        assertEquals("0", text(large, R.id.txtDelivery));
        assertEquals("600", text(large, R.id.txtPayableTotal));
        large.findViewById(R.id.yes).performClick();
        assertEquals("352", text(large, R.id.txtUrgent));
        assertEquals("952", text(large, R.id.txtPayableTotal));
    }

    @Test
    public void removingARowOrClearingUpdatesTheTotalsAndTheSavedCart() {
        // Removing the 100 row leaves 450, still charged 100 delivery: 550 payable, one row, one
        // saved entry.
        saveCart(100, 450);
        OrderReviewActivity activity = review(new Intent());
        ListView rows = activity.findViewById(R.id.listView);
        // The adapter builds row 0's view so its close button can be clicked directly.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.imgClose).performClick();
        assertEquals("450", text(activity, R.id.txtTotal));
        assertEquals("100", text(activity, R.id.txtDelivery));
        assertEquals("550", text(activity, R.id.txtPayableTotal));
        assertEquals("1", text(activity, R.id.txtCount));
        assertEquals(1, new Gson().fromJson(savedCart(), OrderBean[].class).length);

        // Confirmed clearing deletes the saved cart, so the key reads null, and finishes the
        // screen.
        activity.findViewById(R.id.btnClear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertNull(savedCart());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payAsksForLoginThenHandsTheOrderOn() throws Exception {
        OrderReviewActivity empty = review(new Intent());
        // An empty cart stops pay at a message dialog.
        empty.findViewById(R.id.btnPay).performClick();
        assertEquals("You cannot proceed with empty cart",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMsg)).getText().toString());

        saveCart(100, 200);
        OrderReviewActivity loggedOut = review(new Intent());
        // When logged out, pay asks the user to log in; Yes opens mobile login with
        // isFromOrderDetails true.
        loggedOut.findViewById(R.id.btnPay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        Intent login = shadowOf(loggedOut).getNextStartedActivity();
        assertEquals(MobileLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isFromOrderDetails", false));

        // A subscriber pays the package price, 2000, whatever the cart holds; with 1 unit left a
        // two-piece cart is refused and nothing starts.
        OrderReviewActivity subscriber = review(new Intent().putExtra("subscription", "7")
                .putExtra("packagePrice", "2000").putExtra("remaingUnits", 1));
        assertEquals("2000", text(subscriber, R.id.txtPayableTotal));
        subscriber.findViewById(R.id.btnPay).performClick();
        Dialog units = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) units.findViewById(R.id.txtDescription)).getText().toString()
                .startsWith("Your number of pieces exceeds number of remainig 1 units"));
        assertNull(shadowOf(subscriber).getNextStartedActivity());

        signedIn("Zara", "+923008880000");
        OrderReviewActivity loggedIn = review(new Intent());
        // When signed in, pay opens scheduling with total 400, delivery 100 and both cart entries
        // as JSON.
        loggedIn.findViewById(R.id.btnPay).performClick();
        Intent schedule = shadowOf(loggedIn).getNextStartedActivity();
        assertEquals(SheduleOrderActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals(400, schedule.getIntExtra("toalPrice", 0));
        assertEquals(100, schedule.getIntExtra("delivery", 0));
        assertEquals(2, new Gson().fromJson(schedule.getStringExtra("data"), OrderBean[].class).length);
    }

    @Test
    public void aValidPromoCodeLowersThePayableOnReturn() throws Exception {
        signedIn("Nida", "+923006660000");
        saveCart(100, 200);
        ActivityController<OrderReviewActivity> controller = Robolectric.buildActivity(OrderReviewActivity.class).setup();
        OrderReviewActivity activity = controller.get();
        activity.findViewById(R.id.txtPromo).performClick();
        Intent toPromo = shadowOf(activity).getNextStartedActivity();
        assertEquals(PromocodeActivity.class.getName(), toPromo.getComponent().getClassName());
        // The promo screen gets the cart total without delivery: 300.
        assertEquals("300", toPromo.getStringExtra("price"));

        PromocodeActivity unknown = Robolectric.buildActivity(PromocodeActivity.class, toPromo).setup().get();
        ((EditText) unknown.findViewById(R.id.edtPromo)).setText("NOPE");
        // An unknown code only shows a toast: the screen stays open and no promoId is saved in
        // PromoData.
        unknown.findViewById(R.id.btnSubmit).performClick();
        until(() -> "This promo code is not valid".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.isFinishing());
        assertNull(activity.getSharedPreferences("PromoData", Context.MODE_PRIVATE).getString("promoId", null));

        PromocodeActivity promo = Robolectric.buildActivity(PromocodeActivity.class, toPromo).setup().get();
        ((EditText) promo.findViewById(R.id.edtPromo)).setText("welcome10");
        promo.findViewById(R.id.btnSubmit).performClick();
        // A valid code closes the promo screen once the backend's reply arrives.
        until(promo::isFinishing);

        // Resuming makes the review read the saved promo: 30 off, so 300 + 100 - 30 = 370 payable.
        controller.pause().resume();
        assertEquals("30", text(activity, R.id.txtDiscount));
        assertEquals("370", text(activity, R.id.txtPayableTotal));

        // Back from scheduling, paying again still carries the promo that the payable was cut by.
        for (int pay = 0; pay < 2; pay++) {
            activity.findViewById(R.id.btnPay).performClick();
            Intent schedule = shadowOf(activity).getNextStartedActivity();
            assertEquals(370, schedule.getIntExtra("toalPrice", 0));
            assertEquals("1", schedule.getStringExtra("promoCodeId"));
            controller.pause().resume();
        }

        // Urgent after the promo charges on the discounted total, and taking it back restores it.
        activity.findViewById(R.id.yes).performClick();
        // Urgent adds 176 to 370 for 546, then No brings back 370.
        assertEquals("546", text(activity, R.id.txtPayableTotal));
        activity.findViewById(R.id.no).performClick();
        assertEquals("370", text(activity, R.id.txtPayableTotal));
        activity.findViewById(R.id.yes).performClick();
        ListView rows = activity.findViewById(R.id.listView);
        // With urgent on, dropping the 100 row leaves 200: urgent becomes 250 and the payable 200
        // + 100 - 30 + 250 = 520.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.imgClose).performClick();
        assertEquals("250", text(activity, R.id.txtUrgent));
        assertEquals("520", text(activity, R.id.txtPayableTotal));
    }

    @Test
    public void promoIsRefusedToSubscribersAndUrgentOrders() {
        saveCart(100, 200);
        OrderReviewActivity subscriber = review(new Intent().putExtra("subscription", "7").putExtra("packagePrice", "2000"));
        // A subscriber's promo tap shows a refusal dialog and opens nothing.
        subscriber.findViewById(R.id.txtPromo).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDescription)).getText().toString()
                .startsWith("You cannot avail promo code discount till the expiration"));
        assertNull(shadowOf(subscriber).getNextStartedActivity());

        OrderReviewActivity urgent = review(new Intent());
        // With urgent chosen, the promo is refused with its own message.
        urgent.findViewById(R.id.yes).performClick();
        urgent.findViewById(R.id.txtPromo).performClick();
        assertEquals("You cannot avail promo code discount on urgent laundry service",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDescription)).getText().toString());
        assertNull(shadowOf(urgent).getNextStartedActivity());
        // Runs what the clicks left queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
