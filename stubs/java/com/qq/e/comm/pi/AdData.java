/*
 * Stand-in for the GDT ad SDK's com.qq.e.comm.pi.AdData (the GDT SDK is not rebuilt here): what an ad view shows.
 */
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();
}
