/*
 * Copies the "expertId" and "subscribe" intent extras into a SportsExpertDetailActivity when
 * ARouter injects it.
 */
package com.fentaren.tips.match.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SportsExpertDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SportsExpertDetailActivity substitute = (SportsExpertDetailActivity)target;
        substitute.expertId = substitute.getIntent().getStringExtra("expertId");
        // If the extra is absent, subscribe keeps the value the activity already holds rather than
        // being reset to false.
        substitute.subscribe = substitute.getIntent().getBooleanExtra("subscribe", substitute.subscribe);
    }
}
