/*
 * Robolectric tests of phone sign-in and sign-up against a backend from startApp, started before
 * each test. Sign-in runs through VerifyPhoneActivity. For a registered number, a six-digit code
 * saves the user into the Logindata preferences and opens ServicesActivity; when the user came
 * from the order details, it shows a dialog instead. An unregistered number is sent to
 * LoginActivity for sign-up. The sign-up tests fill LoginActivity's form or use the profile set on
 * FacebookSdk, then check the saved preferences and the backend's record.
 */
package com.lorsalia.laundrica;

import static com.lorsalia.laundrica.AppTestSupport.nextStarted;
import static com.lorsalia.laundrica.AppTestSupport.post;
import static com.lorsalia.laundrica.AppTestSupport.startApp;
import static com.lorsalia.laundrica.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.firebase.auth.PhoneAuthProvider;
import com.lorsalia.laundrica.activities.activities.LoginActivity;
import com.lorsalia.laundrica.activities.activities.MobileLoginActivity;
import com.lorsalia.laundrica.activities.activities.ServicesActivity;
import com.lorsalia.laundrica.activities.activities.VerifyPhoneActivity;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Set from startApp before each test and stopped after it.
     */
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = startApp();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Opens the code screen as the mobile login screen would, with the number and whether the user
     * came from the order details. It then types the code and taps sign in, and leaves it to the
     * caller to check what followed.
     */
    private VerifyPhoneActivity verify(String mobile, boolean fromOrder, String code) {
        Intent intent = new Intent().putExtra("mobile", mobile).putExtra("isFromOrderDetails", fromOrder);
        VerifyPhoneActivity activity = Robolectric.buildActivity(VerifyPhoneActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.editTextCode)).setText(code);
        activity.findViewById(R.id.buttonSignIn).performClick();
        return activity;
    }

    /**
     * The preferences that the sign-in and sign-up screens write the user to; tests read id, name,
     * email and area from them, and a missing id means nobody is signed in.
     */
    private SharedPreferences login(Context context) {
        return context.getSharedPreferences("Logindata", Context.MODE_PRIVATE);
    }

    @Test
    public void aKnownPhoneSignsInWithASixDigitCodeAndOpensTheServices() throws Exception {
        // Registers the user with the backend first, so the number is known when the code screen
        // asks about it; area 3 is expected back as the saved int area.
        String id = post("signup", "{\"userName\":\"Ali\",\"email\":\"ali@example.com\",\"phone\":\"+923001234567\",\"areaId\":3}")
                .getAsJsonObject("user").get("userId").getAsString();

        MobileLoginActivity mobileLogin = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        ((EditText) mobileLogin.findViewById(R.id.edtMobile)).setText("+923001234567");
        // Continuing passes the typed number on to the code screen as the mobile extra.
        mobileLogin.findViewById(R.id.btnContinue).performClick();
        Intent toVerify = shadowOf(mobileLogin).getNextStartedActivity();
        assertEquals(VerifyPhoneActivity.class.getName(), toVerify.getComponent().getClassName());
        assertEquals("+923001234567", toVerify.getStringExtra("mobile"));

        VerifyPhoneActivity activity = Robolectric.buildActivity(VerifyPhoneActivity.class, toVerify).setup().get();
        ((EditText) activity.findViewById(R.id.editTextCode)).setText("123456");
        activity.findViewById(R.id.buttonSignIn).performClick();
        assertEquals(ServicesActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The user the backend returns is stored field by field: its id, name, email and area.
        SharedPreferences saved = login(activity);
        assertEquals(id, saved.getString("id", null));
        assertEquals("Ali", saved.getString("name", null));
        assertEquals("ali@example.com", saved.getString("email", null));
        assertEquals(3, saved.getInt("area", 0));

        // A device can verify the number at once, with no code to type.
        saved.edit().clear().commit();
        PhoneAuthProvider.verifyInstantly("+923001234567");
        // Built from the same intent with no code typed; because the preferences were cleared
        // above, the saved id shows that the instant verification signed the user in again.
        VerifyPhoneActivity instant = Robolectric.buildActivity(VerifyPhoneActivity.class, toVerify).setup().get();
        assertEquals(ServicesActivity.class.getName(), nextStarted(instant).getComponent().getClassName());
        assertEquals(id, saved.getString("id", null));
    }

    @Test
    public void codesAndRepliesThatDoNotSignIn() throws Exception {
        // Five digits is one short of a code, so the field shows an error.
        VerifyPhoneActivity shortCode = verify("+923001234567", false, "12345");
        assertEquals("Enter valid code", ((EditText) shortCode.findViewById(R.id.editTextCode)).getError().toString());

        // An unregistered number leads to sign-up, carrying the number and the order-details flag
        // in the intent.
        VerifyPhoneActivity unknown = verify("+923009999999", true, "654321");
        Intent signUp = nextStarted(unknown);
        assertEquals(LoginActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("+923009999999", signUp.getStringExtra("mobile"));
        assertTrue(signUp.getBooleanExtra("isFromOrderDetails", false));

        // "12" fails the backend's phone check, so its refusal is shown as a toast and no user is
        // saved.
        VerifyPhoneActivity refused = verify("12", false, "654321");
        until(() -> "Please enter a valid phone number".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(login(refused).getString("id", null));
    }

    @Test
    public void comingFromTheCartASignInShowsTheSignedInDialogInstead() throws Exception {
        post("signup", "{\"userName\":\"Sara\",\"email\":\"sara@example.com\",\"phone\":\"+923005550000\",\"areaId\":2}");
        // A registered number that comes from the order details is saved, but it gets a dialog
        // titled Login instead of opening the services screen.
        VerifyPhoneActivity activity = verify("+923005550000", true, "000111");
        until(() -> login(activity).getString("id", null) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Login", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Opens sign-up for the given number and waits until the area spinner holds three entries,
     * which the screen loads from the backend.
     */
    private LoginActivity signUpScreen(String mobile) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("mobile", mobile)).setup().get();
        Spinner areas = activity.findViewById(R.id.spnrLocation);
        until(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 3);
        // The user taps into the form, as LoginActivity.hideSoftKeyboard expects a focused view.
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.edtName));
        return activity;
    }

    @Test
    public void signUpFillsTheAreasPostsTheFormAndLeadsToTheServices() throws Exception {
        LoginActivity activity = signUpScreen("+923007770000");
        // With name, email and area unset, signing up stops at an incomplete-data toast.
        activity.findViewById(R.id.button_signin).performClick();
        assertEquals(activity.getString(R.string.incomplete_data), ShadowToast.getTextOfLatestToast());

        ((Spinner) activity.findViewById(R.id.spnrLocation)).setSelection(1);
        // Idling the main looper lets the spinner's selection reach the screen before the form is
        // sent; the second entry is expected to save area 3.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.edtName)).setText("Bilal");
        ((EditText) activity.findViewById(R.id.edtEmail)).setText("bilal@example.com");
        activity.findViewById(R.id.button_signin).performClick();
        until(() -> login(activity).getString("id", null) != null);
        assertEquals("Bilal", login(activity).getString("name", null));
        assertEquals(3, login(activity).getInt("area", 0));

        // Confirming the success dialog opens the services screen and closes sign-up.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals(ServicesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The backend now knows the number, and auth returns the name typed into the form.
        assertEquals("Bilal", post("auth", "{\"phone\":\"+923007770000\"}").getAsJsonObject("user").get("userName").getAsString());
    }

    @Test
    public void facebookSignUpPostsTheProfilesNameAndEmail() throws Exception {
        // No Facebook profile has been set yet, so tapping the Facebook button saves nobody.
        LoginActivity cancelled = signUpScreen("+923001110000");
        cancelled.findViewById(R.id.imgFacebook).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(login(cancelled).getString("id", null));

        // Once a profile is set, the saved name is its first name alone and the email is saved
        // unchanged; a dialog is shown afterwards.
        FacebookSdk.setProfile(new JSONObject("{\"id\":\"42\",\"first_name\":\"Hina\",\"last_name\":\"Khan\",\"email\":\"hina@example.com\"}"));
        LoginActivity activity = signUpScreen("+923002220000");
        activity.findViewById(R.id.imgFacebook).performClick();
        until(() -> login(activity).getString("id", null) != null);
        assertEquals("Hina", login(activity).getString("name", null));
        assertEquals("hina@example.com", login(activity).getString("email", null));
        assertFalse(ShadowDialog.getLatestDialog() == null);
    }
}
