/*
 * Shows one row per IntelligenceInfo, with its content text and its creation time formatted by
 * DateUtils and followed by 发布.
 */
package com.fentaren.tips.event.adapter;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.IntelligenceInfo;

import java.util.List;

public class IntelligenceContentAdapter extends BaseDelegateAdapter<List<IntelligenceInfo>> {

    public IntelligenceContentAdapter(List<IntelligenceInfo> intelligenceInfos) {
        // The list must be non-null, because its size is read here and passed to the base adapter
        // together with the list.
        super(new LinearLayoutHelper(), intelligenceInfos.size(), intelligenceInfos, 0x1007);
    }

    @Override
    protected int getItemLayoutID(int i) {
        return R.layout.layout_item_intelligence_content;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        final IntelligenceInfo info = getData().get(position);
        helper.setText(R.id.intelligence_content, info.getContent());
        final String time = DateUtils.format(info.getCreateTime());
        helper.setText(R.id.intelligence_time, StringUtils.format("%s发布", time));
    }
}
