// Stand-in for the Google AI client SDK for Android (com.google.ai.client.generativeai), which is not served here.
// A chat keeps its history like the real one; sendMessage (blocking here, called on an IO dispatcher) adds the prompt
// to the history and answers with a reply composed locally from the conversation: the last user message, how many
// turns came before, the previous user message, and (on the first turn) the model's system instruction.
package com.google.ai.client.generativeai;

import com.google.ai.client.generativeai.type.Content;
import com.google.ai.client.generativeai.type.GenerateContentResponse;
import com.google.ai.client.generativeai.type.TextPart;

import java.util.ArrayList;
import java.util.List;

public class Chat {
    public final GenerativeModel model;
    public final List<Content> history;

    public Chat(GenerativeModel model, List<Content> history) {
        this.model = model;
        this.history = history;
    }

    public GenerateContentResponse sendMessage(Content prompt) {
        String asked = prompt.text().trim();
        String previous = null;
        int userTurns = 0;
        for (Content c : history) {
            if ("user".equals(c.role)) {
                userTurns++;
                previous = c.text().trim();
            }
        }
        history.add(prompt);
        StringBuilder reply = new StringBuilder();
        if (userTurns == 0) {
            String intro = model.systemInstruction != null ? model.systemInstruction.text().trim() : "";
            reply.append("Hello! This is the offline stand-in of the assistant (no model runs here).");
            if (!intro.isEmpty()) {
                reply.append("\nMy instructions: ").append(intro);
            }
            reply.append("\nYou wrote: \"").append(asked).append("\"");
        } else {
            reply.append("You wrote: \"").append(asked).append("\" (message ").append(userTurns + 1)
                    .append(" of this chat).");
            if (previous != null && !previous.isEmpty()) {
                reply.append("\nBefore that you wrote: \"").append(previous).append("\"");
            }
        }
        List<com.google.ai.client.generativeai.type.Part> parts = new ArrayList<>();
        parts.add(new TextPart(reply.toString()));
        Content answer = new Content("model", parts);
        history.add(answer);
        return new GenerateContentResponse(answer);
    }
}
