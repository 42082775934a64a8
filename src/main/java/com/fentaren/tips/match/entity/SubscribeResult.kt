/*
 * Declares an empty class with no fields or methods.
 */
package com.fentaren.tips.match.entity

class SubscribeResult
