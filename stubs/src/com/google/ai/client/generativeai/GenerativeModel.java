// Stand-in for the Google AI client SDK for Android (com.google.ai.client.generativeai), which is not served here.
// It keeps the system instruction the app passes in; no request leaves this machine: Chat composes the replies locally.
package com.google.ai.client.generativeai;

import com.google.ai.client.generativeai.type.Content;
import com.google.ai.client.generativeai.type.GenerationConfig;
import com.google.ai.client.generativeai.type.SafetySetting;

import java.util.List;

public class GenerativeModel {
    public final Content systemInstruction;

    public GenerativeModel(String apiKey, GenerationConfig generationConfig, List<SafetySetting> safetySettings,
                           Content systemInstruction) {
        this.systemInstruction = systemInstruction;
    }
}
