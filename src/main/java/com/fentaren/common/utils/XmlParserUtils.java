/*
 * Wraps an OkHttp response body in a pull parser that reads the body stream as UTF-8. The caller
 * drives the parsing and closes the body.
 */
package com.fentaren.common.utils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import okhttp3.ResponseBody;

public class XmlParserUtils {
    public static XmlPullParser createXmlPullParser(ResponseBody body) throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(body.byteStream(), Charsets.UTF_8.name());
        return parser;
    }
}
