// Stand-in for the Google AI client SDK for Android (com.google.ai.client.generativeai), which is not served here.
// The app's calls name only the category (their threshold argument is not in the tree): it stays UNSPECIFIED,
// which leaves the service's default threshold.
package com.google.ai.client.generativeai.type;

public class SafetySetting {
    public final HarmCategory harmCategory;
    public final BlockThreshold threshold;

    public SafetySetting(HarmCategory harmCategory) {
        this.harmCategory = harmCategory;
        this.threshold = BlockThreshold.UNSPECIFIED;
    }
}
