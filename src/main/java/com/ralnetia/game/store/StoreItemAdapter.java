/*
 * Supplies the store grid cells, one per StoreItem, reusing recycled views through a ViewHolder
 * kept in each view's tag. Each cell shows a ball icon found by resource name, a glove icon and an
 * optional country flag, plus a background, lock icon and price text chosen by the item's status.
 * The three status colours and the flag size are read once in the constructor. StoreActivity swaps
 * the items field before calling notifyDataSetChanged.
 */
package com.ralnetia.game.store;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnetia.game.R;
import com.ralnetia.game.base.model.StoreItem;
import com.ralnetia.game.base.storage.FlagCache;
import com.ralnetia.game.base.storage.GameDrawables;

import java.util.List;

public final class StoreItemAdapter extends BaseAdapter {

    private final int defaultColor;
    private final int ownedColor;
    private final int equippedColor;
    private final String flagSize;
    /**
     * Package-visible so StoreActivity.updateItemStates can put in its current list; getCount and
     * getView read it directly.
     */
    List<StoreItem> items;
    private Context context;

    public StoreItemAdapter(Context context, List<StoreItem> items) {
        this.items = items;
        this.context = context;

        defaultColor = ContextCompat.getColor(context, R.color.ss_o);
        ownedColor = ContextCompat.getColor(context, R.color.k_ff);
        equippedColor = ContextCompat.getColor(context, R.color.sg_d);
        flagSize = context.getString(R.string.flag_size);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View gridView;
        final ViewHolder holder;
        // A null convertView means there is no recycled cell, so one is inflated and its child
        // views are cached in a holder, letting later binds skip findViewById.
        if (convertView == null) {
            gridView = LayoutInflater.from(context).inflate(R.layout.grid_store_item, parent, false);
            holder = new ViewHolder();
            holder.root = (LinearLayout) gridView.findViewById(R.id.root);
            holder.ballIcon = (ImageView) gridView.findViewById(R.id.item_store_ball);
            holder.gloveIcon = (ImageView) gridView.findViewById(R.id.item_store_glove);
            holder.countryFlag = (ImageView) gridView.findViewById(R.id.country_flag);
            holder.name = (TextView) gridView.findViewById(R.id.store_item_text);
            holder.price = (TextView) gridView.findViewById(R.id.store_item_price);
            holder.lockIcon = (ImageView) gridView.findViewById(R.id.image_lock_indicator);
            gridView.setTag(holder);
        } else {
            gridView = convertView;
            holder = (ViewHolder) gridView.getTag();
        }

        StoreItem item = items.get(pos);
        // A null entry leaves the cell as it was inflated or last bound.
        if (item != null) {
            holder.name.setText(item.getName());

            ImageView iconView = holder.ballIcon;
            Context context = this.context;
            String drawable = item.getIconSuffix();
            // The drawable name is built from the suffix, so brazil gives
            // ico_game_ball_shoot_brazil. getIdentifier returns 0 for an unknown name, and a null
            // suffix also keeps 0; either way the default ball is shown.
            int resourceId = 0;
            if (drawable != null) {
                String drawableName = "ico_game_ball_shoot_" + drawable;
                resourceId = context.getResources().getIdentifier(drawableName,
                        "drawable", context.getPackageName());
            }
            iconView.setImageResource(resourceId != 0 ? resourceId
                    : R.drawable.ico_game_ball_shoot_default);
            holder.gloveIcon.setImageResource(GameDrawables.getGlove3DrawableId(this.context, item.getIconSuffix()));

            // The flag shows only for suffixes absent from ownedSkus, which StoreManager starts
            // with default and gold, so those cells hide it; INVISIBLE keeps the flag's layout
            // space.
            if (!StoreManager.ownedSkus.contains(item.getIconSuffix())) {
                holder.countryFlag.setVisibility(View.VISIBLE);
                holder.countryFlag.setImageBitmap(FlagCache.getFlagBitmap(this.context, this.flagSize, item.getIconSuffix()));
            } else {
                holder.countryFlag.setVisibility(View.INVISIBLE);
            }

            // Each status sets the background, lock icon, tint, price colour and price text, so a
            // recycled cell carries none of these over from its previous item.
            switch (item.getStatus()) {
                case ITEM_NOT_BOUGHT:
                    holder.root.setBackground(ContextCompat.getDrawable(context, R.drawable.store_item_background));
                    holder.lockIcon.setImageResource(R.drawable.ic_lock_outline_48px);
                    // mutate gives this view its own drawable state, so the tint does not spread
                    // to other views using the same lock resource.
                    holder.lockIcon.getDrawable().mutate().setColorFilter(defaultColor, PorterDuff.Mode.SRC_ATOP);
                    holder.price.setTextColor(defaultColor);
                    // Shows the price that StoreManager.loadProducts copied from the product
                    // details.
                    holder.price.setText(item.getPrice());
                    break;
                case ITEM_BOUGHT:
                    holder.root.setBackground(ContextCompat.getDrawable(context, R.drawable.store_item_background));
                    holder.lockIcon.setImageResource(R.drawable.ic_check_box_outline_blank_48px);
                    holder.lockIcon.getDrawable().mutate().setColorFilter(ownedColor, PorterDuff.Mode.SRC_ATOP);
                    holder.price.setTextColor(ownedColor);
                    holder.price.setText(context.getString(R.string.owned));
                    break;
                case ITEM_EQUIPPED:
                    holder.root.setBackground(ContextCompat.getDrawable(context, R.drawable.store_item_background_selected));
                    holder.lockIcon.setImageResource(R.drawable.ic_check_box_48px);
                    holder.lockIcon.getDrawable().mutate().setColorFilter(equippedColor, PorterDuff.Mode.SRC_ATOP);
                    holder.price.setTextColor(equippedColor);
                    holder.price.setText(context.getString(R.string.equipped));
                    break;
            }
        }
        return gridView;
    }

    /**
     * Caches one cell's child views; it is created once per inflated cell and stored as that
     * cell's tag.
     */
    private static final class ViewHolder {
        LinearLayout root;
        ImageView ballIcon;
        ImageView gloveIcon;
        ImageView countryFlag;
        TextView name;
        TextView price;
        ImageView lockIcon;
    }
}
