// Stand-in for Firebase Storage (a server that can't be had here: a working replacement): each object
// is a file under target/firebase-storage/<bucket>/<path>, so a later start finds what an earlier one saved.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private final File mBucket;

    private FirebaseStorage(File bucket) {
        mBucket = bucket;
    }

    public static FirebaseStorage getInstance(String url) {
        return new FirebaseStorage(new File("target/firebase-storage", url.replaceFirst("^gs://", "")));
    }

    public StorageReference getReference() {
        return new StorageReference(mBucket);
    }
}
