/*
 * Checks the typed address and posts it as JSON to the server's addAddress endpoint, together with
 * the user id stored at login. The server's reply is parsed and its "msg" text is shown in a
 * dialog. The server base address is read once in onCreate and reused by every submit.
 */
package com.lorsalia.laundrica.activities.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.beans.IMessage;
import com.lorsalia.laundrica.activities.services.packagePaymentStatus;
import com.lorsalia.laundrica.activities.utils.CustomDialog;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves a new address for the signed-in user; the confirmation's OK closes the screen, and the
 * address list reloads it on return.
 */
public class AddNewAddress extends AppCompatActivity {
    /**
     * Base server URL, set once in onCreate and joined with each endpoint path.
     */
    private String ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        try {
            // getInstance is called first, then getProperty is given this context, and only after
            // both is the static IP field read.
            UtilPropertyLoader.getInstance();
            UtilPropertyLoader.getProperty(this);
            ip = UtilPropertyLoader.IP;
        } catch (IOException e) {
            e.printStackTrace();
        }
        findViewById(R.id.imgNavigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final EditText edtAddress = findViewById(R.id.edtAddress);
        final ProgressBar progress = findViewById(R.id.progress);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty, so it is rejected
                // before any request is made.
                String address = edtAddress.getText().toString().trim();
                if (address.isEmpty()) {
                    edtAddress.setError("Please enter the address");
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // The user id is whatever the login saved under "id". When no one is logged
                    // in, null is put, and JSONObject.put then leaves the key out, so the body
                    // carries only the address.
                    jsonObject.put("userId", getSharedPreferences("Logindata", Context.MODE_PRIVATE).getString("id", null));
                    jsonObject.put("address", address);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The spinner is shown here and hidden only in the reply callback.
                progress.setVisibility(View.VISIBLE);
                new packagePaymentStatus(AddNewAddress.this, new IMessage() {
                    @Override
                    public void setMessage(String message) {
                        progress.setVisibility(View.INVISIBLE);
                        try {
                            // Only the "msg" field of the JSON reply is shown. If the reply is not
                            // JSON or lacks "msg", the exception is printed and no dialog appears,
                            // while the spinner is already hidden.
                            CustomDialog dialog = new CustomDialog(AddNewAddress.this, null, new JSONObject(message).getString("msg"));
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).execute(ip + "/addAddress", jsonObject.toString());
            }
        });
    }
}
