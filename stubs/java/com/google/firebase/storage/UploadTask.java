// Stand-in for Firebase Storage's upload (working replacement): putBytes completes at once, so only
// the snapshot type that its task carries is needed.
package com.google.firebase.storage;

public class UploadTask {
    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
