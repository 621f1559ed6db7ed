/*
 * Bundles unrelated zero-argument suppliers, each chosen by kind and applied to a fixed target.
 * They cover DataStore file claiming, SQLite helper setup, dispatcher choice, serializer
 * descriptors and peer certificate extraction. invoke casts the target per case. Kinds 4 and 5
 * share runCallback, whose switch tests only 4, so kind 5 runs its default branch. Kind 0 pairs
 * with MultiCaseLambda case 0, which removes the same path from FileDataStore.activeFiles when the
 * store completes.
 */
package app.datastore;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.webkit.WebChromeClient;

import androidx.lifecycle.a1_2;

import com.welsabex.lunchrecipes.aiassistant.AssistantActivity;
import com.google.firebase.storage.h_2;

import app.collections.CollectionUtils;
import app.concurrency.DispatcherRegistry;
import app.connections.ConnectionSource;
import app.connections.ConnectionSourceImpl;
import app.core.UnitValue;
import app.descriptors.ContextAwareDescriptor;
import app.descriptors.Descriptor;
import app.descriptors.DescriptorImpl;
import app.descriptors.OpenPolymorphicKind;
import app.engine.EngineBase;
import app.hashing.DescriptorHashing;
import app.lambdas.NoArgFunction;
import app.plugins.PluginValueHolder;
import app.runtime.LambdaBase;
import app.scheduling.ElasticDispatcher;
import app.scheduling.PooledDispatcher;
import app.serialization.BaseClassSerializer;
import app.sqlite.DatabaseOpenHelper;
import app.sqlite.OpenHelperConfig;
import app.transport.SessionHandshake;
import app.transportimpl.NetworkConnection;
import app.types.ArrayOps;
import app.types.TypeClass;
import app.ui.ViewController;
import app.variants.VariantHolder;
import app.viewmodels.OwnerHelpers;

import java.io.File;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Set;

/** No-argument lambda whose behaviour is selected by {@link #kind}. */
public final class SupplierLambda extends LambdaBase implements NoArgFunction {
    public final int kind;
    public final Object target;

    public SupplierLambda(Object target, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 4 sends the text currently in the compose box. Kind 5 takes the default branch and
     * tells the WebChromeClient callback that the custom view was hidden.
     */
    public final void runCallback() {
        int callbackKind = kind;
        Object callbackTarget = target;
        switch (callbackKind) {
            case 4:
                {
                    final AssistantActivity activity = (AssistantActivity) callbackTarget;
                    String messageText = activity.getComposeMessageEdittext().getText().toString();
                    AssistantActivity.sendMessage(activity, messageText);
                    return;
                }
            default:
                ((WebChromeClient.CustomViewCallback) callbackTarget).onCustomViewHidden();
                return;
        }
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    FileDataStore dataStoreInstance = (FileDataStore) target;
                    // The provider is called on every run, and the file's absolute path is the key
                    // stored in activeFiles.
                    File file = (File) dataStoreInstance.fileProvider.invoke();
                    String filePath = file.getAbsolutePath();
                    // Only one DataStore may be active per file.
                    synchronized (FileDataStore.activeLock) {
                        Set<String> activeFiles = FileDataStore.activeFiles;
                        boolean contains = activeFiles.contains(filePath);
                        // The check and the insert happen under one lock, so two stores claiming
                        // the same path cannot both succeed. The later one throws
                        // IllegalStateException until the path is released.
                        if (!contains) {
                            h_2.y(filePath, "it");
                            activeFiles.add(filePath);
                            return file;
                        } else {
                            String errorMsg = "There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).";
                            throw new IllegalStateException(errorMsg.toString());
                        }
                    }
                }
            case 1:
                return OwnerHelpers.forOwner((a1_2) target);
            case 2:
                return ((ViewController) target).obtain();
            case 3:
                {
                    SQLiteOpenHelper helper;
                    OpenHelperConfig config = (OpenHelperConfig) target;
                    // The no-backup directory is used only on API 23 or later, with a non-null
                    // name and useNoBackupDirectory set; otherwise the configured name is passed
                    // on unchanged.
                    if (Build.VERSION.SDK_INT >= 23 && config.name != null && config.useNoBackupDirectory) {
                        Context appContext = config.context;
                        h_2.z(appContext, "context");
                        File noBackupDir = appContext.getNoBackupFilesDir();
                        h_2.y(noBackupDir, "context.noBackupFilesDir");
                        File noBackupFile = new File(noBackupDir, config.name);
                        helper = new DatabaseOpenHelper(config.context, noBackupFile.getAbsolutePath(),
                                new VariantHolder(null, 14), config.callback, config.allowDataLossOnRecovery);
                    } else {
                        helper = new DatabaseOpenHelper(config.context, config.name,
                                new VariantHolder(null, 14), config.callback, config.allowDataLossOnRecovery);
                    }
                    // Write-ahead logging is set after construction, in both branches.
                    helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled);
                    return helper;
                }
            case 4:
                runCallback();
                return UnitValue.INSTANCE;
            case 5:
                runCallback();
                return UnitValue.INSTANCE;
            case 6:
                {
                    // Returns ElasticDispatcher.INSTANCE with a parallelism of 4.
                    PooledDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
                    ((EngineBase) target).config.getClass();
                    DispatcherRegistry.ioDispatcher.getClass();
                    return ElasticDispatcher.INSTANCE.withParallelism(4);
                }
            case 7:
                return ((ConnectionSourceImpl) (ConnectionSource) target).create();
            // Kinds 8 to 11 hand back stored data: the holder's value, the array viewed as a list,
            // the enum array itself, or the target unchanged.
            case 8:
                return ((PluginValueHolder) target).value;
            case 9:
                return ArrayOps.asList((Object[]) target);
            case 10:
                return (Enum[]) target;
            case 11:
                return target;
            case 12:
                {
                    OpenPolymorphicKind polyType = OpenPolymorphicKind.INSTANCE;
                    Descriptor[] polyTypes = new Descriptor[0];
                    BaseClassSerializer serializer = (BaseClassSerializer) target;
                    String description = "kotlinx.serialization.Polymorphic";
                    // The element layout comes from MultiCaseLambda case 22 (the type and value
                    // elements), and ContextAwareDescriptor ties the result to the base class.
                    DescriptorImpl descriptor = com.bumptech.glide.d_2.f(description, polyType, polyTypes,
                            new MultiCaseLambda(serializer, 22));
                    TypeClass polyClass = serializer.baseClass;
                    h_2.z(polyClass, "context");
                    return new ContextAwareDescriptor(descriptor, polyClass);
                }
            case 13:
                {
                    DescriptorImpl descriptor2 = (DescriptorImpl) target;
                    // The hash combines the descriptor with its type-parameter descriptors.
                    return DescriptorHashing.hashCodeOf(descriptor2, descriptor2.typeParameterDescriptors);
                }
            default:
                {
                    NetworkConnection ssl = (NetworkConnection) target;
                    // Default kind: expects ssl.handshake to be set. Each peer certificate is cast
                    // to X509Certificate, so a certificate of any other type throws
                    // ClassCastException. The list capacity comes from
                    // CollectionUtils.sizeOrDefault, with 10 as the default.
                    SessionHandshake handshake = ssl.handshake;
                    h_2.w(handshake);
                    Iterable<Certificate> certificates = (Iterable<Certificate>) handshake.peerCertificates();
                    ArrayList<X509Certificate> x509Certificates =
                            new ArrayList<>(CollectionUtils.sizeOrDefault(certificates, 10));
                    for (Certificate it : certificates) {
                        x509Certificates.add((X509Certificate) it);
                    }
                    return x509Certificates;
                }
        }
    }
}
