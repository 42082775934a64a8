/*
 * Builds its layout in code: a vertical LinearLayout holding a horizontal row of three TextViews
 * and, below it, a 6 dp comparison bar. setTeachData fills the three texts from one
 * FootballTeamPkData and passes the same two raw values to the bar.
 */
package com.fentaren.tips.event.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.tips.event.entity.FootballTeamPkData;

/**
 * 技术统计的一项：主队值、项目名、客队值，下方一条主客对比条。
 */
public class MatchTechniqueView extends LinearLayout {

    private TextView homeText;
    private TextView titleText;
    private TextView guestText;
    private PbpBBPlyaerPKView pkView;

    public MatchTechniqueView(Context context) {
        this(context, null);
    }

    public MatchTechniqueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        homeText = newText(context, Gravity.START);
        titleText = newText(context, Gravity.CENTER);
        guestText = newText(context, Gravity.END);
        row.addView(homeText);
        row.addView(titleText);
        row.addView(guestText);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pkView = new PbpBBPlyaerPKView(context);
        // The bar height is a fixed 6 dp, converted with the bar class's own dpToPx helper.
        addView(pkView, new LayoutParams(LayoutParams.MATCH_PARENT, PbpBBPlyaerPKView.dpToPx(context, 6)));
    }

    private static TextView newText(Context context, int gravity) {
        TextView text = new TextView(context);
        text.setGravity(gravity);
        // Width 0 with weight 1 gives each of the three texts an equal third of the row.
        text.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return text;
    }

    public void setTeachData(FootballTeamPkData data) {
        homeText.setText(data.getHvalue());
        titleText.setText(data.getTitle());
        guestText.setText(data.getGvalue());
        // A null data throws on the first getter above; the values reach the bar unchanged as
        // Strings.
        pkView.setValues(data.getHvalue(), data.getGvalue());
    }
}
