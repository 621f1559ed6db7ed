// Stand-in for the Google AI client SDK for Android (com.google.ai.client.generativeai), which is not served here.
package com.google.ai.client.generativeai.type;

public enum BlockThreshold {
    UNSPECIFIED, LOW_AND_ABOVE, MEDIUM_AND_ABOVE, ONLY_HIGH, NONE
}
