package assistant.chat;

/** One line of the assistant chat: its text and who wrote it (0 = the user, 1 = the assistant). */
public final class ChatMessage {
    public final String text;
    public final int sender;

    public ChatMessage(String text, int sender) {
        this.text = text;
        this.sender = sender;
    }
}
