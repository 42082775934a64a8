/*
 * Fills a FootBallDetailActivity's itemId and gameId from its launch intent's "item_id" and
 * "game_gid" string extras, which needs those fields to stay non-private.
 */
package com.fentaren.tips.event.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class FootBallDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FootBallDetailActivity substitute = (FootBallDetailActivity)target;
    substitute.itemId = substitute.getIntent().getStringExtra("item_id");
    substitute.gameId = substitute.getIntent().getStringExtra("game_gid");
  }
}
