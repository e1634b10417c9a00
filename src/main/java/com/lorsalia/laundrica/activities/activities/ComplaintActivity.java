/*
 * Checks a complaint text and posts it as a JSON string to the addComplaint endpoint, together
 * with the stored user id, handing the progress bar to PostRequest.
 */
package com.lorsalia.laundrica.activities.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.services.PostRequest;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a complaint; PostRequest confirms it in a dialog whose OK closes this screen.
 */
public class ComplaintActivity extends AppCompatActivity {
    /**
     * Server base URL, loaded once in onCreate and prefixed to the endpoint path on each submit.
     */
    private String ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        try {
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
        final EditText edtComplaint = findViewById(R.id.edtComplaint);
        final ProgressBar progress = findViewById(R.id.progress);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so a complaint of only spaces or newlines is refused
                // with an error on the field and nothing is sent.
                String complaint = edtComplaint.getText().toString().trim();
                if (complaint.isEmpty()) {
                    edtComplaint.setError("Please describe your complaint");
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // Read from the "Logindata" preferences saved at login; it is null when the
                    // key is absent.
                    jsonObject.put("userId", getSharedPreferences("Logindata", Context.MODE_PRIVATE).getString("id", null));
                    jsonObject.put("complaint", complaint);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This class never toggles the spinner itself: the bar is handed over with the
                // activity, and the URL and JSON body go as the two execute arguments.
                new PostRequest(ComplaintActivity.this, progress).execute(ip + "/addComplaint", jsonObject.toString());
            }
        });
    }
}
