package com.lorsalia.laundrica.activities.services;

import android.os.AsyncTask;

import com.lorsalia.laundrica.activities.Intervaces.IPromo;
import com.lorsalia.laundrica.activities.beans.Promo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts {userId, promoCode, price} (params[1]) to params[0] and hands the result to the listener:
 * code 1 with promoId, discount and discountedPrice, or another code with the server's message.
 */
public class CheckPromo extends AsyncTask<String, Void, String> {
    private IPromo listener;

    public CheckPromo(IPromo listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        return HttpRequest.post(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(String result) {
        // The listener is always called, so callers always get a Promo, never null.
        Promo promo = new Promo();
        try {
            JSONObject json = new JSONObject(result);
            promo.setCode(json.getString("code"));
            promo.setMsg(json.getString("msg"));
            // getString also turns a numeric JSON code into "1", so both forms of the reply match.
            if (promo.getCode().equals("1")) {
                promo.setPromoId(json.getString("promoId"));
                promo.setDiscount(json.getInt("discount"));
                promo.setDiscountedPrice(json.getInt("discountedPrice"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An unreadable or empty reply becomes code "0" with a message the caller can show.
            promo.setCode("0");
            promo.setMsg("Server not reachable");
        }
        listener.setPromo(promo);
    }
}
