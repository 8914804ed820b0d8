// Stands in for Realm's RealmObject (io.realm.RealmObject, named io.realm.v in the code): the base
// class of the stored model classes. The in-memory Realm stand-in needs nothing from it.
package io.realm;

public abstract class v {
}
