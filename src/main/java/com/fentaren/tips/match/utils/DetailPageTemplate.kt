/*
 * Builds a standalone HTML page that shows rich-text detail markup in a WebView and tells the
 * native app how tall the rendered content is. Markup reaches the page in one of two ways:
 * fillContent swaps it into the template before the page loads, or native code loads the raw
 * template from getHtml and later calls the page's window.getDetail function, which sets the div's
 * innerHTML. Only getDetail reports height, through setWebviewHeight. That goes to a JavaScript
 * interface object on Android or a WebViewJavascriptBridge handler on iOS. No shown code reassigns
 * the template, so both functions read the same text.
 */
package com.fentaren.tips.match.utils

/**
 * As a Kotlin object there is one shared template per process, and no per-call state is kept. Each
 * fillContent call returns a new string built from the unchanged template, so repeated calls with
 * different markup do not affect one another.
 */
object DetailPageTemplate {

    private var html = """<!DOCTYPE html>
<html lang="en">

<head>
    <meta charset="UTF-8">
    <meta name="viewport" content="width=device-width, initial-scale=1.0">
    <meta http-equiv="X-UA-Compatible" content="ie=edge">
    <title>方案详情</title>
    <style>
        body{
            margin:0;
            padding:0;
            background-color:#fff;
        }
        .ql-container {
            box-sizing: border-box;
            font-family: Helvetica, Arial, sans-serif;
            font-size: 13px;
            height: 100%;
            margin: 0px;
            position: relative;
        }

        .ql-container.ql-disabled .ql-tooltip {
            visibility: hidden;
        }

        .ql-container.ql-disabled .ql-editor ul[data-checked]>li::before {
            pointer-events: none;
        }

        .ql-clipboard {
            left: -100000px;
            height: 1px;
            overflow-y: hidden;
            position: absolute;
            top: 50%;
        }

        .ql-clipboard p {
            margin: 0;
            padding: 0;
        }

        .ql-editor {
            box-sizing: border-box;
            line-height: 1.6;
            height: 100%;
            outline: none;
            overflow-y: auto;
            /* padding: 0 0 30px; */
            tab-size: 4;
            -moz-tab-size: 4;
            text-align: left;
            white-space: pre-wrap;
            word-wrap: break-word;
            font-size: 14px;
            background-color:#fff;
        }

        .ql-editor>* {
            cursor: text;
        }

        .ql-editor p,
        .ql-editor ol,
        .ql-editor ul,
        .ql-editor pre,
        .ql-editor blockquote,
        .ql-editor h1,
        .ql-editor h2,
        .ql-editor h3,
        .ql-editor h4,
        .ql-editor h5,
        .ql-editor h6 {
            margin: 0;
            padding: 0;
            counter-reset: list-1 list-2 list-3 list-4 list-5 list-6 list-7 list-8 list-9;
        }

        .ql-editor ol,
        .ql-editor ul {
            /* padding-left: 1.5em; */
        }

        .ql-editor ol>li,
        .ql-editor ul>li {
            list-style-type: none;
        }

        .ql-editor ul>li::before {
            content: '\2022';
        }

        .ql-editor ul[data-checked=true],
        .ql-editor ul[data-checked=false] {
            pointer-events: none;
        }

        .ql-editor ul[data-checked=true]>li *,
        .ql-editor ul[data-checked=false]>li * {
            pointer-events: all;
        }

        .ql-editor ul[data-checked=true]>li::before,
        .ql-editor ul[data-checked=false]>li::before {
            color: #777;
            cursor: pointer;
            pointer-events: all;
        }

        .ql-editor ul[data-checked=true]>li::before {
            content: '\2611';
        }

        .ql-editor ul[data-checked=false]>li::before {
            content: '\2610';
        }

        .ql-editor li::before {
            display: inline-block;
            white-space: nowrap;
            width: 1.2em;
        }

        .ql-editor li:not(.ql-direction-rtl)::before {
            /* margin-left: -1.5em; */
            /* margin-right: 0.3em; */
            text-align: right;
        }

        .ql-editor li.ql-direction-rtl::before {
            /* margin-left: 0.3em; */
            /* margin-right: -1.5em; */
        }

        .ql-editor ol li:not(.ql-direction-rtl),
        .ql-editor ul li:not(.ql-direction-rtl) {
            /* padding-left: 1.5em; */
        }

        .ql-editor ol li.ql-direction-rtl,
        .ql-editor ul li.ql-direction-rtl {
            /* padding-right: 1.5em; */
        }

        .ql-editor ol li {
            counter-reset: list-1 list-2 list-3 list-4 list-5 list-6 list-7 list-8 list-9;
            counter-increment: list-0;
        }

        .ql-editor ol li:before {
            content: counter(list-0, decimal) '. ';
        }

        .ql-editor ol li.ql-indent-1 {
            counter-increment: list-1;
        }

        .ql-editor ol li.ql-indent-1:before {
            content: counter(list-1, lower-alpha) '. ';
        }

        .ql-editor ol li.ql-indent-1 {
            counter-reset: list-2 list-3 list-4 list-5 list-6 list-7 list-8 list-9;
        }

        .ql-editor ol li.ql-indent-2 {
            counter-increment: list-2;
        }

        .ql-editor ol li.ql-indent-2:before {
            content: counter(list-2, lower-roman) '. ';
        }

        .ql-editor ol li.ql-indent-2 {
            counter-reset: list-3 list-4 list-5 list-6 list-7 list-8 list-9;
        }

        .ql-editor ol li.ql-indent-3 {
            counter-increment: list-3;
        }

        .ql-editor ol li.ql-indent-3:before {
            content: counter(list-3, decimal) '. ';
        }

        .ql-editor ol li.ql-indent-3 {
            counter-reset: list-4 list-5 list-6 list-7 list-8 list-9;
        }

        .ql-editor ol li.ql-indent-4 {
            counter-increment: list-4;
        }

        .ql-editor ol li.ql-indent-4:before {
            content: counter(list-4, lower-alpha) '. ';
        }

        .ql-editor ol li.ql-indent-4 {
            counter-reset: list-5 list-6 list-7 list-8 list-9;
        }

        .ql-editor ol li.ql-indent-5 {
            counter-increment: list-5;
        }

        .ql-editor ol li.ql-indent-5:before {
            content: counter(list-5, lower-roman) '. ';
        }

        .ql-editor ol li.ql-indent-5 {
            counter-reset: list-6 list-7 list-8 list-9;
        }

        .ql-editor ol li.ql-indent-6 {
            counter-increment: list-6;
        }

        .ql-editor ol li.ql-indent-6:before {
            content: counter(list-6, decimal) '. ';
        }

        .ql-editor ol li.ql-indent-6 {
            counter-reset: list-7 list-8 list-9;
        }

        .ql-editor ol li.ql-indent-7 {
            counter-increment: list-7;
        }

        .ql-editor ol li.ql-indent-7:before {
            content: counter(list-7, lower-alpha) '. ';
        }

        .ql-editor ol li.ql-indent-7 {
            counter-reset: list-8 list-9;
        }

        .ql-editor ol li.ql-indent-8 {
            counter-increment: list-8;
        }

        .ql-editor ol li.ql-indent-8:before {
            content: counter(list-8, lower-roman) '. ';
        }

        .ql-editor ol li.ql-indent-8 {
            counter-reset: list-9;
        }

        .ql-editor ol li.ql-indent-9 {
            counter-increment: list-9;
        }

        .ql-editor ol li.ql-indent-9:before {
            content: counter(list-9, decimal) '. ';
        }

        .ql-editor .ql-indent-1:not(.ql-direction-rtl) {
            /* padding-left: 3em; */
        }

        .ql-editor li.ql-indent-1:not(.ql-direction-rtl) {
            /* padding-left: 4.5em; */
        }

        .ql-editor .ql-indent-1.ql-direction-rtl.ql-align-right {
            /* padding-right: 3em; */
        }

        .ql-editor li.ql-indent-1.ql-direction-rtl.ql-align-right {
            /* padding-right: 4.5em; */
        }

        .ql-editor .ql-indent-2:not(.ql-direction-rtl) {
            /* padding-left: 6em; */
        }

        .ql-editor li.ql-indent-2:not(.ql-direction-rtl) {
            /* padding-left: 7.5em; */
        }

        .ql-editor .ql-indent-2.ql-direction-rtl.ql-align-right {
            /* padding-right: 6em; */
        }

        .ql-editor li.ql-indent-2.ql-direction-rtl.ql-align-right {
            /* padding-right: 7.5em; */
        }

        .ql-editor .ql-indent-3:not(.ql-direction-rtl) {
            /* padding-left: 9em; */
        }

        .ql-editor li.ql-indent-3:not(.ql-direction-rtl) {
            /* padding-left: 10.5em; */
        }

        .ql-editor .ql-indent-3.ql-direction-rtl.ql-align-right {
            /* padding-right: 9em; */
        }

        .ql-editor li.ql-indent-3.ql-direction-rtl.ql-align-right {
            /* padding-right: 10.5em; */
        }

        .ql-editor .ql-indent-4:not(.ql-direction-rtl) {
            /* padding-left: 12em; */
        }

        .ql-editor li.ql-indent-4:not(.ql-direction-rtl) {
            /* padding-left: 13.5em; */
        }

        .ql-editor .ql-indent-4.ql-direction-rtl.ql-align-right {
            /* padding-right: 12em; */
        }

        .ql-editor li.ql-indent-4.ql-direction-rtl.ql-align-right {
            /* padding-right: 13.5em; */
        }

        .ql-editor .ql-indent-5:not(.ql-direction-rtl) {
            /* padding-left: 15em; */
        }

        .ql-editor li.ql-indent-5:not(.ql-direction-rtl) {
            /* padding-left: 16.5em; */
        }

        .ql-editor .ql-indent-5.ql-direction-rtl.ql-align-right {
            /* padding-right: 15em; */
        }

        .ql-editor li.ql-indent-5.ql-direction-rtl.ql-align-right {
            /* padding-right: 16.5em; */
        }

        .ql-editor .ql-indent-6:not(.ql-direction-rtl) {
            /* padding-left: 18em; */
        }

        .ql-editor li.ql-indent-6:not(.ql-direction-rtl) {
            /* padding-left: 19.5em; */
        }

        .ql-editor .ql-indent-6.ql-direction-rtl.ql-align-right {
            /* padding-right: 18em; */
        }

        .ql-editor li.ql-indent-6.ql-direction-rtl.ql-align-right {
            /* padding-right: 19.5em; */
        }

        .ql-editor .ql-indent-7:not(.ql-direction-rtl) {
            /* padding-left: 21em; */
        }

        .ql-editor li.ql-indent-7:not(.ql-direction-rtl) {
            /* padding-left: 22.5em; */
        }

        .ql-editor .ql-indent-7.ql-direction-rtl.ql-align-right {
            /* padding-right: 21em; */
        }

        .ql-editor li.ql-indent-7.ql-direction-rtl.ql-align-right {
            /* padding-right: 22.5em; */
        }

        .ql-editor .ql-indent-8:not(.ql-direction-rtl) {
            /* padding-left: 24em; */
        }

        .ql-editor li.ql-indent-8:not(.ql-direction-rtl) {
            /* padding-left: 25.5em; */
        }

        .ql-editor .ql-indent-8.ql-direction-rtl.ql-align-right {
            /* padding-right: 24em; */
        }

        .ql-editor li.ql-indent-8.ql-direction-rtl.ql-align-right {
            /* padding-right: 25.5em; */
        }

        .ql-editor .ql-indent-9:not(.ql-direction-rtl) {
            /* padding-left: 27em; */
        }

        .ql-editor li.ql-indent-9:not(.ql-direction-rtl) {
            /* padding-left: 28.5em; */
        }

        .ql-editor .ql-indent-9.ql-direction-rtl.ql-align-right {
            /* padding-right: 27em; */
        }

        .ql-editor li.ql-indent-9.ql-direction-rtl.ql-align-right {
            /* padding-right: 28.5em; */
        }

        .ql-editor .ql-video {
            display: block;
            max-width: 100%;
        }

        .ql-editor .ql-video.ql-align-center {
            margin: 0 auto;
        }

        .ql-editor .ql-video.ql-align-right {
            margin: 0 0 0 auto;
        }

        .ql-editor .ql-bg-black {
            background-color: #000;
        }

        .ql-editor .ql-bg-red {
            background-color: #e60000;
        }

        .ql-editor .ql-bg-orange {
            background-color: #f90;
        }

        .ql-editor .ql-bg-yellow {
            background-color: #ff0;
        }

        .ql-editor .ql-bg-green {
            background-color: #008a00;
        }

        .ql-editor .ql-bg-blue {
            background-color: #06c;
        }

        .ql-editor .ql-bg-purple {
            background-color: #93f;
        }

        .ql-editor .ql-color-white {
            color: #fff;
        }

        .ql-editor .ql-color-red {
            color: #e60000;
        }

        .ql-editor .ql-color-orange {
            color: #f90;
        }

        .ql-editor .ql-color-yellow {
            color: #ff0;
        }

        .ql-editor .ql-color-green {
            color: #008a00;
        }

        .ql-editor .ql-color-blue {
            color: #06c;
        }

        .ql-editor .ql-color-purple {
            color: #93f;
        }

        .ql-editor .ql-font-serif {
            font-family: Georgia, Times New Roman, serif;
        }

        .ql-editor .ql-font-monospace {
            font-family: Monaco, Courier New, monospace;
        }

        .ql-editor .ql-size-small {
            font-size: 0.75em;
        }

        .ql-editor .ql-size-large {
            font-size: 1.5em;
        }

        .ql-editor .ql-size-huge {
            font-size: 2.5em;
        }

        .ql-editor .ql-direction-rtl {
            direction: rtl;
            text-align: inherit;
        }

        .ql-editor .ql-align-center {
            text-align: center;
        }

        .ql-editor .ql-align-justify {
            text-align: justify;
        }

        .ql-editor .ql-align-right {
            text-align: right;
        }

        .ql-editor.ql-blank::before {
            color: rgba(0, 0, 0, 0.6);
            content: attr(data-placeholder);
            font-style: italic;
            left: 15px;
            pointer-events: none;
            position: absolute;
            right: 15px;
        }

        .ql-editor {
            height: auto;
            background: #ffffff;
        }

        .ql-editor img {
            max-width: 100%;
            display: inline-block;
            height: auto;
        }

        a {
            text-decoration: none;
        }

    </style>
</head>

<body>
<div class="ql-editor" id="forAppDetail">${"\u0f04"}</div>
<script>
        var browser = {
            versions: function() {
                var u = navigator.userAgent,
                    app = navigator.appVersion;
                return {
                    trident: u.indexOf('Trident') > -1, //IE内核
                    presto: u.indexOf('Presto') > -1, //opera内核
                    webKit: u.indexOf('AppleWebKit') > -1, //苹果、谷歌内核
                    gecko: u.indexOf('Gecko') > -1 && u.indexOf('KHTML') == -1, //火狐内核
                    mobile: !!u.match(/AppleWebKit.*Mobile.*/), //是否为移动终端
                    ios: !!u.match(/\(i[^;]+;( U;)? CPU.+Mac OS X/), //ios终端
                    android: u.indexOf('Android') > -1 || u.indexOf('Adr') > -1 || u.indexOf('Linux') > -1, //android终端
                    iPhone: u.indexOf('iPhone') > -1, //是否为iPhone或者QQHD浏览器
                    iPad: u.indexOf('iPad') > -1, //是否iPad
                    webApp: u.indexOf('Safari') == -1, //是否web程序，没有头部与底部
                    _weixin: u.toLowerCase().indexOf("micromessenger") > -1, // 微信
                    qq: u.match(/\sQQ/i) == " qq" //是否QQ
                };
            }(),
        }
        var AppJiek = {
            setWebviewHeight: function(data) { //原生登录接口
                if (browser.versions.android) { //登录调用原生接口
                    window.liaodaoandroid.setWebviewHeight(data)
                }
                if (browser.versions.ios) {
                    WebViewJavascriptBridge.callHandler('setWebviewHeight', data);
                }
            },
            CheckApp: function() {
                if (browser.versions.android) {
                    return false;
                }
                if (browser.versions.ios) { //检查是否为app打开页面

                }
            },
            /*开启app*/
            OpenAppJudge(e) {
                var et = e.target;
                var config = {
                    android: '',
                    ios: '',
                    href: ''
                };
                if (browser.versions.android) {
                    et.href = config.android;
                } else if (browser.versions.ios) {
                    et.href = config.ios;
                }
                setTimeout(function() {
                    location.href = config.href;
                }, 2000);
            },
        }

        var _this = this
        var ${'$'}el = document.getElementById('forAppDetail')
        window.getDetail = function(res) {
            ${'$'}el.innerHTML = res
            console.log('内容', res)
            var imgs = ${'$'}el.getElementsByTagName('img')
            for (var i = 0; i < imgs.length; i++) {
                imgs[i].onload = function() {
                    AppJiek.setWebviewHeight(${'$'}el.clientHeight)
                }
            }
            setTimeout(function() {
                AppJiek.setWebviewHeight(${'$'}el.clientHeight)
            }, 500)
        }

</script>
</body>

</html>"""


    // Puts the given markup in place of the placeholder character in the template.
    fun fillContent(content: String) = html.replace("\u0f04", content)

    /**
     * Returns the template with the placeholder character still inside the div, so the page holds
     * only that character until native code calls window.getDetail with markup. getDetail replaces
     * innerHTML wholesale and then looks up img elements, so the onload handlers attach to the new
     * images; each load reports the current clientHeight. The 500 ms timer still reports a height
     * when the markup has no images or none fires onload. Content placed by fillContent never
     * passes through getDetail, so it triggers none of these reports.
     */
    fun getHtml() = html

}
