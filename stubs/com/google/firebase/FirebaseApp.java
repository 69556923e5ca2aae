// Replacement for Firebase's FirebaseApp (the SDK is not served here): the database under
// com.google.firebase.database needs no set-up, so initializing only hands back the one app.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static final FirebaseApp app = new FirebaseApp();

    public static FirebaseApp initializeApp(Context context) {
        return app;
    }
}
