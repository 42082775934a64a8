/*
 * Fills DigitalRecommendDetailActivity's injected fields when ARouter injects it: the "projid"
 * string extra from the launching Intent is copied into projid, after a SerializationService is
 * looked up.
 */
package com.fentaren.tips.digital.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class DigitalRecommendDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DigitalRecommendDetailActivity substitute = (DigitalRecommendDetailActivity)target;
    // getStringExtra returns null when the extra is absent, which replaces the field's
    // empty-string default.
    substitute.projid = substitute.getIntent().getStringExtra("projid");
  }
}
