// Stands in for Realm's io.realm.internal.RealmObjectProxy (named io.realm.internal.m in the
// code), the interface of generated proxy classes; a() injects the object context. The in-memory
// stand-in generates no proxies, so no model object implements it.
package io.realm.internal;

public interface m {
    void a();
}
