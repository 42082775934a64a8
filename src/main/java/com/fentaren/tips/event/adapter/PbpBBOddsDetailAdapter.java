/*
 * Fills basketball odds-history rows, one PbpBBOddsData per row, in one of three column layouts
 * picked by showType. Each row except the last is compared with the row after it: setupNowVal
 * parses both values as floats and, when they differ, shows an up or down arrow and colors the
 * text, while the last row shows plain values with its arrows hidden. The showAlldate flag,
 * flipped by reverseData, chooses which of the two time fields each row shows. Text subviews are
 * looked up through ViewCache, which keeps a SparseArray in the row view's tag, so that tag is
 * reserved for it.
 */
package com.fentaren.tips.event.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.PbpBBOddsData;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球详细赔率adapter
 */
public class PbpBBOddsDetailAdapter extends BaseAdapter {

    //当前形式，0, 让分， 1，大小分，2，胜负
    private int showType = 0;

    /**
     * Rows in display order. Row i is compared against row i + 1, which is passed to setupNowVal
     * as the previous value, so the order given to updateData decides the arrow directions.
     */
    private List<PbpBBOddsData> datas = new ArrayList<>();

    private LayoutInflater mInflater;

    /**
     * When true each row shows getNtime, otherwise getAlltime.
     */
    private boolean showAlldate = false;

    public PbpBBOddsDetailAdapter(LayoutInflater inflater) {
        this.mInflater = inflater;
    }

    public void updateData(List<PbpBBOddsData> data, boolean join) {
        // With join true the new rows are appended after the current ones; otherwise the list is
        // replaced. A null list adds nothing, so updateData(null, false) empties the adapter.
        if (!join) {
            datas.clear();
        }
        if (data != null) {
            datas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 反向数据
     */
    public void reverseData() {
        // Only the time field shown changes; the order of datas stays the same.
        showAlldate = !showAlldate;
        notifyDataSetChanged();
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void setShowType(int showType) {
        // Expected values are 0, 1 and 2; any other value makes getView throw
        // IllegalStateException on the next redraw.
        this.showType = showType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows come back as they were last bound, so each layout must reset what another
        // layout may have changed; that is why restoreState runs before the three-column layouts.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pbp_bb_odds_detail_item, parent, false);
        }
        switch (showType) {
            case 0:
                restoreState(convertView);
                setRFValue(convertView, position);
                break;
            case 1:
                restoreState(convertView);
                setDXFValue(convertView, position);
                break;
            // restoreState is not needed here because setSFValue hides the third column itself.
            case 2:
                setSFValue(convertView, position);
                break;
            default:
                throw new IllegalStateException("未知showType");
        }
        return convertView;
    }

    private void restoreState(View convertView) {
        // Undoes the GONE that setSFValue puts on the third column, needed when a row last bound
        // with showType 2 is recycled into a three-column layout.
        ViewCache.findCachedView(convertView, R.id.match_item_3).setVisibility(View.VISIBLE);
    }

    /**
     * 让分数据
     * @param convertView
     * @param i
     */
    private void setRFValue(View convertView, int i) {
        TextView matTime = (TextView) ViewCache.findCachedView(convertView, R.id.match_time);
        TextView num1 = (TextView) ViewCache.findCachedView(convertView, R.id.match_item_1);
        TextView num2 = (TextView) ViewCache.findCachedView(convertView, R.id.match_item_2);
        TextView num3 = (TextView) ViewCache.findCachedView(convertView, R.id.match_item_3);
        ImageView num1Iv = (ImageView) convertView.findViewById(R.id.iv_item_1);
        ImageView num2Iv = (ImageView) convertView.findViewById(R.id.iv_item_2);
        ImageView num3Iv = (ImageView) convertView.findViewById(R.id.iv_item_3);

        PbpBBOddsData value = datas.get(i);

        if (showAlldate) {
            matTime.setText(value.getNtime());
        } else {
            matTime.setText(value.getAlltime());
        }

        // Only rows with a successor get a comparison; the last row has nothing to compare
        // against, so its arrows are hidden and the raw strings shown. Columns take N0, N1 and N3
        // from left to right.
        if (i < getCount() - 1) {
            setupNowVal(num1, num1Iv, datas.get(i + 1).getN0(), value.getN0());
            setupNowVal(num2, num2Iv, datas.get(i + 1).getN1(), value.getN1());
            setupNowVal(num3, num3Iv, datas.get(i + 1).getN3(), value.getN3());
        } else {
            num1Iv.setVisibility(View.GONE);
            num2Iv.setVisibility(View.GONE);
            num3Iv.setVisibility(View.GONE);
            num1.setText(value.getN0());
            num3.setText(value.getN3());
            num2.setText(value.getN1());
        }
    }

    /**
     * 大小分数据
     *
     * @param convertView
     * @param i
     */
    private void setDXFValue(View convertView, int i) {
        TextView matTime = (TextView) ViewCache.findCachedView(convertView, R.id.match_time);
        TextView num1 = (TextView) ViewCache.findCachedView(convertView, R.id.match_item_1);
        TextView num2 = (TextView) ViewCache.findCachedView(convertView, R.id.match_item_2);
        TextView num3 = (TextView) ViewCache.findCachedView(convertView, R.id.match_item_3);
        ImageView num1Iv = (ImageView) convertView.findViewById(R.id.iv_item_1);
        ImageView num2Iv = (ImageView) convertView.findViewById(R.id.iv_item_2);
        ImageView num3Iv = (ImageView) convertView.findViewById(R.id.iv_item_3);

        PbpBBOddsData value = datas.get(i);

        if (showAlldate) {
            matTime.setText(value.getNtime());
        } else {
            matTime.setText(value.getAlltime());
        }

        if (i < getCount() - 1) {
            // Same fields as setRFValue but with the outer columns swapped: N3 goes to the first
            // column and N0 to the third.
            setupNowVal(num3, num3Iv, datas.get(i + 1).getN0(), value.getN0());
            setupNowVal(num2, num2Iv, datas.get(i + 1).getN1(), value.getN1());
            setupNowVal(num1, num1Iv, datas.get(i + 1).getN3(), value.getN3());
        } else {
            num1Iv.setVisibility(View.GONE);
            num2Iv.setVisibility(View.GONE);
            num3Iv.setVisibility(View.GONE);
            num3.setText(value.getN0());
            num1.setText(value.getN3());
            num2.setText(value.getN1());
        }
    }

    /**
     * 胜负数据
     * @param convertView
     * @param i
     */
    private void setSFValue(View convertView, int i) {
        TextView matTime = (TextView) ViewCache.findCachedView(convertView, R.id.match_time);
        TextView num1 = (TextView) ViewCache.findCachedView(convertView, R.id.match_item_1);
        TextView num2 = (TextView) ViewCache.findCachedView(convertView, R.id.match_item_2);
        ImageView num1Iv = (ImageView) convertView.findViewById(R.id.iv_item_1);
        ImageView num2Iv = (ImageView) convertView.findViewById(R.id.iv_item_2);

        PbpBBOddsData value = datas.get(i);

        if (showAlldate) {
            matTime.setText(value.getNtime());
        } else {
            matTime.setText(value.getAlltime());
        }

        if (i < getCount() - 1) {
            // Only N0 and N3 are compared; N1 is not shown in this layout.
            setupNowVal(num1, num1Iv, datas.get(i + 1).getN0(), value.getN0());
            setupNowVal(num2, num2Iv, datas.get(i + 1).getN3(), value.getN3());
        } else {
            num1Iv.setVisibility(View.GONE);
            num2Iv.setVisibility(View.GONE);
            num1.setText(value.getN0());
            num2.setText(value.getN3());
        }

        //胜负不需要下面这个参数，所以需要隐藏
        TextView num3 = (TextView) ViewCache.findCachedView(convertView, R.id.match_item_3);
        num3.setVisibility(View.GONE);
    }

    /**
     * 设置数据，和前面比較的结果
     * @param tv          需要设置文字的TextView
     * @param iv          变化箭头
     * @param pre_data    之前数据
     * @param target_data 比較目标
     */
    private void setupNowVal(TextView tv, ImageView iv, String pre_data, String target_data) {
        // The arrow is hidden first because the view may be recycled from a row that showed one.
        iv.setVisibility(View.GONE);
        try {
            // Identical strings skip parsing. A null pre_data throws here and a non-numeric string
            // throws in Float.valueOf; the catch then shows target_data with no arrow.
            if (pre_data.equals(target_data)) {
                tv.setText(target_data);
            } else {
                float up = Float.valueOf(target_data);
                float down = Float.valueOf(pre_data);
                // Equal numbers written differently, such as "1.5" and "1.50", reach this branch
                // and show no arrow.
                if (up != down) {
                    iv.setVisibility(View.VISIBLE);
                    // Direction compares magnitudes, not signed values: target "-3.5" after "-2.5"
                    // gives 3.5 > 2.5 and the up arrow with the first color, while "1.80" after
                    // "1.95" gives the down arrow with the second.
                    iv.setImageResource(Math.abs(up) > Math.abs(down) ?
                            R.drawable.pv_shang : R.drawable.pv_xia);
                    tv.setText(getArrowText(target_data, Math.abs(up) > Math.abs(down)));
                } else {
                    tv.setText(target_data);
                }
            }
        } catch (Exception e) {
            tv.setText(target_data);
        }
    }

    private CharSequence getArrowText(String source, boolean arrowUP) {
        SpannableString span = new SpannableString(source);
        // Colors the whole string with the first color for an up move and the second otherwise;
        // the plain setText calls elsewhere replace this span, so colors do not carry over into
        // recycled rows.
        int color = arrowUP ? Color.parseColor("#DD4A4A") : Color.parseColor("#02B171");
        span.setSpan(new ForegroundColorSpan(color), 0, source.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Lookup cache stored as each view's tag; if other code puts a different object in that tag,
     * the cast to SparseArray throws ClassCastException on the next lookup.
     */
    public static class ViewCache {

        private ViewCache() {
        }

        /**
         * The first call for an id runs findViewById and stores the result, and later calls return
         * the stored view; a missing id is stored as null and searched again next time. The return
         * type is chosen by the caller and not checked, so a wrong target type fails at the
         * caller's cast.
         */
        @SuppressWarnings("unchecked")
        public static <T extends View> T findCachedView(View view, int id) {
            SparseArray<View> cache = (SparseArray<View>) view.getTag();
            if (cache == null) {
                cache = new SparseArray<>();
                view.setTag(cache);
            }
            View viewById = cache.get(id);
            if (viewById == null) {
                viewById = view.findViewById(id);
                cache.put(id, viewById);
            }
            return (T) viewById;
        }

    }
}
