/*
 * Pairs a search query string with a Box of recommended data. Because it is Serializable, Java
 * serialization of an instance also needs Box to be Serializable.
 */
package com.seltevo.xemphim.network.dto;

import java.io.Serializable;

public class RecommendMovies implements Serializable {

    private String query;

    private Box recommendData;

    public String getQuery() {
        return query;
    }

    public Box getRecommendData() {
        return recommendData;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setRecommendData(Box recommendData) {
        this.recommendData = recommendData;
    }
}
