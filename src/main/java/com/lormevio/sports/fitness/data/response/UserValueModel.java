/*
 * Pairs two UserValueModelDetail records, one for charm and one for wealth, each read through a
 * getter; the class has no setters.
 */
package com.lormevio.sports.fitness.data.response;

/**
 * 财富与魅力
 */
public class UserValueModel {
    private UserValueModelDetail charmDetails;
    private UserValueModelDetail wealthDetails;

    public UserValueModelDetail getCharmDetails() {
        return charmDetails;
    }

    public UserValueModelDetail getWealthDetails() {
        return wealthDetails;
    }
}
