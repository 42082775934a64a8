/*
 * Shows one news item in a WebView, building the whole HTML page locally from the Parcelable
 * passed to startActivity. generateHtmlData wraps the title, time and content in a page with
 * inline CSS. The content is rewritten first: certain words and link schemes are replaced, GIF
 * images and embed tags are dropped, and each img tag carrying data-width and data-height gets an
 * inline style scaled to the page width. maxWidth is set in generateHtmlData before
 * generateHtmlContent reads it.
 */
package com.fentaren.tips.digital.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.entity.DigitalNews;
import com.fentaren.common.utils.NumberUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.web.ErrorWebViewClient;
import com.fentaren.common.web.ProgressWebChromeClient;
import com.fentaren.common.web.WebViewUtils;
import com.fentaren.tips.digital.R;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 资讯详情页面
 */

public class DigitalNewsDitailActivity extends BaseActivity {
    /**
     * Screen width in dp. Images get this minus 32, matching the body's 16px padding on each side.
     */
    private int maxWidth;
    private DigitalNews digitalNews;

    private WebView mWebView;

    public static void startActivity(Context context, DigitalNews news) {
        Intent intent = new Intent(context, DigitalNewsDitailActivity.class);
        intent.putExtra("key_league_news", news);
        // NEW_TASK lets callers start this from a non-activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_digital_news_detail;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        // Stays null when the extra is missing; generateHtmlData then returns null.
        digitalNews = intent.getParcelableExtra("key_league_news");
    }

    @Override
    protected void initViews() {
        mWebView = findViewById(R.id.news_webview);
        mWebView.setWebViewClient(new ErrorWebViewClient(getMvpViewHelper()));
        mWebView.setWebChromeClient(new ProgressWebChromeClient(getContext(), null));
        WebViewUtils.initSettings(mWebView);
        // Hardware layer rendering for the WebView.
        mWebView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

    }

    @Override
    protected void loadData() {
        super.loadData();
        String htmlData = generateHtmlData();
        // The charset is passed as the encoding so Chinese text renders correctly.
        mWebView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
    }

    @Override
    protected CharSequence title() {
        return null;
    }

    private String generateHtmlData() {
        if (digitalNews == null) {
            return null;
        }
        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // widthPixels / density gives dp, e.g. 1080 / 3.0 = 360. That matches CSS px in a
        // device-width viewport, so images become 328px wide.
        maxWidth = (int) (metrics.widthPixels / metrics.density);
        StringBuilder builder = new StringBuilder();
        // Images without size data fall back to the CSS rule here: maxWidth - 32 wide and 150px
        // high.
        builder.append("<!DOCTYPE HTML><html><head><title>标题</title><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\"><style> ")
                .append("body,dd,dl,dt,form,h1,h2,h3,h4,h5,h6,ol,p,pre,ul{margin:0;padding:0;list-style:none;color:#333333;} body{font-family: sans-serif;")
                .append("box-sizing: border-box;padding: 16px;} a{text-decoration: none;} ")
                .append("h2{font-size: 17px!important;font-weight: 600;} .title { ")
                .append("font-size: 20px!important; font-family: PingFangSC-Semibold;")
                .append("color: #333333;word-wrap: break-word;letter-spacing: 0;} .article-src-time")
                .append("{font-size: 12px; color: #999999; margin-left:2px; margin-top: 10px;")
                .append("margin-bottom: 15px} ")
                .append(".article-content{text-align: justify;color: #333333;} .article-content p")
                .append("{font-size: 16px; margin-bottom: 10px;word-wrap: break-word;letter-spacing: 0px;} ")
                .append(".article-footer {margin-top: 30px; margin-bottom:15px; text-align: center; line-height:20px;}  ")
                .append(".article-footer p {font-size: 12px; color: #c7c7c7; margin-top: 10px; }")
                .append(StringUtils.format(".article-content img{width:%dpx; height: %dpx} </style>", maxWidth - 32, 150))
                .append("</head><body>")
                .append(StringUtils.format("<div class=\"article-title\"><h1 class=\"title\">%s</h1></div>", digitalNews.getTitle()))
                .append(StringUtils.format("<div class=\"article-src-time\"> <span class=\"src\">%s</span></div>", digitalNews.getTime()))
                .append(StringUtils.format("<div class=\"article-content\">%s</div>", generateHtmlContent(digitalNews.getContent())))
                .append("<div class=\"article-footer\"><hr align=center width=300px color=#efeff0 size=0.1><p>本文部分素材来自网络，如有侵权请联系删除</p></div></body></html>");
        return builder.toString();
    }

    private String generateHtmlContent(String content){
        if (content == null) {
            return "";
        }
        // The longer term is replaced before the shorter one it begins with; the reverse order
        // would leave its last character behind. GIF img tags and embed tags are removed before
        // images are scanned.
        content = content.replaceAll("懂球帝", "体育").replaceAll("懂球", "体育")
                .replaceAll("href=\"dongqiudi", "href=\"mytiyu")
                .replaceAll("<img[^>]*\\.gif[^>]*>", "").replaceAll("<embed.*?>", "");
        // Non-greedy, so each match runs from "<img" to the first ">" after "src=".
        Pattern pattern = Pattern.compile("<img.*?src=.*?>");
        Matcher matcher = pattern.matcher(content);
        // Tags are collected before any edit so the replacements do not disturb the running
        // matcher.
        List<String> imageTags = new ArrayList<>();
        while (matcher.find()) {
            imageTags.add(matcher.group());
        }
        for (String imageTag : imageTags) {
            ImageSize imageSize = getSize(imageTag);
            // Only tags with both data attributes get a style; the rest keep the CSS default.
            if (imageSize.dataWidth != null && imageSize.dataHeight != null) {
                int width = maxWidth - 32;
                // E.g. data-width 640 and data-height 480 with maxWidth 360 give width 328 and
                // height 0.75 × 328 = 246.
                int height = (int) (NumberUtils.parseDouble(imageSize.dataHeight) / NumberUtils.parseDouble(imageSize.dataWidth) * width);
                String styleTag = StringUtils.format(" style=\"width:%dpx; height:%dpx; background-color: #dddddd;\">", width, height);
                // The tag's closing ">" is cut and the style, which ends with ">", is appended.
                // String.replace changes every identical occurrence of the tag.
                content = content.replace(imageTag, imageTag.substring(0, imageTag.length() - 1) + styleTag);
            }
        }
        return content;
    }

    private ImageSize getSize(String imageTag) {
        ImageSize imageSize = new ImageSize();
        if (!TextUtils.isEmpty(imageTag)) {
            // The space before ">" separates the last attribute from the bracket. E.g.
            // data-width="640"> yields data-width="640", whose text after "=" without quotes is
            // 640.
            String[] datas = imageTag.replace(">", " >").split(" ");
            for (String data : datas) {
                if (data.contains("data-width")) {
                    imageSize.dataWidth = data.split("=")[1].replace("\"", "");
                } else if (data.contains("data-height")) {
                    imageSize.dataHeight = data.split("=")[1].replace("\"", "");
                }
            }
        }
        return imageSize;
    }

    private static class ImageSize {
        /**
         * Each stays null unless its attribute is found.
         */
        String dataWidth;
        String dataHeight;
    }
}
