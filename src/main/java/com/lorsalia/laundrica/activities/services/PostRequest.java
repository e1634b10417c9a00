/*
 * Sends a JSON POST in the background while showing a ProgressBar, then acts on the reply
 * according to which Activity the Context is. With code "1", it opens a confirmation dialog on
 * ComplaintActivity, finishes OrderDetailsActivity and shows the server's msg, or just shows msg
 * for any other Context. A failed request or malformed JSON is shown as a Toast. Both the Context
 * and the ProgressBar are held weakly, and the bar is null-checked before each use.
 */
package com.lorsalia.laundrica.activities.services;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.activities.ComplaintActivity;
import com.lorsalia.laundrica.activities.activities.OrderDetailsActivity;
import com.lorsalia.laundrica.activities.beans.UserBean;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PostRequest extends AsyncTask<String,Void,String> {

    /**
     * Text of the exception caught in doInBackground, used for the Toast when the reply is empty.
     */
    private String exception;
    private WeakReference<ProgressBar> progress;
    private WeakReference<Context> context;

    public PostRequest(Context context,ProgressBar progressBar) {
        this.context = new WeakReference<>(context);
        this.progress = new WeakReference<>(progressBar);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The bar is shown here on the UI thread and hidden in onPostExecute, whatever the
        // outcome.
        if(progress.get() != null) {
            progress.get().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        URL url;
        DataOutputStream mDataOutputStream;
        HttpURLConnection urlConnection = null;
        String result="";
        // On failure, result stays "" and the exception text is saved for the toast.
        try {
            // params[0] is the URL and params[1] the JSON body.
            url  = new URL(params[0]);
            urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type",
                    "application/json; charset=UTF-8");
            urlConnection.setRequestProperty("Accept", "*/*");
            urlConnection.setDoOutput(true);
            mDataOutputStream = new DataOutputStream( urlConnection.getOutputStream() );
            mDataOutputStream.write(params[1].getBytes("UTF-8"));
            mDataOutputStream.flush();
            mDataOutputStream.close();
            // Reading the status sends the request; an error status makes getInputStream throw,
            // which ends in an empty result.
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
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if(progress.get() != null) {
            progress.get().setVisibility(View.INVISIBLE);
        }
        // An empty result is a failure, and the saved exception text is shown.
        if(result != null && !result.isEmpty()) {

            try {
                JSONObject json = new JSONObject(result);
                // getString accepts 1 or "1" alike, since numbers come back as their text.
                String code = json.getString("code");
                if(code != null && code.equals("1")) {

                    // The Activity type picks the reaction: a complaint confirmation dialog,
                    // closing the order details screen, or a plain Toast.
                    if(context.get() instanceof ComplaintActivity){

                        // The dialog text comes from a string resource, not from the server's msg.
                        showCustomeDialog(context.get().getString(R.string.your_complaint_is_registered));
                    }else if(context.get() instanceof OrderDetailsActivity){
                        ((OrderDetailsActivity) context.get()).finish();
                        Toast.makeText(context.get(),json.getString("msg"),Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(context.get(),json.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    UserBean userBean = new UserBean();
                    userBean.setUserId(json.getString("code"));
                }
            }catch (JSONException e){
                e.printStackTrace();
                // A reply that is not JSON, or that lacks code or msg, is shown as the exception
                // text.
                Toast.makeText(context.get(), " " + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context.get(), " " + exception, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Precondition: the Context is a ComplaintActivity, since it is cast for its LayoutInflater
     * and finished when the button is tapped. The view comes from dialog_ok, with the text placed
     * in txtMsg.
     */
    private void showCustomeDialog(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context.get());
        ComplaintActivity activity =(ComplaintActivity)context.get();
        LayoutInflater inflater = activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_ok,null);
        final AlertDialog finalDailog;
        Button yes = v.findViewById(R.id.btnYes);
        TextView msg = v.findViewById(R.id.txtMsg);
        msg.setText(str);

        builder.setView(v);
        // show() builds and displays the dialog and returns it, so the click handler below can
        // dismiss it.
        finalDailog = builder.show();

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the button closes the ComplaintActivity first and then dismisses the
                // dialog.
                activity.finish();
                finalDailog.dismiss();
            }
        });
    }

}
