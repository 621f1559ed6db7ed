/*
 * Packs several no-argument callbacks into one class: the kind chosen at construction decides what
 * invoke does with the two captured objects, input and extra. Kind 0 gives
 * SessionDataStoreDelegate its store file, and kind 1 launches a ControllerTask on the global task
 * scope. Kind 2 builds a contextual serializer entry, kinds 3 and 4 produce enum type descriptors,
 * and kind 5 builds a table from alternative names to element indexes. Because input and extra are
 * plain Objects, each branch casts them to the types it expects, so a mismatched pair throws
 * ClassCastException when invoke runs, not when the lambda is built.
 */
package app.sessions.store;

import android.content.Context;

import collections.CollectionHelpers;

import contexts.TaskContext;

import control.Controller;

import coroutines.FormatChecks;
import coroutines.GlobalTaskScope;

import app.datastore.MultiCaseLambda;

import descriptors.StructureKinds;
import descriptors.TypeDescriptor;

import functions.ArityLambda;

import http.TaskLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import json.AlternativeNames;
import json.JsonFormat;

import app.lambdas.NoArgFunction;

import mapping.MapAccess;

import serialization.SerializationFailure;
import serialization.TypeSerializer;

import serializers.ContextualEntry;
import serializers.EnumTypeDescriptor;
import serializers.EnumTypeSerializer;
import serializers.ProviderEntry;

import tasks.ControllerTask;

/** No-argument callbacks; {@link #kind} selects the behaviour of each instance. */
public final class StoreLambda extends ArityLambda implements NoArgFunction {

	public final int kind;
	/**
	 * Their types depend on kind; for kind 0, input is an application Context and extra is the
	 * owning SessionDataStoreDelegate.
	 */
	public final Object input;
	public final Object extra;

	public StoreLambda(int kind, Object input, Object extra) {
		super(0);
		this.kind = kind;
		this.input = input;
		this.extra = extra;
	}

	/**
	 * Kind 3 reuses the serializer's custom descriptor when one is set and otherwise builds one
	 * named by extra. Any other kind, reached from invoke by 4, builds an ENUM descriptor with no
	 * type parameters via d_2.f.
	 */
	public final TypeDescriptor buildDescriptor() {
		int kind1 = kind;
		Object extra = this.extra;
		Object input = this.input;
		switch (kind1) {
			case 3:
                EnumTypeSerializer serializer = (EnumTypeSerializer) input;
                TypeDescriptor descriptor = (TypeDescriptor) serializer.customDescriptor;
                if (descriptor == null) {
                    // Builds a descriptor with one element per enum constant.
                    String name = (String) extra;
                    Enum[] values;
                    // Sized to the number of entries, then filled in declaration order, so an enum
                    // with RED and GREEN gets elements 0 = "RED" and 1 = "GREEN".
                    EnumTypeDescriptor builder = new EnumTypeDescriptor(name, (values = (Enum[]) serializer.entries).length);
                    descriptor = builder;
                    for (Enum e : values) {
                        builder.addElement(e.name(), false);
                    }
                }
				return descriptor;
			default:
				String name1 = (String) input;
                MultiCaseLambda block = new MultiCaseLambda((EnumTypeSerializer) extra, 24);
				return com.bumptech.glide.d_2.f(name1, StructureKinds.ENUM, new TypeDescriptor[0], block);
		}
	}

	@Override
    public final Object invoke() {
        int kind1 = kind;
        Object extra = this.extra;
		Object input = this.input;
		switch (kind1) {
            // Only builds the File path inside the app's files directory from the delegate's name,
            // ".preferences_pb" and "datastore/"; nothing is created on disk here.
            case 0:
                Context context = (Context) input;
                com.google.firebase.storage.h_2.y(context, "applicationContext");
                String name = ((SessionDataStoreDelegate) extra).name;
                com.google.firebase.storage.h_2.z(name, "name");

                String fileName = com.google.firebase.storage.h_2.e0(".preferences_pb", name);

                com.google.firebase.storage.h_2.z(fileName, "fileName");
                return new File(context.getApplicationContext().getFilesDir(), com.google.firebase.storage.h_2.e0(fileName, "datastore/"));
			// Starts the task with the given context and returns the result field of what launch
			// returns.
			case 1:
				TaskContext coroutine = (TaskContext) input;
                Controller controller = (Controller) extra;
                ControllerTask callback = new ControllerTask(controller, null);
				return TaskLauncher.launch(GlobalTaskScope.INSTANCE, coroutine, false, callback).result;
			// Calls the entry's factory with the builder and wraps the TypeSerializer it returns;
			// any other return type throws ClassCastException.
			case 2:
                ProviderEntry pair = (ProviderEntry) input;
                zc.b_2 builder = (zc.b_2) extra;
                return new ContextualEntry((TypeSerializer) pair.factory.invoke(builder));
            case 3:
                return buildDescriptor();
			case 4:
                return buildDescriptor();
			case 5:
                // Maps every alternative name to its element index and rejects duplicates.
                TypeDescriptor descriptor = (TypeDescriptor) input;
                JsonFormat format = (JsonFormat) extra;
                Map map = new LinkedHashMap<>();
                FormatChecks.checkDescriptor(descriptor, format);
                int count = descriptor.elementCount();
                for (int i = 0; i < count; i++) {
                    Iterable element = (Iterable) descriptor.elementAnnotations(i);
                    ArrayList filtered = new ArrayList<>();
                    Iterator iterator = element.iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        if (next instanceof AlternativeNames) {
                            filtered.add(next);
                        }
                    }
                    // Only the first AlternativeNames annotation on an element counts; further
                    // ones are ignored.
                    AlternativeNames annotation = (AlternativeNames) CollectionHelpers.firstOrNull(filtered);
                    if (annotation != null) {
                        String[] names = annotation.names();
                        if (names != null) {
                            for (String name1 : names) {
                                // A name seen before fails, even within the same element: if
                                // element 0 lists "id" and element 2 also lists "id", the error
                                // names the properties of both elements.
                                if (map.containsKey(name1)) {
                                    throw new SerializationFailure(androidx.activity.d_2.p("The suggested name '", name1, "' for property ").append(descriptor.elementName(i)).append(" is already one of the names for property ").append(descriptor.elementName(((Number) MapAccess.getExisting(map, name1)).intValue())).append("").append(descriptor).toString(), 1);
                                }
                                map.put(name1, Integer.valueOf(i));
                            }
                        }
                    }
                }
                // An empty table returns the shared EmptyMapValue instead of the empty
                // LinkedHashMap.
                return map.isEmpty() ? collections.EmptyMapValue.INSTANCE : map;
            default:
                TypeDescriptor descriptor1 = (TypeDescriptor) input;
                int count1 = descriptor1.elementCount();
                String[] result = new String[count1];
                if (count1 > 0) {
                    descriptor1.elementName(0);
                    androidx.activity.d_2.v(extra);
                    throw null;
                }
                return result;
		}
	}
}
