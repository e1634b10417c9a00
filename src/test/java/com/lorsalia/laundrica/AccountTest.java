/*
 * Robolectric test of the account screens against the local test backend, which start launches
 * before each test and stop shuts down after it. It checks that the account and add-amount screens
 * inflate, and that add-amount has an action bar whose toolbar is the view found in its window. It
 * then checks that the payment history lists a signed-in user's order.
 */
package com.lorsalia.laundrica;

import static com.lorsalia.laundrica.AppTestSupport.post;
import static com.lorsalia.laundrica.AppTestSupport.signedIn;
import static com.lorsalia.laundrica.AppTestSupport.startApp;
import static com.lorsalia.laundrica.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsalia.laundrica.activities.activities.AccountActivity;
import com.lorsalia.laundrica.activities.activities.AddAmountActivity;
import com.lorsalia.laundrica.activities.activities.PaymentHistoryActivity;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = startApp();
    }

    @After
    public void stop() {
        // Stopped after each test so the next one can start it again on the same fixed port.
        backend.stop();
    }

    @Test
    public void accountScreensOpenAndPaymentHistoryListsTheUsersPayments() throws Exception {
        assertNotNull(Robolectric.buildActivity(AccountActivity.class).setup().get().findViewById(R.id.imgLogo));
        AddAmountActivity addAmount = Robolectric.buildActivity(AddAmountActivity.class).setup().get();
        assertNotNull(addAmount.getSupportActionBar());
        assertSame(addAmount.findViewById(R.id.toolbar), addAmount.getWindow().getDecorView().findViewById(R.id.toolbar));

        // Saves the login as the app does, so screens built afterwards act for this user.
        String userId = signedIn("Hamza", "+923001112222");
        post("addAddress", "{\"userId\":\"" + userId + "\",\"address\":\"7 Ferozepur Road\"}");
        // The order totals 700 with package id 3, matching the row checks below: price 700 and the
        // premium icon shown.
        post("placeOrder", "{\"userId\":" + userId + ",\"numberOfItems\":2,\"priceOfOrder\":700,\"orderAddress\":\"7 Ferozepur Road\","
                + "\"subscribedPackageId\":\"3\",\"totalOrder\":[{\"title\":\"Suit\",\"priceOfItem\":700,\"numberOfPieces\":2}]}");

        PaymentHistoryActivity history = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        assertEquals(history.getString(R.string.pending_laundry), history.getSupportActionBar().getTitle().toString());
        // The shadow keeps the last loadDataWithBaseURL call, so the HTML loaded into the WebView
        // can be checked for the jsform form.
        assertTrue(shadowOf((WebView) history.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("name=\"jsform\""));
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        // Rows come from a background request, so the main looper is idled until exactly one row
        // is laid out.
        until(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.txtInvoiceno)).getText().toString().startsWith("LA"));
        assertEquals("700", ((TextView) row.findViewById(R.id.txtPrice)).getText().toString());
        // Nothing has been paid on the order, so the received amount reads Rs.0.
        assertEquals("Rs.0", ((TextView) row.findViewById(R.id.txtRecievedAmount)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgPremium).getVisibility());
    }
}
