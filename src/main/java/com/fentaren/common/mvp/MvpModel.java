/*
 * Empty marker interface for the model layer of these MVP types.
 */
package com.fentaren.common.mvp;

public interface MvpModel {
}
