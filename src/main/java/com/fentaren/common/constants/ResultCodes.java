/*
 * Each constant's name repeats its integer value, for example CODE_1004 holds 1004, so the names
 * add no meaning.
 */
package com.fentaren.common.constants;

public class ResultCodes {
    public final static int CODE_1000 = 1000;
    public final static int CODE_1002 = 1002;
    public final static int CODE_1004 = 1004;
    public final static int CODE_1005 = 1005;
    public final static int CODE_1006 = 1006;
    public final static int CODE_1007 = 1007;
}
