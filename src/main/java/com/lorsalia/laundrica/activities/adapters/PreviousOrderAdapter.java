/*
 * Binds each PreviousOrdersBean into a row with its id, invoice number, order date, piece count,
 * total and a coloured status word. The status is chosen from the status string alone, per row at
 * bind time, and the caller's list is read on every bind and count.
 */
package com.lorsalia.laundrica.activities.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.beans.PreviousOrdersBean;

import java.util.ArrayList;

/**
 * Lists the user's orders. Each row keeps the order id in txtId, which the screens read when the
 * row is tapped.
 */
public class PreviousOrderAdapter extends RecyclerView.Adapter<PreviousOrderAdapter.MyViewHolder> {
    private Activity mContext;
    private ArrayList<PreviousOrdersBean> mDataSet;

    public PreviousOrderAdapter(Activity context, ArrayList<PreviousOrdersBean> list) {
        mContext = context;
        mDataSet = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_previous_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // statusOfOrder must be set, because the checks below call equals on it and match exact
        // text only, so "05" or " 5" shows as "In process".
        PreviousOrdersBean bean = mDataSet.get(position);
        holder.txtId.setText(bean.getId());
        holder.txtInvoiceno.setText("Order # " + bean.getInvoiceno());
        // The pickup-date view shows dateOfOrder.
        holder.txtOrderPickupDate.setText(bean.getDateOfOrder());
        // For example, totalNumberOfItems "12" shows as "12 pieces"; the text is not checked.
        holder.txtUnits.setText(bean.getTotalNumberOfItems() + " pieces");
        holder.txtPrice.setText("Rs. " + bean.getTotalCostofOrder());
        // Status "5" is delivered and "9" cancelled; every other status is still in process.
        if (bean.getStatusOfOrder().equals("5")) {
            // Delivered rows are green, cancelled rows use googleRed, and all other rows use
            // colorPrimary.
            holder.tvStatus.setText("Delivered");
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green));
        } else if (bean.getStatusOfOrder().equals("9")) {
            holder.tvStatus.setText("Cancelled");
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.googleRed));
        } else {
            holder.tvStatus.setText("In process");
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView), so the lookups find the inflated row.
         */
        TextView txtId = itemView.findViewById(R.id.txtId);
        TextView txtInvoiceno = itemView.findViewById(R.id.txtInvoiceno);
        TextView txtOrderPickupDate = itemView.findViewById(R.id.txtOrderPickupDate);
        TextView txtUnits = itemView.findViewById(R.id.txtUnits);
        TextView txtPrice = itemView.findViewById(R.id.txtPrice);
        TextView tvStatus = itemView.findViewById(R.id.tvStatus);

        MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
