package assistant.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

/** A chat row (item_ai_chat): the full-width container, the bubble placed left or right in it, and the text. */
public final class ChatMessageViewHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final View bubble;
    public final TextView messageText;

    public ChatMessageViewHolder(View view) {
        super(view);
        this.container = view.findViewById(R.id.chatContainer);
        this.bubble = view.findViewById(R.id.chatBubble);
        this.messageText = (TextView) view.findViewById(R.id.chatMessageTextview);
    }
}
