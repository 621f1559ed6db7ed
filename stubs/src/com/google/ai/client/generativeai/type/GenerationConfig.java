// Stand-in for the Google AI client SDK for Android (com.google.ai.client.generativeai), which is not served here.
// Sampling settings; unset values (null) leave the model's defaults.
package com.google.ai.client.generativeai.type;

public class GenerationConfig {
    public final Float temperature;
    public final Integer topK;
    public final Float topP;
    public final Integer candidateCount;
    public final Integer maxOutputTokens;

    GenerationConfig(Float temperature, Integer topK, Float topP, Integer candidateCount, Integer maxOutputTokens) {
        this.temperature = temperature;
        this.topK = topK;
        this.topP = topP;
        this.candidateCount = candidateCount;
        this.maxOutputTokens = maxOutputTokens;
    }

    public static class Builder {
        public Float temperature;
        public Integer topK;
        public Float topP;
        public Integer candidateCount;
        public Integer maxOutputTokens;

        public GenerationConfig build() {
            return new GenerationConfig(temperature, topK, topP, candidateCount, maxOutputTokens);
        }
    }
}
