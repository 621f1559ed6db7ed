package assistant;

import android.view.View;

import com.welsabex.lunchrecipes.aiassistant.AssistantActivity;

/**
 * Clicks of the assistant screen: 0 the send button sends the typed text, 1 a tap in the text box scrolls
 * the chat to its last message (the keyboard opens over it), 2 the toolbar's up arrow asks before ending the chat.
 */
public final class AssistantClickListener implements View.OnClickListener {
    public final AssistantActivity activity;
    public final int action;

    public AssistantClickListener(AssistantActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                AssistantActivity.sendMessage(activity, activity.getComposeMessageEdittext().getText().toString().trim());
                return;
            case 1:
                if (!activity.chatMessages.isEmpty()) {
                    activity.getChatRecyclerview().scrollToPosition(activity.chatMessages.size() - 1);
                }
                return;
            default:
                activity.showExitDialog();
        }
    }
}
