// Stand-in for Firebase's DatabaseError: here, a failure to read or parse the database file.
package com.google.firebase.database;

public class DatabaseError {
    private final Exception cause;

    DatabaseError(Exception cause) {
        this.cause = cause;
    }

    public Exception toException() {
        return new RuntimeException("Database file can't be read: " + cause, cause);
    }
}
