/*
 * Sets builder field a to "user", applies a_2 with the message, and passes h_2 of both builder
 * fields to chat.a; exceptions reach the caller.
 */
package assistant.chat

import com.welsabex.lunchrecipes.aiassistant.AssistantActivity
import q1.a_2
import ads.core.g_2
import ads.core.h_2
import ads.core.r_2

suspend fun AssistantActivity.sendMessageCoroutine(message: String): r_2? {
    val builder = g_2()
    builder.a = "user"
    a_2(message, 1).invoke(builder)
    return chat.a(h_2(builder.a, builder.b))
}
