/*
 * Shows a centred, width-limited dialog that summarises one finished match: team names, full-time
 * and half-time score, five prediction fields with their odds, two sets of opening versus closing
 * three-way odds, betting volume shares and the bookmaker profit per outcome. The constructor
 * inflates the layout, binds the views and wires the close icon. setData then fills those views
 * from a MatchHistoryDetialData whose fields are mostly comma-separated strings. The score is
 * parsed first into an outcome code, and that code later decides which volume cell and which
 * profit cell are highlighted.
 */
package com.fentaren.tips.event.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.MatchHistoryDetialData;

public class MatchDetialDialog extends Dialog {
    private Activity activity;
    private MatchHistoryDetialData detialData;
    private View rootView;
    private TextView zhu_name;
    private TextView ke_name;
    private TextView bifen;//比分
    private TextView half_bifen;//比分
    private TextView spf;//竞彩胜平负
    private TextView rqspf;//竞彩 让球胜平负
    private TextView bf;//竞彩 比分预测
    private TextView zjq;//竞彩 总进球预测
    private TextView bqc;//竞彩 半全场预测
    private TextView spf_pl;//竞彩赔率胜平负
    private TextView rqspf_pl;//竞彩赔率赔率 让球胜平负
    private TextView bf_pl;//竞彩赔率 比分预测
    private TextView zjq_pl;//竞彩赔率 总进球预测
    private TextView bqc_pl;//竞彩赔率 半全场预测
    private ImageView deleteView;
    /**
     * shengColor marks a closing odd that rose above its opening value and jiangColor one that
     * fell. hlColor marks the volume and profit cell of the outcome the score shows, and
     * nomalColor repaints the other two profit cells.
     */
    private int shengColor = Color.parseColor("#F05B5B");
    private int pingColor = Color.parseColor("#737373");
    private int jiangColor = Color.parseColor("#02B171");
    private int hlColor = Color.parseColor("#A16767");
    private int nomalColor = Color.parseColor("#A9A9A9");
    private TextView end_o_sheng;//终赔主
    private TextView end_o_ping;//终赔平
    private TextView end_o_fu;//终赔客
    private TextView begin_o_sheng;//初赔主
    private TextView begin_o_ping;//初赔平
    private TextView begin_o_fu;//初赔客
    private TextView end_a_sheng;//终赔主
    private TextView end_a_ping;//终赔平
    private TextView end_a_fu;//终赔客
    private TextView begin_a_sheng;//初赔主
    private TextView begin_a_ping;//初赔平
    private TextView begin_a_fu;//初赔客

    private TextView yingkui;//盈亏文字 庄家盈利 庄家亏损
    private TextView touzhu_sheng_pre;//主胜投注比例
    private TextView touzhu_ping_pre;//平局投注比例
    private TextView touzhu_fu_pre;//客胜投注比列

    private TextView touzhu_sheng_money;//主胜 盈利金额
    private TextView touzhu_ping_money;//平局 盈利金额
    private TextView touzhu_fu_money;//客胜 盈利金额

    /**
     * rootView is inflated and set as content before initView binds its children. Touches outside
     * the dialog do not cancel it, so it closes through the delete icon or the back key.
     */
    public MatchDetialDialog(@NonNull Activity activity) {
        super(activity, R.style.TwoButtonDialog);
        this.activity = activity;
        rootView = inflaterContentView();
        setContentView(rootView, getLayoutParams());
        final Window window = getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.BottomUpStyle);
        initView();
        setCanceledOnTouchOutside(false);
    }

    /**
     * Width is 78% of the default display width, truncated to int; for example a 1080 px display
     * gives (int) 842.4 = 842 px. Height wraps the content.
     */
    private ViewGroup.LayoutParams getLayoutParams() {
        final WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        return new ViewGroup.LayoutParams((int) (d.getWidth() * 0.78f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The layout is inflated without a parent, so the params from getLayoutParams decide its size
     * when it is set as the content view.
     */
    private View inflaterContentView() {
        // 设置内容区域
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        return layoutInflater.inflate(R.layout.layout_football_analyse_dialog, null,
                false);
    }

    /**
     * Binds each view once by id from rootView. Every id must exist in the inflated layout,
     * because setData calls these fields without null checks.
     */
    private void initView() {
        deleteView = rootView.findViewById(R.id.delete);
        zhu_name = rootView.findViewById(R.id.zhu_name);
        bifen = rootView.findViewById(R.id.bifen);
        ke_name = rootView.findViewById(R.id.ke_name);
        half_bifen = rootView.findViewById(R.id.half_bifen);
        spf = rootView.findViewById(R.id.spf);
        rqspf = rootView.findViewById(R.id.rqspf);
        bf = rootView.findViewById(R.id.bf);
        zjq = rootView.findViewById(R.id.zjq);
        bqc = rootView.findViewById(R.id.bqc);
        spf_pl = rootView.findViewById(R.id.spf_pl);
        rqspf_pl = rootView.findViewById(R.id.rqspf_pl);
        bf_pl = rootView.findViewById(R.id.bf_pl);
        zjq_pl = rootView.findViewById(R.id.zjq_pl);
        bqc_pl = rootView.findViewById(R.id.bqc_pl);
        end_o_sheng = rootView.findViewById(R.id.end_o_sheng);
        end_o_ping = rootView.findViewById(R.id.end_o_ping);
        end_o_fu = rootView.findViewById(R.id.end_o_fu);
        begin_o_sheng = rootView.findViewById(R.id.begin_o_sheng);
        begin_o_ping = rootView.findViewById(R.id.begin_o_ping);
        begin_o_fu = rootView.findViewById(R.id.begin_o_fu);
        end_a_sheng = rootView.findViewById(R.id.end_a_sheng);
        end_a_ping = rootView.findViewById(R.id.end_a_ping);
        end_a_fu = rootView.findViewById(R.id.end_a_fu);
        begin_a_sheng = rootView.findViewById(R.id.begin_a_sheng);
        begin_a_ping = rootView.findViewById(R.id.begin_a_ping);
        begin_a_fu = rootView.findViewById(R.id.begin_a_fu);
        yingkui = rootView.findViewById(R.id.yingkui);
        touzhu_sheng_pre = rootView.findViewById(R.id.touzhu_sheng_pre);
        touzhu_ping_pre = rootView.findViewById(R.id.touzhu_ping_pre);
        touzhu_fu_pre = rootView.findViewById(R.id.touzhu_fu_pre);

        touzhu_sheng_money = rootView.findViewById(R.id.touzhu_sheng_money);
        touzhu_ping_money = rootView.findViewById(R.id.touzhu_ping_money);
        touzhu_fu_money = rootView.findViewById(R.id.touzhu_fu_money);

        // The delete icon is the close control inside the content, since outside touches were
        // disabled in the constructor.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    /**
     * Each block checks its own source field. It leaves its views untouched when that field is
     * empty or splits into the wrong number of comma parts, so those views keep the layout default
     * or whatever an earlier call set.
     */
    public void setData(MatchHistoryDetialData data) {
        // A null record closes the dialog instead of showing empty views.
        if (null == data) {
            dismiss();
            return;
        }
        // Names longer than five characters are cut to their first five, so "ABCDEFGH" shows as
        // "ABCDE"; shorter names are shown as they are.
        zhu_name.setText(data.getHomeTeamName().length() > 5 ? data.getHomeTeamName().substring(0, 5) : data.getHomeTeamName());
        ke_name.setText(data.getGuestTeamName().length() > 5 ? data.getGuestTeamName().substring(0, 5) : data.getGuestTeamName());
        bifen.setText(data.getScore());
        // The outcome code is computed once from the full-time score and reused by the volume and
        // profit blocks below. It is -1 when the score is empty, and then neither block applies a
        // highlight.
        int dealBifen = dealBifen(data.getScore());
        if (!TextUtils.isEmpty(data.getHalfscore())) {
            half_bifen.setText("半场" + data.getHalfscore());
        }
        String jcsg = data.getJcsg();
        if (!TextUtils.isEmpty(jcsg)) {
            // String.split drops trailing empty parts. So "3,1,,2,1" gives five parts, with the
            // third shown as "-", while "3,1,2,1," gives four parts and the block is skipped.
            String[] split = jcsg.split(",");
            if (split.length == 5) {
                spf.setText(famartStr(split[0]));
                rqspf.setText(famartStr(split[1]));
                bf.setText(famartStr(split[2]));
                zjq.setText(famartStr(split[3]));
                bqc.setText(famartStr(split[4]));
            }

        }
        String jcodds = data.getJcodds();
        if (!TextUtils.isEmpty(jcodds)) {
            String[] split = jcodds.split(",");
            if (split.length == 5) {
                // The odds are placed index by index next to the prediction of the same position
                // in jcsg.
                spf_pl.setText(famartStr(split[0]));
                rqspf_pl.setText(famartStr(split[1]));
                bf_pl.setText(famartStr(split[2]));
                zjq_pl.setText(famartStr(split[3]));
                bqc_pl.setText(famartStr(split[4]));
            }
        }

        // Opening odds go to the begin_a_* views and closing odds to the end_a_* views, in home,
        // draw, away order. Both strings must be non-empty and each must split into exactly three
        // parts.
        String ocOldOdds = data.getOcOldOdds();
        String ocNewOdds = data.getOcNewOdds();
        if (!TextUtils.isEmpty(ocNewOdds) && !TextUtils.isEmpty(ocOldOdds)) {
            String[] ocOldOddsSplit = ocOldOdds.split(",");
            String[] ocNewOddsSplit = ocNewOdds.split(",");
            if (ocOldOddsSplit.length == 3 && ocNewOddsSplit.length == 3) {
                begin_a_sheng.setText(ocOldOddsSplit[0]);
                begin_a_ping.setText(ocOldOddsSplit[1]);
                begin_a_fu.setText(ocOldOddsSplit[2]);

                end_a_sheng.setText(ocNewOddsSplit[0]);
                end_a_ping.setText(ocNewOddsSplit[1]);
                end_a_fu.setText(ocNewOddsSplit[2]);
                // Only the closing cell is coloured. Old 2.10 and new 1.95 give compareOdds 1 and
                // jiangColor; old 3.20 and new 3.40 give -1 and shengColor. Equal or empty values
                // leave the colour as it was.
                if (compareOdds(ocOldOddsSplit[0], ocNewOddsSplit[0]) > 0) {
                    end_a_sheng.setTextColor(jiangColor);
                } else if (compareOdds(ocOldOddsSplit[0], ocNewOddsSplit[0]) < 0) {
                    end_a_sheng.setTextColor(shengColor);
                }
                if (compareOdds(ocOldOddsSplit[1], ocNewOddsSplit[1]) > 0) {
                    end_a_ping.setTextColor(jiangColor);
                } else if (compareOdds(ocOldOddsSplit[1], ocNewOddsSplit[1]) < 0) {
                    end_a_ping.setTextColor(shengColor);
                }
                if (compareOdds(ocOldOddsSplit[2], ocNewOddsSplit[2]) > 0) {
                    end_a_fu.setTextColor(jiangColor);
                } else if (compareOdds(ocOldOddsSplit[2], ocNewOddsSplit[2]) < 0) {
                    end_a_fu.setTextColor(shengColor);
                }
            }

        }
        // The avgOld/avgNew pair goes through the same split and comparison as above, but is
        // written into the begin_o_* and end_o_* views.
        String avgOld = data.getAvgOld();
        String avgNew = data.getAvgNew();
        if (!TextUtils.isEmpty(avgNew)&& !TextUtils.isEmpty(avgOld)) {
            String[] ocOldOddsSplit = avgOld.split(",");
            String[] ocNewOddsSplit = avgNew.split(",");
            if (ocOldOddsSplit.length == 3 && ocNewOddsSplit.length == 3) {
                begin_o_sheng.setText(ocOldOddsSplit[0]);
                begin_o_ping.setText(ocOldOddsSplit[1]);
                begin_o_fu.setText(ocOldOddsSplit[2]);

                end_o_sheng.setText(ocNewOddsSplit[0]);
                end_o_ping.setText(ocNewOddsSplit[1]);
                end_o_fu.setText(ocNewOddsSplit[2]);
                if (compareOdds(ocOldOddsSplit[0], ocNewOddsSplit[0]) > 0) {
                    end_o_sheng.setTextColor(jiangColor);
                } else if (compareOdds(ocOldOddsSplit[0], ocNewOddsSplit[0]) < 0) {
                    end_o_sheng.setTextColor(shengColor);
                }
                if (compareOdds(ocOldOddsSplit[1], ocNewOddsSplit[1]) > 0) {
                    end_o_ping.setTextColor(jiangColor);
                } else if (compareOdds(ocOldOddsSplit[1], ocNewOddsSplit[1]) < 0) {
                    end_o_ping.setTextColor(shengColor);
                }
                if (compareOdds(ocOldOddsSplit[2], ocNewOddsSplit[2]) > 0) {
                    end_o_fu.setTextColor(jiangColor);
                } else if (compareOdds(ocOldOddsSplit[2], ocNewOddsSplit[2]) < 0) {
                    end_o_fu.setTextColor(shengColor);
                }
            }


        }

        //投注比例
        String volume = data.getVolume();
        if (!TextUtils.isEmpty(volume)) {
            String[] volumeSplit = volume.split(",");
            if (volumeSplit.length == 3) {
                touzhu_sheng_pre.setText(famartStr(volumeSplit[0]));
                touzhu_ping_pre.setText(famartStr(volumeSplit[1]));
                touzhu_fu_pre.setText(famartStr(volumeSplit[2]));
                // Only the share of the outcome that matches the score is recoloured, and not when
                // that share is empty. For example, score "2-1" gives code 1 and highlights the
                // home share. The other two shares keep their current colour.
                if (dealBifen == 1 && !"-".equals(famartStr(volumeSplit[0]))) {
                    touzhu_sheng_pre.setTextColor(hlColor);
                } else if (dealBifen == 2 && !"-".equals(famartStr(volumeSplit[1]))) {
                    touzhu_ping_pre.setTextColor(hlColor);
                } else if (dealBifen == 3 && !"-".equals(famartStr(volumeSplit[2]))) {
                    touzhu_fu_pre.setTextColor(hlColor);
                }
            }
        }

        String profit = data.getProfit();
        if (!TextUtils.isEmpty(profit)) {
            String[] profitSplit = profit.split(",");
            if (profitSplit.length == 3) {

                touzhu_sheng_money.setText(famartStr(profitSplit[0]));
                touzhu_ping_money.setText(famartStr(profitSplit[1]));
                touzhu_fu_money.setText(famartStr(profitSplit[2]));
                // Unlike the volume row, all three profit cells are repainted here: the winning
                // one in hlColor and the other two in nomalColor.
                if (dealBifen == 1 && !"-".equals(famartStr(profitSplit[0]))) {
                    touzhu_sheng_money.setTextColor(hlColor);
                    touzhu_ping_money.setTextColor(nomalColor);
                    touzhu_fu_money.setTextColor(nomalColor);
                    // The label depends on whether the raw winning figure contains a minus sign:
                    // "-1200" sets the loss text and "800" the profit text. yingkui stays
                    // unchanged when no branch matches.
                    if (profitSplit[0].contains("-"))
                        yingkui.setText("庄家亏损");
                    else
                        yingkui.setText("庄家获利");

                } else if (dealBifen == 2 && !"-".equals(famartStr(profitSplit[1]))) {
                    touzhu_sheng_money.setTextColor(nomalColor);
                    touzhu_ping_money.setTextColor(hlColor);
                    touzhu_fu_money.setTextColor(nomalColor);
                    if (profitSplit[1].contains("-"))
                        yingkui.setText("庄家亏损");
                    else
                        yingkui.setText("庄家获利");
                } else if (dealBifen == 3 && !"-".equals(famartStr(profitSplit[2]))) {
                    touzhu_sheng_money.setTextColor(nomalColor);
                    touzhu_ping_money.setTextColor(nomalColor);
                    touzhu_fu_money.setTextColor(hlColor);
                    if (profitSplit[2].contains("-"))
                        yingkui.setText("庄家亏损");
                    else
                        yingkui.setText("庄家获利");
                }
            }
        }
    }

    /**
     * Null and empty both map to "-", which is the placeholder the highlight checks in setData
     * compare against.
     */
    private String famartStr(String vaule) {
        return TextUtils.isEmpty(vaule) ? "-" : vaule;
    }

    // 1 = old above new, -1 = old below new, 0 = equal or either value empty
    private int compareOdds(String oldOdd, String newOdd) {
        if (TextUtils.isEmpty(oldOdd) || TextUtils.isEmpty(newOdd)) return 0;
        // Float.valueOf throws NumberFormatException for non-numeric text, so both parts must be
        // plain numbers such as "2.10".
        float o = Float.valueOf(oldOdd);
        float n = Float.valueOf(newOdd);
        return o > n ? 1 : (o < n ? -1 : 0);
    }

    // 1 = home win, 2 = draw, 3 = away win, -1 = no score
    private int dealBifen(String bifen) {
        // Expects two integers joined by a hyphen, home first. For example "2-1" gives 1, "0-0"
        // gives 2, and "1-3" gives a difference of -2 and so 3.
        if (TextUtils.isEmpty(bifen)) return -1;
        String[] single = bifen.split("-");
        int diff = Integer.valueOf(single[0]) - Integer.valueOf(single[1]);
        if (diff > 0) return 1;
        else if (diff == 0) return 2;
        else if (diff < 0) return 3;
        else return -1;

    }
}
