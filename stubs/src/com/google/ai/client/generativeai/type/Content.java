// Stand-in for the Google AI client SDK for Android (com.google.ai.client.generativeai), which is not served here.
// A role ("user" or "model") and its parts; the Builder collects text parts as the real one does.
package com.google.ai.client.generativeai.type;

import java.util.ArrayList;
import java.util.List;

public class Content {
    public final String role;
    public final List<Part> parts;

    public Content(String role, List<Part> parts) {
        this.role = role;
        this.parts = parts;
    }

    /** The text of all text parts, one after the other (not in the real API; used by the stand-in chat). */
    public String text() {
        StringBuilder sb = new StringBuilder();
        for (Part p : parts) {
            if (p instanceof TextPart) {
                if (sb.length() > 0) sb.append('\n');
                sb.append(((TextPart) p).text);
            }
        }
        return sb.toString();
    }

    public static class Builder {
        public String role = "user";
        public List<Part> parts = new ArrayList<>();

        public Builder text(String text) {
            parts.add(new TextPart(text));
            return this;
        }

        public Content build() {
            return new Content(role, parts);
        }
    }
}
