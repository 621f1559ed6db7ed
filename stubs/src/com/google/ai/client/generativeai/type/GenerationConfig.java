// Stand-in for the Google AI client SDK for Android (com.google.ai.client.generativeai), which is not served here.
// Sampling settings; the app sets none (its block's values are not in the tree), so the model's defaults hold.
package com.google.ai.client.generativeai.type;

public class GenerationConfig {
    GenerationConfig() {
    }

    public static class Builder {
        public GenerationConfig build() {
            return new GenerationConfig();
        }
    }
}
