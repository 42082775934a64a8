/*
 * Single-method interface with no arguments, usable as a lambda, returning a String.
 */
package com.fentaren.tips.data.listener;

public interface StringSupplier {
    String getText();
}
