/*
 * Sets up process-wide state when the application starts. Multidex is installed before anything
 * else runs, then the default HTTPS socket factory is replaced with one that trusts the
 * certificates of a bundled BKS keystore. After that the instance is published as a static
 * singleton, the default Realm database is configured, Facebook and Fresco are initialized, a
 * shared Gson is created, and preferences get a chance to react to a version change.
 */
package com.seltevo.xemphim;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.media.belretra.PlayerPlaceholder;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class App extends Application {
    private static App instance;
    private Gson gson;

    private static synchronized void setInstance(App App) {
        instance = App;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so that secondary dex files are loaded before onCreate touches
        // any class they contain.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Trust the certificates of the bundled BKS keystore for all HTTPS connections
        try {
            KeyStore trustStore = KeyStore.getInstance("BKS");
            InputStream in = getResources().openRawResource(R.raw.mystore);
            trustStore.load(in, null);

            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The factory is built from this keystore alone, so the default HTTPS factory trusts
            // only the certificates it holds and not the platform's CA set.
            trustManagerFactory.init(trustStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            // Affects HttpsURLConnection instances created after this call.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
        }

        // getInstance returns null until this line has run.
        setInstance(this);

        PlayerPlaceholder.ignore();

        // Initialize Realm
        Realm.init(this);
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.name("DB_MAX5D_PERU_NAME");
        // On a schema change the stored Realm file is deleted and recreated instead of being
        // migrated, so its data is lost.
        builder.deleteRealmIfMigrationNeeded();
        Realm.setDefaultConfiguration(builder.build());

        // init facebook
        FacebookSdk.sdkInitialize(this);

        // init Fresco
        Fresco.initialize(this);

        gson = new Gson();

        AppPreferences.handleVersionChange(getApplicationContext());
    }

    /**
     * Returns null if called before onCreate.
     */
    public Gson getGson() {
        return gson;
    }
}
