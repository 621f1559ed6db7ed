// Stand-in for the Google AI client SDK for Android (com.google.ai.client.generativeai), which is not served here.
// A text part of a Content.
package com.google.ai.client.generativeai.type;

public class TextPart implements Part {
    public final String text;

    public TextPart(String text) {
        this.text = text;
    }
}
