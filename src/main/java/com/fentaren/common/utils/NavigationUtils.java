/*
 * Opens in-app routes and web pages through ARouter, shows share UIs, and computes a weekday code
 * string. The openRoute, openLink and openWebPage variants all funnel into openLinkOrRoute or
 * openWebPageFull, which differ only in which optional flags they fill; the link itself is
 * inspected only in openLinkOrRoute. Sharing goes from shareEntity to shareModel, which shows a
 * SharePopupWindow, while shareWithSystem and shareText build plain text for a ShareBuilder sheet.
 * getWeekdayCode reads the device clock and keeps no state.
 */
package com.fentaren.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fentaren.common.entity.ShareEntity;
import com.fentaren.common.entity.ShareModel;
import com.fentaren.common.widget.SharePopupWindow;
import com.umeng.socialize.media.UMImage;

import java.util.Calendar;

public class NavigationUtils {


    public static void openRoute(String route) {
        openRouteWithTitle(null, route);
    }

    public static void openRouteWithTitle(String title, String route) {
        openLink(title, null, route);
    }

    public static void openLink(String title, String desc, String link) {
        openLinkOrRoute(title, desc, link, false);
    }

    /**
     * Picks the target by the link's scheme. With no scheme, the string is treated as an ARouter
     * path such as "/common/web". The "tips" and "liaodaosports" schemes are handed to ARouter as
     * a Uri. Every other scheme, http and https included, opens the web page with sharing on. An
     * empty or null link does nothing.
     */
    public static void openLinkOrRoute(String title, String desc, String link, boolean showTitle) {
        if (TextUtils.isEmpty(link)) {
            return;
        }

        Uri uriLink = Uri.parse(link);
        if (uriLink == null || TextUtils.isEmpty(uriLink.getScheme())) {
            // No Activity is passed to navigation(), so FLAG_ACTIVITY_NEW_TASK is set; Android
            // requires it when an activity is started from a non-Activity context.
            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build(link)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
            return;
        }

        String linkScheme = uriLink.getScheme();
        if ("tips".equals(linkScheme) || "liaodaosports".equals(linkScheme)) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build(Uri.parse(link))
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
            return;
        } else if ("http".equals(linkScheme) || "https".equals(linkScheme)) {
            openWebPageFull(title, desc, link, showTitle, true, false);
            return;
        }

        openWebPageFull(title, desc, link, showTitle, true, false);
    }

    public static void openWebPage(String url) {
        openWebPageFull(null, null, url, false, true, false);
    }

    /**
     * showTitle follows the title, so a null or empty title opens the page with its title flag
     * off.
     */
    public static void openWebPageWithTitle(String title, String url) {
        openWebPageFull(title, null, url, !TextUtils.isEmpty(title), true, false);
    }

    public static void openWebPageWithShare(String url, boolean showShare) {
        openWebPageFull(null, null, url, false, showShare, false);
    }

    public static void openWebPageWithDesc(String title, String url, boolean showShare) {
        openWebPageFull(title, null, url, !TextUtils.isEmpty(title), showShare, false);
    }

    /**
     * Unlike the other openWebPage variants, this goes through openLinkOrRoute. A scheme-less
     * route or a "tips" link is therefore routed instead of loaded as a web page.
     */
    public static void openWebPageWithShowTitle(String title, String url, boolean showTitle) {
        openLinkOrRoute(title, null, url, showTitle);
    }

    public static void openWebPageWithFlags(String title, String url, boolean showTitle, boolean showShare, boolean openSoftware) {
        openWebPageFull(title, null, url, showTitle, showShare, openSoftware);
    }

    /**
     * openSoftware is sent under the "open_software" key.
     */
    public static void openWebPageFull(String title, String desc, String url, boolean showTitle, boolean showShare, boolean openSoftware) {
        // Every value is put as an extra even when it is null, so the page behind "/common/web"
        // must read these same key names.
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/common/web")
                .withString("page_title", title)
                .withString("page_desc", desc)
                .withString("web_url", url)
                .withBoolean("show_title", showTitle)
                .withBoolean("show_share", showShare)
                .withBoolean("open_software", openSoftware)
                .navigation();
    }

    /**
     * Copies the entity's title, subtitle and share URL into a new ShareModel. The logo is
     * attached as a UMImage only when its string is non-empty, and the model is then passed to
     * shareModel.
     */
    public static void shareEntity(Activity context, ShareEntity shareEntity) {
        if (shareEntity == null) {
            ToastUtils.show("分享失败");
            return;
        }

        ShareModel shareModel = new ShareModel();
        shareModel.appName = AppUtils.getAppName(context);
        shareModel.title = shareEntity.getTitle();
        shareModel.content = shareEntity.getSubTitle();
        shareModel.targetUrl = shareEntity.getShareUrl();
        shareModel.shareType = ShareModel.SHARE_URL;
        if (!TextUtils.isEmpty(shareEntity.getLogo())) {
            shareModel.umImage = new UMImage(context, shareEntity.getLogo());
        }

        shareModel(context, shareModel);
    }

    public static void shareModel(Activity context, ShareModel shareModel) {
        if (shareModel == null) {
            ToastUtils.show("分享失败");
            return;
        }
        // The type is forced to SHARE_URL for every model, replacing any type the caller set
        // before the popup reads it.
        shareModel.shareType = ShareModel.SHARE_URL;

        SharePopupWindow popupWindow = new SharePopupWindow(context);
        popupWindow.setShareModel(shareModel);
        popupWindow.show();
    }

    public static void shareWithSystem(Activity context, ShareModel shareModel) {
        String type = "text/plain";
        if (shareModel.shareType == ShareModel.SHARE_URL) {
            type = "text/plain";
        } else if (shareModel.shareType == ShareModel.SHARE_IMAGE) {
            type = "image/*";
        }
        shareText(context, shareModel.title, shareModel.content, shareModel.targetUrl, null, type);
    }

    public static void shareText(Activity context, String subject, String content, String link, Uri imageUri, String type) {
        // The text is the subject, a newline only if both subject and content are non-empty, the
        // content, a newline and the link. For subject "A", empty content and link "u" it gives
        // "A", a line break, then "u".
        StringBuilder textBuilder = new StringBuilder();
        textBuilder.append(StringUtils.nullToEmpty(subject));
        if (!TextUtils.isEmpty(subject) && !TextUtils.isEmpty(content)) {
            textBuilder.append("\n");
        }
        textBuilder.append(StringUtils.nullToEmpty(content)).append("\n").append(StringUtils.nullToEmpty(link));

        // Nothing is shared when content, link and image are all missing, even if a subject was
        // given.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(link) && imageUri == null) {
            return;
        }

        ShareBuilder.create(context)
                .setTitle("分享到")
                .setContent(textBuilder.toString())
                .setImage(imageUri)
        .setType(type)
                .build()
                .share();
    }

    /**
     * Returns "01" for Sunday, Tuesday and Thursday, "50" for Monday, Wednesday and Saturday, and
     * "03" for Friday. From 22:00 on, the next day is used, so Friday at 22:30 counts as Saturday
     * and gives "50".
     */
    public static String getWeekdayCode() {
        Calendar calendar = Calendar.getInstance();
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        int timeHour = calendar.get(Calendar.HOUR_OF_DAY);
        // 22点以后按下一天计算
        if (timeHour >= 22) {
            // Adding to DAY_OF_MONTH carries into the next month or year. The weekday is read
            // again because the local variable is not updated by the add.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            week = calendar.get(Calendar.DAY_OF_WEEK);
        }

        // The switch covers all seven Calendar weekdays, so this initial value is always
        // overwritten.
        String code = "01";
        switch (week) {
            case Calendar.SUNDAY:
            case Calendar.TUESDAY:
            case Calendar.THURSDAY:
                code = "01";
                break;
            case Calendar.MONDAY:
            case Calendar.WEDNESDAY:
            case Calendar.SATURDAY:
                code = "50";
                break;
            case Calendar.FRIDAY:
                code = "03";
                break;
        }
        return code;
    }

}
