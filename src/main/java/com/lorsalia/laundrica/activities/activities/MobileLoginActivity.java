/*
 * Checks that a mobile number was typed, starts VerifyPhoneActivity with it, and closes itself so
 * that Back from verification skips this screen.
 */
package com.lorsalia.laundrica.activities.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsalia.laundrica.R;

/**
 * Takes the user's mobile number and hands it to the code verification screen.
 */
public class MobileLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_login);
        final EditText edtMobile = findViewById(R.id.edtMobile);
        findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked after trimming; no format or length check is made
                // here.
                String mobile = edtMobile.getText().toString().trim();
                if (mobile.isEmpty()) {
                    edtMobile.setError("Enter your mobile number");
                    edtMobile.requestFocus();
                    return;
                }
                Intent intent = new Intent(MobileLoginActivity.this, VerifyPhoneActivity.class);
                intent.putExtra("mobile", mobile);
                // Passes on the caller's "isFromOrderDetails" flag, defaulting to false when the
                // extra is absent.
                intent.putExtra("isFromOrderDetails", getIntent().getBooleanExtra("isFromOrderDetails", false));
                startActivity(intent);
                // Finishing removes this screen from the back stack.
                finish();
            }
        });
    }
}
