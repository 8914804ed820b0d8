/*
 * Has no fields, so Gson skips every key when parsing into it and yields an empty object.
 */
package com.seltevo.xemphim.network.dto;

public class NoDataDTO {
}
