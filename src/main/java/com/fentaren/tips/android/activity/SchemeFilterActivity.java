/*
 * Invisible pass-through screen: hands the incoming intent's data URI to ARouter for navigation
 * and finishes itself whether or not a route is found.
 */
package com.fentaren.tips.android.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

public class SchemeFilterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        // Both callbacks finish, so this activity never stays on the stack, including when no
        // route matches the URI.
        ARouter.getInstance()
                .build(uri)
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // 已经完成了跳转，关闭
                        finish();
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        finish();
                    }
                });
    }
}
