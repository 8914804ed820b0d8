// Stands in for Realm's io.realm.internal.RealmObjectProxy, the interface of generated proxy
// classes; realm$injectObjectContext() injects the object context. The in-memory
// stand-in generates no proxies, so no model object implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
