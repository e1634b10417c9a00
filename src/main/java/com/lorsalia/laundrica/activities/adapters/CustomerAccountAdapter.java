/*
 * RecyclerView adapter that shows one customer_account_row per CustomerAccountBean: invoice,
 * units, price, pickup date and amount received. A premium icon appears when the entry has a
 * subscribed package.
 */
package com.lorsalia.laundrica.activities.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.beans.CustomerAccountBean;

import java.util.ArrayList;

public class CustomerAccountAdapter extends RecyclerView.Adapter<CustomerAccountAdapter.MyViewHolder> {

    /**
     * Held by reference, so the caller's list is the data source, and getItemCount follows its
     * size.
     */
    private ArrayList<CustomerAccountBean> mDataSet;
    private Activity mContext;

    public CustomerAccountAdapter(Activity context, ArrayList<CustomerAccountBean> list) {
        mContext = context;
        mDataSet = list;
    }

    @NonNull
    @Override
    public CustomerAccountAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_account_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomerAccountAdapter.MyViewHolder holder, final int listPosition) {
        final CustomerAccountBean customerAccountBean = mDataSet.get(listPosition);
        holder.txtId.setText(customerAccountBean.getId());
        holder.txtInvoiceno.setText(customerAccountBean.getInvoiceno());
        holder.txtUnits.setText(customerAccountBean.getTotalNumberOfItems());
        holder.txtPrice.setText(customerAccountBean.getTotalCostofOrder());
        holder.txtOrderPickupDate.setText(customerAccountBean.getDateOfOrderPickUp());
        // Adds the "Rs." prefix to the received amount; the payment type label is the same fixed
        // text for every row.
        holder.txtRecievedAmount.setText("Rs." + customerAccountBean.getPaymentRecievedFromCustomer());
        holder.txtpaymentType.setText("Recieved Cash");

        // The badge appears only for a package id that is non-null, not the string "null", not
        // empty and not "0"; for example, "5" shows it and "0" hides it.
        if (customerAccountBean.getSubscribedPackageId() != null && !customerAccountBean.getSubscribedPackageId().equals("null")
                && !customerAccountBean.getSubscribedPackageId().isEmpty() && !customerAccountBean.getSubscribedPackageId().equals("0")) {
            holder.imgPremium.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows without a package keep
            // the same layout.
            holder.imgPremium.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }


    /**
     * Field initializers run after super(itemView) has set itemView, so the lookups here see the
     * inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtId = itemView.findViewById(R.id.txtId);
        TextView txtInvoiceno = itemView.findViewById(R.id.txtInvoiceno);
        TextView txtUnits = itemView.findViewById(R.id.txtUnits);
        TextView txtPrice = itemView.findViewById(R.id.txtPrice);
        TextView txtRecievedAmount = itemView.findViewById(R.id.txtRecievedAmount);
        TextView txtOrderPickupDate = itemView.findViewById(R.id.txtOrderPickupDate);
        ImageView imgPremium = itemView.findViewById(R.id.imgPremium);
        TextView txtpaymentType = itemView.findViewById(R.id.txtpaymentType);


        MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
