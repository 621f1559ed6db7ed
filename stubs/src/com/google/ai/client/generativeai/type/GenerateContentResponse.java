// Stand-in for the Google AI client SDK for Android (com.google.ai.client.generativeai), which is not served here.
// The answer of one request: its text is the text of the answering Content.
package com.google.ai.client.generativeai.type;

public class GenerateContentResponse {
    public final Content content;

    public GenerateContentResponse(Content content) {
        this.content = content;
    }

    public String getText() {
        return content.text();
    }
}
