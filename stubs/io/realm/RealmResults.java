// Stands in for Realm's io.realm.RealmResults: the objects a
// RealmQuery found, as a list of the stored (managed) instances taken when the query ran.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz, List<E> objects) {
        super(objects);
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * deleteAllFromRealm: removes these objects from the store, and from this list. Needs a write
     * transaction. Returns whether anything was deleted.
     */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        if (isEmpty()) {
            return false;
        }
        realm.remove(clazz, this);
        clear();
        return true;
    }
}
