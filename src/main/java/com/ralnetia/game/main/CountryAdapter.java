/*
 * Feeds a list of countries to a spinner, showing each country's name in one row layout for both
 * the closed spinner and its drop-down list. getView and getDropDownView both go through bindView.
 * bindView inflates a row only when no recycled view is given and keeps the row's text and
 * container views in a holder stored as the view's tag. It then restyles the row on every bind for
 * whichever of the two it is drawing. The list is used in the order the caller gave it, and item
 * ids are positions.
 */
package com.ralnetia.game.main;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnetia.game.R;
import com.ralnetia.game.base.model.MccCountry;

import java.util.List;

public final class CountryAdapter extends BaseAdapter {

    private final List<MccCountry> countries;

    private final LayoutInflater inflater;
    /**
     * Used for every drawable, colour and display-metrics lookup made while binding rows.
     */
    private Context context;

    public CountryAdapter(Context context, List<MccCountry> countries) {
        this.context = context;
        this.countries = countries;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return countries.size();
    }

    @Override
    public final Object getItem(int i) {
        return countries.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The id is just the position, so it identifies an item only while the list order stays
        // the same.
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup parent) {
        return bindView(i, convertView, parent, false);
    }

    @Override
    public final View getDropDownView(int i, View convertView, ViewGroup parent) {
        return bindView(i, convertView, parent, true);
    }

    private View bindView(int i, View convertView, ViewGroup parent, boolean dropDown) {
        // A recycled view already carries its holder, so the findViewById lookups run only for a
        // freshly inflated row; getTag below reads that holder back in both cases.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_country, parent, false);
            CountryViewHolder holder = new CountryViewHolder();
            holder.nameText = convertView.findViewById(R.id.spinner_country_text);
            holder.container = convertView.findViewById(R.id.country_spinner_item);
            convertView.setTag(holder);
        }
        CountryViewHolder holder = (CountryViewHolder) convertView.getTag();
        final MccCountry item = this.countries.get(i);

        holder.nameText.setText(item.getName());
        // Both branches set text colour and padding because a recycled row may last have been
        // styled in the other mode; without the else branch, a row in the closed spinner could
        // keep the drop-down's 16dp inset.
        if (dropDown) {
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.default_selector));
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.k_40));
            // Converts 16dp to pixels for this screen; at a density of 2.0 that is 32 px, and the
            // cast drops any fraction.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            holder.container.setPaddingRelative(px, 0, 0, 0);
        } else {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.k_ff));
            holder.container.setPaddingRelative(0, 0, 0, 0);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so a rebind does not have to search the view tree again.
     */
    static final class CountryViewHolder {
        TextView nameText;
        LinearLayout container;
    }
}
