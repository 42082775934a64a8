/*
 * Lets a CoordinatorLayout child react to the app bar with id abl. On each change of the app bar,
 * it compares the bar's visible bottom edge with the child's height. The child becomes INVISIBLE
 * once the bar has collapsed to that height, and GONE otherwise. A boolean event is posted on the
 * event bus only when the child's visibility actually flips.
 */
package com.fentaren.tips.app.tips;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.fentaren.common.event.EventBusHelper;

public class HeadTitleBehavior extends CoordinatorLayout.Behavior<View> {
    private Context context;
    private int headHeight = -1;
    private int dependencyHeight = -1;

    public HeadTitleBehavior() {
    }

    public HeadTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return isAppBarLayout(dependency);
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The child's height is taken once, on the first callback.
        if (headHeight < 0) {
            headHeight = child.getHeight();
        }

        // The bar height is read again while it is still 0, which covers calls made before the bar
        // has been laid out.
        if (dependencyHeight <= 0) {
            dependencyHeight = dependency.getHeight();
        }


        // Height plus Y is the bar's bottom edge on screen. With a bar 600 high and a head 150
        // high, Y = -450 gives 150 <= 150, so the bar counts as collapsed.
        if (dependencyHeight + dependency.getY() <= headHeight) {
            // 折叠到顶部之后
            if (child.getVisibility() != View.INVISIBLE) {
                child.setAlpha(0f);
                child.setVisibility(View.INVISIBLE);
                EventBusHelper.postEvent("com.tips.action.show.home.header", true);
            }

        } else {
            // 折叠到顶部之前
            if (child.getVisibility() != View.GONE) {
                child.setAlpha(0f);
                child.setVisibility(View.GONE);
                EventBusHelper.postEvent("com.tips.action.show.home.header", false);
            }
        }

        return true;
    }




    private boolean isAppBarLayout(View view) {
        return view != null && view.getId() == R.id.abl;
    }

}
