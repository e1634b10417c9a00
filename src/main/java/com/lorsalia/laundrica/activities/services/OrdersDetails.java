/*
 * Posts a JSON body to a URL on a background thread, then parses the reply on the UI thread into
 * one FinalOrderBean and hands it to the IOrderDetails listener. The bean holds the order header,
 * the collector and deliverer names, and a list of OrderBean line items. doInBackground takes
 * params[0] as the URL and params[1] as the request body. Its string result is the only data
 * passed on to onPostExecute, which calls the listener with either a bean or null.
 */
package com.lorsalia.laundrica.activities.services;

import android.os.AsyncTask;

import com.lorsalia.laundrica.activities.Intervaces.IOrderDetails;
import com.lorsalia.laundrica.activities.beans.FinalOrderBean;
import com.lorsalia.laundrica.activities.beans.OrderBean;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrdersDetails extends AsyncTask<String,Void,String> {

    private IOrderDetails listner;
    /**
     * Holds the caught exception's text after a failed request; onPostExecute here decides by the
     * result string alone.
     */
    private String exception;

    public OrdersDetails(IOrderDetails listner) {
        this.listner =listner;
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
            // Expects params[0] as the endpoint URL and params[1] as the JSON body; fewer params
            // throw an ArrayIndexOutOfBoundsException, which the catch below turns into an empty
            // result.
            url  = new URL(params[0]);
            urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type",
                    "application/json; charset=UTF-8");
            urlConnection.setRequestProperty("Accept", "*/*");
            urlConnection.setDoOutput(true);
            mDataOutputStream = new DataOutputStream( urlConnection.getOutputStream() );
            // The body is encoded as UTF-8 to match the charset declared in the Content-Type
            // header.
            mDataOutputStream.write(params[1].getBytes("UTF-8"));
            mDataOutputStream.flush();
            mDataOutputStream.close();
            // Reading the status code sends the request and waits for the reply; for a status of
            // 400 or above, getInputStream then throws, so the catch leaves result empty.
            urlConnection.getResponseCode();
            InputStream responseStream = urlConnection.getInputStream();
            // The reader uses the platform default charset, and the loop appends one char at a
            // time until read returns -1, so result ends up holding the whole body.
            InputStreamReader isr =new InputStreamReader(responseStream);
            int data = isr.read();
            while(data!= -1) {
                char x = (char)data;
                data = isr.read();
                result+= x;
            }

        }catch (Exception e){
            exception = e.toString();
            e.printStackTrace();
        }finally {
            // Runs on success and failure alike, whenever the connection was opened.
            if(urlConnection != null)
                urlConnection.disconnect();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Example: a failed request returns "", so the else branch passes null to the listener.
        if(result != null && !result.isEmpty()) {
            FinalOrderBean orderBean = new FinalOrderBean();
            try {

                JSONObject json = new JSONObject(result);
                // Only code 1 fills the bean; any other code still reaches the listener call below
                // with an empty FinalOrderBean, not null.
                int code = json.getInt("code");

                if (code == 1) {

                    //parsing 1st Part

                    JSONObject firstPart = json.getJSONObject("order");

                    orderBean.setOrderId(firstPart.getString("orderId"));
                    orderBean.setOrderNumber(firstPart.getString("orderNumber"));
                    orderBean.setNumberOfItems(firstPart.getInt("numberOfItems"));
                    orderBean.setDateOfOrder(firstPart.getString("dateOfOrder"));
                    orderBean.setDeliverycharges(firstPart.getInt("deliveryCharges"));
                    orderBean.setIsUrgent(firstPart.getString("isUrgent"));
                    orderBean.setUrgentServiceChages(firstPart.getInt("urgentServiceChages"));
                    orderBean.setPriceOfOrder(firstPart.getInt("priceOfOrder"));
                    // dateOfPayment, maymentmade, methodName and deliverer are optional; every
                    // other key read from "order" is required, and a missing one throws
                    // JSONException.
                    if(firstPart.has("dateOfPayment"))
                    orderBean.setDateOfOrderDispatchinng(firstPart.getString("dateOfPayment"));
                    orderBean.setOrderAddress(firstPart.getString("orderAddress"));
                    orderBean.setStatusOfOrder(firstPart.getString("statusOfOrder"));
                    orderBean.setOrderNumber(firstPart.getString("orderNumber"));
                    if(firstPart.has("maymentmade"))
                        orderBean.setPaymentMade(firstPart.getString("maymentmade"));
                    if(firstPart.has("methodName"))
                        orderBean.setPaymentMethod(firstPart.getString("methodName"));
                        if(firstPart.has("deliverer")) { // for delivered by.
                            // getString returns a nested object's JSON text, or "null" for a JSON
                            // null, so the text is compared with "null" and then parsed again to
                            // read fullname.
                            String deliverer = firstPart.getString("deliverer");
                            if (!deliverer.equals("null")) {
                                JSONObject delivererJson = new JSONObject(deliverer);
                                orderBean.setDeliveredBy(delivererJson.getString("fullname"));
                            }
                        }

                        // Unlike deliverer, orderReciever must be present at the top level; a JSON
                        // null is skipped, and an object supplies the collector's fullname.
                        if(!json.getString("orderReciever").equals("null")) // for Colected by.
                         orderBean.setCollectedBy(json.getJSONObject("orderReciever").getString("fullname"));

                    // parsing second part
                    JSONArray jsonAr = json.getJSONArray("orderDetails");
                    ArrayList<OrderBean> beans = new ArrayList<>();
                    // Each element of orderDetails becomes one OrderBean in array order; an empty
                    // array leaves the total order as an empty list.
                    for (int i = 0; i < jsonAr.length(); i++) {
                        OrderBean orderbean = new OrderBean();
                        JSONObject secondPart = jsonAr.getJSONObject(i);

                        orderbean.setPrice(secondPart.getInt("price"));
                        orderbean.setServiceTypeName(secondPart.getString("service"));
                        orderbean.setTitle(secondPart.getString("itemName"));
                        orderbean.setCategoryName(secondPart.getString("categoryName"));
                        beans.add(orderbean);
                    }
                    orderBean.setTotalOrder(beans);
                }
                // Any JSONException above prevents this call; the listener then gets null, as it
                // does when the request fails.
                listner.setOrderDetail(orderBean);
            }catch (JSONException e){
                e.printStackTrace();
                listner.setOrderDetail(null);
            }
        } else {
            listner.setOrderDetail(null);
        }
    }
}
