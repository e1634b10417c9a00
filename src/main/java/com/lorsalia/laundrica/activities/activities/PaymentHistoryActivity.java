/*
 * Shows the signed-in customer's payment records in a list and renders a fixed HTML payment form
 * in a WebView above it. onCreate does all of the work in order: it sets up the list and the
 * action bar, loads the server address into ip, loads the form, then posts the stored userId to
 * /userPaymentHistoryMobile and gives the returned account's list to CustomerAccountAdapter. The
 * up arrow is handled in onOptionsItemSelected, which closes the screen. The history is fetched
 * once for each creation of the activity, with no refresh.
 */
package com.lorsalia.laundrica.activities.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.Intervaces.ICustomerAccount;
import com.lorsalia.laundrica.activities.adapters.CustomerAccountAdapter;
import com.lorsalia.laundrica.activities.adapters.VerticalSpacingDecoration;
import com.lorsalia.laundrica.activities.beans.CustmerAccount;
import com.lorsalia.laundrica.activities.services.CustomerAccount;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHistoryActivity extends AppCompatActivity {

    /**
     * Server base address, set in onCreate before the history request is built; it stays null if
     * loading the properties throws.
     */
    private String ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        LinearLayout lnr = findViewById(R.id.lnr);
        // Declared final so the anonymous account callback can set its adapter.
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Tells RecyclerView that adapter changes don't change its own size, so it can skip a full
        // relayout when items change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        // The spacing decoration is given 4 here, while the packages list uses 32.
        recyclerView.addItemDecoration(new VerticalSpacingDecoration(4));
        // The action bar can be absent depending on the theme, hence the null check; the up button
        // enabled here is answered in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.pending_laundry);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The property loader is called in the same order as on the other screens; a failure is
        // only logged.
        try {
            UtilPropertyLoader.getInstance();
            UtilPropertyLoader.getProperty(this);
            ip = UtilPropertyLoader.IP;
        } catch (IOException e) {
            e.printStackTrace();
        }

        WebView webView = findViewById(R.id.webView);
        // JavaScript must be on because the form's Submit button calls submitForm(), which submits
        // the form from script; with JavaScript off the button does nothing.
        webView.getSettings().setJavaScriptEnabled(true);
        // Inline page that posts a merchant form to an external payment portal: hidden fields
        // carry fixed transaction settings, and the reference, amount, bill reference, description
        // and return URL are editable text inputs. Every value is fixed in this string, and
        // nothing about the current user or their payments is inserted.
        String summary = "         <script>\n" +
                "             function submitForm() {\n" +
                "                 document.jsform.submit();\n" +
                "             }\n" +
                "                                        </script>\n" +
                "\n" +
                "                                        <form name=\"jsform\" method=\"post\" action=\"https://sandbox.jazzcash.com.pk/CustomerPortal/transactionmanagement/merchantform\">\n" +
                "                                            <input type=\"hidden\" name=\"pp_Version\" value=\"1.1\">\n" +
                "                                            <input type=\"hidden\" name=\"pp_TxnType\" value=\"DD\">\n" +
                "                                            <input type=\"hidden\" name=\"pp_Language\" value=\"EN\">\n" +
                "                                            <input type=\"hidden\" name=\"pp_MerchantID\" value=\"YOUR_MERCHANT_ID\">\n" +
                "                                            <input type=\"hidden\" name=\"pp_SubMerchantID\" value=\"YOUR_MERCHANT_ID\">\n" +
                "                                            <input type=\"hidden\" name=\"pp_Password\" value=\"YOUR_MERCHANT_PASSWORD\">\n" +
                "                                            <input type=\"hidden\" name=\"pp_BankID\" value=\"TBANK\">\n" +
                "                                            <input type=\"hidden\" name=\"pp_ProductID\" value=\"RETL\">\n" +
                "                                            <label class=\"\">Ref Number: </label>\n" +
                "                                            <input type=\"text\" name=\"pp_TxnRefNo\" value=\"T2017061995819\">\n" +
                "\n" +
                "                                            <label class=\"\">Amount: </label>\n" +
                "                                            <input type=\"text\" name=\"pp_Amount\" value=\"1000\">\n" +
                "\n" +
                "                                            <input type=\"hidden\" name=\"pp_TxnCurrency\" value=\"PKR\">\n" +
                "                                            <input type=\"hidden\" name=\"pp_TxnDateTime\" value=\"2017061995819\">\n" +
                "                                            <label class=\"\">Bill Reference: </label>\n" +
                "                                            <input type=\"text\" name=\"pp_BillReference\" value=\"billRef\">\n" +
                "\n" +
                "                                            <label class=\"\">Description: </label>\n" +
                "                                            <input type=\"text\" name=\"pp_Description\" value=\"Description of transaction\">\n" +
                "\n" +
                "                                            <input type=\"hidden\" name=\"pp_TxnExpiryDateTime\" value=\"2017062095819\">\n" +
                "                                            <label class=\"\">Return URL: </label>\n" +
                "                                            <input type=\"text\" name=\"pp_ReturnURL\">\n" +
                "\n" +
                "                                            <input type=\"hidden\" name=\"pp_SecureHash\" value=\"\">\n" +
                "                                            <input type=\"hidden\" name=\"ppmpf_1\" value=\"1\">\n" +
                "                                            <input type=\"hidden\" name=\"ppmpf_2\" value=\"2\">\n" +
                "                                            <input type=\"hidden\" name=\"ppmpf_3\" value=\"3\">\n" +
                "                                            <input type=\"hidden\" name=\"ppmpf_4\" value=\"4\">\n" +
                "                                            <input type=\"hidden\" name=\"ppmpf_5\" value=\"5\">\n" +
                "                                            <button type=\"button\" onclick=\"submitForm()\">Submit</button>\n" +
                "                                        </form>\n" +
                "                                    ";
        // The page is loaded as UTF-8 HTML with an empty base URL; the form's action is an
        // absolute URL, so the empty base does not change where it posts.
        webView.loadDataWithBaseURL("", summary, "text/html", "UTF-8", "");
        // The userId payload asks for this user's payments, which the list then shows.
        SharedPreferences sharedPreferences = getSharedPreferences("Logindata", MODE_PRIVATE);
        // If no id is stored, the JSONObject put with a null value stores no entry, so the request
        // body is "{}".
        final String cutomerId = sharedPreferences.getString("id", null);
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",cutomerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The CustomerAccount task posts the JSON to the endpoint and passes back one account
        // object; its list replaces whatever adapter the RecyclerView had.
        new CustomerAccount(new ICustomerAccount() {
            @Override
            public void setAccount(CustmerAccount custmerAccount) {
                recyclerView.setAdapter(new CustomerAccountAdapter(PaymentHistoryActivity.this, custmerAccount.getList()));
            }
        }).execute(ip + "/userPaymentHistoryMobile", jsonObject.toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; after finishing, the event still
        // goes to super, and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
