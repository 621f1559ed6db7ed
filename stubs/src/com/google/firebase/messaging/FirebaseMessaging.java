// A stand-in for Firebase Cloud Messaging, which cannot run here; it records topic subscriptions on this machine.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * Topic (un)subscriptions succeed at once. The topic set (string set "topics") is kept in the
 * SharedPreferences file "com.google.firebase.messaging.standin" of the default FirebaseApp's application, or in
 * memory while no FirebaseApp is initialised.
 */
public class FirebaseMessaging {
    private static final String PREFS = "com.google.firebase.messaging.standin";
    private static final String KEY_TOPICS = "topics";

    private static FirebaseMessaging instance;

    private final Set<String> memoryTopics = new TreeSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        synchronized (this) {
            Set<String> topics = readTopics();
            topics.add(topic);
            writeTopics(topics);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        synchronized (this) {
            Set<String> topics = readTopics();
            topics.remove(topic);
            writeTopics(topics);
        }
        return Tasks.forResult(null);
    }

    private Set<String> readTopics() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return new TreeSet<>(memoryTopics);
        }
        return new TreeSet<>(prefs.getStringSet(KEY_TOPICS, Collections.<String>emptySet()));
    }

    private void writeTopics(Set<String> topics) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            memoryTopics.clear();
            memoryTopics.addAll(topics);
        } else {
            prefs.edit().putStringSet(KEY_TOPICS, new TreeSet<>(topics)).commit();
        }
    }

    private static SharedPreferences prefs() {
        Context context;
        try {
            context = FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialised) {
            return null;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
