package com.belretra.viettelottcommons.resource;

/**
 * Broadcast schedule of a program. Its members are read by no caller here.
 */
public class Schedule {
}
