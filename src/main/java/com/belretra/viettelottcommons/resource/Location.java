package com.belretra.viettelottcommons.resource;

/**
 * Where a resource's media is found. Its members are read by no caller here.
 */
public class Location {
}
