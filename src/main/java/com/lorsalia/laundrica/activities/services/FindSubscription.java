/*
 * Asks the server for the user's current plan and wraps the reply in a PackageBean for the
 * listener. An empty reply shows a toast and ends without calling the listener, and a parse
 * failure ends without any message.
 */
package com.lorsalia.laundrica.activities.services;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lorsalia.laundrica.activities.Intervaces.ICheckPackage;
import com.lorsalia.laundrica.activities.beans.PackageBean;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts {userId} (params[1]) to params[0] and hands the user's subscription to the listener. The
 * bean's code is "1" when the user holds a plan, with the plan in listdata; otherwise only the
 * code is set.
 */
public class FindSubscription extends AsyncTask<String, Void, String> {
    private WeakReference<Context> context;
    private ICheckPackage listener;

    public FindSubscription(Context context, ICheckPackage listener) {
        this.context = new WeakReference<>(context);
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        return HttpRequest.post(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(String result) {
        // HttpRequest returns "" rather than null on failure, so this check catches an unreachable
        // server before parsing.
        if (result.isEmpty()) {
            Toast.makeText(context.get(), "Server not reachable", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            PackageBean bean = new PackageBean();
            bean.setCode(json.getString("code"));
            // optJSONObject gives null when listdata is absent or is not an object, so code "1"
            // without a plan still reaches the listener with only the code set.
            JSONObject plan = json.optJSONObject("listdata");
            // The code is compared as text, and getString turns a numeric 1 in the JSON into "1",
            // so both forms match.
            if (bean.getCode().equals("1") && plan != null) {
                bean.setId(plan.getString("id"));
                bean.setPackageId(plan.getString("packageId"));
                bean.setTitle(plan.getString("title"));
                bean.setPieces(plan.getString("pieces"));
                bean.setMaxvisits(plan.getString("maxvisits"));
                bean.setMontlycharges(plan.getString("montlycharges"));
                // isExpired is kept as the server's text; nothing here decides whether the plan
                // has expired.
                bean.setIsExpired(plan.getString("isExpired"));
            }
            listener.setPackages(bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
