/*
 * Spinner adapter for TownBean items that builds every row, both the closed spinner view and the
 * drop-down, from the same custom layout. A row shows the area, optional sub-areas, id and office
 * id.
 */
package com.lorsalia.laundrica.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.beans.TownBean;

import java.util.ArrayList;

public class CustomAdapterSpinner extends ArrayAdapter<TownBean> {

    private final int mResource;
    private final ArrayList<TownBean> items;
    private final LayoutInflater mInflater;
    private final Context mContext;

    public CustomAdapterSpinner(@NonNull final Context context, @LayoutRes final int resource, @NonNull final ArrayList<TownBean> items)
    {
        // Passes 0 as the text view id; both view methods are overridden, so the base class never
        // binds text itself.
        super(context, resource, 0, items);
        mContext  = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
    }

    @Override
    public @NonNull View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        return createItemView(position, convertView, parent);
    }

    @Override
    public @NonNull View getView(final int position, final View convertView, final @NonNull ViewGroup parent)
    {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(final int position, final View convertView, final ViewGroup parent)
    {
        final int resource    = mResource;
        // Inflates a new view on every call and ignores convertView, so each row comes fresh from
        // mResource.
        final View view       = mInflater.inflate(resource, parent, false);
        TextView txtArea       = view.findViewById(R.id.txtArea);
        TextView txtOtherAreas = view.findViewById(R.id.txtOtherAreas);
        TextView txtId         = view.findViewById(R.id.txtId);
        TextView txtOfficeId   = view.findViewById(R.id.txtOfficeId);

        TownBean item = items.get(position);
        txtArea.setText(item.getArea());
        // getSubArea must not be null here. A literal "null" string leaves txtOtherAreas with
        // whatever text the layout gives it.
        if(!item.getSubArea().equals("null")) {
            txtOtherAreas.setText(item.getSubArea());
        }
        txtId.setText(String.valueOf(item.getId()));
        txtOfficeId.setText(String.valueOf(item.getOfficeId()));

        return view;
    }
}
