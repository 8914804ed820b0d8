package com.belretra.viettelottcommons.resource;

/**
 * A video on demand. Its members are read by no caller here.
 */
public class Vod {
}
