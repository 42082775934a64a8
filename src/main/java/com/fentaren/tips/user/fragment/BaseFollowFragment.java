/*
 * Gives the FollowContract.FollowView callbacks empty bodies, so a subclass overrides only the
 * results it uses. Any callback a subclass leaves alone drops its data with no effect. The
 * presenter type stays generic and is passed straight on to BaseMVPFragment.
 */
package com.fentaren.tips.user.fragment;

import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.entity.CommonSportsExpertList;
import com.fentaren.common.entity.ExpertInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.RecommendList;
import com.fentaren.common.mvp.MvpPresenter;
import com.fentaren.tips.user.contract.FollowContract;

import java.util.List;

public abstract class BaseFollowFragment<Presenter extends MvpPresenter> extends BaseMVPFragment<Presenter> implements FollowContract.FollowView {

    @Override
    public void followExpertBatch(boolean isFollowed) {

    }

    @Override
    public void handlerRecommends(RecommendList data) {

    }

    @Override
    public void handleRecommendExpert(PageRecord<List<ExpertInfo>> pageRecord) {

    }

    @Override
    public void handleFollowedExpert(CommonSportsExpertList data) {

    }
}
