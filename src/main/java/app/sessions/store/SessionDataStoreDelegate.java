/*
 * Builds one file-backed preference store per delegate on first access and returns that same store
 * afterwards. getValue reads the volatile instance field without locking. Only when that field is
 * null does it lock, check again and assemble the store from the caller's application context.
 * Migrations come from calling migrationsProducer with that context, wrapped in a single
 * MigrationInitializer. The file comes from a StoreLambda of kind 0 that reads this delegate's
 * name, corruption goes to the serializer field or, when that is null, to a NoOpCorruptionHandler,
 * and the store runs on the given scope.
 */
package app.sessions.store;

import android.content.Context;

import coroutines.TaskScope;

import datastore.DataCorruptionHandler;
import app.datastore.FileDataStore;
import datastore.MigrationInitializer;

import fallbacks.NoOpCorruptionHandler;

import handlers.ReplacingCorruptionHandler;

import java.util.List;

import app.lambdas.OneArgFunction;

import meta.ListFactory;
import meta.PropertyRef;

import prefs.PreferenceStorage;
import prefs.PreferenceStore;

/** Lazily creates a single preference store per delegate, guarded by {@link #lock}. */
public final class SessionDataStoreDelegate {

	public final String name;

	public final ReplacingCorruptionHandler serializer;

	public final OneArgFunction migrationsProducer;
	public final TaskScope scope;
	public final Object lock;
	/**
	 * Set at most once, under lock; it is volatile so a reader that sees it non-null without the
	 * lock also sees a fully built store.
	 */
	public volatile PreferenceStore instance;

	public SessionDataStoreDelegate(String name, ReplacingCorruptionHandler serializer, OneArgFunction migrationsProducer, TaskScope scope) {
		com.google.firebase.storage.h_2.z(name, "name");
		this.name = name;
		this.serializer = serializer;
		this.migrationsProducer = migrationsProducer;
		this.scope = scope;
		this.lock = new Object();
	}

	public final PreferenceStore getValue(Object thisRef, PropertyRef property) {
		Context context = (Context) thisRef;
		com.google.firebase.storage.h_2.z(context, "thisRef");
		com.google.firebase.storage.h_2.z(property, "property");
		PreferenceStore current = this.instance;
		if (current == null) {
			synchronized (this.lock) {
				// Second check: another thread may have built the store between the unlocked read
				// and taking the lock.
				if (this.instance == null) {
					Context applicationContext = context.getApplicationContext();
					DataCorruptionHandler serializer = this.serializer;
					OneArgFunction handler = this.migrationsProducer;
					com.google.firebase.storage.h_2.y(applicationContext, "applicationContext");
					List list = (List) handler.invoke(applicationContext);
					TaskScope scope = this.scope;
					StoreLambda fileSupplier = new StoreLambda(0, applicationContext, this);
					com.google.firebase.storage.h_2.z(list, "migrations");
					com.google.firebase.storage.h_2.z(scope, "scope");
					PreferenceStorage dataStoreInit = new PreferenceStorage(fileSupplier, 0);
                    DataCorruptionHandler handler1 = serializer == null ? new NoOpCorruptionHandler() : serializer;
                    List migrations = ListFactory.listOf(new MigrationInitializer(list, null));
					FileDataStore application = new FileDataStore(dataStoreInit, migrations, handler1, scope);
					this.instance = new PreferenceStore(application);
				}
				current = this.instance;
				com.google.firebase.storage.h_2.w(current);
			}
		}
		return current;
	}
}
