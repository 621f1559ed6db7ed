package config;

import com.google.ai.client.generativeai.type.GenerationConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The assistant's {@code generationConfig { }} block. The sampling values it set are not in the tree, so it
 * sets none: the model's defaults apply.
 */
public final class GenerationConfigBlock implements Function1<GenerationConfig.Builder, Unit> {
    public static final GenerationConfigBlock INSTANCE = new GenerationConfigBlock();

    private GenerationConfigBlock() {
    }

    @Override
    public Unit invoke(GenerationConfig.Builder builder) {
        return Unit.INSTANCE;
    }
}
