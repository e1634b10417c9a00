/*
 * Runs phone-number sign-in for the number passed in the "mobile" extra. onCreate loads the server
 * address, starts SMS verification through Firebase's PhoneAuthProvider and starts a 60-second
 * on-screen countdown. The code then comes either from the user, checked on the sign-in button, or
 * from automatic verification in mCallbacks. Both paths end in signInWithPhoneAuthCredential. On
 * success, checkRegisteredUser posts the number to the server's /auth endpoint and acts on the
 * returned code: it opens LoginActivity, shows the server message, or saves the user in the
 * "Logindata" preferences and moves on.
 */
package com.lorsalia.laundrica.activities.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.Intervaces.OnLoginListener;
import com.lorsalia.laundrica.activities.beans.UserBean;
import com.lorsalia.laundrica.activities.services.checkUser;
import com.lorsalia.laundrica.activities.utils.CustomDialog;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyPhoneActivity extends AppCompatActivity {

    private FirebaseAuth mAuth;
    private EditText editTextCode;
    private String mobile;
    private String mVerificationId;
    private ProgressBar progressbar;
    private boolean isFromOrderDetails;
    private String ip;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        try {
            // If loading the properties throws IOException, ip stays null, and the later request
            // URL becomes "null/auth" through string concatenation.
            UtilPropertyLoader.getInstance();
            UtilPropertyLoader.getProperty(this);
            ip = UtilPropertyLoader.IP;
        } catch (IOException e) {
            e.printStackTrace();
        }
        mAuth = FirebaseAuth.getInstance();
        editTextCode = findViewById(R.id.editTextCode);
        ImageView imgBack = findViewById(R.id.imgBack);
        final TextView counter = findViewById(R.id.counter);
        progressbar = findViewById(R.id.progressbar);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(VerifyPhoneActivity.this, MobileLoginActivity.class);
                startActivity(i);
                finish();
            }
        });

        Intent intent = getIntent();
        // Verification starts only when a "mobile" extra is present; otherwise no code is ever
        // sent, and mVerificationId stays null.
        if (intent != null && intent.getStringExtra("mobile") != null) {
            mobile = intent.getStringExtra("mobile");
            // Kept so that both the successful-login branch and LoginActivity know whether sign-in
            // began from order details.
            isFromOrderDetails = intent.getBooleanExtra("isFromOrderDetails", false);
            sendVerificationCode(mobile);
        }

        findViewById(R.id.buttonSignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = editTextCode.getText().toString().trim();

                // Needs at least six characters after trimming; the empty check is already covered
                // by the length test.
                if (code.isEmpty() || code.length() < 6) {
                    editTextCode.setError("Enter valid code");
                    editTextCode.requestFocus();
                    return;
                }
                verifyVerificationCode(code);
            }
        });

        // Counts down 60000 ms in 1000 ms ticks, matching the 60-second timeout given to
        // verifyPhoneNumber; it only updates the label and does not re-enable anything.
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left after "00:", e.g. 42000 ms left gives "00:42" and 5000
                // ms gives "00:5".
                counter.setText("00:" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                counter.setText("00:00");
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing to the counter view after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void sendVerificationCode(String mobile) {
        // Callbacks run on the main thread, so mCallbacks can touch views directly.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                mobile,                   // Phone number to verify
                60,                          // Timeout duration
                TimeUnit.SECONDS,                // Unit of timeout
                TaskExecutors.MAIN_THREAD,    // Executor for the callbacks
                mCallbacks);// OnVerificationStateChangedCallbacks
    }

    /**
     * mVerificationId is set only in onCodeSent. If the button is pressed before that,
     * getCredential fails and the user is told the code has not been sent yet.
     */
    private void verifyVerificationCode(String code) {
        //creating the credential
        try {
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, code);
            signInWithPhoneAuthCredential(credential);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "The code has not been sent yet, please wait...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Receives Firebase's verification events; onCodeSent supplies the verification id that manual
     * entry needs.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            //Getting the code sent by SMS
            String code = phoneAuthCredential.getSmsCode();
            //when the number is verified instantly there is no code
            //in this case the code will be null and the credential signs in as it is
            if (code != null) {
                editTextCode.setText(code);
                // Shows the progress bar while the auto-filled code is verified; checkUser is
                // later handed the same bar.
                progressbar.setVisibility(View.VISIBLE);
                //verifying the code
                verifyVerificationCode(code);
            } else {
                signInWithPhoneAuthCredential(phoneAuthCredential);
            }
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            // Only a toast is shown; the user can still type a code, which then fails in
            // getCredential or in sign-in.
            Toast.makeText(VerifyPhoneActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(s, forceResendingToken);
            // Storing the id here is what lets verifyVerificationCode build a credential from a
            // typed code.
            mVerificationId = s;
        }
    };

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // Passing the activity ties the listener to its lifecycle, so the result is dropped once
        // the activity stops.
        mAuth.signInWithCredential(credential).addOnCompleteListener(this,
                new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            checkRegisteredUser();
                        } else {
                            String message = "Somthing is wrong, we will fix it soon...";
                            // Wrong SMS codes get a specific message; every other failure keeps
                            // the generic one.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                message = "Invalid code entered...";
                            }
                            Snackbar snackbar = Snackbar.make(findViewById(R.id.parent), message, Snackbar.LENGTH_LONG);
                            // Setting an action adds a "Dismiss" button; tapping a Snackbar action
                            // dismisses it, so the listener needs no body.
                            snackbar.setAction("Dismiss", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            snackbar.show();
                        }
                    }
                });
    }

    private void checkRegisteredUser() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If put fails, the body is sent as "{}".
            jsonObject.put("phone", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        new checkUser(VerifyPhoneActivity.this, progressbar, new OnLoginListener() {
            @Override
            public void setOnLoginListener(UserBean userBean) {
                // Code 3 hands the verified number to LoginActivity and closes this screen, code 4
                // shows the server's message and stays here, and code 1 stores the session;
                // anything else, including a null bean, is reported as a failed login.
                if (userBean != null && userBean.getCode() == 3) {
                    Intent i = new Intent(VerifyPhoneActivity.this, LoginActivity.class);
                    i.putExtra("mobile", mobile);
                    i.putExtra("isFromOrderDetails", isFromOrderDetails);
                    Bundle args = new Bundle();
                    i.putExtras(args);
                    startActivityForResult(i, 1);
                    finish();
                } else if (userBean != null && userBean.getCode() == 4) {
                    Toast.makeText(VerifyPhoneActivity.this, userBean.getMsg(), Toast.LENGTH_LONG).show();
                } else if (userBean != null && userBean.getCode() == 1) {

                    SharedPreferences sharedPreferences = getSharedPreferences("Logindata", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("name", userBean.getUserName());
                    editor.putString("email", userBean.getUserEmail());
                    editor.putString("id", userBean.getUserId());
                    editor.putString("phone", userBean.getUserPhone());
                    editor.putString("token", userBean.getToken());
                    // Skipped when the server sends no area or the literal string "null";
                    // otherwise the area text is parsed to an int.
                    if (userBean.getArea() != null && !userBean.getArea().equals("null"))
                        editor.putInt("area", Integer.valueOf(userBean.getArea()));

                    editor.apply();
                    // Coming from order details, the activity stays open under a confirmation
                    // dialog; otherwise it opens ServicesActivity and finishes.
                    if (isFromOrderDetails) {
                        CustomDialog dialog = new CustomDialog(VerifyPhoneActivity.this, null, "You have successfully signed in. ");
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                    } else {
                        Intent services = new Intent(VerifyPhoneActivity.this, ServicesActivity.class);
                        startActivity(services);
                        finish();
                    }

                } else {
                    Toast.makeText(VerifyPhoneActivity.this, "Login failed " + (userBean != null ? userBean.getMsg() : ""), Toast.LENGTH_LONG).show();
                }


            }
        }).execute(ip + "/auth", jsonObject.toString());
    }
}
