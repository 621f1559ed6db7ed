/*
 * Same request steps as sendMessageCoroutine, but with the introduce_yourself string resource as
 * the message; exceptions from chat.a reach the caller.
 */
package assistant.chat

import com.welsabex.lunchrecipes.R
import com.welsabex.lunchrecipes.aiassistant.AssistantActivity
import com.google.ai.client.generativeai.type.Content
import com.google.ai.client.generativeai.type.GenerateContentResponse

suspend fun AssistantActivity.introduceCoroutine(): GenerateContentResponse? {
    val message = getString(R.string.introduce_yourself)
    val builder = Content.Builder()
    builder.role = "user"
    builder.text(message)
    return chatRunner.sendMessage(builder.build())
}
