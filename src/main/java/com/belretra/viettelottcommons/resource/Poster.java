package com.belretra.viettelottcommons.resource;

/**
 * Poster image of a resource. Its members are read by no caller here.
 */
public class Poster {
}
