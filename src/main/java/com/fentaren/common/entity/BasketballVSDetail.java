/*
 * Extends TeamVSDetail with the rfsf and dxf strings plus two position strings. It also nests two
 * small public-field holders, Spf and Dxf, each carrying a pl value, a state, an optional position
 * and display flags.
 */
package com.fentaren.common.entity;

public class BasketballVSDetail extends TeamVSDetail {

    /**
     * 让分胜负
     */
    private String rfsf;
    /**
     * 大小分
     */
    private String dxf;

    private String position1;

    private String position2;

    public String getRfsf() {
        return rfsf;
    }

    public void setRfsf(String rfsf) {
        this.rfsf = rfsf;
    }

    public String getDxf() {
        return dxf;
    }

    public void setDxf(String dxf) {
        this.dxf = dxf;
    }

    public String getPosition1() {
        return position1;
    }

    public void setPosition1(String position1) {
        this.position1 = position1;
    }

    public String getPosition2() {
        return position2;
    }

    public void setPosition2(String position2) {
        this.position2 = position2;
    }

    /**
     * All fields are public and mutable; the flags start false and are set directly by callers.
     */
    public static class Spf {
        public String pl;
        public String position;
        public String state;
        public boolean isRecommend = false;
        public boolean isHit = false;
        public boolean isSf = false;
        public boolean isFirst = false;
        public boolean hasMore = false;

        public Spf(String pl, String state, String position) {
            this.pl = pl;
            this.state = state;
            this.position = position;
        }

        /**
         * This constructor leaves position null, so code built on it must not rely on position.
         */
        public Spf(boolean isSf, String pl, String gameState) {
            this.isSf = isSf;
            this.pl = pl;
            this.state = gameState;
        }
    }


    /**
     * Has the same shape as Spf without the isSf, isFirst and hasMore flags, and offers only the
     * constructor that sets position.
     */
    public static class Dxf {

        public String pl;
        public String position;
        public String state;
        public boolean isRecommend = false;
        public boolean isHit = false;

        public Dxf(String pl, String state, String position) {
            this.pl = pl;
            this.state = state;
            this.position = position;
        }
    }


}
