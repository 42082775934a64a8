package com.fentaren.tips.digital.activity;

import com.alibaba.android.arouter.a.a;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.h;

public class DigitalRecommendDetailActivity$$ARouter$$Autowired implements h {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a.a().a(SerializationService.class);
    DigitalRecommendDetailActivity substitute = (DigitalRecommendDetailActivity)target;
    // Injection copies only the "projid" extra into the target activity.
    substitute.projid = substitute.getIntent().getStringExtra("projid");
  }
}
