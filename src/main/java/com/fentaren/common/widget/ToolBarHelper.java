package com.fentaren.common.widget;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentaren.common.R;
import com.fentaren.common.base.BaseActivity;

/**
 * Sets up the toolbar of a BaseActivity's layout (R.id.toolbar above the content frame
 * R.id.base_content): title, navigation icon, immersive mode, custom views and the drop grid menu.
 * The toolbar is null when the activity hides it; every call then does nothing.
 */
public class ToolBarHelper {

    private final BaseActivity activity;
    private final Toolbar toolbar;
    private DropGridMenu dropGridMenu;

    public ToolBarHelper(BaseActivity activity) {
        this.activity = activity;
        this.toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
        }
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    public void setTitle(CharSequence title, CharSequence subtitle) {
        if (toolbar == null) return;
        // the support action bar shows the activity's title, so the title goes there
        activity.setTitle(title);
        toolbar.setSubtitle(subtitle);
    }

    /**
     * Shows the navigation icon (the default back arrow when icon is 0) unless hideHomeUp; a click
     * on it calls the activity's onBackClick.
     */
    public void setNavigation(@DrawableRes int icon, boolean hideHomeUp) {
        if (toolbar == null) return;
        if (hideHomeUp) {
            toolbar.setNavigationIcon(null);
            return;
        }
        toolbar.setNavigationIcon(icon != 0 ? icon : R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackClick();
            }
        });
    }

    /**
     * The content frame starts at the top of the screen, under the toolbar, instead of below it.
     */
    public void setImmersive() {
        View content = activity.findViewById(R.id.base_content);
        if (content != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
            params.removeRule(RelativeLayout.BELOW);
            content.setLayoutParams(params);
        }
    }

    public void addTitleView(View view, int gravity) {
        if (toolbar != null) {
            toolbar.setTitle(null);
            addCustomView(toolbar, view, gravity);
        }
    }

    /**
     * The drop-down grid menu under the toolbar, created on first use over the content frame.
     */
    public DropGridMenu getDropGridMenu() {
        if (dropGridMenu == null) {
            dropGridMenu = new DropGridMenu(activity);
            View content = activity.findViewById(R.id.base_content);
            ViewGroup root = content != null ? (ViewGroup) content.getParent() : null;
            if (root != null) {
                root.addView(dropGridMenu, new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) content.getLayoutParams()));
            }
        }
        return dropGridMenu;
    }

    /**
     * Adds a view to the toolbar at the gravity given; a view that already has a parent is moved.
     */
    public static void addCustomView(Toolbar toolbar, View view, int gravity) {
        if (toolbar == null || view == null) return;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity);
        toolbar.addView(view, params);
    }
}
