/*
 * Shows ranking rows in a RecyclerView, each with position, name, points and flag, and draws the
 * row whose user hash matches the stored user in a highlight colour. RankingDataObserver fills
 * items directly and then calls notifyDataSetChanged, so the list's contents are set by that
 * caller.
 */
package com.ralnetia.game.ranking;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetia.game.R;
import com.ralnetia.game.base.model.User;
import com.ralnetia.game.base.storage.AppPreferences;
import com.ralnetia.game.base.storage.FlagCache;
import com.ralnetia.game.ranking.entry.RankingEntry;

import java.util.ArrayList;
import java.util.List;

public final class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.BaseViewHolder> {

    /**
     * Holds RankingEntry objects only; onBindViewHolder casts each one, so any other type fails
     * there.
     */
    List<Object> items;

    private Context context;

    /**
     * Read once from resources and passed to FlagCache for every row.
     */
    private final String flagSize;

    public RankingAdapter(Context context) {
        super();
        this.items = new ArrayList<>();
        this.context = context;
        this.flagSize = context.getString(R.string.flag_size);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row uses the one layout, so onCreateViewHolder only ever sees type 1 and throws
        // for anything else.
        return 1;
    }

    @Override
    public final RankingAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new RankingViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.standings_row, parent, false));
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public final void onBindViewHolder(RankingAdapter.BaseViewHolder holder, int position) {
        RankingViewHolder rankingVh = (RankingViewHolder) holder;
        RankingEntry rankingRow = (RankingEntry) items.get(position);
        rankingVh.nameView.setText(rankingRow.name);
        // Rows without a position show a dash instead of a number.
        if (rankingRow.position != null) {
            rankingVh.rankView.setText(String.valueOf(rankingRow.position));
        } else {
            rankingVh.rankView.setText("-");
        }
        rankingVh.pointsView.setText(String.valueOf(rankingRow.points));

        // Views are recycled, so visibility and colours are set on every bind rather than left
        // over from a previous row.
        rankingVh.flagView.setVisibility(View.VISIBLE);
        rankingVh.flagView.setImageBitmap(FlagCache.getFlagBitmap(context, flagSize,
                rankingRow.flag));

        // Default colour; it is replaced only when both hashes are non-null and equal, which marks
        // the stored user's own row.
        int color = ContextCompat.getColor(context, R.color.k_ff);

        User user = AppPreferences.getUser();
        if (user != null) {
            String userHash = user.getHash();
            String rankingUserHash = rankingRow.userHash;
            if (rankingUserHash != null && userHash != null) {
                if (rankingUserHash.equals(userHash)) {
                    color = ContextCompat.getColor(context, R.color.ss_g);
                }
            }
        }
        rankingVh.rankView.setTextColor(color);
        rankingVh.nameView.setTextColor(color);
        rankingVh.pointsView.setTextColor(color);
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the four row views, looked up once per inflated layout.
     */
    final class RankingViewHolder extends BaseViewHolder {
        TextView rankView;
        TextView nameView;
        TextView pointsView;
        ImageView flagView;

        RankingViewHolder(View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.team_rank);
            nameView = itemView.findViewById(R.id.team_name);
            pointsView = itemView.findViewById(R.id.team_points);
            flagView = itemView.findViewById(R.id.team_flag);
        }

    }

}
