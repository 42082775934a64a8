/*
 * Shows one league news article in a WebView by building a complete HTML page locally instead of
 * loading a URL. The article arrives as a parcelable extra read in handleIntent. initViews
 * configures the web view. loadData builds the page from the title, display time and body, then
 * loads it with loadDataWithBaseURL. The body is rewritten first: some words and a link prefix are
 * replaced, gif images and embeds are removed, and images that declare their size get a grey
 * placeholder scaled to the screen.
 */
package com.fentaren.common.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.fentaren.common.R;
import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.entity.LeagueNews;
import com.fentaren.common.utils.NumberUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.web.ErrorWebViewClient;
import com.fentaren.common.web.ProgressWebChromeClient;
import com.fentaren.common.web.WebViewUtils;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LeagueNewsDitailActivity extends BaseActivity {

    private WebView mWebView;

    /**
     * Screen width in density-independent pixels, set in generateHtmlData before
     * generateHtmlContent reads it. For example, 1080 px at density 3.0 gives 360.
     */
    private int maxWidth;
    private LeagueNews leagueNews;

    public static void startActivity(Context context, LeagueNews leagueNews) {
        Intent intent = new Intent(context, LeagueNewsDitailActivity.class);
        intent.putExtra("key_league_news", leagueNews);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_league_news_detail;
    }

    @Override
    protected CharSequence title() {
        return null;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);

        leagueNews = intent.getParcelableExtra("key_league_news");
    }

    @Override
    protected void initViews() {
        mWebView = findViewById(R.id.news_webview);
        mWebView.setWebViewClient(new ErrorWebViewClient(getMvpViewHelper()));
        mWebView.setWebChromeClient(new ProgressWebChromeClient(getContext(), null));
        WebViewUtils.initSettings(mWebView);

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void loadData() {
        super.loadData();

        String data = generateHtmlData();
        mWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    private String generateHtmlData() {
        // Without an article there is nothing to render, so null is returned.
        if (leagueNews == null) {
            return null;
        }

        WindowManager windowManager = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Converting to dp makes CSS pixel sizes line up with the viewport, which the page sets to
        // device-width.
        maxWidth = (int) (dm.widthPixels / dm.density);

        StringBuilder stringBuilder = new StringBuilder();
        // Subtracting 32 from maxWidth matches the 16px body padding on each side, so maxWidth 360
        // gives 328px-wide images. Title and display time are HTML-escaped, and String.valueOf
        // turns a null into the text "null". The article body is inserted as markup after
        // generateHtmlContent.
        stringBuilder.append("<!DOCTYPE HTML>").append("<html>").append("<head>")
                .append("<title>标题</title>")
                .append("<meta charset=\"UTF-8\">").append("<meta name=\"viewport\" content=\"width" + "=device-width, initial-scale=1, maximum-scale=1\">")
                .append("<style> body,dd,dl,dt,form,h1,h2,h3,h4,h5,h6,ol,p,pre,ul{margin:0;padding:0;list-style:none;color:#333333;} body{font-family: sans-serif;box-sizing: border-box;padding: 16px;} a{text-decoration: none;} h2{font-size: 17px!important;font-weight: 600;} .title { font-size: 20px!important; font-family: PingFangSC-Semibold;color: #333333;word-wrap: break-word;letter-spacing: 0;} .article-src-time{" + "font-size: 12px; color: #999999; margin-left:2px; margin-top: 10px;margin-bottom: 15px} .article-content{text-align: justify;color: #333333;} .article-content p{font-size: 16px; margin-bottom: 10px;word-wrap: break-word;letter-spacing: 0px;} .article-footer {margin-top: 30px; margin-bottom:15px; text-align: " +
                        "center; line-height:20px;}  .article-footer p {font-size: 12px; color: #c7c7c7; margin-top: 10px; }")
                .append(StringUtils.format(".article-content img{width:%dpx; height: %dpx} </style>", maxWidth - 32, 150)).append("</head>").append("<body>")
                .append(StringUtils.format("<div class=\"article-title\"><h1 class=\"title\">%s</h1></div>", TextUtils.htmlEncode(String.valueOf(leagueNews.getTitle()))))
                .append(StringUtils.format("<div class=\"article-src-time\"> <span class=\"src\">%s</span></div>", TextUtils.htmlEncode(String.valueOf(leagueNews.getDisplayTime()))))
                .append(StringUtils.format("<div class=\"article-content\">%s</div>", generateHtmlContent(leagueNews.getContent())))
                .append("<div class=\"article-footer\"><hr align=center width=300px color=#efeff0 size=0.1><p>本文部分素材来自网络，如有侵权请联系删除</p></div>")
                .append("</body></html>");
        return stringBuilder.toString();
    }

    /**
     * 自定义处理 HTML 文档，根据 data-width,data-height 为图片添加样式，方便本地生成占位背景图
     *
     * @param content 原数据
     * @return 返回处理后的内容
     */
    private String generateHtmlContent(String content) {
        // A null body renders as an empty content block.
        if (content == null) {
            return "";
        }

        // The longer word is replaced before the shorter word it begins with; in the reverse
        // order, the shorter replacement would leave the trailing character behind.
        String result = content.replaceAll("懂球帝", "体育").replaceAll("懂球", "体育").replaceAll(
                "href=\"dongqiudi", "href=\"mytiyu");
        // Drops any img tag that mentions .gif anywhere inside its brackets.
        result = result.replaceAll("<img[^>]*\\.gif[^>]*>", "");// 过滤 gif 图片
        // The lazy match stops at the first '>', so only the opening embed tag is removed.
        result = result.replaceAll("<embed.*?>", "");// 过滤 embed 视频
        // Tags are collected first and rewritten afterwards, so changing result does not disturb
        // the matcher that scans it.
        Matcher matcher = Pattern.compile("<img.*?src=.*?>").matcher(result);
        List<String> imgList = new ArrayList<>();
        while (matcher.find()) {
            imgList.add(matcher.group());
        }

        for (String img : imgList) {
            ImageSize size = getSize(img);
            if (size.width != null && size.height != null) {
                int imageWidth = maxWidth - 32;
                // Keeps the declared aspect ratio at a fixed width: with data-width 640,
                // data-height 480 and maxWidth 360, the image is 328 wide and 480/640*328 = 246
                // high.
                int imageHeight = (int) (NumberUtils.parseDouble(size.height) / NumberUtils.parseDouble(size.width) * imageWidth);
                String replacement = StringUtils.format(" style=\"width:%dpx; height:%dpx; background-color: #dddddd;\">", imageWidth, imageHeight);
                // Removes the tag's final '>' and appends the style attribute, which ends with its
                // own '>'.
                replacement = img.substring(0, img.length() - 1) + replacement;
                // String.replace is literal, not regex, and swaps every occurrence, so identical
                // tags all get the same style.
                result = result.replace(img, replacement);
            }
        }

        return result;
    }

    /**
     * 获取图片 data-width,data-height 数据,如果没有则为 null.
     *
     * @param src 标签
     * @return 图片宽高
     */
    private ImageSize getSize(String src) {
        // A field stays null when its attribute is absent, and generateHtmlContent then leaves
        // that image untouched.
        ImageSize size = new ImageSize();
        if (!TextUtils.isEmpty(src)) {
            // A space is put before '>' so the last attribute splits off without the bracket; for
            // example data-height="480"> becomes data-height="480" before splitting on spaces.
            src = src.replace(">", " >");
            String[] eles = src.split(" ");
            for (String value : eles) {
                if (value.contains("data-width")) {
                    // Takes the text after the first '=' and strips the quotes, so
                    // data-width="640" gives 640.
                    size.width = value.split("=")[1].replace("\"", "");
                } else if (value.contains("data-height")) {
                    size.height = value.split("=")[1].replace("\"", "");
                }
            }
        }

        return size;
    }


    /**
     * Raw attribute strings from one img tag; null means the attribute was not found.
     */
    private static class ImageSize {
        String width;
        String height;
    }
}
