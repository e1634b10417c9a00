/*
 * Signs a user up either from a form (name, email, optional referral, chosen area) or through
 * Facebook login, posting the details as JSON to the backend signup endpoint and caching the
 * returned profile in shared preferences. onCreate reads the server base address, stores country
 * and city from a location lookup, fills the area spinner from the backend and wires the buttons.
 * The spinner listener writes areaId, which sendData reads later. A Facebook success starts a
 * Graph profile request, whose result flows through getFacebookData into sendData, and separately
 * a Firebase credential sign-in whose result only ends the progress indicator through updateUI.
 * The mobile number and isFromOrderDetails flag from the launching intent decide which
 * confirmation appears after signup.
 */
package com.lorsalia.laundrica.activities.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.Intervaces.ILocationInfo;
import com.lorsalia.laundrica.activities.Intervaces.ITownListener;
import com.lorsalia.laundrica.activities.Intervaces.OnLoginListener;
import com.lorsalia.laundrica.activities.adapters.CustomAdapterSpinner;
import com.lorsalia.laundrica.activities.beans.TownBean;
import com.lorsalia.laundrica.activities.beans.UserBean;
import com.lorsalia.laundrica.activities.beans.UserLocationInfo;
import com.lorsalia.laundrica.activities.services.GetAddressInfo;
import com.lorsalia.laundrica.activities.services.Registration;
import com.lorsalia.laundrica.activities.services.Towns;
import com.lorsalia.laundrica.activities.utils.CustomDialog;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    private FirebaseAuth mAuth;
    private CallbackManager mCallbackManager;
    private String ip;
    private ProgressBar  login_progress ;
    /**
     * Stays 0 until the spinner reports a selection; the sign-in button and sendData read whatever
     * value it holds at click time.
     */
    private int areaId;
    /**
     * Null unless the launching intent carries a "mobile" extra; it is sent as the "phone" field
     * and also gates the post-signup dialogs.
     */
    private String mobile;
    private boolean isFromOrderDetails;

    @Override
    public void onStart() {
        super.onStart();

        // Check if user is signed in (non-null) and update UI accordingly.
        FirebaseUser currentUser = mAuth.getCurrentUser();
        // onStart runs after onCreate, so this call hides the progress bar that onCreate made
        // visible, whether or not a Firebase user exists.
        updateUI(currentUser);
    }

    private void handleFacebookAccessToken(AccessToken token) {

        // Exchanges the Facebook access token for a Firebase credential. The activity-scoped
        // listener ties the callback to this activity's lifecycle.
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // Both branches end in updateUI, so the progress bar is hidden on success
                        // and failure alike.
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = mAuth.getCurrentUser();
                            updateUI(user);
                        } else {
                            // If sign in fails, display a message to the user.
                            Toast.makeText(LoginActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
                            updateUI(null);
                        }

                    }
                });
    }

    /**
     * Whatever user is passed, including null, the only lasting effect is hiding the progress bar;
     * callers use it to end the loading state.
     */
    private void updateUI(FirebaseUser user) {

        if (user != null) {

            user.getEmail();
            user.getDisplayName();
            user.getProviderData();
            user.getPhotoUrl();
            user.getPhoneNumber();

        }
        login_progress.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mAuth = FirebaseAuth.getInstance();
        // Runs asynchronously; when a non-null result arrives, country and city go into the
        // "currentInfo" preferences. A null result leaves earlier stored values in place.
        new GetAddressInfo(new ILocationInfo() {
            @Override
            public void setLocationInvo(UserLocationInfo userLocationInfo) {
                if (userLocationInfo != null) {
                    SharedPreferences sharedPreferences = LoginActivity.this.getSharedPreferences("currentInfo",Context.MODE_PRIVATE);
                    //Current Address information
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("country", userLocationInfo.getCountry());
                    editor.putString("city", userLocationInfo.getCity());
                    editor.apply();
                }


            }
        },this).execute("http://www.ip-api.com/json");

        // ip is assigned here, before the Towns request and any sendData call build URLs from it.
        try {
            UtilPropertyLoader.getInstance();
            UtilPropertyLoader.getProperty(LoginActivity.this);
            ip = UtilPropertyLoader.IP;
        } catch (IOException e) {
            e.printStackTrace();
        }

        final Intent i = getIntent();

        // Both fields are set only when a mobile extra exists; otherwise mobile stays null and
        // isFromOrderDetails stays false.
        if (i.getStringExtra("mobile") != null) {

            mobile = i.getStringExtra("mobile");
            isFromOrderDetails = i.getBooleanExtra("isFromOrderDetails",false);
        }

        final Spinner spnrLocation = findViewById(R.id.spnrLocation);
        final EditText edtName = findViewById(R.id.edtName);
        final EditText edtReferal = findViewById(R.id.edtReferal);
        final EditText edtEmail = findViewById(R.id.edtEmail);
        final Button buttonSignin = findViewById(R.id.button_signin);
        login_progress = findViewById(R.id.login_progress);
        LoginButton fbButton = findViewById(R.id.imgFacebook);
        login_progress.setVisibility(View.VISIBLE);

        // Initialize Facebook Login button


        mCallbackManager = CallbackManager.Factory.create();
        // Requesting "email" matters because getFacebookData reads the email field with getString,
        // which throws when the field is absent.
        fbButton.setPermissions("email", "public_profile");

        fbButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {


            @Override
            public void onSuccess(LoginResult loginResult) {

                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject fb_data, GraphResponse response) {

                        Log.i("LoginActivity", response.toString());
                        getFacebookData(fb_data);

                    }
                });
                // The Graph request and the Firebase sign-in below run concurrently, with no
                // ordering between their callbacks.
                request.executeAsync();
                handleFacebookAccessToken(loginResult.getAccessToken());


            }



            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }


        });



        buttonSignin.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {

                hideSoftKeyboard(LoginActivity.this);

                // Signup needs an area id other than 1 plus a non-empty name and email. For
                // example, with no spinner selection yet, areaId is 0, so only the two text fields
                // decide. The referral may be an empty string.
                if (areaId != 1 && !edtName.getText().toString().isEmpty() && !edtEmail.getText().toString().isEmpty()) {

                    sendData(null, edtEmail.getText().toString(), null, edtName.getText().toString(), null, mobile,edtReferal.getText().toString());
                } else {

                    Toast.makeText(LoginActivity.this, R.string.incomplete_data, Toast.LENGTH_LONG).show();
                }

            }
        });

        // The spinner is populated only when the backend responds; until then it has no adapter
        // and no selection.
        new Towns(new ITownListener() {
            @Override
            public void setTowns(ArrayList<TownBean> townlist) {

                CustomAdapterSpinner adapter = new CustomAdapterSpinner(LoginActivity.this, R.layout.row_location, townlist);

                spnrLocation.setAdapter(adapter);
            }
        }).execute(ip + "/userAreas");

        spnrLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected item is cast to TownBean, and its office id becomes the area id
                // sent on signup.
                TownBean bean = (TownBean) adapterView.getSelectedItem();
                areaId = bean.getOfficeId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Hides the keyboard using the window token of whichever view currently holds focus in the
     * given activity.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Builds the signup body from name, email, mobile, the current areaId and the referral. The
     * Facebook path passes a null referral, and org.json's put with a null value drops that key.
     */
    private void sendData(String userId, String email, String picUrl, String firstName, String lastName, String mobile,String referal) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", firstName);
            jsonObject.put("email", email);
            jsonObject.put("phone", mobile);
            jsonObject.put("areaId", areaId);
            jsonObject.put("referal", referal);
        } catch(JSONException e)
        {
            e.printStackTrace();
        }
        // Registration posts the JSON to the signup path under the loaded base address. The
        // listener receives the resulting UserBean, or null, in which case nothing is stored or
        // shown.
        new Registration(mobile, ip, LoginActivity.this, login_progress, new OnLoginListener() {
            @Override
            public void setOnLoginListener(UserBean user) {

                if(user!=null)
                {
                    SharedPreferences sharedPreferences =  getSharedPreferences("Logindata",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("name",user.getUserName());
                    editor.putString("email",user.getUserEmail());
                    editor.putString("id", user.getUserId());
                    editor.putString("phone", user.getUserPhone());
                    editor.putString("token",user.getToken());

                    // The area comes back as text, and the literal "null" is excluded as well as a
                    // real null. A value such as "3" is stored as the int 3, while other
                    // non-numeric text would make Integer.valueOf throw.
                    if(user.getArea()!=null && !user.getArea().equals("null"))
                    {
                        editor.putInt("area", Integer.valueOf(user.getArea()));

                    }

                    editor.apply();

                    // A confirmation appears only when a mobile number was supplied and the server
                    // returned a non-empty user name. Coming from order details shows a plain
                    // message and stays here; otherwise the dialog leads on to ServicesActivity.
                    if (mobile != null && !mobile.isEmpty()) {

                        if (user.getUserName() != null && !user.getUserName().isEmpty()) {

                            if(isFromOrderDetails) {

                                final CustomDialog dialog = new CustomDialog(LoginActivity.this,
                                        null,"You have successfully signed in. ");
                                // A transparent window background removes the default dialog frame
                                // behind the custom layout.
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();
                            }else{
                                showCustomeDialog();
                            }
                        }
                    }
                }

            }
        }).execute(ip + "/signup",jsonObject.toString());
    }

    private void showCustomeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_ok,null);
        final Button btnYes = view.findViewById(R.id.btnYes);
        TextView txtDeleteOrder = view.findViewById(R.id.txtdeleteOrder);
        builder.setView(view);
        // show() returns the created dialog, kept so the button handler can dismiss it.
        final AlertDialog finalDialog = builder.show();

        btnYes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(LoginActivity.this,ServicesActivity.class);
                // CLEAR_TOP removes activities above an existing ServicesActivity in the task, and
                // finish() takes this screen off the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                finalDialog.dismiss();
            }
        });
    }


    /**
     * Turns the Graph "me" response into signup data, deriving a 200x200 profile picture URL from
     * the Facebook id before calling sendData.
     */
    private void getFacebookData(JSONObject fb_data) {

        try {
            Bundle profile_pic = new Bundle();

            String userId = fb_data.getString("id");
            try {
                URL profile_pic_url = new URL("https://graph.facebook.com/" + userId + "/picture?width=200&height=200");
                profile_pic.putString("profile_pic", profile_pic_url.toString());
                String picUrl = profile_pic_url.toString();
                String firstName = fb_data.getString("first_name");
                String lastName = fb_data.getString("last_name");
                // getString throws JSONException for any missing field, which skips signup and
                // ends in the toast below.
                String email = fb_data.getString("email");

                sendData(userId, email, picUrl, firstName, lastName, mobile,null);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            // Any JSON failure, including a missing id, name or email, is shown raw in a short
            // toast, and no signup request is sent.
            Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
        }
    }
}
