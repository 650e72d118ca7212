/* Stand-in for Firebase Installations: the installation id is a random UUID made once per process. */
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();
    private static final String ID = UUID.randomUUID().toString();

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    /** The installation id, as an already complete task. */
    public Task<String> getId() {
        return new Task<>(ID);
    }
}
