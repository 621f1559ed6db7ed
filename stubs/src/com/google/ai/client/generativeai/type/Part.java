// Stand-in for the Google AI client SDK for Android (com.google.ai.client.generativeai), which is not served here.
// One part of a Content; only text parts exist in this stand-in.
package com.google.ai.client.generativeai.type;

public interface Part {
}
