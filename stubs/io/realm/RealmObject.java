// Stands in for Realm's io.realm.RealmObject: the base class of the stored model classes. The in-memory Realm stand-in needs nothing from it.
package io.realm;

public abstract class RealmObject {
}
