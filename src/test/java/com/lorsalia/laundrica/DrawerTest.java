/*
 * Robolectric tests of the services screen's side drawer, run against the backend server that
 * startApp launches before each test and that is stopped after it. The navigation tests open the
 * drawer from the menu icon, tap a row, let the slide finish, then read the activity that the
 * shadow recorded as started. The signed-in tests seed the server through post before building the
 * activity, so its first load already sees that data. The picture tests pair the
 * storage-permission callback with the Gallery provider, which returns one row pointing at a real
 * JPEG. They then poll the server until it reports an image, using until wherever the app answers
 * asynchronously.
 */
package com.lorsalia.laundrica;

import static com.lorsalia.laundrica.AppTestSupport.post;
import static com.lorsalia.laundrica.AppTestSupport.signedIn;
import static com.lorsalia.laundrica.AppTestSupport.startApp;
import static com.lorsalia.laundrica.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lorsalia.laundrica.activities.activities.AboutUsActivity;
import com.lorsalia.laundrica.activities.activities.AccountActivity;
import com.lorsalia.laundrica.activities.activities.ComplaintActivity;
import com.lorsalia.laundrica.activities.activities.FAQsActivity;
import com.lorsalia.laundrica.activities.activities.MobileLoginActivity;
import com.lorsalia.laundrica.activities.activities.OfferActivity;
import com.lorsalia.laundrica.activities.activities.PackagesActivity;
import com.lorsalia.laundrica.activities.activities.PendingLaundryActivity;
import com.lorsalia.laundrica.activities.activities.PreviuosOrdersActivity;
import com.lorsalia.laundrica.activities.activities.ReviewsActivity;
import com.lorsalia.laundrica.activities.activities.ServicesActivity;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = startApp();
    }

    @After
    public void stop() {
        // Runs even when a test's assertion fails, so every test ends with its server stopped.
        backend.stop();
    }

    /**
     * Asks getImage for the user and counts a code of 1 as having a picture; userId is pasted into
     * the JSON unescaped, so it must hold no quote or backslash, and an IOException is rethrown
     * unchecked so callers need no throws clause.
     */
    private static boolean hasPicture(String userId) {
        try {
            return post("getImage", "{\"userId\":\"" + userId + "\"}").get("code").getAsInt() == 1;
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Runs the drawer's slide to its end, as the frames that draw it would. */
    private static void settle(DrawerLayout drawer) {
        // 40 steps of 20 ms give 800 ms of main-looper time, and after each step computeScroll
        // moves the drawer to its next position; a slide longer than that would leave the
        // open/closed asserts failing.
        for (int i = 0; i < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /**
     * Returns the class name of the next started activity, or null when the row started none;
     * getNextStartedActivity takes the intent off the shadow's queue, so each call sees only what
     * its own tap started.
     */
    private static String opened(ServicesActivity activity, int row) {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        activity.findViewById(R.id.imgMenu).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.findViewById(row).performClick();
        settle(drawer);
        // The row must also close the drawer, and the close animates, which is why it is checked
        // only after settle.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loggedOutTheDrawerOffersLoginAndEveryLinkOpensItsScreen() {
        // No signedIn call comes first, so the screen is built logged out.
        ServicesActivity activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        assertEquals("Login", ((TextView) activity.findViewById(R.id.login)).getText().toString());
        // Logged out, the login row leads to MobileLoginActivity; the logged-in test expects
        // AccountActivity from the same row.
        assertEquals(MobileLoginActivity.class.getName(), opened(activity, R.id.lnrLogin));
        // Each pair is a row id and the activity class it must start, cast back to Integer and
        // Class when used.
        Object[][] links = {{R.id.lnrPackages, PackagesActivity.class}, {R.id.lnrOrderHistory, PreviuosOrdersActivity.class},
                {R.id.pendingorders, PendingLaundryActivity.class}, {R.id.lnrComplaints, ComplaintActivity.class},
                {R.id.lnrFaq, FAQsActivity.class}, {R.id.lnrReviews, ReviewsActivity.class},
                {R.id.lnrAbout, AboutUsActivity.class}, {R.id.btnOffer, OfferActivity.class}};
        for (Object[] link : links)
            assertEquals(((Class<?>) link[1]).getName(), opened(activity, (Integer) link[0]));
        // R.id.lnrWhatsap closes the drawer but puts no activity on the shadow's queue.
        assertNull(opened(activity, R.id.lnrWhatsap));

        // The share tab starts a chooser, and the intent it wraps in EXTRA_INTENT must be
        // ACTION_SEND.
        activity.findViewById(R.id.tabShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void loggedInTheDrawerShowsTheUserBalanceAndReviews() throws Exception {
        String userId = signedIn("Usman", "+923004560000");
        // All seeding happens before the activity is built, so its first load sees one review, one
        // address and one order of 300.
        post("addReview", "{\"userId\":\"" + userId + "\",\"description\":\"Good\",\"rating\":\"5.0\",\"date\":\"x\"}");
        post("addAddress", "{\"userId\":\"" + userId + "\",\"address\":\"1 Jail Road\"}");
        // Here userId goes unquoted, as a JSON number, unlike the other requests.
        post("placeOrder", "{\"userId\":" + userId + ",\"numberOfItems\":1,\"priceOfOrder\":300,\"orderAddress\":\"1 Jail Road\","
                + "\"totalOrder\":[{\"title\":\"Shirt\",\"priceOfItem\":300,\"numberOfPieces\":1}]}");

        ServicesActivity activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.txtBalance);
        // The balance -300.0 is the order price of 300 with a minus sign, and "(1)" is the one
        // review; both fill in asynchronously, hence until.
        until(() -> balance.getText().toString().equals("-300.0")
                && ((TextView) activity.findViewById(R.id.noOfReviews)).getText().toString().equals("(1)"));
        // With that negative balance the wrapper must carry the red rounded background, checked by
        // the resource id the drawable was created from.
        assertEquals(R.drawable.border_radious_red,
                shadowOf(activity.findViewById(R.id.lnrBalanceWrapper).getBackground()).getCreatedFromResId());
        assertEquals("Usman", ((TextView) activity.findViewById(R.id.userName)).getText().toString());
        assertEquals(AccountActivity.class.getName(), opened(activity, R.id.lnrLogin));
    }

    /** Plays the gallery app: one picture, as MediaStore answers for it. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric constructs the provider itself; the test sets it before any
         * query reaches the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds a one-row cursor with exactly the requested columns: DATA gets path,
            // DISPLAY_NAME a fixed file name, any other column 1; a null projection would throw
            // here.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++)
                row[i] = projection[i].equals(MediaStore.MediaColumns.DATA) ? path
                        : projection[i].equals(MediaStore.MediaColumns.DISPLAY_NAME) ? "me.jpg" : 1;
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports a JPEG type.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theStorageAnswerReachesTheDrawer() throws Exception {
        signedIn("Rabia", "+923007890000");
        ServicesActivity activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        // The order here must match the result arrays passed below.
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.findViewById(R.id.imgEdit).performClick();
        // Clicking edit must request permissions with code 1, the code the callbacks below reuse.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Calling the callback directly plays the system's answer; with both granted the screen
        // starts an ACTION_PICK for a result.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // With both denied, a view showing "Please grant permission" must appear in the window;
        // findViewsWithText only adds to the list, so any hit across polls ends the wait.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        java.util.ArrayList<android.view.View> shown = new java.util.ArrayList<>();
        until(() -> {
            activity.getWindow().getDecorView().findViewsWithText(shown, "Please grant permission", android.view.View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
    }

    @Test
    public void aPickedPictureIsUploadedAndShownFromTheServer() throws Exception {
        String userId = signedIn("Rabia", "+923007890000");
        // A real 8 by 8 JPEG on disk, whose path Gallery hands back in the DATA column.
        File picture = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.path = picture.getPath();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        // Granted up front, so the edit click goes straight to ACTION_PICK with no permission
        // round.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        ServicesActivity activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        activity.findViewById(R.id.imgEdit).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers RESULT_OK with the content URI to the activity as the answer to the pick
        // request.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
        // The upload is asynchronous, so poll getImage until it reports code 1.
        until(() -> hasPicture(userId));

        // A new activity loads the picture from the server rather than from the first screen's
        // state.
        ServicesActivity again = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        ImageView logo = again.findViewById(R.id.imgLogo);
        // The 8 by 8 picture comes back from the stand-in; the placeholder is larger.
        until(() -> logo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 8);
    }
}
