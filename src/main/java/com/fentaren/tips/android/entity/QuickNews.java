package com.fentaren.tips.android.entity;

/**
 * 快讯
 */

@SuppressWarnings("unused")
public class QuickNews {
}
