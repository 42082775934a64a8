/*
 * Single-constant enum standing for no play type at all.
 */
package com.fentaren.tips.tools.playtype;

public enum NonePlayType {


    none
}
