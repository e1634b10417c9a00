/*
 * Fetches the payment history in the background, then on the main thread parses the reply into a
 * CustmerAccount with a balance and one CustomerAccountBean per row. The listener is called only
 * for a reply with code 1 that parses fully; in every other case nothing is handed on.
 */
package com.lorsalia.laundrica.activities.services;

import android.os.AsyncTask;

import com.lorsalia.laundrica.activities.Intervaces.ICustomerAccount;
import com.lorsalia.laundrica.activities.beans.CustmerAccount;
import com.lorsalia.laundrica.activities.beans.CustomerAccountBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts {userId} (params[1]) to the payment history at params[0] and hands the balance and the
 * payments to the listener.
 */
public class CustomerAccount extends AsyncTask<String, Void, String> {
    private ICustomerAccount listener;

    public CustomerAccount(ICustomerAccount listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        return HttpRequest.post(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // Any code other than 1 ends here, so the listener gets no call at all.
            if (json.getInt("code") != 1)
                return;
            CustmerAccount account = new CustmerAccount();
            account.setBalance(json.getDouble("balance"));
            ArrayList<CustomerAccountBean> list = new ArrayList<>();
            // For example, a data array of two rows gives a list of two beans in the same order.
            JSONArray data = json.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject child = data.getJSONObject(i);
                CustomerAccountBean bean = new CustomerAccountBean();
                // Every field is read with getString, so one missing key in any row throws and
                // drops the whole reply, balance included.
                bean.setId(child.getString("id"));
                bean.setInvoiceno(child.getString("invoiceno"));
                bean.setTotalNumberOfItems(child.getString("totalNumberOfItems"));
                bean.setTotalCostofOrder(child.getString("totalCostofOrder"));
                bean.setDateOfOrderPickUp(child.getString("dateOfOrderPickUp"));
                bean.setPaymentRecievedFromCustomer(child.getString("paymentRecievedFromCustomer"));
                bean.setSubscribedPackageId(child.getString("subscribedPackageId"));
                list.add(bean);
            }
            account.setList(list);
            listener.setAccount(account);
        } catch (JSONException e) {
            // Empty replies from HttpRequest also end here, because "" does not parse as a JSON
            // object.
            e.printStackTrace();
        }
    }
}
