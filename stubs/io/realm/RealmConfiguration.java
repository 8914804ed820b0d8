// Stands in for Realm's io.realm.RealmConfiguration. In the
// in-memory Realm stand-in a configuration is just the path of the store it opens: the file name
// in the files directory of the app Realm.init was given.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    private final File file;

    private RealmConfiguration(File file) {
        this.file = file;
    }

    String getPath() {
        return file.getAbsolutePath();
    }

    /**
     * As in Realm, it needs Realm.init to have run.
     */
    public static class Builder {
        private final File directory = Realm.applicationContext.getFilesDir();
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * The store is held in memory and has no schema versions, so there is never a migration
         * to need: the flag changes nothing here.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, name));
        }
    }
}
