package blocks;

import com.google.ai.client.generativeai.type.Content;
import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.aiassistant.AssistantActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * The assistant's system instruction (the {@code content { }} block, tag 1): who the assistant is, under the
 * name the user gave it, and what it knows of the user (the {@code userinfofeed} text, empty when no name is known).
 */
public final class SystemInstructionBlock implements Function1<Content.Builder, Unit> {
    public final AssistantActivity activity;
    public final Ref.ObjectRef<String> assistantName;
    public final Ref.ObjectRef<String> userInfo;
    public final int tag;

    public SystemInstructionBlock(AssistantActivity activity, Ref.ObjectRef<String> assistantName,
                                  Ref.ObjectRef<String> userInfo, int tag) {
        this.activity = activity;
        this.assistantName = assistantName;
        this.userInfo = userInfo;
        this.tag = tag;
    }

    @Override
    public Unit invoke(Content.Builder builder) {
        builder.text(activity.getString(R.string.ai_system_instruction, assistantName.element));
        if (userInfo.element != null && !userInfo.element.isEmpty()) {
            builder.text(userInfo.element);
        }
        return Unit.INSTANCE;
    }
}
