/*
 * Holds one shared EncoderConfig, built once when the class loads, that maps ServiceRegistry,
 * EventEnvelope and Event to their encoders.
 */
package messaging.internal;

import app.core.ValueEncoder;
import app.encoders.DefaultEncoders;
import app.events.Event;
import app.events.EventEnvelope;
import app.support.EncoderConfig;

import java.util.HashMap;

public abstract class ServiceRegistry {
    public static final EncoderConfig registry;

    // Registers one encoder per type.
    static {
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        ValueEncoder fallback = DefaultEncoders.fallback;
        hashMap.put(ServiceRegistry.class, RegistryEncoder.INSTANCE);
        // Each type goes into the first map and is removed from the second, so no type sits in
        // both.
        hashMap2.remove(ServiceRegistry.class);
        hashMap.put(EventEnvelope.class, EnvelopeEncoder.INSTANCE);
        hashMap2.remove(EventEnvelope.class);
        hashMap.put(Event.class, EventEncoder.INSTANCE);
        hashMap2.remove(Event.class);
        // Both maps are copied, so the config shares neither local map.
        registry = new EncoderConfig(new HashMap(hashMap), new HashMap(hashMap2), fallback, 8);
    }
}
