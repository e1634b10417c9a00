/*
 * Shows each PackageBean as a card of title, pieces, visits, price and description, and opens
 * CustomDialog for the package that was tapped. The adapter reads from the list it was given, so a
 * caller that changes that list must notify the adapter itself.
 */
package com.lorsalia.laundrica.activities.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.beans.PackageBean;
import com.lorsalia.laundrica.activities.utils.CustomDialog;

import java.util.ArrayList;

/**
 * Lists the subscription packages; tapping one offers its payment methods in CustomDialog.
 */
public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.MyViewHolder> {
    /**
     * Passed to each CustomDialog opened from a row.
     */
    private Activity mContext;
    private ArrayList<PackageBean> mDataSet;

    public PackageAdapter(Activity context, ArrayList<PackageBean> list) {
        mContext = context;
        mDataSet = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while inflating against
        // parent still applies the layout's own layout params.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final PackageBean bean = mDataSet.get(position);
        holder.txtTitle.setText(bean.getTitle());
        holder.txtUnits.setText(bean.getPieces() + " pieces");
        holder.txtVisits.setText(bean.getMaxvisits() + " visits");
        // For example, montlycharges "1500" and saving "300" give "Rs. 1500 a month, you save Rs.
        // 300".
        holder.txtPrice.setText("Rs. " + bean.getMontlycharges() + " a month, you save Rs. " + bean.getSavingonthispackage());
        // A null comment string shows as the word "null", because string concatenation prints null
        // that way.
        holder.txtDescription.setText(bean.getComments() + "\n" + bean.getCommentstwo());
        // bean is final so the listener captures the package of this binding, and a recycled
        // holder gets a new listener on each bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog dialog = new CustomDialog(mContext, bean, null);
                // A transparent window background means only the dialog layout's own background
                // shows around its content.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView), so itemView is already set, and each view
         * is looked up once per holder rather than on every bind.
         */
        TextView txtTitle = itemView.findViewById(R.id.txtTitle);
        TextView txtUnits = itemView.findViewById(R.id.txtUnits);
        TextView txtVisits = itemView.findViewById(R.id.txtVisits);
        TextView txtPrice = itemView.findViewById(R.id.txtPrice);
        TextView txtDescription = itemView.findViewById(R.id.txtDescription);

        MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
