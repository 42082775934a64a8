/*
 * Shows news items as rows holding a title, a plain-text preview of the content and a time.
 * Tapping a row opens the news detail activity with the tapped item.
 */
package com.fentaren.tips.digital.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.DigitalNews;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.digital.R;
import com.fentaren.tips.digital.activity.DigitalNewsDitailActivity;

import java.util.List;

public class DigitalNewsListAdapter extends BaseDelegateAdapter<List<DigitalNews>>{

    public DigitalNewsListAdapter(LayoutHelper helper, List<DigitalNews> data) {
        // The item count is fixed to the list size when the adapter is built.
        super(helper, data.size(), data, 0x1005);
    }

    @Override
    protected int getItemLayoutID(int position) {
        return R.layout.layout_item_digital_news;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        final DigitalNews news = getData().get(position);
        helper.setText(R.id.tv_title, news.getTitle());
        helper.setText(R.id.tv_content, stripHtml(news.getContent()));
        helper.setText(R.id.tv_time, news.getTime());

        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DigitalNewsDitailActivity.startActivity(getContext(), news);
            }
        });
    }

    /**
     * Returns "" for null or empty input. Otherwise it applies the listed replace calls, parses
     * the rest as HTML with Html.fromHtml and keeps only the plain text, so the preview shows no
     * markup.
     */
    private CharSequence stripHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        String withoutTags = html
                .replace("", "")
                .replace("", "")
                .replace(" ", "");
        // 解析 HTML 后取纯文本，并去掉换行
        CharSequence result = Html.fromHtml(withoutTags).toString();
        // Newlines are removed after parsing because fromHtml turns block tags and line breaks
        // into "\n"; keeping them would break the preview across several lines.
        return result.toString().replace("\n", "");
    }
}
