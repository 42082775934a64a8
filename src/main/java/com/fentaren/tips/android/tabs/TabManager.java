/*
 * Picks one TabProvider at construction and forwards every tab query to it. Tips uses
 * TipsAwardTabProvider for digital channels and TipsDataTabProvider otherwise; v1 uses
 * V1TabProvider; sports uses SportsTabProvider for main-site or vendor channels and
 * SportsFlaggedTabProvider otherwise; cooperate uses CooperateTabProvider; any other version falls
 * back to TipsDataTabProvider. UrlConfig's state flag is read once and passed on as unionEnabled.
 */
package com.fentaren.tips.android.tabs;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.fentaren.common.config.MultiVersion;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.utils.ChannelHelper;

import java.util.List;

public final class TabManager {

    /**
     * The only way to build one, because the constructor is private.
     */
    public static TabManager create(Context context) {
        return new TabManager(context);
    }

    private Context context;
    private TabProvider provider;

    private TabManager(Context context) {
        this.context = context;
        initProvider();
    }

    private void initProvider() {
        // Read only here, so a later change of the flag needs a new TabManager to take effect.
        boolean unionEnabled = UrlConfig.getInstance().isReviewState();
        MultiVersion version = MultiVersion.getMultiVersion();
        switch (version) {
            case tips:
                if (ChannelHelper.isDigitalChannel()) {
                    provider = new TipsAwardTabProvider(context, unionEnabled);
                } else {
                    provider = new TipsDataTabProvider(context, unionEnabled);
                }
                break;
            case v1:
                provider = new V1TabProvider(context, unionEnabled);
                break;
            case sports:
                if (ChannelHelper.isMainSiteOrVendorChannel()) {
                    provider = new SportsTabProvider(context, unionEnabled);
                } else {
                    provider = new SportsFlaggedTabProvider(context, unionEnabled);
                }
                break;
            case cooperate:
                provider = new CooperateTabProvider(context, unionEnabled);
                break;
            default:
                provider = new TipsDataTabProvider(context, unionEnabled);
                break;
        }
    }

    public int getTabTextColor() {
        return provider.getTabTextColor();
    }

    public List<String> getTabTitles() {
        return provider.getTabTitles();
    }

    public List<Integer> getTabIcons() {
        return provider.getTabIcons();
    }

    public List<Fragment> getTabFragments() {
        return provider.getTabFragments();
    }

    public List<Integer> getTabBadges() {
        return provider.getTabBadges();
    }
}
