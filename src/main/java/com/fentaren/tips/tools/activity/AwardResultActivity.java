/*
 * Lists award results in one fragment and can be opened by the route path "/tools/award".
 * initViews records the "fxkjjg" analytics event and then adds AwardResultFragment to the content
 * container.
 */
package com.fentaren.tips.tools.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.fragment.AwardResultFragment;

/**
 * 开奖结果界面
 */
@Route(path = "/tools/award")
public class AwardResultActivity extends BaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_framelayout;
    }

    @Override
    protected void initViews() {
        // 开奖结果页面
        UmengHelper.recordEvent(getContext(), "fxkjjg");

        // commitAllowingStateLoss does not throw if the activity state was already saved; the cost
        // is that this transaction may not be restored.
        getSupportFragmentManager().beginTransaction().add(R.id.content_container, AwardResultFragment.newInstance()).commitAllowingStateLoss();
    }

    @Override
    protected CharSequence title() {
        return "开奖结果";
    }
}
