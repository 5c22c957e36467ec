// Stand-in for a Firebase Storage reference (working replacement): an object is a file; see FirebaseStorage.
package com.google.firebase.storage;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final File mFile;

    StorageReference(File file) {
        mFile = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(mFile, path));
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        if (!mFile.isFile()) {
            return Tasks.forException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND));
        }
        if (mFile.length() > maxDownloadSizeBytes) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN));
        }
        try {
            return Tasks.forResult(Files.readAllBytes(mFile.toPath()));
        } catch (IOException e) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN));
        }
    }

    /**
     * Returns a finished Task, where Firebase returns an UploadTask, and writes a local file at
     * once.
     */
    public Task<UploadTask.TaskSnapshot> putBytes(byte[] bytes) {
        try {
            mFile.getParentFile().mkdirs();
            Files.write(mFile.toPath(), bytes);
            Log.i("FirebaseStorage", "stored " + bytes.length + " bytes in " + mFile.getPath());
            return Tasks.forResult(new UploadTask.TaskSnapshot());
        } catch (IOException e) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN));
        }
    }
}
