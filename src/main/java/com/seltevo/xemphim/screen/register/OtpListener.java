/*
 * Callback that hands raw incoming SMS text to a listener.
 */
package com.seltevo.xemphim.screen.register;

public interface OtpListener {
    void onSmsReceived(String message);
}
