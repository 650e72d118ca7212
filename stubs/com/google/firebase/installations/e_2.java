/* Stand-in for Firebase Installations: the installation id is a random UUID made once per process. */
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private static final String ID = UUID.randomUUID().toString();

    public static e_2 j() {
        return INSTANCE;
    }

    /** The installation id, as an already complete task. */
    public Task<String> i() {
        return new Task<>(ID);
    }
}
