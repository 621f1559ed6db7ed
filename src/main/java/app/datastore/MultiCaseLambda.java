/*
 * Packs many unrelated one-argument callbacks into one class: the constructor fixes a caseId and a
 * target, and invoke casts both the argument and the target to whatever that case expects. Most
 * cases return UnitValue.INSTANCE, while cases 15, 18, 19, 23 and 25 and the default branch return
 * a computed value. invoke passes groups of cases to helper methods. Each helper's switch tests
 * only one or two ids and sends every other id to its default branch, so each default belongs to
 * one particular caller id. Pairing a caseId with the wrong target type fails with
 * ClassCastException at the cast.
 */
package app.datastore;

import com.welsabex.lunchrecipes.UserProfileActivity;
import com.welsabex.lunchrecipes.aiassistant.AssistantActivity;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.storage.b_2;
import com.google.firebase.storage.f_2;
import com.google.firebase.storage.h_2;
import com.google.firebase.storage.j_2;

import app.attributes.AttrKey;
import app.attributes.AttributeMap;
import app.cleanup.ResourceReleaser;
import app.collections.BaseCollection;
import app.collections.EmptyItemList;
import app.concurrency.DisposableTask;
import app.concurrency.JobCoordinator;
import app.core.FailureResult;
import app.core.UnitValue;
import app.descriptors.ContextualKind;
import app.descriptors.Descriptor;
import app.descriptors.DescriptorBuilder;
import app.descriptors.DescriptorImpl;
import app.encoding.ByteFormatter;
import app.executors.StorageExecutors;
import app.hosts.ListenerHost;
import app.http.WebClient;
import app.http.WebClientConfig;
import app.io.ClosableResource;
import app.lambdas.OneArgFunction;
import app.listeners.RegistryListener;
import app.network.AttributesFactory;
import app.network.ListenerRegistry;
import app.plugins.ClientPlugin;
import app.plugins.DefaultResponseValidator;
import app.plugins.PluginRegistryKeys;
import app.plugins.ValidatorConfig;
import app.ranges.IndexRange;
import app.recipes.CountdownCallback;
import app.recipes.TaskSuccessListener;
import app.recipes.UserFileDeleteFailureListener;
import app.runtime.BooleanHolder;
import app.runtime.ClassReference;
import app.runtime.IntHolder;
import app.runtime.LambdaBase;
import app.serialization.BaseClassSerializer;
import app.serialization.TypeSerializer;
import app.serializers.GeneratedDescriptor;
import app.serializers.SingletonSerializer;
import app.serializers.StringTypeSerializer;
import app.serializers.TripleTypeSerializer;
import app.text.StringUtils;
import app.transport.NetworkCall;
import app.transportimpl.NetworkCallImpl;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** One-argument lambda whose behaviour is selected by {@link #caseId}. */
public final class MultiCaseLambda extends LambdaBase implements OneArgFunction {
    /**
     * Chooses the branch in invoke and in every helper; it is fixed at construction, so one
     * instance always takes the same path.
     */
    public final int caseId;
    /**
     * Object the chosen case works on; its expected type differs per case and is checked only by
     * the cast inside each branch.
     */
    public final Object target;

    public MultiCaseLambda(Object target, int caseId) {
        super(1);
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * Builds a "name: serialName" label for one element. For example, index 0 with name "id" and
     * an element descriptor named "kotlin.Int" gives "id: kotlin.Int". Reached from invoke cases
     * 23 and 25. Case 25 takes the default branch, which asks GeneratedDescriptor for the
     * descriptor instead of reading an array. An index outside elementNames throws
     * ArrayIndexOutOfBoundsException in both branches.
     */
    public final String describeElement(int index) {
        switch (caseId) {
            case 23:
                {
                    DescriptorImpl cls = (DescriptorImpl) target;
                    return cls.elementNames[index] + ": " + cls.elementDescriptors[index].getSerialName();
                }
            default:
                {
                    GeneratedDescriptor parent = (GeneratedDescriptor) target;
                    return parent.elementNames[index] + ": " + parent.getElementDescriptor(index).getSerialName();
                }
        }
    }

    /**
     * Used by invoke cases 2 and 16. Case 2 hands the suggestion to AssistantActivity.sendMessage.
     * Case 16 takes the default branch, which appends the string to the ArrayList target.
     */
    public final void acceptString(String text) {
        switch (caseId) {
            case 2:
                h_2.z(text, "suggestion");
                AssistantActivity.sendMessage((AssistantActivity) target, text);
                return;
            default:
                {
                    h_2.z(text, "it");
                    ((ArrayList) target).add(text);
                    return;
                }
        }
    }

    /**
     * Completion handler for invoke cases 0, 4, 6, 7, 9, 10, 13, 14, 20 and 21; case 21 is the one
     * served by the default branch. Some actions run only when cause is non-null (the publish in
     * 0, and cases 4 and 14); the others run after both normal and failed completion.
     */
    public final void onCompletion(Throwable cause) {
        switch (caseId) {
            case 0:
                {
                    // The failure is published first; the path is then released in every case,
                    // with or without a cause.
                    if (cause != null) {
                        ((FileDataStore) target).failureSink.publish(new ConfigValueFactory(cause));
                    }
                    // SupplierLambda case 0 adds this path under the same activeLock, and removing
                    // it here is what lets a new FileDataStore claim the file later. Without this
                    // removal, the next store on the file would hit the "multiple DataStores"
                    // IllegalStateException.
                    Object lock = FileDataStore.activeLock;
                    FileDataStore storage = (FileDataStore) target;
                    synchronized (lock) {
                        FileDataStore.activeFiles.remove(storage.getFile().getAbsolutePath());
                    }
                    return;
                }
            case 4:
                if (cause != null) {
                    com.bumptech.glide.e_2.j(((WebClient) target).job, null);
                }
                return;
            case 6:
                {
                    ClosableResource closeable = (ClosableResource) target;
                    // A null target is accepted and nothing is closed.
                    if (closeable != null) {
                        closeable.close();
                    }
                    return;
                }
            case 7:
                ((NetworkCallImpl) (NetworkCall) target).cancel();
                return;
            case 9:
                ((DisposableTask) target).dispose();
                return;
            case 10:
                ((JobCoordinator) target).setHandle(null);
                return;
            case 13:
                ((io.ktor.utils.io.r_2) (io.ktor.utils.io.s) target).i(cause);
                return;
            case 14:
                if (cause != null) {
                    ((io.ktor.utils.io.jvm.javaio.c_2) target).b.resumeWith(h_2.E(cause));
                }
                return;
            case 20:
                ((ResourceReleaser) target).release();
                return;
            // Reached by caseId 21 and by any unlisted id; it cancels the token source whether or
            // not a cause is present.
            default:
                ((CancellationTokenSource) target).cancel();
                return;
        }
    }

    /**
     * Fills a descriptor builder for invoke cases 22, 24 and 26; case 26 is served by the default
     * branch.
     */
    public final void buildDescriptor(DescriptorBuilder builder) {
        switch (caseId) {
            case 22:
                {
                    h_2.z(builder, "$this$buildSerialDescriptor");
                    // Elements are added as type first, then value. The value descriptor is
                    // contextual and named after the base class: a qualified name app.Shape gives
                    // "kotlinx.serialization.Polymorphic<app.Shape>".
                    DescriptorBuilder.addElement(builder, "type", StringTypeSerializer.DESCRIPTOR);
                    BaseClassSerializer poly = (BaseClassSerializer) target;
                    DescriptorBuilder.addElement(builder, "value",
                            com.bumptech.glide.d_2.g("kotlinx.serialization.Polymorphic<"
                                    + ((ClassReference) poly.baseClass).qualifiedName() + ">",
                                    ContextualKind.INSTANCE, new Descriptor[0]));
                    EmptyItemList annotations = poly.annotations;
                    h_2.z(annotations, "<set-?>");
                    // Replaces the builder's annotations with the serializer's own list instead of
                    // adding to them.
                    builder.annotations = annotations;
                    return;
                }
            case 24:
                {
                    h_2.z(builder, "$this$buildSerialDescriptor");
                    // This case sets only the annotations and adds no elements.
                    List annotations = (List) ((SingletonSerializer) target).classAnnotations;
                    h_2.z(annotations, "<set-?>");
                    builder.annotations = annotations;
                    return;
                }
            default:
                {
                    h_2.z(builder, "$this$buildClassSerialDescriptor");
                    TripleTypeSerializer trip = (TripleTypeSerializer) target;
                    // Elements are added in first, second, third order, each using the descriptor
                    // of the matching component serializer.
                    DescriptorBuilder.addElement(builder, "first", trip.firstSerializer.getDescriptor());
                    DescriptorBuilder.addElement(builder, "second", trip.secondSerializer.getDescriptor());
                    DescriptorBuilder.addElement(builder, "third", trip.thirdSerializer.getDescriptor());
                    return;
                }
        }
    }

    @Override
    public final Object invoke(Object value) {
        // Shared return value for the cases that produce no result.
        UnitValue unit = UnitValue.INSTANCE;
        switch (caseId) {
            case 0:
                onCompletion((Throwable) value);
                return unit;
            case 1:
                {
                    // Case 1 deletes every entry of a storage listing and then the account. One
                    // counter and one total are shared by all success and failure callbacks, so
                    // completions from every item are counted in one place.
                    f_2 listing = (f_2) value;
                    int totalItems = listing.b.size();
                    IntHolder completedCount = new IntHolder();
                    // With an empty listing the loop below schedules nothing and no callback would
                    // ever run, so the account deletion is called directly here.
                    if (totalItems == 0) {
                        ((UserProfileActivity) target).deleteFirebaseAccount();
                    }
                    for (j_2 folderRef : (List<j_2>) listing.b) {
                        folderRef.getClass();
                        // A fresh TaskCompletionSource per entry is given to the b_2 object run on
                        // StorageExecutors.COMMAND; the listeners attach to that source's Task.
                        TaskCompletionSource tcs = new TaskCompletionSource<>();
                        b_2 task = new b_2(folderRef, tcs, 0);
                        StorageExecutors.COMMAND.execute(task);
                        Task deleteTask = tcs.getTask();
                        UserProfileActivity activity = (UserProfileActivity) target;
                        CountdownCallback success = new CountdownCallback(completedCount, totalItems, activity);
                        deleteTask.addOnSuccessListener(new TaskSuccessListener(success, 1))
                                .addOnFailureListener(new UserFileDeleteFailureListener(completedCount, totalItems, activity));
                    }
                    return unit;
                }
            case 2:
                acceptString((String) value);
                return unit;
            case 3:
                {
                    // Case 3 adds the target listener to the registry. The value is cast to
                    // ListenerRegistry, so any other ListenerHost type fails with
                    // ClassCastException.
                    ListenerHost evt = (ListenerHost) value;
                    h_2.z(evt, "it");
                    RegistryListener listener = (RegistryListener) target;
                    ListenerRegistry registry = (ListenerRegistry) evt;
                    h_2.z(listener, "listener");
                    registry.listeners.add(listener);
                    return unit;
                }
            case 4:
                onCompletion((Throwable) value);
                return unit;
            case 5:
                {
                    // Case 5 installs the target plugin into a client. It fetches or creates the
                    // attribute map kept under PluginRegistryKeys.INSTALLED, prepares the plugin
                    // with the configuration block stored for its key, and installs it. Only after
                    // installing does it record the prepared instance under that key.
                    WebClient scope = (WebClient) value;
                    h_2.z(scope, "scope");
                    AttrKey installedKey = PluginRegistryKeys.INSTALLED;
                    AttributesFactory factory = AttributesFactory.INSTANCE;
                    AttributeMap attrs = (AttributeMap) scope.attributes.computeIfAbsent(installedKey, factory);
                    LinkedHashMap configurations = scope.config.pluginConfigurations;
                    ClientPlugin plugin = (ClientPlugin) target;
                    // Expects scope.config.pluginConfigurations to hold an entry for this plugin's
                    // key; the stored value is then used as a OneArgFunction.
                    Object configure = configurations.get(plugin.getKey());
                    h_2.w(configure);
                    Object installed = plugin.prepare((OneArgFunction) configure);
                    plugin.install(installed, scope);
                    attrs.put(plugin.getKey(), installed);
                    return unit;
                }
            case 6:
                onCompletion((Throwable) value);
                return unit;
            case 7:
                onCompletion((Throwable) value);
                return unit;
            case 8:
                {
                    // Case 8 copies expectSuccess from the target config and appends a newly
                    // created DefaultResponseValidator, so every call adds one more validator.
                    ValidatorConfig validatorConfig = (ValidatorConfig) value;
                    h_2.z(validatorConfig, "$this$HttpResponseValidator");
                    validatorConfig.expectSuccess = ((WebClientConfig) target).expectSuccess;
                    DefaultResponseValidator responseValidator = new DefaultResponseValidator(null);
                    validatorConfig.responseValidators.add(responseValidator);
                    return unit;
                }
            case 9:
                onCompletion((Throwable) value);
                return unit;
            case 10:
                onCompletion((Throwable) value);
                return unit;
            case 11:
                {
                    // byteValue keeps only the low 8 bits: 300 becomes 44 and 255 becomes -1, and
                    // that byte is what gets formatted and appended to the target StringBuilder.
                    byte byteValue = ((Number) value).byteValue();
                    ((StringBuilder) target).append(ByteFormatter.format(byteValue));
                    return unit;
                }
            case 12:
                {
                    // Uses an absolute get, so the position moves only when a line feed is found.
                    // A buffer with no remaining bytes (position equal to limit) makes that get
                    // throw IndexOutOfBoundsException.
                    ByteBuffer buf = (ByteBuffer) value;
                    h_2.z(buf, "it");
                    // Skips a leading line feed and records that it was seen.
                    if (buf.get(buf.position()) == 10) {
                        ((Buffer) buf).position(buf.position() + 1);
                        ((BooleanHolder) target).value = true;
                    }
                    return unit;
                }
            case 13:
                onCompletion((Throwable) value);
                return unit;
            case 14:
                onCompletion((Throwable) value);
                return unit;
            case 15:
                // Compares by reference, so a collection that contains itself prints as "(this
                // Collection)" instead of recursing into its own string form.
                return value == (BaseCollection) target ? "(this Collection)" : String.valueOf(value);
            case 16:
                acceptString((String) value);
                return unit;
            case 17:
                androidx.activity.d_2.v(value);
                h_2.z(null, "it");
                throw null;
            case 18:
                {
                    // Case 18 returns the part of the target text covered by the given range.
                    IndexRange range = (IndexRange) value;
                    h_2.z(range, "it");
                    return StringUtils.substring((CharSequence) target, range);
                }
            case 19:
                {
                    // Recreates the exception; keeps the copy only if its message matches the original.
                    Throwable inputEx = (Throwable) value;
                    // fn builds the copy. The copy is kept when its message equals the input's
                    // message, or when it equals the input's toString(); otherwise null is
                    // returned.
                    OneArgFunction fn = (OneArgFunction) target;
                    Object storage;
                    try {
                        Throwable outEx = (Throwable) fn.invoke(inputEx);
                        storage = outEx;
                        if (!h_2.t(inputEx.getMessage(), outEx.getMessage())
                                && !h_2.t(outEx.getMessage(), inputEx.toString())) {
                            storage = null;
                        }
                    } catch (Throwable th) {
                        // Any Throwable from fn is caught here. The return below yields null
                        // whenever storage is a FailureResult, so a failing copy never escapes
                        // this case.
                        storage = h_2.E(th);
                    }
                    return (Throwable) (!(storage instanceof FailureResult) ? storage : null);
                }
            case 20:
                onCompletion((Throwable) value);
                return unit;
            case 21:
                onCompletion((Throwable) value);
                return unit;
            case 22:
                buildDescriptor((DescriptorBuilder) value);
                return unit;
            case 23:
                return describeElement(((Number) value).intValue());
            case 24:
                buildDescriptor((DescriptorBuilder) value);
                return unit;
            case 25:
                return describeElement(((Number) value).intValue());
            case 26:
                buildDescriptor((DescriptorBuilder) value);
                return unit;
            // Any unlisted id ignores the list and always returns the target serializer.
            default:
                h_2.z((List) value, "it");
                return (TypeSerializer) target;
        }
    }
}
