/*
 * Dialog that asks for the pin again and compares it with the pin passed to the constructor. On a
 * match, the DismissListener runs and the dialog is cancelled. Otherwise the error text appears
 * and the dialog stays open for another try. setDismissListener has to be called before a matching
 * pin can be entered.
 */
package com.seltevo.xemphim.screen.setting.fragment.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;

public class ControlPoup extends Dialog {

    @BindView(R.id.pin_empty)
    FontTextView mPinEmptyTv;
    @BindView(R.id.pin_error)
    FontTextView mPinErrorTv;

    private String expectedPin;
    private DismissListener dismissListener;

    public ControlPoup(Context context, String currentPin) {
        super(context);
        expectedPin = currentPin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_confirm_pin);
        setCancelable(true);

        // Binding happens after setContentView so the pin_empty and pin_error views exist.
        ButterKnife.bind(this);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // A layout without the pin entry leaves the dialog with no input and no listener.
        PinEntryEditText pinEntryEditText = findViewById(R.id.txt_pin_entry);
        if (pinEntryEditText != null) {
            pinEntryEditText.requestFocus();
            configureSoftInput();
            pinEntryEditText.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    // The keyboard is toggled on every completed entry, whether or not it matches.
                    toggleKeyboard();
                    if (str.toString().equals(expectedPin)) {
                        dismissListener.onDismiss();
                        ControlPoup.this.cancel();
                    } else {
                        mPinErrorTv.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    private void configureSoftInput() {
        if (getWindow() == null) {
            return;
        }
        // Keeps the soft keyboard visible whenever the dialog window takes focus, so the pin can
        // be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
