/*
 * Fetches the items of one service type in the background and maps each data entry to an ItemsBean
 * on the main thread. A reply that parses always reaches the listener, as a list that is empty for
 * any code other than 1. A reply that cannot be parsed reaches no one, and that includes the empty
 * reply from a failed request.
 */
package com.lorsalia.laundrica.activities.services;

import android.os.AsyncTask;

import com.lorsalia.laundrica.activities.Intervaces.IItems;
import com.lorsalia.laundrica.activities.beans.ItemsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts {serviceTypeId} (params[1]) to params[0] and hands that service's items to the listener:
 * {code, data: [{id, name, nameUrdu, itemPrice, categoryId, imageUrl, pieces}]}.
 */
public class Items extends AsyncTask<String, Void, String> {
    private IItems listener;

    public Items(IItems listener) {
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
            ArrayList<ItemsBean> items = new ArrayList<>();
            if (json.getInt("code") == 1) {
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject child = data.getJSONObject(i);
                    ItemsBean bean = new ItemsBean();
                    // id, categoryId and pieces are read as ints, so a decimal such as 2.5 is cut
                    // to 2 and a non-numeric value throws.
                    bean.setId(child.getInt("id"));
                    bean.setName(child.getString("name"));
                    bean.setNameUrdu(child.getString("nameUrdu"));
                    bean.setItemPrice(child.getString("itemPrice"));
                    bean.setCategoryId(child.getInt("categoryId"));
                    bean.setImageUrl(child.getString("imageUrl"));
                    // A missing key in any entry aborts the whole list, so the listener receives
                    // none of the items.
                    bean.setPieces(child.getInt("pieces"));
                    items.add(bean);
                }
            }
            // The listener is called only after the whole array has parsed.
            listener.setItems(items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
