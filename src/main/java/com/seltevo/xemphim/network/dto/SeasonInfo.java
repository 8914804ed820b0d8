/*
 * Groups a list of PartOfFilm entries with a title through public fields that have no accessors.
 */
package com.seltevo.xemphim.network.dto;

import java.util.List;

public class SeasonInfo {
    public List<PartOfFilm> mParts;
    public String title;
}
