/*
 * Stand-in for Umeng Share's com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng Share is not rebuilt here):
 * the activity WeChat calls back into; the app's WXEntryActivity extends it and handles the WeChat SDK itself.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
