/*
 * Packs many unrelated one-argument callbacks into one class: each instance carries a fixed kind,
 * and invoke switches on it to pick what to do with the argument. Some kinds turn the argument
 * into a string or a map entry. Others set fields on a config object in place and return
 * UnitValue, and kinds 11 and 12 log a data store corruption and return new preference data. The
 * helpers formatEntry, toKeyValue and handleCorruption each serve two invoke cases and branch on
 * kind again inside. Most cases cast the argument to the type they expect, so passing the wrong
 * type throws ClassCastException.
 */
package app.sessions.store;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.s0_2;

import basics.UnitValue;

import collections.EmptyListValue;

import core.ContentPart;
import core.GenerationSettings;
import core.PlainTextPart;

import functions.ArityLambda;

import java.util.Locale;
import java.util.Map;

import app.lambdas.OneArgFunction;

import network.ClientHandle;

import plugins.PluginDefaults;

import app.transport.PipelineStage;

/** Single-argument callbacks; {@link #kind} selects the behaviour of each instance. */
public final class SessionsCallbacks extends ArityLambda implements OneArgFunction {

	/**
	 * Each shared instance fixes one kind for its whole life; the field name is only a label, and
	 * the number passed is what selects the branch in invoke.
	 */
	public static final SessionsCallbacks contextInitializer = new SessionsCallbacks(0);
	public static final SessionsCallbacks entryFormatter = new SessionsCallbacks(1);
	public static final SessionsCallbacks dataStoreInitializer = new SessionsCallbacks(2);
	public static final SessionsCallbacks generationConfigSetter = new SessionsCallbacks(9);
	public static final SessionsCallbacks contentStringifier = new SessionsCallbacks(10);
	public static final SessionsCallbacks sessionsCorruptionHandler = new SessionsCallbacks(11);
	public static final SessionsCallbacks settingsCorruptionHandler = new SessionsCallbacks(12);
	public static final SessionsCallbacks sessionsInstaller = new SessionsCallbacks(13);
	public static final SessionsCallbacks emptyHandler = new SessionsCallbacks(15);
	public static final SessionsCallbacks pairFormatter = new SessionsCallbacks(16);
	public static final SessionsCallbacks noopHandler = new SessionsCallbacks(17);
	public static final SessionsCallbacks flagsSetter = new SessionsCallbacks(18);
	public static final SessionsCallbacks unitFunction = new SessionsCallbacks(19);
	public static final SessionsCallbacks toStringFunction = new SessionsCallbacks(20);
	public static final SessionsCallbacks formatterFunction = new SessionsCallbacks(21);
	public static final SessionsCallbacks unitFunction2 = new SessionsCallbacks(22);
	public static final SessionsCallbacks stateAdapter = new SessionsCallbacks(23);
	public static final SessionsCallbacks keyValueMapper = new SessionsCallbacks(24);
	public static final SessionsCallbacks sessionMapper = new SessionsCallbacks(25);
	public static final SessionsCallbacks throwableHandler = new SessionsCallbacks(26);
	public static final SessionsCallbacks settingsMapper = new SessionsCallbacks(27);
	public static final SessionsCallbacks nullHandler = new SessionsCallbacks(28);
	public static final SessionsCallbacks fallbackHandler = new SessionsCallbacks(29);

	public final int kind;

	/**
	 * Passes arity 1 to ArityLambda, matching the single argument invoke takes.
	 */
	public SessionsCallbacks(int kind) {
		super(1);
		this.kind = kind;
	}

	/**
	 * Kind 16 gives a header-style line, e.g. ("Accept", "text/html") becomes "Accept:
	 * text/html\n", and casts both parts to String. Any other kind, reached from invoke by 21,
	 * gives "key=value", or only the key when the value is null, e.g. ("debug", null) becomes
	 * "debug".
	 */
	public final String formatEntry(basics.ValuePair entry) {
		switch (kind) {
			case 16:
                com.google.firebase.storage.h_2.z(entry, "<name for destructuring parameter 0>");
				return (String) entry.first + ": " + (String) entry.second + "\n";
			default:
				com.google.firebase.storage.h_2.z(entry, "");
				String key = (String) entry.first;
				Object value = entry.second;
                if (value != null) {
                    key = key + "=" + value;
                }
                return key;
		}
	}

	/**
	 * Kind 24 unwraps the WrappedKey to its content; any other kind, reached from invoke by 25,
	 * treats the key as a String and passes it through e_2.l. Both keep the entry's value
	 * unchanged.
	 */
	public final maps.KeyValueEntry toKeyValue(Map.Entry entry) {
		switch (kind) {
			case 24:
				com.google.firebase.storage.h_2.z(entry, "$this$$receiver");
				return new maps.KeyValueEntry(((maps.WrappedKey) entry.getKey()).content, entry.getValue());
			default:
				com.google.firebase.storage.h_2.z(entry, "$this$$receiver");
				return new maps.KeyValueEntry(com.bumptech.glide.e_2.l((String) entry.getKey()), entry.getValue());
		}
	}

	// Logs the corruption with the current process name and replaces the data with an empty set.
	public final prefs.PreferenceData handleCorruption(datastore.DataCorruptionException exception) {
		int kind1 = kind;
		String name = "";
		switch (kind1) {
			case 11:
				com.google.firebase.storage.h_2.z(exception, "");
				StringBuilder builder = new StringBuilder("CorruptionException in sessions DataStore in ");
                // Process name: API 33 and up asks Process.myProcessName(); API 28 to 32 tries
                // Application.getProcessName() first; below 28, or when that returns null,
                // ProcessNames.currentName() is used. If that is also null the name stays empty
                // and the message ends in " in .".
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 33) {
                    name = android.os.Process.myProcessName();
                    com.google.firebase.storage.h_2.y(name, "myProcessName()");
                } else {
                    String processName;
                    if (sdk < 28 || (processName = Application.getProcessName()) == null) {
                        processName = processes.ProcessNames.currentName();
                        if (processName != null) {
                            name = processName;
                        }
                    } else {
                        name = processName;
                    }
                }
                Log.w("FirebaseSessionsRepo", builder.append(name).append('.').toString(), exception);
				return new prefs.PreferenceData(true);
			// Any kind other than 11 lands here, but invoke only routes kind 12 to it; the steps
			// mirror the sessions branch with settings wording and a different log tag.
			default:
				com.google.firebase.storage.h_2.z(exception, "");
				StringBuilder builder1 = new StringBuilder("CorruptionException in settings DataStore in ");
                int sdk1 = Build.VERSION.SDK_INT;
                if (sdk1 >= 33) {
                    name = android.os.Process.myProcessName();
                    com.google.firebase.storage.h_2.y(name, "myProcessName()");
                } else {
                    String processName1;
                    if (sdk1 < 28 || (processName1 = Application.getProcessName()) == null) {
                        processName1 = processes.ProcessNames.currentName();
                        if (processName1 != null) {
                            name = processName1;
                        }
                    } else {
                        name = processName1;
                    }
                }
                Log.w("SessionsSettings", builder1.append(name).append('.').toString(), exception);
				return new prefs.PreferenceData(true);
		}
	}

	@Override
    public final Object invoke(Object obj) {
        // Returned by the cases that work only through side effects on the argument.
        UnitValue unit = UnitValue.INSTANCE;
        int kind1 = kind;
        switch (kind1) {
			// Returns an empty list for any context, which fits the Context-in, List-out shape
			// that SessionDataStoreDelegate expects from migrationsProducer.
			case 0:
				com.google.firebase.storage.h_2.z((Context) obj, "");
				return EmptyListValue.INSTANCE;
			// E.g. a key named "theme" with value "dark" gives "  theme = dark"; the value goes
			// through string concatenation, so null prints as "null".
			case 1:
				Map.Entry entry = (Map.Entry) obj;
                com.google.firebase.storage.h_2.z(entry, "entry");
                return "  " + ((prefs.PreferenceKey) entry.getKey()).name + " = " + entry.getValue();
			case 2:
				com.google.firebase.storage.h_2.z((extras.InitializerExtras) obj, "$this$initializer");
				return new s0_2();
			// Cases 3 to 8 each read one accessor of a RecordItem or RecordGroup; case 6 checks
			// its argument and returns null.
			case 3:
				records.RecordItem item = (records.RecordItem) obj;
                com.google.firebase.storage.h_2.z(item, "obj");
                return item.identifier();
			case 4:
				records.RecordItem item1 = (records.RecordItem) obj;
                com.google.firebase.storage.h_2.z(item1, "");
                return item1.title();
			case 5:
				records.RecordItem item2 = (records.RecordItem) obj;
                com.google.firebase.storage.h_2.z(item2, "obj");
                return item2.details();
			case 6:
				com.google.firebase.storage.h_2.z((records.RecordItem) obj, "");
				return null;
			case 7:
				records.RecordGroup item3 = (records.RecordGroup) obj;
                com.google.firebase.storage.h_2.z(item3, "obj");
                return item3.identifier();
			case 8:
				records.RecordGroup item4 = (records.RecordGroup) obj;
                com.google.firebase.storage.h_2.z(item4, "obj");
                return item4.label();
			// Overwrites these five fields in place on every call, whatever the caller set before;
			// other fields keep their values.
			case 9:
				GenerationSettings generationConfig = (GenerationSettings) obj;
                com.google.firebase.storage.h_2.z(generationConfig, "$this$generationConfig");
                generationConfig.temperature = 0.9F;
                generationConfig.topK = 1;
                generationConfig.topP = 1.0F;
                generationConfig.maxOutputTokens = 256;
                generationConfig.responseMimeType = "text/plain";
				return unit;
			case 10:
				String text;
				ContentPart part = (ContentPart) obj;
                com.google.firebase.storage.h_2.z(part, "");
                // Plain text is returned as is. A typed part starts with its lowercased type and a
                // newline, followed by its body, and a data part uses only its data; both of these
                // are finished by TextBuilders.finish.
                if (part instanceof PlainTextPart) {
                    text = ((PlainTextPart) part).text;
                } else if (part instanceof core.TypedPart) {
                    core.TypedPart typedPart = (core.TypedPart) part;
                    Locale locale = Locale.ROOT;
                    String lower = typedPart.type.toLowerCase(locale);
                    com.google.firebase.storage.h_2.y(lower, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    text = textutil.TextBuilders.finish(new StringBuilder("").append(lower).append("\n"), typedPart.body, "");
                } else {
                    // Any ContentPart that is none of the three handled types throws.
                    if (!(part instanceof core.DataPart)) {
                        throw new RuntimeException("unreachable");
                    }
                    core.DataPart dataPart = (core.DataPart) part;
                    text = textutil.TextBuilders.finish(new StringBuilder(""), dataPart.data, "");
                }
                return text;
			case 11:
				return handleCorruption((datastore.DataCorruptionException) obj);
			case 12:
				return handleCorruption((datastore.DataCorruptionException) obj);
			// Adds one PipelineStage of kind 3 to the send pipeline's main phase, then two stages
			// on the receive pipeline's main phase, with ResponseHandler registered before the
			// PipelineStage of kind 4.
			case 13:
				client.ClientSetup installer = (client.ClientSetup) obj;
                com.google.firebase.storage.h_2.z(installer, "$this$install");

                support.SharedComponent defaults = PluginDefaults.instance;
                PipelineStage pipeline = new PipelineStage(3, null);
                installer.sendPipeline.intercept(sending.SendPhases.MAIN, pipeline);

                billing.PhaseKey phase = receiving.ReceivePhases.MAIN;
                http.ResponseHandler handler = new http.ResponseHandler(null);
                chains.InterceptorChain receivePipeline = installer.receivePipeline;
                receivePipeline.intercept(phase, handler);
                receivePipeline.intercept(phase, new PipelineStage(4, null));
                return unit;
			// Kinds 14, 15, 17, 19 and 22 only check the argument and return unit, so they act as
			// do-nothing configuration blocks.
			case 14:
				http.RequestOptions options = (http.RequestOptions) obj;
                switch (kind1) {
					case 14:
						com.google.firebase.storage.h_2.z(options, "");
						break;
					default:
						com.google.firebase.storage.h_2.z(options, "");
						break;
				}
				return unit;
			case 15:
				com.google.firebase.storage.h_2.z(obj, "");
				return unit;
			case 16:
				return formatEntry((basics.ValuePair) obj);
			case 17:
				http.RequestOptions options1 = (http.RequestOptions) obj;
                switch (kind1) {
					case 14:
						com.google.firebase.storage.h_2.z(options1, "");
						break;
					default:
						com.google.firebase.storage.h_2.z(options1, "");
						break;
				}
				return unit;
			// Turns off following both plain and SSL redirects and turns on retry after a
			// connection failure, overwriting the caller's settings.
			case 18:
				network.ClientOptions state = (network.ClientOptions) obj;
                com.google.firebase.storage.h_2.z(state, "");
                state.followRedirects = false;
                state.followSslRedirects = false;
                state.retryOnConnectionFailure = true;
				return unit;
			case 19:
				com.google.firebase.storage.h_2.z((ClientHandle) obj, "");
				return unit;
			// Returns the wrapped content's toString(); a null content throws
			// NullPointerException.
			case 20:
				wrappers.WrappedValue value = (wrappers.WrappedValue) obj;
                com.google.firebase.storage.h_2.z(value, "");
				return value.content.toString();
			case 21:
				return formatEntry((basics.ValuePair) obj);
			case 22:
				com.google.firebase.storage.h_2.z((builders.ConfigScope) obj, "");
				return unit;
			// Sets all six flags on each call, so earlier values on the same options object are
			// replaced.
			case 23:
				json.FormatOptions options2 = (json.FormatOptions) obj;
                com.google.firebase.storage.h_2.z(options2, "");
                options2.encodeDefaults = true;
                options2.ignoreUnknownKeys = true;
                options2.coerceInputValues = true;
                options2.isLenient = true;
                options2.prettyPrint = false;
                options2.allowSpecialFloats = false;
				return unit;
			case 24:
				return toKeyValue((Map.Entry) obj);
			case 25:
				return toKeyValue((Map.Entry) obj);
			// Kinds 26 and 27 each map a single key: 26 unwraps a WrappedKey to its content, and
			// 27 passes a String through e_2.l. These are the same steps toKeyValue applies for
			// kinds 24 and 25.
			case 26:
				maps.WrappedKey key = (maps.WrappedKey) obj;
                com.google.firebase.storage.h_2.z(key, "$this$$receiver");
				return key.content;
			case 27:
				String text1 = (String) obj;
                com.google.firebase.storage.h_2.z(text1, "$this$$receiver");
                return com.bumptech.glide.e_2.l(text1);
			// Kind 28 and the default, which covers 29 and any unlisted kind, check the Throwable
			// and return null; a non-Throwable argument throws ClassCastException.
			case 28:
				Throwable throwable = (Throwable) obj;
                switch (kind1) {
					case 28:
						com.google.firebase.storage.h_2.z(throwable, "");
						break;
					default:
						com.google.firebase.storage.h_2.z(throwable, "");
						break;
				}
				return null;
			default:
				Throwable throwable1 = (Throwable) obj;
                switch (kind1) {
					case 28:
						com.google.firebase.storage.h_2.z(throwable1, "");
						break;
					default:
						com.google.firebase.storage.h_2.z(throwable1, "");
						break;
				}
				return null;
		}
	}
}
