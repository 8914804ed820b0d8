// Stands in for the Realm-generated proxy interface of SuggestionHistoryRealm (named io.realm.f0
// in the code): the realmGet$/realmSet$ accessors of its fields.
package io.realm;

public interface f0 {
    int realmGet$id();

    void realmSet$id(int value);

    String realmGet$keyword();

    void realmSet$keyword(String value);

    long realmGet$timeStamp();

    void realmSet$timeStamp(long value);
}
