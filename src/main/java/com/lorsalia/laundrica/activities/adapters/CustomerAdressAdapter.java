/*
 * RecyclerView adapter for a single-choice address list. A checkbox marks the chosen AddressBean,
 * and that choice is written to the "currentInfo" preferences. The constructor restores the last
 * selected position from those preferences. Clicks reach the adapter through the holder's
 * ItemClickListener, and a full rebind makes only one checkbox show as checked.
 */
package com.lorsalia.laundrica.activities.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.beans.AddressBean;
import com.lorsalia.laundrica.activities.utils.CustomTextView;

import java.util.ArrayList;

public class CustomerAdressAdapter extends RecyclerView.Adapter<CustomerAdressAdapter.MyViewHolder> {
    private ArrayList<AddressBean> mDataSet;
    private Activity mContext;
    private SharedPreferences sharedPreferences;
    /**
     * Index of the checked row; -1 means nothing is checked.
     */
    private int selectedPosition = -1;


    public CustomerAdressAdapter(Activity context, ArrayList<AddressBean> arrayList) {
        mContext = context;
        mDataSet = arrayList;
        sharedPreferences = mContext.getSharedPreferences("currentInfo", Context.MODE_PRIVATE);
        int position = sharedPreferences.getInt("position", -1);
        int size = sharedPreferences.getInt("size", 0);
        if (position != -1) {
            selectedPosition = position;
        }
        // If the list has grown since the selection was saved, the selection moves down one. For
        // example, saved position 2 with size 3 and a list now of 4 gives 3; with no saved
        // position (-1) it gives 0.
        if (size != 0 && mDataSet.size() > size) {
            selectedPosition = position + 1;
        }


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        final AddressBean addressBean = mDataSet.get(listPosition);
        holder.address.setText(addressBean.getAddress());
        holder.id.setText(String.valueOf(addressBean.getId()));
        holder.lat.setText(String.valueOf(addressBean.getLat()));
        holder.lng.setText(String.valueOf(addressBean.getLng()));
        // Set on every bind, so recycled holders never keep a stale check mark.
        holder.checkBox.setChecked(selectedPosition == listPosition);


        // The listener is replaced on each bind, so it always captures the current holder.
        holder.setItemClickListener(new MyViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                CheckBox checkBox = (CheckBox) view;
                final AddressBean addressBean = mDataSet.get(position);
                if (checkBox.isChecked()) {
                    // getAdapterPosition is read at click time, so the stored position matches the
                    // row even after items shift.
                    selectedPosition = holder.getAdapterPosition();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("address", addressBean.getAddress());
                    editor.putInt("id", addressBean.getId());
                    editor.putString("longitude", String.valueOf(addressBean.getLat()));
                    editor.putString("latitude", String.valueOf(addressBean.getLng()));
                    editor.putInt("position", selectedPosition);
                    // Saving the size lets the constructor detect a longer list next time.
                    editor.putInt("size", mDataSet.size());
                    editor.apply();
                    // Rebinding every row clears the other checkboxes, keeping the selection
                    // single.
                    notifyDataSetChanged();
                } else if (!checkBox.isChecked()) {
                    // Tapping the checked row keeps it selected: the rebind checks it again, and
                    // the preferences are not rewritten.
                    selectedPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }


    /**
     * Static, so it holds no adapter reference; clicks go out only through itemClickListener,
     * which onBindViewHolder always sets before the row can be tapped.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomTextView address = itemView.findViewById(R.id.address);
        TextView id = itemView.findViewById(R.id.id);
        TextView lat = itemView.findViewById(R.id.lat);
        TextView lng = itemView.findViewById(R.id.lng);

        CheckBox checkBox = itemView.findViewById(R.id.checkBox);
        private ItemClickListener itemClickListener;

        MyViewHolder(View itemView) {
            super(itemView);
            checkBox.setOnClickListener(this);
        }

        public void setItemClickListener(ItemClickListener ic) {
            this.itemClickListener = ic;
        }

        @Override
        public void onClick(View view) {
            // Reports the layout position; the adapter resolves its own position separately.
            this.itemClickListener.onItemClick(view, getLayoutPosition());
        }

        interface ItemClickListener {
            void onItemClick(View v, int pos);
        }

    }
}
