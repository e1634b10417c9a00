/*
 * ArrayAdapter that lists OrderBean rows for an order: service type, category, title, price and
 * piece count. When the context is OrderReviewActivity, each row shows a remove button. Removing a
 * row lowers the activity's price and drops the row from the shared list. It also refreshes the
 * units label through VerticalAdapter.updateItems and saves the remaining list as JSON under
 * "orderDetails"/"orderData".
 */
package com.lorsalia.laundrica.activities.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.activities.OrderReviewActivity;
import com.lorsalia.laundrica.activities.beans.OrderBean;
import com.lorsalia.laundrica.activities.utils.CustomTextView;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ListViewAdapter extends ArrayAdapter<OrderBean> {
    private Context context;
    ArrayList<OrderBean> orderBeanArrayList;
    private TextView totalPrice;
    private TextView txtUnits;

    /**
     * tvPrice and tvTotalUnits may be null; the row is still removed, but the units update and the
     * save are skipped.
     */
    public ListViewAdapter(Context context, ArrayList<OrderBean> orderBeanArrayList, TextView tvPrice, TextView tvTotalUnits) {
        // The same list object is handed to the base adapter and kept here, so removing from
        // orderBeanArrayList changes what the adapter shows.
        super(context, R.layout.row, orderBeanArrayList);
        this.context = context;
        this.orderBeanArrayList = orderBeanArrayList;
        this.totalPrice = tvPrice;
        this.txtUnits = tvTotalUnits;
    }

    /**
     * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView price;
        public CustomTextView name;
        public TextView noOfItems;
        public CustomTextView tvCategory;
        public ImageView imgClose;
        public CustomTextView txtType;
    }


    public View getView(final int position, View rowView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rowView = inflater.inflate(R.layout.row, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtType = rowView.findViewById(R.id.txtType);
            viewHolder.price = rowView.findViewById(R.id.price);
            viewHolder.name = rowView.findViewById(R.id.name);
            viewHolder.tvCategory = rowView.findViewById(R.id.tvCategory);
            viewHolder.noOfItems = rowView.findViewById(R.id.noOfItems);
            viewHolder.imgClose = rowView.findViewById(R.id.imgClose);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // Reset before the check because recycled rows keep their earlier visibility.
        viewHolder.imgClose.setVisibility(View.GONE);
        if (context instanceof OrderReviewActivity) {
            viewHolder.imgClose.setVisibility(View.VISIBLE);
        }

        final ViewHolder finalViewHolder = viewHolder;
        // Replaced on every getView, so the click always acts on the position this row currently
        // shows.
        finalViewHolder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    OrderBean orderBean = getItem(position);
                    if (orderBean != null) {
                        if (context instanceof OrderReviewActivity) {
                            ((OrderReviewActivity) context).updatePrice(orderBean.getPrice());
                        }
                        // pieces left once the removed item is taken out of the total
                        int totalPieces = 0;
                        int newNumberOfPieces = 0;
                        // Each pass overwrites newNumberOfPieces, so after the loop it is the full
                        // total minus the removed item. For example, pieces 2, 3 and 5 with the
                        // 3-piece item removed give 10 − 3 = 7.
                        for (OrderBean order : orderBeanArrayList) {
                            totalPieces = totalPieces + order.getNumberOfPieces();
                            newNumberOfPieces = totalPieces - orderBean.getNumberOfPieces();
                        }
                        // Must come after the loop, which counts the removed item in the total.
                        orderBeanArrayList.remove(orderBean);
                        notifyDataSetChanged();
                        if (txtUnits != null && totalPrice != null) {

                            // Reads the current total by stripping the "Rs. " prefix, so "Rs. 450"
                            // gives 450; any other format throws NumberFormatException into the
                            // catch below, after the row is already removed and the price updated.
                            VerticalAdapter.updateItems(txtUnits, orderBeanArrayList, context, Integer.valueOf(totalPrice.getText().toString().replace("Rs. ", "")), newNumberOfPieces);
                            SharedPreferences sharedPreferences = context.getSharedPreferences("orderDetails", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Saves the remaining list, not the removed item, so other screens
                            // read the reduced order.
                            editor.putString("orderData", new Gson().toJson(orderBeanArrayList));
                            editor.apply();
                            Toast.makeText(context, finalViewHolder.name.getText().toString() + " Removed", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        OrderBean order = getItem(position);
        // Populate the data into the template view using the data object
        viewHolder.price.setText("" + order.getPrice());

        viewHolder.name.setText("" + order.getTitle());
        viewHolder.txtType.setText(order.getServiceTypeName());
        viewHolder.tvCategory.setText(order.getCategoryName());
        viewHolder.noOfItems.setText(String.valueOf(order.getNumberOfPieces()));
        // Return the completed view to render on screen
        return rowView;
    }


}
