/*
 * Adapts the shared list of ScreenMessage entries to chat rows, showing each Message entry in the
 * player or the computer text view according to the sender's type.
 */
package com.ralnetia.game.play;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnetia.game.R;
import com.ralnetia.game.base.model.GamePlayer;
import com.ralnetia.game.base.model.ScreenMessage;
import com.ralnetia.game.base.model.type.Message;

import java.util.List;

final class ChatAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The list is held, not copied, so the rows follow its current contents.
     */
    private final List<ScreenMessage> messages;

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final int getCount() {
        return messages.size();
    }

    private ScreenMessage getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public final Object getItem(int position) {
        return getMessage(position);
    }

    /**
     * No row can be selected or clicked.
     */
    @Override
    public final boolean isEnabled(int position) {
        return false;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A new row is inflated and its two text views are cached in a holder stored as the tag; a
        // recycled convertView reuses that holder, so each branch below sets the visibility of
        // both views.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.chat_row, parent, false);
            ChatViewHolder holder = new ChatViewHolder();
            holder.playerText = view.findViewById(R.id.player_chat);
            holder.computerText = view.findViewById(R.id.computer_chat);
            view.setTag(holder);
        }

        ChatViewHolder holder = (ChatViewHolder) view.getTag();
        ScreenMessage screenMessage = getMessage(position);
        if (screenMessage.getMessage() instanceof Message) {
            Message message = (Message) (screenMessage.getMessage());
            // A sender of any other type leaves the recycled row's visibility and text as they
            // were.
            if (screenMessage.getWho().getType() == GamePlayer.Type.PLAYER) {
                holder.playerText.setVisibility(View.VISIBLE);
                holder.computerText.setVisibility(View.GONE);
                holder.playerText.setText(message.getText());
            } else if (screenMessage.getWho().getType() == GamePlayer.Type.COMP) {
                holder.playerText.setVisibility(View.GONE);
                holder.computerText.setVisibility(View.VISIBLE);
                holder.computerText.setText(message.getText());
            }
        } else {
            // An entry that is not a Message hides both views, which gives an empty row.
            holder.playerText.setVisibility(View.GONE);
            holder.computerText.setVisibility(View.GONE);
        }

        return view;
    }

    ChatAdapter(Context context, List<ScreenMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    private static final class ChatViewHolder {

        TextView playerText;
        TextView computerText;

    }

}
