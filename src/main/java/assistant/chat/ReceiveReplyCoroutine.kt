/*
 * Requests the introduction on the IO dispatcher and, on success, appends the trimmed reply,
 * refreshes and scrolls the list, sets the status to online and counts a use. A failure is only
 * logged: no toast, and the status text is left unchanged.
 */
package assistant.chat

import com.welsabex.lunchrecipes.R
import com.welsabex.lunchrecipes.aiassistant.AssistantActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.ai.client.generativeai.type.GenerateContentResponse

suspend fun AssistantActivity.receiveReplyCoroutine() {
    var response: GenerateContentResponse? = null
    //set once the failure has been logged, so no reply is added afterwards
    var failed = false
    try {
        response = withContext(Dispatchers.IO) { introduceCoroutine() }

    } catch (e: Exception) {
        failed = true
        logAnalyticsEvent(e.message.toString())

    } finally {
        if (!failed) {
            val botReply = response?.text

            //add bot reply in the list
            chatMessages.add(ChatMessage(botReply.toString().trim(), 1))
            //notify to update the bot reply in chat list
            chatAdapter.notifyDataSetChanged()
            //scroll down to bottom of chat list
            chatRecyclerview.scrollToPosition(chatMessages.size - 1)

            assistantStatusTextview.text = getString(R.string.online)

            incrementUseCount()
        }
    }
}
