/*
 * A Realm model for a stored search keyword with an id and timestamp. The public getters and
 * setters never touch the fields directly; they call realmGet$ and realmSet$ methods. A Realm
 * proxy subclass can override those methods to read and write database storage, while on an
 * unmanaged instance they just use the fields. Both constructors inject the object context first
 * when the instance is such a proxy.
 */
package com.seltevo.xemphim.network.dto;

import io.realm.f0;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class SuggestionHistoryRealm extends RealmObject implements f0 {

    private int id;

    private String keyword;


    private long timeStamp;

    public SuggestionHistoryRealm() {
        // Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public String getKeyword() {
        return realmGet$keyword();
    }

    public long getTimeStamp() {
        return realmGet$timeStamp();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setKeyword(String keyword) {
        realmSet$keyword(keyword);
    }

    public void setTimeStamp(long timeStamp) {
        realmSet$timeStamp(timeStamp);
    }

    /**
     * Injects the context before any realmSet$ call, so on a proxy the three values are written
     * through the proxy's storage.
     */
    public SuggestionHistoryRealm(int id, String keyword, long timeStamp) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$keyword(keyword);
        realmSet$timeStamp(timeStamp);
    }

    /**
     * Getters route through these accessors instead of reading the field directly, so a proxy's
     * overrides take effect.
     */
    @Override
    public int realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$keyword() {
        return this.keyword;
    }

    @Override
    public long realmGet$timeStamp() {
        return this.timeStamp;
    }

    /**
     * The setters call these rather than assigning fields, so on a proxy the writes reach the
     * proxy's storage instead of this plain field.
     */
    public void realmSet$id(int value) {
        this.id = value;
    }

    public void realmSet$keyword(String value) {
        this.keyword = value;
    }

    public void realmSet$timeStamp(long value) {
        this.timeStamp = value;
    }
}
