package com.seltevo.xemphim.mvp.base;

/**
 * Contract for a model tied to a presenter type; dispose releases its pending work.
 */
public interface Model<P extends Presenter> {
    void dispose();
}
