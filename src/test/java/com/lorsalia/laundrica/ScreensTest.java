/*
 * Robolectric UI tests that drive the package, review, complaint, FAQ, about and price-list
 * screens against a backend from startApp, started in start and stopped in stop. Each test builds
 * an activity, clicks its views, and reads back dialogs, toasts, list adapters and backend state.
 * Where a screen fills itself from a backend reply, the test passes a condition to until before it
 * asserts. The two helpers chain: afterCash opens the payment choice through packageDialog, picks
 * cash and returns the message of the dialog that replaces the choice.
 */
package com.lorsalia.laundrica;

import static com.lorsalia.laundrica.AppTestSupport.post;
import static com.lorsalia.laundrica.AppTestSupport.signedIn;
import static com.lorsalia.laundrica.AppTestSupport.startApp;
import static com.lorsalia.laundrica.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsalia.laundrica.activities.activities.AboutUsActivity;
import com.lorsalia.laundrica.activities.activities.AddReviewActivity;
import com.lorsalia.laundrica.activities.activities.ComplaintActivity;
import com.lorsalia.laundrica.activities.activities.FAQsActivity;
import com.lorsalia.laundrica.activities.activities.OfferActivity;
import com.lorsalia.laundrica.activities.activities.PackagesActivity;
import com.lorsalia.laundrica.activities.activities.ReviewsActivity;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Set from startApp before each test and stopped after it; aComplaintIsStoredAndConfirmed also
     * stops it partway through to test the offline path.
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
     * Reads the text of the TextView with the given id under root; the cast throws
     * ClassCastException if that id names another kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Opens the payment choice for the first package. It waits until the list has laid out a row,
     * checks that there are two packages with Basic first, clicks that row and returns the dialog
     * it shows. Each call clicks the row again, so each caller gets a new dialog.
     */
    private static Dialog packageDialog(PackagesActivity activity) {
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        until(() -> rows.getChildCount() > 0);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Basic", text(rows.getChildAt(0), R.id.txtTitle));
        rows.getChildAt(0).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Picks cash on the payment choice and returns the message of the dialog that follows. The
     * choice must already be dismissed, and the wait compares against it so the choice itself is
     * never read as the answer.
     */
    private static String afterCash(PackagesActivity activity) {
        Dialog choice = packageDialog(activity);
        choice.findViewById(R.id.btnCash).performClick();
        assertFalse(choice.isShowing());
        until(() -> ShadowDialog.getLatestDialog() != choice);
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtMsg);
    }

    @Test
    public void packagesSubscribeOnceForCash() throws Exception {
        // While logged out, none of the three choices subscribes: online and cancel only close the
        // dialog, and cash leaves the screen open.
        PackagesActivity loggedOut = Robolectric.buildActivity(PackagesActivity.class).setup().get();
        Dialog choice = packageDialog(loggedOut);
        choice.findViewById(R.id.btnOnline).performClick();
        assertFalse(choice.isShowing());
        packageDialog(loggedOut).findViewById(R.id.btnCancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        packageDialog(loggedOut).findViewById(R.id.btnCash).performClick();
        // Runs what is queued on the main looper, so anything the cash click posted has run before
        // isFinishing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(loggedOut.isFinishing());

        String userId = signedIn("Kamran", "+923003330000");
        // The subscription lookup sends its code as a string, "0" before the purchase and "1"
        // after it, so getAsString is used.
        assertEquals("0", post("findUserSubscribtion", "{\"userId\":\"" + userId + "\"}").get("code").getAsString());
        PackagesActivity first = Robolectric.buildActivity(PackagesActivity.class).setup().get();
        assertEquals("Subscription successful! Please pay Rs. 2000 when your clothes are collected by our agent.", afterCash(first));
        assertEquals("1", post("findUserSubscribtion", "{\"userId\":\"" + userId + "\"}").get("code").getAsString());
        // Confirming the success dialog closes the packages screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(first.isFinishing());

        // A second cash purchase by the same user is refused with the backend's already-subscribed
        // message.
        PackagesActivity second = Robolectric.buildActivity(PackagesActivity.class).setup().get();
        assertEquals("You already have subscribed a plan.", afterCash(second));
    }

    @Test
    public void reviewsAreListedAndAdded() throws Exception {
        signedIn("Fatima", "+923002010000");
        // The controller is kept so the screen can later be paused and resumed.
        ActivityController<ReviewsActivity> controller = Robolectric.buildActivity(ReviewsActivity.class).setup();
        ReviewsActivity reviews = controller.get();
        ListView list = reviews.findViewById(R.id.listView);
        until(() -> list.getAdapter() != null);
        // No reviews exist yet, so the list starts empty.
        assertEquals(0, list.getAdapter().getCount());
        reviews.findViewById(R.id.txtAdd).performClick();
        Intent toAdd = shadowOf(reviews).getNextStartedActivity();
        assertEquals(AddReviewActivity.class.getName(), toAdd.getComponent().getClassName());

        AddReviewActivity add = Robolectric.buildActivity(AddReviewActivity.class, toAdd).setup().get();
        // Tapping add before rating or writing anything shows a toast and keeps the screen open.
        add.findViewById(R.id.txtAdd).performClick();
        assertEquals("Please add review", ShadowToast.getTextOfLatestToast());
        // The RatingBar is not looked up by id; it is reached as the last child of the root
        // container, so a layout change that moves it breaks this cast.
        ViewGroup root = add.findViewById(R.id.rootContainer);
        ((RatingBar) root.getChildAt(root.getChildCount() - 1)).setRating(4.5f);
        ((EditText) add.findViewById(R.id.edtReview)).setText("Clean and on time");
        add.findViewById(R.id.txtAdd).performClick();
        until(add::isFinishing);

        // The list is checked again only after the reviews screen has been paused and resumed,
        // where it is expected to reload.
        controller.pause().resume();
        until(() -> list.getAdapter().getCount() == 1);
        // The expected format is the name, two spaces, the rating out of 5, then the text on a new
        // line.
        assertEquals("Fatima  4.5/5\nClean and on time", list.getAdapter().getItem(0));
    }

    @Test
    public void aComplaintIsStoredAndConfirmed() {
        // The complaint typed next mixes Latin and non-ASCII letters; reading it back from the
        // backend checks that it arrives unchanged through UTF-8.
        ComplaintActivity activity = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtComplaint)).setText("A button is missing from my qameez (قمیض)");
        activity.findViewById(R.id.btnSubmit).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.your_complaint_is_registered), text(dialog.getWindow().getDecorView(), R.id.txtMsg));
        // The confirmation dialog's second text view stays empty for complaints.
        assertEquals("", text(dialog.getWindow().getDecorView(), R.id.txtdeleteOrder));
        assertEquals("A button is missing from my qameez (قمیض)", backend.complaints().get(0).get("complaint").getAsString());
        dialog.findViewById(R.id.btnYes).performClick();
        assertTrue(activity.isFinishing());

        // With the backend stopped the submit cannot connect. The error goes to a toast whose text
        // starts with a space before the exception name, and the progress view is hidden again.
        backend.stop();
        ComplaintActivity offline = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
        ((EditText) offline.findViewById(R.id.edtComplaint)).setText("Late delivery");
        offline.findViewById(R.id.btnSubmit).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(" java.net.ConnectException"));
        assertEquals(View.INVISIBLE, offline.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void faqsAboutAndPriceListShow() {
        FAQsActivity faqs = Robolectric.buildActivity(FAQsActivity.class).setup().get();
        ListView faqList = faqs.findViewById(R.id.listView);
        until(() -> faqList.getAdapter() != null);
        assertEquals(3, faqList.getAdapter().getCount());
        // Each FAQ item's text is its question, a newline, then the answer.
        assertTrue(faqList.getAdapter().getItem(1).toString().startsWith("Is delivery free?\n"));

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(about.getString(R.string.about_us), text(about.getWindow().getDecorView(), R.id.txtAbout));

        OfferActivity offers = Robolectric.buildActivity(OfferActivity.class).setup().get();
        ListView prices = offers.findViewById(R.id.listView);
        until(() -> prices.getAdapter() != null);
        assertEquals(3, prices.getAdapter().getCount());
        // Each price-list item is the garment name, a newline, then its prices by service.
        assertEquals("Suit\nDry cleaning Rs 450, wash, iron and fold Rs 300", prices.getAdapter().getItem(1));
    }
}
