package blocks;

import com.welsabex.lunchrecipes.aiassistant.AssistantActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A tapped suggestion (tag 2) is sent to the assistant as if typed. */
public final class SuggestionClickBlock implements Function1<String, Unit> {
    public final AssistantActivity activity;
    public final int tag;

    public SuggestionClickBlock(AssistantActivity activity, int tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public Unit invoke(String suggestion) {
        AssistantActivity.sendMessage(activity, suggestion);
        return Unit.INSTANCE;
    }
}
