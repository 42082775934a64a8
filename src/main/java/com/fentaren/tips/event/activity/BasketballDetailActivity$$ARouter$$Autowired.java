/*
 * Copies the launching intent's "item_id" and "game_gid" string extras into
 * BasketballDetailActivity's itemId and gameId when ARouter injects the activity.
 */
package com.fentaren.tips.event.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BasketballDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BasketballDetailActivity substitute = (BasketballDetailActivity) target;
    substitute.itemId = substitute.getIntent().getStringExtra("item_id");
    substitute.gameId = substitute.getIntent().getStringExtra("game_gid");
  }
}
