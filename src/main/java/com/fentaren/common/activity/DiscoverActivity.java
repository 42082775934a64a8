/*
 * Hosts the discover screen: a plain activity whose layout is one frame container, into which
 * DiscoverFragment is added when the views are set up. An optional title travels as the "title"
 * intent extra and is read in handleIntent. title() shows it, or falls back to "发现" when it is
 * missing or empty.
 */
package com.fentaren.common.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fentaren.common.R;
import com.fentaren.common.base.BaseActivity;

/**
 * 发现
 */
public class DiscoverActivity extends BaseActivity {
    private String title;

    public static void startActivity(Context context) {
        startActivity(context, null);
    }

    public static void startActivity(Context context, String title) {
        Intent intent = new Intent(context, DiscoverActivity.class);
        // The one-argument overload passes null here, which title() then replaces with the default
        // heading.
        intent.putExtra("title", title);
        // NEW_TASK lets a non-activity context, such as an application context, start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_framelayout;
    }

    @Override
    protected CharSequence title() {
        return TextUtils.isEmpty(title) ? "发现" : title;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initViews() {
        getSupportFragmentManager().beginTransaction().add(R.id.content_container, DiscoverFragment
                .newInstance())
                .commitAllowingStateLoss();
    }
}
