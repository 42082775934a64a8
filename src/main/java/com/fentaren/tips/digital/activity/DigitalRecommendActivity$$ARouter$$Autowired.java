/*
 * Injects routed intent extras into DigitalRecommendActivity: inject casts the target and copies
 * the "tabIndex" int extra into tabPosition, keeping the field's current value when the extra is
 * absent.
 */
package com.fentaren.tips.digital.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DigitalRecommendActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DigitalRecommendActivity substitute = (DigitalRecommendActivity)target;
    substitute.tabPosition = substitute.getIntent().getIntExtra("tabIndex", substitute.tabPosition);
  }
}
