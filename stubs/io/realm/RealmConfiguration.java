// Stands in for Realm's io.realm.RealmConfiguration (also named io.realm.r in the code). In the
// in-memory Realm stand-in a configuration is just the name of the store it opens.
package io.realm;

public class RealmConfiguration {
    private final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    /**
     * Stands in for RealmConfiguration.Builder (r.a_2): a(name) is name(String), b() is
     * deleteRealmIfMigrationNeeded().
     */
    public static class Builder {
        private String name = "default.realm";

        public Builder a(String name) {
            this.name = name;
            return this;
        }

        /**
         * The store is held in memory and has no schema versions, so there is never a migration
         * to need: the flag changes nothing here.
         */
        public Builder b() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
