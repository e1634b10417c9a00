/*
 * Fetches a URL with a default GET request in the background, parses the reply's "listdata" array
 * into PackageBean objects, and hands the list to the IPackges listener on the UI thread.
 * parseJson does the parsing; onPostExecute only routes its result, or its JSONException as null,
 * to the listener.
 */
package com.lorsalia.laundrica.activities.services;

import android.os.AsyncTask;

import com.lorsalia.laundrica.activities.Intervaces.IPackges;
import com.lorsalia.laundrica.activities.beans.PackageBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Packages extends AsyncTask<String,Void,String> {
    private IPackges listener;

    public Packages(IPackges listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuffer buffer = new StringBuffer();
        HttpURLConnection httpURLConnection = null;

        try {
            // Only params[0] is used; no body is sent, so HttpURLConnection issues a GET.
            URL url = new URL(params[0]);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            // readLine drops the line breaks, which JSON parsing does not need.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            String s = "";
            while((s=bufferedReader.readLine())!=null) {
                buffer.append(s);

            }
            bufferedReader.close();
        } catch (Exception e) {
            // A failure returns whatever text was appended to buffer before it.
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null)
                httpURLConnection.disconnect();
        }
        return buffer.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        // result is never null here; an empty string throws JSONException and the listener gets
        // null.
        if (result != null) {
            try {
                listener.setPackages(parseJson(result));
            } catch (JSONException e) {
                e.printStackTrace();
                listener.setPackages(null);
            }
        }
    }

    private ArrayList<PackageBean> parseJson(String result) throws JSONException {
        JSONObject parentJson = new JSONObject(result);
        // code is required and must be numeric; a missing code throws JSONException, which reaches
        // the listener as null. Any code other than 1 returns an empty list.
        int code = parentJson.getInt("code");
        JSONObject childJson;
        ArrayList<PackageBean> beans = new ArrayList<>();
        if(code == 1) {
            // Errors inside the loop are swallowed here, so the list keeps the entries parsed so
            // far. All eight keys are read as strings. Example: if the third entry lacks "title",
            // the listener gets the first two beans.
            try {
                JSONArray jArray = parentJson.getJSONArray("listdata");
                for(int i=0; i<jArray.length(); i++){
                    childJson = jArray.getJSONObject(i);
                    PackageBean bean = new PackageBean() ;
                    bean.setId(childJson.getString("id"));
                    bean.setTitle(childJson.getString("title"));
                    bean.setPieces(childJson.getString("pieces"));
                    bean.setMaxvisits(childJson.getString("maxvisits"));
                    bean.setMontlycharges(childJson.getString("montlycharges"));
                    bean.setSavingonthispackage(childJson.getString("savingonthispackage"));
                    bean.setComments(childJson.getString("comments"));
                    bean.setCommentstwo(childJson.getString("commentstwo"));
                    beans.add(bean);
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return beans;
    }
}
