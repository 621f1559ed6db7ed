// Stand-in for the Google AI client SDK for Android (com.google.ai.client.generativeai), which is not served here.
// The app's calls name only the category (their threshold argument is not in the tree), which leaves the
// service's default threshold; no request is made here, so the setting is not kept.
package com.google.ai.client.generativeai.type;

public class SafetySetting {
    public SafetySetting(HarmCategory harmCategory) {
    }
}
