/*
 * Holds one static method whose body does nothing when called.
 */
package com.seltevo.xemphim.media.belretra;

public class PlayerPlaceholder {

    public static void ignore() {
        // ignore
    }
}
