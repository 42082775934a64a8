/*
 * Copies the "projid" string extra of the activity's current intent into its projid field when
 * ARouter injects the target, after first looking up ARouter's SerializationService. The cast
 * means inject accepts only a RecommendDetailActivity.
 */
package com.fentaren.tips.match.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RecommendDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RecommendDetailActivity substitute = (RecommendDetailActivity) target;
    substitute.projid = substitute.getIntent().getStringExtra("projid");
  }
}
