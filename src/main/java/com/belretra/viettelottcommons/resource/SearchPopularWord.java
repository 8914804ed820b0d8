/*
 * Read-only record of a popular query with its current and prior ranking, defaulting to null and
 * zero.
 */
package com.belretra.viettelottcommons.resource;

public class SearchPopularWord {
    private String query = null;
    private int ranking = 0;
    private int prior_ranking = 0;
    public int getPrior_ranking() {
        return prior_ranking;
    }
    public String getQuery() {
        return query;
    }
    public int getRanking() {
        return ranking;
    }
}
