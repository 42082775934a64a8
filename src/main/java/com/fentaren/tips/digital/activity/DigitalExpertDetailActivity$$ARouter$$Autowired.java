/*
 * Fills a DigitalExpertDetailActivity's routed arguments: inject casts the target and copies the
 * launching intent's "expertId" string extra into its expertId field.
 */
package com.fentaren.tips.digital.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DigitalExpertDetailActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        // The cast throws ClassCastException for any other target type.
        DigitalExpertDetailActivity substitute = (DigitalExpertDetailActivity)target;

        substitute.expertId = substitute.getIntent().getStringExtra("expertId");
    }
}
