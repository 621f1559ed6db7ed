// Stand-in for the Google AI client SDK for Android (com.google.ai.client.generativeai), which is not served here.
package com.google.ai.client.generativeai.type;

public enum HarmCategory {
    HARASSMENT, HATE_SPEECH, SEXUALLY_EXPLICIT, DANGEROUS_CONTENT
}
