/*
 * Same request steps as sendMessageCoroutine, but with the introduce_yourself string resource as
 * the message; exceptions from chat.a reach the caller.
 */
package assistant.chat

import com.welsabex.lunchrecipes.R
import com.welsabex.lunchrecipes.aiassistant.AssistantActivity
import q1.a_2
import ads.core.g_2
import ads.core.h_2
import ads.core.r_2

suspend fun AssistantActivity.introduceCoroutine(): r_2? {
    val message = getString(R.string.introduce_yourself)
    val builder = g_2()
    builder.a = "user"
    a_2(message, 1).invoke(builder)
    return chat.a(h_2(builder.a, builder.b))
}
