/*
 * Carries a list of address strings and a request id, as public fields that also have getters.
 */
package com.belretra.viettelottcommons.resource;

import java.util.ArrayList;

public class Gsdm {

    public ArrayList<String> glb_addresses;
    public String vod_request_id;

    public ArrayList<String> getGlb_addresses() {
        return glb_addresses;
    }

    public String getVod_request_id() {
        return vod_request_id;
    }
}
