/*
 * Posts a JSON body in the background, maps each entry of the reply's "data" array to a
 * PreviousOrdersBean, and passes the list to the IPreviousOrder listener. A reply with code 1
 * gives the parsed list, any other numeric code gives an empty list, and malformed JSON gives
 * null. Only an empty reply skips the listener and shows a Toast with the saved exception text
 * instead.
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

public class PreviousOrders extends AsyncTask<String,Void,String> {
    private WeakReference<Context> context;
    private IPreviousOrder listner;
    /**
     * Set by doInBackground when the request fails, and read only for that Toast.
     */
    private  String exception;

    public PreviousOrders(Context context, IPreviousOrder listner) {
        this.context = new WeakReference<>(context);
        this.listner = listner;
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
            // The body is sent as UTF-8 bytes, matching the declared charset.
            mDataOutputStream.write(params[1].getBytes("UTF-8"));
            mDataOutputStream.flush();
            mDataOutputStream.close();
            // Reading the status sends the request; an error status makes getInputStream throw,
            // leaving result as "".
            urlConnection.getResponseCode();
            InputStream responseStream = urlConnection.getInputStream();

            InputStreamReader isr =new InputStreamReader(responseStream);
            int data = isr.read();
            while(data!= -1){
                char current = (char)data;
                data = isr.read();
                result+= current;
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
    protected void onPostExecute(String oResult) {
        super.onPostExecute(oResult);
        if(oResult != null && !oResult.isEmpty()){
            ArrayList<PreviousOrdersBean> ordersBeans = new ArrayList<>();
            try {
                JSONObject  json = new JSONObject(oResult);
                // code must be a number or a numeric string; otherwise getInt throws JSONException
                // and the catch below passes null.
                int code = json.getInt("code");
                if(code==1) {

                    JSONArray jArray = json.getJSONArray("data");
                    for(int i=0; i<jArray.length(); i++){
                        JSONObject subJsonObject = jArray.getJSONObject(i);
                        PreviousOrdersBean pBean = new PreviousOrdersBean();
                        // The reply's key names differ from the bean's: orderId becomes the id,
                        // orderNumber the invoice number, actualPrice the total cost and
                        // dateOfPayment the dispatch date.
                        pBean.setId(subJsonObject.getString("orderId"));
                        pBean.setInvoiceno(subJsonObject.getString("orderNumber"));
                       // maymentmade and dateOfPayment are optional; every other key read here is
                       // required, and a missing one discards the whole list in favour of null.
                       if( subJsonObject.has("maymentmade"))
                        pBean.setMaymentmade(subJsonObject.getString("maymentmade"));
                        pBean.setDateOfOrder(subJsonObject.getString("dateOfOrder"));
                        pBean.setTotalNumberOfItems(subJsonObject.getString("numberOfItems"));
                        pBean.setTotalCostofOrder(subJsonObject.getString("actualPrice"));
                       if(subJsonObject.has("dateOfPayment"))
                            pBean.setDateOfOrderDispatch(subJsonObject.getString("dateOfPayment"));
                        pBean.setStatusOfOrder(subJsonObject.getString("statusOfOrder"));
                        ordersBeans.add(pBean);
                    }


                }
                // Not reached on a JSONException; a malformed reply gives the listener null.
                listner.setPreviousOrder(ordersBeans);
            } catch (JSONException e) {
                e.printStackTrace();
                listner.setPreviousOrder(null);
            }

        } else {
            // Example: a refused connection leaves result "" with exception set, so the Toast
            // shows a leading space and then the exception text.
            Toast.makeText(context.get(), " " + exception, Toast.LENGTH_SHORT).show();
        }
    }


}
