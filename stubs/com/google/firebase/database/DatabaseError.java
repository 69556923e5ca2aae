// Replacement for the Firebase Realtime Database's DatabaseError. The in-memory database has no
// rules and no connection to lose, so it never cancels a read.
package com.google.firebase.database;

public class DatabaseError {

    private String message;

    public String getMessage() {
        return message;
    }
}
