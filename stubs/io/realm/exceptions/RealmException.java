// Stands in for Realm's io.realm.exceptions.RealmException: thrown by the in-memory Realm
// stand-in when a model field named in a query cannot be read or an object cannot be copied.
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
