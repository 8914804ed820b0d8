package com.seltevo.xemphim.base;

/**
 * Base interface that our Presenters will extend
 */
public interface Presenter {

}
