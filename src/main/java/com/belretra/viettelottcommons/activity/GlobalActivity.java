package com.belretra.viettelottcommons.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the commons library: its dialogs tell the hosting activity when they close.
 */
public class GlobalActivity extends AppCompatActivity {

    /**
     * Called after a dialog of this library shown on this activity is dismissed. Does nothing
     * unless a subclass overrides it.
     */
    public void onDismisDialog() {
    }
}
