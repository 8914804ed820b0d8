/*
 * Receives incoming SMS broadcasts and joins the bodies of all parts into one text. That text goes
 * to registered OTP listeners only when the first part's sender is 8889 or +8889 and the text
 * contains "+s" in any case. Listeners live in a static list shared by every receiver instance and
 * stay there until removeListener is called.
 */
package com.seltevo.xemphim.broastcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.seltevo.xemphim.screen.register.OtpListener;

import java.util.ArrayList;

public class SmsReceiver extends BroadcastReceiver {
    private static ArrayList<OtpListener> listeners = new ArrayList<>();

    /**
     * Adding a listener that is already present has no effect, so each listener is notified at
     * most once per message.
     */
    public static synchronized void addListener(OtpListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(OtpListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle intentExtras = intent.getExtras();
        if (intentExtras != null) {
            // Each entry in "pdus" is the raw byte form of one message part, and a long message
            // arrives split over several parts.
            Object[] sms = (Object[]) intentExtras.get("pdus");
            if (sms == null) {
                return;
            }
            final SmsMessage[] messages = new SmsMessage[sms.length];
            StringBuffer cmdBuffer = new StringBuffer();
            for (int i = 0; i < sms.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) sms[i]);
                cmdBuffer.append(messages[i].getMessageBody());
            }
            // The sender is taken from the first part alone.
            String sendNum = messages[0].getDisplayOriginatingAddress();

            if (TextUtils.isEmpty(cmdBuffer.toString())) {
                return;
            }
            // check number send
            if (sendNum == null || (!sendNum.equals("8889") && !sendNum.equals("+8889"))) {
                return;
            }
            // check message
            if (cmdBuffer.toString().toLowerCase().contains("+s")) {
                notifyListeners(cmdBuffer.toString());
            }
        }
    }

    /**
     * Public, so it can be called without a broadcast. Listeners must not add or remove themselves
     * inside onSmsReceived, because the loop iterates the live list.
     */
    public static void notifyListeners(String message) {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        for (OtpListener listener : listeners) {
            listener.onSmsReceived(message);
        }
    }
}
