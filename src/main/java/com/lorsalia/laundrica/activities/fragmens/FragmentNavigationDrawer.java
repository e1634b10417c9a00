/*
 * Builds the app's navigation drawer. onViewCreated reads the stored login id and name, loads the
 * server address, and shows the user's name and profile image. It also wires each drawer row to
 * start an activity and then ask the host to close the drawer. Changing the profile picture takes
 * several steps: the edit icon checks storage permission, onRequestPermissionsResult opens the
 * gallery once permission is granted, and onActivityResult shows the chosen picture and hands it
 * to an encoder that uploads it. onResume refreshes the wallet balance and the review count each
 * time the fragment resumes. Every handler uses the host captured in onAttach, and every server
 * call builds its URL from the address loaded in onViewCreated.
 */
package com.lorsalia.laundrica.activities.fragmens;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.Intervaces.ICode;
import com.lorsalia.laundrica.activities.Intervaces.IReviews;
import com.lorsalia.laundrica.activities.Intervaces.IStringList;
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
import com.lorsalia.laundrica.activities.beans.ReviewBean;
import com.lorsalia.laundrica.activities.services.GetImage;
import com.lorsalia.laundrica.activities.services.PostRequest;
import com.lorsalia.laundrica.activities.services.Reviews;
import com.lorsalia.laundrica.activities.services.Wallet;
import com.lorsalia.laundrica.activities.utils.Base64Convert;
import com.lorsalia.laundrica.activities.utils.CustomButton;
import com.lorsalia.laundrica.activities.utils.CustomTextView;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentNavigationDrawer extends Fragment {
    /**
     * The host captured in onAttach. Handlers use it as the context for intents, preferences and
     * the content resolver, and closeNavigationDrawer checks its concrete type.
     */
    private Activity mActivity;
    /**
     * Read once in onViewCreated and sent as-is by onResume, whereas the edit icon and the upload
     * callback reread the "id" preference when they run.
     */
    private String userId;
    /**
     * The root view, kept so displayMessage can find the snackbar anchor after onViewCreated
     * returns.
     */
    private View v;
    private CircleImageView imgLogo;
    /**
     * One request code serves both the storage permission request and the gallery pick, which ties
     * onRequestPermissionsResult to the edit icon's request.
     */
    private final static int PICK_FROM_GALLERY = 1;
    /**
     * The base server address. Requests append paths such as /getImage, /updateImage and
     * /getReviews to it, and the profile image URL is derived from it.
     */
    private String ip;
    private String name;
    /**
     * Filled with the review count in onResume, not in onViewCreated.
     */
    private CustomTextView noOfReviews;
    /**
     * Its background switches between a red and a normal border, depending on the sign of the
     * balance text set in onResume.
     */
    private LinearLayout lnrBalanceWrapper;
    private TextView txtBalance;

    /**
     * Passing false for attachToRoot returns the inflated view unattached, and the fragment
     * manager adds it to the container.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fragment_navigation_drawer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        this.v = v;

        // The same "Logindata" file and "id" key are reread later by the edit icon and the upload
        // callback, so all of them must agree on these names.
        SharedPreferences preferences = getActivity().getSharedPreferences("Logindata",Context.MODE_PRIVATE);
        userId = preferences.getString("id",null);
        name = preferences.getString("name",null);

        // If loading the properties throws, the error is only printed and ip keeps its earlier
        // value, so later URLs are built from that value.
        try{
            UtilPropertyLoader utilPropertyLoader = UtilPropertyLoader.getInstance();
            utilPropertyLoader.getProperty(mActivity);
            ip = utilPropertyLoader.IP;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        final CustomTextView userName = v.findViewById(R.id.userName);
        noOfReviews = v.findViewById(R.id.noOfReviews);
        imgLogo = v.findViewById(R.id.imgLogo);
        final CustomTextView login = v.findViewById(R.id.login);
        LinearLayout lnrLogin = v.findViewById(R.id.lnrLogin);
        lnrBalanceWrapper = v.findViewById(R.id.lnrBalanceWrapper);
        txtBalance = v.findViewById(R.id.txtBalance);

        ImageView imgEdit = v.findViewById(R.id.imgEdit);

        CustomButton btnOffer = v.findViewById(R.id.btnOffer);

        // A missing or empty stored id counts as logged out: the login row keeps its layout text
        // and no image is fetched.
        if(userId != null && !userId.isEmpty()) {
            // The stored name replaces the layout's text only when it is non-empty.
            if(name != null && !name.isEmpty())
                userName.setText(name);

            // The "Account" text also acts as a flag: the lnrLogin handler compares the label
            // against this exact string to choose between AccountActivity and MobileLoginActivity.
            login.setText("Account");
            JSONObject send = new JSONObject();
            try {
                send.put("userId",userId);
            }
            catch(JSONException e){
                e.printStackTrace();
            }
            // GetImage posts the userId JSON to ip + "/getImage" and passes back a path. The
            // callback strips every "public" from ip and appends that path, so an ip of
            // host/api/public with code img/a.jpg loads host/api/img/a.jpg, with the default user
            // icon shown while loading.
            new GetImage(new ICode() {
                @Override
                public void setListener(String code) {
                    String url = ip.replace("public","");
                    Picasso.get().load(url + code).placeholder(R.mipmap.ic_userimage).noFade().into(imgLogo);
                }
            }).execute(ip + "/getImage",send.toString());
        }


        // The id is read from preferences at click time rather than from the userId field, so a
        // login made after the drawer was built is seen here. Users without a stored id are sent
        // to the login screen instead.
        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mActivity.getSharedPreferences("Logindata",Context.MODE_PRIVATE).getString("id",null) != null) {
                    try {
                        // Without read permission, this requests read and write together, and the
                        // picker is opened later from onRequestPermissionsResult. With permission
                        // already held, the picker opens at once, and its result arrives in this
                        // fragment's onActivityResult.
                        if (ActivityCompat.checkSelfPermission(mActivity,
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(mActivity,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    PICK_FROM_GALLERY);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, PICK_FROM_GALLERY);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else{
                    Intent i = new Intent(mActivity, MobileLoginActivity.class);
                    startActivity(i);
                }
            }
        });

        lnrLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;

                // This depends on the label text set in onViewCreated. A label left at its layout
                // text leads to the login screen.
                if(login.getText().toString().equals("Account"))
                     i = new Intent(mActivity, AccountActivity.class);
                else
                     i = new Intent(mActivity, MobileLoginActivity.class);

                startActivity(i);
                // The activity is started first, and only then is the drawer closed, which is the
                // order every navigation row below follows.
                closeNavigationDrawer();
            }
        });

        // Each of these rows starts one fixed activity and then calls closeNavigationDrawer.
        LinearLayout lnrPackages = v.findViewById(R.id.lnrPackages);

        lnrPackages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, PackagesActivity.class);
                startActivity(i);
                closeNavigationDrawer();
            }
        });

        LinearLayout orderhistory = v.findViewById(R.id.lnrOrderHistory);
        orderhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, PreviuosOrdersActivity.class);
                startActivity(i);
                closeNavigationDrawer();
            }
        });

        LinearLayout pending = v.findViewById(R.id.pendingorders);
        pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, PendingLaundryActivity.class);
                startActivity(i);
                closeNavigationDrawer();
            }
        });

        LinearLayout complaints = v.findViewById(R.id.lnrComplaints);

        complaints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, ComplaintActivity.class);
                startActivity(i);
                closeNavigationDrawer();
            }
        });

        LinearLayout faqs = v.findViewById(R.id.lnrFaq);
        faqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, FAQsActivity.class);
                startActivity(i);
                closeNavigationDrawer();
            }
        });

        LinearLayout reviews = v.findViewById(R.id.lnrReviews);
        reviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, ReviewsActivity.class);
                startActivity(i);
                closeNavigationDrawer();
            }
        });

        LinearLayout about = v.findViewById(R.id.lnrAbout);

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, AboutUsActivity.class);
                startActivity(i);
                closeNavigationDrawer();
            }
        });

        LinearLayout whatsp = v.findViewById(R.id.lnrWhatsap);

        // The drawer is closed whether or not openWhatsp found an app to handle the chat link.
        whatsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhatsp();
                closeNavigationDrawer();
            }
        });



        btnOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, OfferActivity.class);
                startActivity(i);
                closeNavigationDrawer();
            }
        });


        LinearLayout shareApp = v.findViewById(R.id.tabShare);

        // Sharing is the only row that does not close the drawer.
        shareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp(mActivity);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The cast fails with a ClassCastException if the fragment is attached to a context that
        // is not an Activity.
        mActivity = (Activity)context;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // PICK_FROM_GALLERY is the request code passed to requestPermissions in the imgEdit
        // handler. Only the first result (READ_EXTERNAL_STORAGE) decides whether the picker
        // opens; the write permission's result is ignored.
        if(requestCode == PICK_FROM_GALLERY){
            // An empty grantResults array, which happens when the request is interrupted, counts
            // as a refusal and shows the snackbar instead of opening the picker.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PICK_FROM_GALLERY);
            }
            else{
                displayMessage("Please grant permission");
            }
        }

    }

    /**
     * Builds a view intent for the chat API URL with a fixed phone number and a single encoded
     * space as the text (URLEncoder turns it into "+"). The intent is restricted to one app
     * package, and if no activity resolves, nothing happens and no message is shown.
     */
    private void openWhatsp(){
        PackageManager packageManager = mActivity.getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);

        try {
            String url = "https://api.whatsapp.com/send?phone="+ "+15550100000" +"&text=" + URLEncoder.encode(" ", "UTF-8");
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            if (i.resolveActivity(packageManager) != null) {
                startActivity(i);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Queries three columns but reads only the display name, projection[1], from the first row. It
     * is used to name the uploaded image.
     */
    private String getImageName(Uri srcUri) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};

        Cursor returnCursor =
                mActivity.getContentResolver().query(srcUri, projection, null, null, null);

        returnCursor.moveToFirst();

        String name = returnCursor.getString(returnCursor.getColumnIndex(projection[1]));
        returnCursor.close();
        return name;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any call with non-null data is handled as a picked image, and requestCode and resultCode
        // are not examined. A call with null data, such as a cancelled pick, only shows the toast.
        if(data != null){
            Uri selectedImage = data.getData();
            // The DATA column yields a file path, which is what BitmapFactory.decodeFile reads
            // below.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = mActivity.getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            // The preview is shown right away from a default decode, before and independent of the
            // upload.
            imgLogo.setImageBitmap(BitmapFactory.decodeFile(picturePath));
            cursor.close();
            String name = getImageName(selectedImage);

            // The file is decoded a second time with ARGB_8888 specifically for encoding, so the
            // uploaded bitmap does not share the preview decode's options.
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bit = BitmapFactory.decodeFile(picturePath, opt);

            // The display name from getImageName becomes the imageName field of the upload
            // request.
            getEncoded64ImageStringFromBitmap(bit,name);
        }
        else{
            Toast.makeText(mActivity, "Try Again!!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Encodes the bitmap off the calling thread, then posts userId, the image name and the encoded
     * string to /updateImage. The request body is built inside the callback, so it uses the login
     * id stored when encoding finishes.
     */
    public void getEncoded64ImageStringFromBitmap(Bitmap bitmap, final String imagename) {
        // Base64Convert runs on the bitmap passed to execute and hands the encoded text to
        // setListener, and only there is the request body built.
        new Base64Convert(null, null, new ICode() {
            @Override
            public void setListener(String code) {
                JSONObject send = new JSONObject();

                try{
                    send.put("userId",mActivity.getSharedPreferences("Logindata",Context.MODE_PRIVATE).getString("id",null));
                    send.put("imageName",imagename);
                    send.put("code",code);
                }
                catch(JSONException e){
                    e.printStackTrace();
                }
                // The upload response is not read here, so a failed upload leaves the local
                // preview in place.
                PostRequest postRequest = new PostRequest(mActivity, null);
                postRequest.execute(ip + "/updateImage",send.toString());
            }
        }).execute(bitmap);
    }

    /**
     * The snackbar is anchored to lnrLayoutNav inside the root view stored in onViewCreated, so
     * this must not run before that method.
     */
    public void displayMessage(String str) {
        Snackbar.make(v.findViewById(R.id.lnrLayoutNav), str, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This uses the userId cached in onViewCreated. A login made while the fragment stays
        // alive is not seen until the view is created again.
        JSONObject send = new JSONObject();

        try{
            send.put("userId",userId);
        }
        catch(JSONException e){
            e.printStackTrace();
        }


        new Wallet(mActivity, new IStringList() {
            @Override
            public void setListener(List<String> details) {
                // Only a two-entry list updates the display, and entry 1 is the balance text. A
                // "-" anywhere in it, as in "-150", gives the red border, while "150" gives the
                // normal one. A null list or a list of any other size leaves the previous balance
                // showing.
                if(details != null && details.size() == 2){
                    if(details.get(1).contains("-")){
                        lnrBalanceWrapper.setBackgroundResource(R.drawable.border_radious_red);
                        txtBalance.setText(details.get(1));
                    }
                    else{
                        lnrBalanceWrapper.setBackgroundResource(R.drawable.border_radious_button);
                        txtBalance.setText(details.get(1));
                    }
                }
            }
        }).execute(ip + "/userPaymentHistoryMobile",send.toString());

        // The reviews list is fetched with no request body, and only its size is shown, so 12
        // reviews display as "(12)".
        new Reviews(new IReviews() {
            @Override
            public void setListenr(ArrayList<ReviewBean> beans) {
                    noOfReviews.setText("(" + beans.size() + ")");
            }
        }).execute(ip + "/getReviews");
    }


    /**
     * Only a ServicesActivity host can close the drawer. Under any other host the call does
     * nothing, and the drawer stays open.
     */
    private void closeNavigationDrawer(){
        if(mActivity instanceof ServicesActivity){
            ((ServicesActivity) mActivity).closeNavigationDrawer();
        }
    }

    /**
     * Static and driven only by the passed context: it sends a plain-text message with the app
     * name as the subject, through a chooser titled by the share_with string.
     */
    private static void shareApp(Context context) {
        String appName = context.getString(R.string.app_name);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey! I am using this laundry app for online laundry and dry cleaning, it provides great service with affordable charges.  \n https://play.google.com/store/apps/details?id=com.example.laundry");
        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share_with)));
    }
}
