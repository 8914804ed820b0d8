/*
 * Pairs an int index with any payload object; the one-argument constructor leaves the payload
 * null.
 */
package com.seltevo.xemphim.media.util;

public class TaggedValue {

    private int index;
    private Object payload;

    public TaggedValue(int index, Object payload) {
        this.index = index;
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }

    public int getIndex() {
        return index;
    }

    public TaggedValue(int index) {
        this.index = index;
    }
}
