// Stands in for Realm's io.realm.Sort: the order RealmQuery sorts its results in.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
