/*
 * Sends the message on the IO dispatcher, then back on the caller's dispatcher either appends the
 * reply to the chat or shows a toast chosen by premiumStatus. Both paths re-enable the send button
 * and set the status to online.
 */
package assistant.chat

import android.widget.Toast
import com.welsabex.lunchrecipes.R
import com.welsabex.lunchrecipes.aiassistant.AssistantActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.ai.client.generativeai.type.GenerateContentResponse

suspend fun AssistantActivity.sendMessageReplyCoroutine(message: String) {
    var response: GenerateContentResponse? = null
    //set once the failure has been reported, so no reply is added afterwards
    var failed = false
    try {
        response = withContext(Dispatchers.IO) { sendMessageCoroutine(message) }

    } catch (e: Exception) {
        // Zero gets the upgrade message; any other value gets the generic error.
        if (premiumStatus != 0) {
            Toast.makeText(
                this@sendMessageReplyCoroutine,
                getString(R.string.something_went_wrong),
                Toast.LENGTH_LONG
            ).show()
        } else {
            Toast.makeText(
                this@sendMessageReplyCoroutine,
                getString(R.string.upgrade_for_full_ai_access),
                Toast.LENGTH_LONG
            ).show()
        }

        failed = true
        sendButtonImageview.isClickable = true
        assistantStatusTextview.text = (getString(R.string.online))
        logAnalyticsEvent(e.message.toString())


    } finally {
        if (!failed) {
            // A null response or c leaves botReply null, and toString() then adds the text null to
            // the chat.
            val botReply = response?.text
            chatMessages.add(ChatMessage(botReply.toString().trim(), 1))
            //notify to update the bot reply in chat list
            chatAdapter.notifyDataSetChanged()
            //scroll down to bottom of chat list
            chatRecyclerview.scrollToPosition(chatMessages.size - 1)
            sendButtonImageview.isClickable = true
            assistantStatusTextview.text = getString(R.string.online)
            logAnalyticsEvent("Assistant_Reply")
            // Counted only after a reply is added, never on failure.
            incrementUseCount()
        } else {
            sendButtonImageview.isClickable = true
            assistantStatusTextview.text = (getString(R.string.online))
        }

    }
}
