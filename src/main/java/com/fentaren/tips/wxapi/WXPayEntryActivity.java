/*
 * Reuses WXEntryActivity unchanged, so payment callbacks get identical handling.
 */
package com.fentaren.tips.wxapi;

public class WXPayEntryActivity extends WXEntryActivity {
}
