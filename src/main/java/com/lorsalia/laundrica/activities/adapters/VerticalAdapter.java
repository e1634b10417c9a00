/*
 * Shows a list of priced items, each with an image, two titles and a price, and turns taps on an
 * item's image or add icon into order entries in a cart. The cart is a static list of orders and a
 * static running total, shared by every instance of the adapter and by the static updateItems
 * method. The constructor rebuilds both from JSON stored in the "orderDetails" preferences. Each
 * tap appends an order, updates the piece-count and total TextViews supplied by the caller, and
 * writes the whole list back as JSON. Binding puts item fields into extra views of each row, and
 * the click handlers read the id, category and price back out of those views to build an order.
 */
package com.lorsalia.laundrica.activities.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.beans.ItemsBean;
import com.lorsalia.laundrica.activities.beans.OrderBean;
import com.lorsalia.laundrica.activities.utils.CustomTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter's state is split in two. The cart list and its total are static, so a new adapter or
 * an updateItems call replaces them for every instance. The TextViews, item list, titles list and
 * service fields belong to each instance and are set once in the constructor.
 */
public class VerticalAdapter extends RecyclerView.Adapter<VerticalAdapter.MyViewHolder> {
    /**
     * Used for resources, preferences and the Glide request. additem casts it to Activity before
     * showing the toast, so it must be an Activity whenever a tapped item takes one of the toast
     * branches.
     */
    private Context context;
    /**
     * Looks up a drawable by resource name in the app's own package at run time instead of through
     * a compile-time R constant.
     */
    public int getImage(String imageName) {

        // Resources.getIdentifier returns 0 when no drawable of that name exists, so callers must
        // treat 0 as not found rather than as a valid id.
        int drawableResourceId = context.getResources().getIdentifier(imageName, "drawable",context.getPackageName());

        return drawableResourceId;
    }

    /**
     * Items to display, one row per entry. getItemCount returns its size, and every bind and every
     * click reads it at the position captured when the row was bound.
     */
    private ArrayList<ItemsBean> verticalList;
    /**
     * The cart, static so it outlives any one adapter. The constructor replaces it with the stored
     * orders, updateItems either clears it or replaces it with the caller's list, and additem
     * appends to it before saving it as JSON.
     */
    static ArrayList<OrderBean> orderBeanArrayList = new ArrayList<>();
    /**
     * Titles of tapped items for this adapter only. It starts empty with each instance, so
     * addTitles overwrites the saved titles with just what was tapped through this instance.
     */
    private ArrayList<String> titlesList = new ArrayList<>();
    /**
     * Running cart total as an int sum of order prices, static like the cart list. It is what the
     * total TextView shows unless a subscribed package forces 0.
     */
    private static int totlaPrice;
    /**
     * Caller-owned views. count holds the running piece count as plain integer text, which additem
     * parses and rewrites on each add, so it must always contain an integer.
     */
    private TextView txtTotalPrice, count;
    /**
     * Copied into every order built by a click.
     */
    private int serviceTypeId;
    /**
     * Also decides whether the shown total is forced to 0 after every add.
     */
    private String subscribedPackageId;
    private String serviceTypeName;
    /**
     * Its current text is read at tap time and stored as the order's category name, so changing
     * this view after binding changes the category of later orders.
     */
    public CustomTextView txtCategory;
    /**
     * Last row view inflated by onCreateViewHolder. customToast uses it only to look up the toast
     * root, so it is null until the first row has been created.
     */
    private View view;

    /**
     * Both use the private "orderDetails" preferences file. apply() updates the in-memory copy at
     * once and writes to disk in the background, so the constructor of a later adapter reads the
     * latest saved cart.
     */
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;
    /**
     * Serialises the cart and the titles list to JSON and back; one instance serves the
     * constructor and every save.
     */
    private Gson gson;

    /**
     * Resets or replaces the shared cart without reading preferences. A null or empty list clears
     * the current cart, zeroes the total and shows 0 pieces. Any other list becomes the cart as
     * is, with dbPrice and number taken as its total and piece count. The total TextView and the
     * stored JSON are not touched, and context is not used.
     */
    public static void updateItems(TextView count, ArrayList<OrderBean> orderBeanArrayList, Context context, int dbPrice, int number) {
        if (orderBeanArrayList == null || orderBeanArrayList.size() == 0) {
            // This clears the list object the cart currently points at, which may be a list handed
            // in by an earlier call, so that caller's list is emptied too.
            VerticalAdapter.orderBeanArrayList.clear();
            totlaPrice = 0;
            count.setText(String.valueOf(0));
        } else {
            // The reference is kept, not copied, so later adds through additem also grow the
            // caller's list.
            VerticalAdapter.orderBeanArrayList = orderBeanArrayList;
            totlaPrice = dbPrice;
            count.setText(String.valueOf(number));
        }
    }

    /**
     * Restores the cart from the "orderData" JSON before any row is bound. The piece count shown
     * is the sum of stored pieces, and the total is recomputed from zero. bPackageAvailable only
     * gates whether stored prices are summed. A subscribed package that is neither null, empty nor
     * the text "null" makes the shown total 0.
     */
    public VerticalAdapter(TextView txtTotalPrice, TextView count,
                           Context context, ArrayList<ItemsBean> verticalList,
                           int serviceTypeId, boolean bPackageAvailable,
                           String subscribedPackage, String serviceTypeName,
                           CustomTextView txtCategory) {
        this.verticalList = verticalList;
        this.context = context;
        this.txtTotalPrice = txtTotalPrice;
        this.count = count;
        this.serviceTypeId = serviceTypeId;
        this.subscribedPackageId = subscribedPackage;
        this.serviceTypeName = serviceTypeName;
        this.txtCategory = txtCategory;

        // MODE_PRIVATE keeps the file to this app. additem and addTitles save under the same file
        // name through the editor made here.
        preferences = context.getSharedPreferences("orderDetails", Context.MODE_PRIVATE);
        editor = preferences.edit();
        gson = new Gson();

        // A missing key gives null and so takes the else branch, which empties the cart.
        String jsonString = preferences.getString("orderData", null);
        if (jsonString != null && !jsonString.isEmpty()) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // OrderBean objects rather than generic maps.
            Type type = new TypeToken<ArrayList<OrderBean>>() {
            }.getType();  //  Get the type of the ArrayList<OrderBean>  type
            ArrayList<OrderBean> retrievedOrders = gson.fromJson(jsonString, type);     // Deserialize the JSON string back into an ArrayList<OrderBean> object

            // Example: stored orders with 2 and 3 pieces give a count of 5.
            int numberOfPieces = 0;
            for (int i = 0; i < retrievedOrders.size(); i++) {
                int q = retrievedOrders.get(i).getNumberOfPieces();
                numberOfPieces = numberOfPieces + q;
            }

            // The piece count is shown whatever the package state; the code below only affects the
            // total.
            count.setText(String.valueOf(numberOfPieces));
            // Reset so that a second adapter built in the same process does not add the stored
            // prices on top of a total left by the first.
            totlaPrice = 0;

            // The literal text "null" is checked as well as Java null, so that text counts as no
            // package. With a package, the total shows 0 and totlaPrice stays 0.
            if ((subscribedPackage != null) && (!subscribedPackage.isEmpty()) && (!subscribedPackage.equals("null"))) {
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            } else {

                // setText runs inside the loop, so when the stored list is empty the total
                // TextView keeps whatever text it had. Example: prices 100 and 50 with
                // bPackageAvailable give 150; without it the total stays 0 but is still shown.
                for (int i = 0; i < retrievedOrders.size(); i++) {
                    if (bPackageAvailable) {
                        totlaPrice = totlaPrice + retrievedOrders.get(i).getPrice();
                    }
                    txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
                }
            }
            // Assigned after the sums, so the static cart now refers to the deserialised list, and
            // lists held by earlier adapters or updateItems callers are no longer the cart.
            orderBeanArrayList = retrievedOrders;
        } else {
            // Clearing rather than replacing empties the list object that an earlier adapter or
            // updateItems caller may still hold. count and the total TextView are not written on
            // this path, so count keeps its layout text, which additem later parses as an integer.
            orderBeanArrayList.clear();
            totlaPrice = 0;
        }
    }

    /**
     * Holds one row's views. categoryId, noOfItems and itemId serve as per-row storage that the
     * click handlers read back, next to the displayed title, price and image.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryId, noOfItems, itemId;
        public CustomTextView txttitle, titleUrdu, price;
        public ImageView image, add;
        public ProgressBar imageProgress;

        /**
         * Each findViewById gives null if vertical_item_view lacks that id, which would show up as
         * a NullPointerException on the first bind.
         */
        public MyViewHolder(View view) {
            super(view);
            categoryId = view.findViewById(R.id.categoryId);
            noOfItems = view.findViewById(R.id.noOfItems);
            itemId = view.findViewById(R.id.itemId);

            txttitle = view.findViewById(R.id.title);
            titleUrdu = view.findViewById(R.id.titleUrdu);
            price = view.findViewById(R.id.price);
            image = view.findViewById(R.id.imgMain);
            add = view.findViewById(R.id.add);
            imageProgress = view.findViewById(R.id.imageProgress);
        }
    }

    /**
     * Inflates without attaching, since RecyclerView attaches rows itself. The row is also kept in
     * the view field for customToast.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vertical_item_view, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Payloads are not used. RecyclerView's base implementation forwards to the two-argument
     * onBindViewHolder, so a partial update rebinds the whole row.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Fills a row from the item at position and installs two click listeners that capture that
     * position. Both build an OrderBean from the row's views, send it to additem, then record the
     * title.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Loads the image URL asynchronously; the progress bar is hidden on success and on failure
        // alike.
        Glide.with(context)
                .load(verticalList.get(position).getImageUrl())
                .listener(new RequestListener<Drawable>() {
                    // Returning false from both callbacks lets Glide still set the drawable or
                    // error placeholder on the target as usual.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.imageProgress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.imageProgress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.image);

        holder.txttitle.setText(verticalList.get(position).getName());
        holder.titleUrdu.setText(verticalList.get(position).getNameUrdu());
        // The price text from rs_format_string is parsed back by both click handlers, so this
        // format must keep the amount as the second space-separated word.
        holder.price.setText(String.format(context.getString(R.string.rs_format_string), verticalList.get(position).getItemPrice()));
        // Ids are stored as text so the click handlers can copy them into the order as strings and
        // pass itemId on to additem.
        holder.categoryId.setText(String.valueOf(verticalList.get(position).getCategoryId()));
        holder.itemId.setText(String.valueOf(verticalList.get(position).getId()));
        // The item's pieces go in their own hidden view; both click handlers read itemId back.
        holder.noOfItems.setText(String.valueOf(verticalList.get(position).getPieces()));

        // A tap on the image adds one order for this item. Any exception from parsing or from
        // additem is caught and printed, so a bad price text does not leave this handler.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A new OrderBean per tap, so tapping the same item twice adds two separate
                    // orders rather than raising one quantity.
                    OrderBean singleOrderBean = new OrderBean();
                    // Takes the second word of the shown price as the cost. For example, a price
                    // text whose words are a prefix and "150" gives 150. Fewer than two words
                    // throws ArrayIndexOutOfBoundsException, and a non-numeric word throws
                    // NumberFormatException.
                    int cost = (Integer.valueOf(holder.price.getText().toString().split(" ")[1]));
                    String title = (holder.txttitle.getText().toString());
                    singleOrderBean.setTitle(title);
                    // The pieces come from the item itself, and the same value goes to additem as
                    // the amount added to the count.
                    singleOrderBean.setNumberOfPieces(Integer.valueOf(verticalList.get(position).getPieces()));
                    singleOrderBean.setPrice(cost);
                    singleOrderBean.setServiceTypeId(serviceTypeId);
                    singleOrderBean.setCategoryId(holder.categoryId.getText().toString());
                    singleOrderBean.setItemId(holder.itemId.getText().toString());
                    singleOrderBean.setServiceTypeName(serviceTypeName);
                    // The category name is whatever the shared txtCategory shows at tap time, not
                    // something read from this item.
                    singleOrderBean.setCategoryName(txtCategory.getText().toString());

                    // itemId picks a branch in additem; the cost and pieces passed here feed the
                    // total and the count.
                    additem(singleOrderBean, holder.itemId.getText().toString(), cost, verticalList.get(position).getPieces());

                    // The title is added before addTitles runs, so the duplicate check there sees
                    // this tap.
                    titlesList.add(title);

                    // The titles are saved after additem has already saved the cart.
                    addTitles(titlesList, title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Builds the same order as the image tap but with no try block, so a price or pieces text
        // that does not parse throws out of the click handler.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderBean singleOrderBean = new OrderBean();

                // Same second-word price parsing as the image handler, with the same need for a
                // numeric amount.
                int cost = (Integer.valueOf(holder.price.getText().toString().split(" ")[1]));
                String title = (holder.txttitle.getText().toString());
                singleOrderBean.setTitle(title);
                singleOrderBean.setNumberOfPieces(Integer.valueOf(verticalList.get(position).getPieces()));
                singleOrderBean.setServiceTypeId(serviceTypeId);
                singleOrderBean.setPrice(cost);
                singleOrderBean.setServiceTypeName(serviceTypeName);
                singleOrderBean.setCategoryName(txtCategory.getText().toString());
                singleOrderBean.setCategoryId(holder.categoryId.getText().toString());
                singleOrderBean.setItemId(holder.itemId.getText().toString());

                // Here the piece quantity is parsed from the pieces view's text, not taken from
                // getPieces as in the image handler.
                additem(singleOrderBean, holder.itemId.getText().toString(), cost, Integer.valueOf(holder.noOfItems.getText().toString()));
                // Taps here toggle the title list too; see addTitles.
                titlesList.add(title);
                addTitles(titlesList, title);
            }
        });
    }

    /**
     * Counts rows from the item list only; the cart's size has no effect on it.
     */
    @Override
    public int getItemCount() {
        return verticalList.size();
    }

    /**
     * Keeps each title at most once and drops it on a repeat tap: if the title now occurs more
     * than once, every copy is removed. Example: taps on A give [A], then [] after the second tap,
     * then [A] after the third. Taps A, B, A leave [B].
     */
    private void addTitles(ArrayList<String> titlesList, String title) {
        if (titlesList.indexOf(title) != titlesList.lastIndexOf(title)) {
            // List.remove(Object) drops one match per call, hence the loop until no copy is left.
            while (titlesList.contains(title)) {
                titlesList.remove(title);
            }
        }
        // The whole list is written each time under "orderTitiles", replacing whatever another
        // adapter instance saved there.
        editor.putString("orderTitiles", gson.toJson(titlesList));
        editor.apply();
    }


    /**
     * Appends the order, adds its cost and pieces and saves the cart, whatever the itemId. The
     * size check after an add is always true. Branches up to "8" also show the toast; later ones
     * and other ids do not.
     */
    private void additem(OrderBean singleOrderBean, String itemId, int cost, int quantityPieces) {
        if ((itemId.equals("1"))) {
            // Each branch appends before summing, so the order is already in the list if the count
            // text fails to parse a few lines later.
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                // customToast needs the context to be an Activity and the view field set by
                // onCreateViewHolder.
                customToast((Activity) context, view);
                // Example: a total of 300 and a bean price of 120 give 420.
                totlaPrice = totlaPrice + singleOrderBean.getPrice();
                // The running count is read back from the TextView rather than kept in a field, so
                // that view must always hold an integer. Example: 3 shown plus 2 pieces gives 5.
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("2"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                customToast((Activity) context, view);
                totlaPrice = totlaPrice + singleOrderBean.getPrice();
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("3"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                customToast((Activity) context, view);
                totlaPrice = totlaPrice + singleOrderBean.getPrice();
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("4"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                customToast((Activity) context, view);
                totlaPrice = totlaPrice + singleOrderBean.getPrice();
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("5"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                customToast((Activity) context, view);
                totlaPrice = totlaPrice + singleOrderBean.getPrice();
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("5"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                customToast((Activity) context, view);
                totlaPrice = totlaPrice + singleOrderBean.getPrice();
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("6"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                customToast((Activity) context, view);
                totlaPrice = totlaPrice + singleOrderBean.getPrice();
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("7"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                customToast((Activity) context, view);
                // From this branch on, the cost argument is added instead of the bean's price;
                // both click handlers pass the same cost they stored with setPrice.
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("8"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                customToast((Activity) context, view);
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("9"))) {
            // Without the toast call this path never casts context, so these ids can be added from
            // a non-Activity context.
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("10"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("11"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("12"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("13"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("14"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("15"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("16"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("17"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("18"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("19"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("20"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("21"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("22"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("23"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("24"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("25"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("26"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("27"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("28"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("29"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("30"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("31"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("32"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("33"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("34"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("35"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("36"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("37"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("38"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("39"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("40"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("41"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("42"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("43"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("44"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("45"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("46"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("47"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("48"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("49"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("50"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("51"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("52"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("53"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("54"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("55"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("56"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("57"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("58"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("59"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("60"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("61"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("62"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("63"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("64"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("65"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("66"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("67"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("68"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("69"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else if ((itemId.equals("70"))) {
            orderBeanArrayList.add(singleOrderBean);
            if (orderBeanArrayList.size() > 0) {
                totlaPrice = totlaPrice + cost;
                int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
                count.setText(String.valueOf(quantity));
                txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
            }
        } else {
            // Ids with no branch, including ids above 70 and any text not matched exactly, still
            // join the cart and update count and total.
            orderBeanArrayList.add(singleOrderBean);
            totlaPrice = totlaPrice + cost;
            int quantity = Integer.valueOf(count.getText().toString()) + quantityPieces;
            count.setText(String.valueOf(quantity));
            txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), totlaPrice));
        }
        // Runs after any branch. With a subscribed package the shown total is forced to 0 while
        // totlaPrice keeps growing. Example: after adds of 120 and 80 the field holds 200, but the
        // view shows the 0 amount.
        if ((subscribedPackageId != null) && (!subscribedPackageId.equals("null")) && (!subscribedPackageId.isEmpty())) {
            txtTotalPrice.setText(String.format(context.getString(R.string.rs_format), 0));
        }
        // The entire cart is serialised on every add, so the stored JSON matches the static list,
        // including orders added to a list adopted through updateItems.
        editor.putString("orderData", gson.toJson(orderBeanArrayList));
        editor.apply();
    }

    /**
     * Shows the custom_toast layout near the top of the screen for a short time. The view argument
     * is used only to find the inflation root.
     */
    private void customToast(Activity activity, View view) {
        LayoutInflater inflater = activity.getLayoutInflater();

        // If view has no custom_toast_layout_id child, the root is null and the layout is inflated
        // on its own; view itself must not be null.
        View layout = inflater.inflate(R.layout.custom_toast, view.findViewById(R.id.custom_toast_layout_id));
        TextView text = layout.findViewById(R.id.text);
        // The toast is built from the Facebook SDK's application context rather than the activity,
        // so this depends on that SDK holding an application context.
        Toast toast = new Toast(FacebookSdk.getApplicationContext());
        // Gravity.TOP anchors the toast to the top edge, and the y offset of 230 pixels pushes it
        // down from there.
        toast.setGravity(Gravity.TOP, 0, 230);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The inflated layout replaces the standard toast view, so its whole look comes from
        // custom_toast.
        toast.setView(layout);
        toast.show();
    }
}
