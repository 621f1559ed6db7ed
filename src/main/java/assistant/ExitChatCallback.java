package assistant;

import androidx.activity.OnBackPressedCallback;

import com.welsabex.lunchrecipes.aiassistant.AssistantActivity;

/** Back on the assistant screen asks before ending the chat. */
public final class ExitChatCallback extends OnBackPressedCallback {
    public final AssistantActivity activity;

    public ExitChatCallback(AssistantActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.showExitDialog();
    }
}
