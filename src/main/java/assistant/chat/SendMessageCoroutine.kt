/*
 * Sets builder field a to "user", applies a_2 with the message, and passes h_2 of both builder
 * fields to chat.a; exceptions reach the caller.
 */
package assistant.chat

import com.welsabex.lunchrecipes.aiassistant.AssistantActivity
import com.google.ai.client.generativeai.type.Content
import com.google.ai.client.generativeai.type.GenerateContentResponse

suspend fun AssistantActivity.sendMessageCoroutine(message: String): GenerateContentResponse? {
    val builder = Content.Builder()
    builder.role = "user"
    builder.text(message)
    return chatRunner.sendMessage(builder.build())
}
