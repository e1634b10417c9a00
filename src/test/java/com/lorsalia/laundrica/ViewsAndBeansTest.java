/*
 * Robolectric tests of the app's custom views, of two Parcelable beans and of the
 * packagePaymentStatus task. The view test inflates the navigation drawer to read the fonts its
 * views load, and records the colour changes TextviewStroke makes while drawing. The bean test
 * writes each bean to a Parcel and reads it back through CREATOR. The task test calls the
 * backend's availability path once while the backend runs and once after it is stopped.
 */
package com.lorsalia.laundrica;

import static com.lorsalia.laundrica.AppTestSupport.startApp;
import static com.lorsalia.laundrica.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.lorsalia.laundrica.activities.beans.CustomerAccountBean;
import com.lorsalia.laundrica.activities.beans.FinalOrderBean;
import com.lorsalia.laundrica.activities.beans.OrderBean;
import com.lorsalia.laundrica.activities.services.packagePaymentStatus;
import com.lorsalia.laundrica.activities.utils.CustomButton;
import com.lorsalia.laundrica.activities.utils.CustomTextView;
import com.lorsalia.laundrica.activities.utils.TextviewStroke;

import backend.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewsAndBeansTest {

    /**
     * Reads the family name that Robolectric's legacy typeface shadow keeps for a typeface; here
     * that is the asset path the font was loaded from.
     */
    private static String fontOf(Typeface typeface) {
        return ((ShadowLegacyTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }

    @Test
    public void customViewsTakeTheLayoutsFontAndStrokeOnlyWithAColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The drawer layout is inflated with no parent, only to reach its custom views and the
        // fonts they set.
        View drawer = LayoutInflater.from(activity).inflate(R.layout.fragment_fragment_navigation_drawer, null);
        CustomTextView name = drawer.findViewById(R.id.userName);
        CustomButton offers = drawer.findViewById(R.id.btnOffer);
        assertEquals("fonts/DejaVuSans.ttf", fontOf(name.getTypeface()));
        assertEquals("fonts/DejaVuSans.ttf", fontOf(offers.getTypeface()));

        // Attributes giving a red stroke 2px wide; a second view is built with no attributes at
        // all.
        AttributeSet outlined = Robolectric.buildAttributeSet().addAttribute(R.attr.textStrokeColor, "#FF0000")
                .addAttribute(R.attr.textStrokeWidth, "2px").build();
        List<Integer> colours = new ArrayList<>();
        // Subclass that logs every setTextColor call. Its constructor sets black text and then
        // clears the log, so only the colours set while drawing are kept.
        class Recording extends TextviewStroke {
            Recording(AttributeSet attrs) {
                super(activity, attrs);
                setText("Laundry");
                setTextColor(0xFF000000);
                colours.clear();
            }

            @Override
            public void setTextColor(int color) {
                colours.add(color);
                super.setTextColor(color);
            }
        }
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));
        // Without a stroke colour, drawing never changes the text colour.
        new Recording(Robolectric.buildAttributeSet().build()).onDraw(canvas);
        assertTrue(colours.isEmpty());
        new Recording(outlined).onDraw(canvas);
        // With a stroke, drawing sets the stroke colour (opaque red) and then restores the black
        // text colour, in that order.
        assertEquals(Arrays.asList(0xFFFF0000, 0xFF000000), colours);
    }

    @Test
    public void beansComeBackWholeFromAParcel() {
        // The same line bean is added twice below, so the order's list of nested beans is written
        // and read with more than one entry.
        OrderBean line = new OrderBean();
        line.setItemId("3");
        line.setCategoryId("1");
        line.setPrice(150);
        line.setTitle("Shalwar Kameez");
        line.setServiceTypeName("Wash & Iron");
        line.setNumberOfPieces(2);
        line.setCategoryName("Wash & Iron");
        line.setServiceTypeId(1);
        FinalOrderBean order = new FinalOrderBean();
        order.setUserId(4);
        order.setCustomerMobile("+923001234567");
        order.setLat("31.5");
        order.setLng("74.3");
        order.setSubscribedPackageId("2");
        order.setNumberOfItems(2);
        order.setOrderAddress("12 Canal Road");
        order.setPromoCodeId("1");
        order.setOrderId("9");
        order.setOrderNumber("LA1009");
        order.setDateOfOrder("2026-12-12 10:00:00");
        order.setDateOfOrderDispatchinng("2026-12-13 10:00:00");
        order.setStatusOfOrder("2");
        order.setCollectedBy("Agent A");
        order.setDeliveredBy("Agent B");
        order.setPaymentMethod("Cash");
        order.setPaymentMade("0");
        order.setDescription("Fold");
        order.setWashingAndIron("1");
        order.setDryCleaningg("0");
        order.setIronOnlyy("0");
        order.setWashOnlyy("0");
        order.setIsHanged("0");
        order.setIsFolded("1");
        order.setPriceOfOrder(250);
        order.setIsUrgent("1");
        order.setUrgentServiceChages(176);
        order.setDeliverycharges(100);
        order.setDiccountedPrice(135);
        order.setAreaId(3);
        order.setTotalOrder(new ArrayList<>(Arrays.asList(line, line)));

        Parcel parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        // Rewinds the parcel so CREATOR reads from the first byte written; without this, reading
        // would start at the end of the data.
        parcel.setDataPosition(0);
        // Comparing the Gson JSON of both objects checks every field Gson serialises, so a field
        // left out of writeToParcel, or read back in another order, shows up as a difference.
        assertEquals(new Gson().toJson(order), new Gson().toJson(FinalOrderBean.CREATOR.createFromParcel(parcel)));

        CustomerAccountBean payment = new CustomerAccountBean();
        payment.setId("1");
        payment.setSubscribedPackageId("2");
        payment.setInvoiceno("LA1001");
        payment.setOrderDealerAgentId("5");
        payment.setOrderPickUpLocation("Gulberg");
        payment.setTotalCostofOrder("700");
        payment.setPhone_no("+923001234567");
        payment.setTotalNumberOfItems("3");
        payment.setDateOfOrderPickUp("2026-12-12");
        payment.setPaymentRecievedFromCustomer("500");
        payment.setUserCustomerId("4");
        payment.setLongitude(74.3);
        payment.setLatitude(31.5);
        Parcel second = Parcel.obtain();
        payment.writeToParcel(second, 0);
        second.setDataPosition(0);
        assertEquals(new Gson().toJson(payment), new Gson().toJson(CustomerAccountBean.CREATOR.createFromParcel(second)));
    }

    @Test
    public void packagePaymentStatusHandsOnTheRawReplyOrShowsTheFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array, so the listener lambda can hand the message back to the test.
        String[] reply = new String[1];
        String url = "http://127.0.0.1:" + BackendServer.PORT + "/public/checlServerAvailablity";
        BackendServer backend = startApp();
        try {
            new packagePaymentStatus(activity, message -> reply[0] = message).execute(url, "{}");
            until(() -> reply[0] != null);
            // The listener gets the response body exactly as the backend serialised it.
            assertEquals("{\"code\":1,\"msg\":\"Server is available\"}", reply[0]);
        } finally {
            backend.stop();
        }
        // After the backend is stopped the task cannot connect: it shows the exception in a toast
        // that starts with a space, and it never calls the listener.
        reply[0] = null;
        new packagePaymentStatus(activity, message -> reply[0] = message).execute(url, "{}");
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(" java.net.ConnectException"));
        assertNull(reply[0]);
    }
}
