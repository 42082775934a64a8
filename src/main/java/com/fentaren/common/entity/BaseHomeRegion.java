/*
 * Declares an empty class with no fields or behavior of its own.
 */
package com.fentaren.common.entity;

public class BaseHomeRegion {
}
