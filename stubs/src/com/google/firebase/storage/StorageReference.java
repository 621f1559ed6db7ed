// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage), which is not served here.
// A path in the bucket; maps to a file under the stand-in's root folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path; // without leading or trailing '/'; "" is the root

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty() || part.equals(".")) {
                continue;
            }
            if (part.equals("..")) {
                throw new IllegalArgumentException("'..' is not allowed in a storage path");
            }
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(part);
        }
        return new StorageReference(storage, sb.toString());
    }

    public String getPath() {
        return "/" + path;
    }

    File file() {
        return path.isEmpty() ? storage.root : new File(storage.root, path);
    }

    /**
     * The whole array is written in one step on the storage executor. Unlike a library upload,
     * nothing reports progress, and the task cannot be paused, resumed or cancelled.
     */
    public UploadTask putBytes(final byte[] bytes) {
        return new UploadTask(this, Tasks.call(storage.executor, new Callable<UploadTask.TaskSnapshot>() {
            @Override
            public UploadTask.TaskSnapshot call() throws Exception {
                write(bytes);
                return new UploadTask.TaskSnapshot(StorageReference.this, bytes.length);
            }
        }));
    }

    private void write(byte[] bytes) throws StorageException {
        File target = file();
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new StorageException(StorageException.ERROR_UNKNOWN, "Cannot create " + dir, null);
        }
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new StorageException(StorageException.ERROR_UNKNOWN, "Cannot write " + getPath(), e);
        }
    }

    public Task<Uri> getDownloadUrl() {
        return Tasks.call(storage.executor, new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                File target = file();
                if (!target.isFile()) {
                    throw notFound();
                }
                return Uri.fromFile(target);
            }
        });
    }

    public Task<Void> delete() {
        return Tasks.call(storage.executor, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                File target = file();
                if (!target.isFile()) {
                    throw notFound();
                }
                if (!target.delete()) {
                    throw new StorageException(StorageException.ERROR_UNKNOWN, "Cannot delete " + getPath(), null);
                }
                return null;
            }
        });
    }

    public Task<ListResult> listAll() {
        return Tasks.call(storage.executor, new Callable<ListResult>() {
            @Override
            public ListResult call() {
                List<StorageReference> items = new ArrayList<>();
                List<StorageReference> prefixes = new ArrayList<>();
                File[] children = file().listFiles();
                if (children != null) {
                    java.util.Arrays.sort(children);
                    for (File f : children) {
                        (f.isDirectory() ? prefixes : items).add(child(f.getName()));
                    }
                }
                return new ListResult(items, prefixes);
            }
        });
    }

    private StorageException notFound() {
        return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.", null);
    }

    @Override
    public String toString() {
        // The bucket part is fixed to standin in this stub, where the library puts the app's own
        // bucket name.
        return "gs://standin" + getPath();
    }
}
