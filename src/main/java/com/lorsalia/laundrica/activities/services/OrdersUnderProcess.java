/*
 * Posts a request body to a URL in the background and turns the reply into PreviousOrdersBean
 * entries for the IPreviousOrder listener. This happens only when the reply carries code "1" and a
 * non-null "orders" array; each array entry then becomes one bean. A different code, malformed
 * JSON or an empty reply is reported only as a Toast on the weakly held Context, without calling
 * the listener. Code "1" with a null orders value produces neither a Toast nor a listener call.
 */
package com.lorsalia.laundrica.activities.services;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lorsalia.laundrica.activities.Intervaces.IPreviousOrder;
import com.lorsalia.laundrica.activities.beans.PreviousOrdersBean;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrdersUnderProcess extends AsyncTask<String,Void,String> {

    /**
     * Held weakly so a pending task does not keep the Context reachable; get() returns null once
     * it has been collected.
     */
    private WeakReference<Context> context;
    private IPreviousOrder listenre;
    /**
     * Text of the exception caught in doInBackground, shown in the Toast when the reply is empty.
     */
    private String exception;

    public OrdersUnderProcess(Context context, IPreviousOrder listenre) {
        this.context = new WeakReference<>(context);
        this.listenre= listenre;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        URL url;
        DataOutputStream mDataOutputStream;
        HttpURLConnection urlConnection = null;
        String result="";
        try {
            url  = new URL(params[0]);
            urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type",
                    "application/json; charset=UTF-8");
            urlConnection.setRequestProperty("Accept", "*/*");
            urlConnection.setDoOutput(true);
            mDataOutputStream = new DataOutputStream( urlConnection.getOutputStream() );
            // writeBytes writes one byte per char, its low eight bits, with no charset conversion.
            mDataOutputStream.writeBytes(params[1]);
            mDataOutputStream.flush();
            mDataOutputStream.close();
            // Reading the status code sends the request; an HTTP error status makes getInputStream
            // throw, leaving result empty.
            urlConnection.getResponseCode();
            InputStream responseStream = urlConnection.getInputStream();
            InputStreamReader isr =new InputStreamReader(responseStream);
            int data = isr.read();
            while(data!= -1){
                char x = (char)data;
                data = isr.read();
                result+= x;
            }
        }catch (Exception e){
            exception = e.toString();
            e.printStackTrace();
        }finally {
            if(urlConnection != null)
                urlConnection.disconnect();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // result is never null, because doInBackground starts from "". An empty body with no
        // exception shows the Toast text " null".
        if(!result.isEmpty()) {
            try {
                JSONObject json = new JSONObject(result);
                // getString also accepts a numeric code and returns its text, so both 1 and "1"
                // match.
                String code = json.getString("code");
                if(code != null && code.equals("1")) {

                    ArrayList<PreviousOrdersBean> ordersBeans = new ArrayList<>();

                    // getString yields "null" for a JSON null value, so that case skips the loop;
                    // a missing key throws JSONException and reaches the Toast below.
                    if(json.getString("orders") != null && !json.getString("orders").equals("null") ) {
                        JSONArray jsonArray = json.getJSONArray("orders");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject subJsonObject = jsonArray.getJSONObject(i);
                            PreviousOrdersBean previousOrdersBean = new PreviousOrdersBean();
                            previousOrdersBean.setId(subJsonObject.getString("id"));
                            previousOrdersBean.setUserCustomerId(subJsonObject.getString("userCustomerId"));
                            previousOrdersBean.setTotalNumberOfItems(subJsonObject.getString("totalNumberOfItems"));
                            previousOrdersBean.setInvoiceno(subJsonObject.getString("invoiceno"));
                            previousOrdersBean.setDateOfOrderPickUp(subJsonObject.getString("dateOfOrderPickUp"));
                            previousOrdersBean.setOrderDealerAgentId(subJsonObject.getString("orderDealerAgentId"));
                            previousOrdersBean.setOrderPickUpLocation(subJsonObject.getString("orderPickUpLocation"));
                            previousOrdersBean.setSubscribedPackageId(subJsonObject.getString("subscribedPackageId"));
                            previousOrdersBean.setTotalCostofOrder(subJsonObject.getString("totalCostofOrder"));
                            ordersBeans.add(previousOrdersBean);
                        }
                        // The listener gets the list only inside this branch; an empty orders
                        // array still delivers an empty list.
                        listenre.setPreviousOrder(ordersBeans);
                    }
                } else {
                    Toast.makeText(context.get(),json.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }catch (JSONException e){
                e.printStackTrace();
                Toast.makeText(context.get(), e.toString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context.get(), " " + exception, Toast.LENGTH_SHORT).show();
        }
    }
}
