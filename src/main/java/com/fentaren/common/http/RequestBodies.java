/*
 * Builds OkHttp request bodies for Retrofit calls: instance methods turn maps into form,
 * file-multipart or mixed text-and-file bodies, and static helpers make single parts and JSON,
 * text, file and form bodies. The map methods treat a null map as empty. No state is kept between
 * calls.
 */
package com.fentaren.common.http;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.fentaren.common.utils.Checks;
import com.fentaren.common.utils.MimeUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 请求body工具类
 */
public class RequestBodies {

    /**
     * 创建表单型请求body
     */
    public RequestBody createFormBody(Map<String, String> maps) {
        Map<String, String> params = maps != null ? maps : new HashMap<>(0);

        FormBody.Builder builder = new FormBody.Builder();

        if (params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }

        return builder.build();
    }

    /**
     * 根据文件路径创建多媒体类型请求体
     */
    public RequestBody createMultipartBody(Map<String, String> maps) {
        Map<String, String> params = maps != null ? maps : new HashMap<>(0);

        // No setType call is made, so the body keeps OkHttp's default multipart/mixed type while
        // each part carries a form-data disposition.
        MultipartBody.Builder builder = new MultipartBody.Builder();

        if (params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String filePath = entry.getValue();
                // The whole path is sent as the part's filename, and the file is only read when
                // OkHttp writes the body, so a missing path fails at send time rather than here.
                builder.addFormDataPart(entry.getKey(), filePath, RequestBody.create(MultipartBody.FORM, new File(filePath)));
            }
        }

        // With an empty or null map no part is added, and OkHttp's MultipartBody.Builder refuses
        // to build a body without parts.
        return builder.build();
    }

    /**
     * 根据文件创建多媒体类型请求体
     */
    public RequestBody createFileMultipartBody(Map<String, File> maps) {
        Map<String, File> params = maps != null ? maps : new HashMap<>(0);

        MultipartBody.Builder builder = new MultipartBody.Builder();

        if (params.size() > 0) {
            for (Map.Entry<String, File> entry : params.entrySet()) {
                File data = entry.getValue();
                // Here the filename is the File's name without its directory.
                builder.addFormDataPart(entry.getKey(), data.getName(), RequestBody.create(MultipartBody.FORM, data));
            }
        }

        return builder.build();
    }
    /**
     * 创建混合多媒体类型请求body
     */
    public RequestBody createMixedMultipartBody(HashMap<String, String> maps, HashMap<String, String> fileMaps) {
        Map<String, String> params = maps != null ? maps : new HashMap<>();

        MultipartBody.Builder builder = new MultipartBody.Builder();

        // Text fields are added before file parts, so they come first in the body; order within
        // each map follows HashMap iteration.
        if (params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        if (fileMaps != null && fileMaps.size() > 0) {
            for (Map.Entry<String, String> entry : fileMaps.entrySet()) {
                String filePath = entry.getValue();
                builder.addFormDataPart(entry.getKey(), filePath, RequestBody.create(MultipartBody.FORM, new File(filePath)));
            }
        }

        return builder.build();
    }

    /**
     * 创建混合多媒体类型请求body
     */
    public RequestBody createMixedFileMultipartBody(HashMap<String, String> maps, HashMap<String, File> fileMaps) {
        Map<String, String> params = maps != null ? maps : new HashMap<>();

        MultipartBody.Builder builder = new MultipartBody.Builder();

        if (params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        if (fileMaps != null && fileMaps.size() > 0) {
            for (Map.Entry<String, File> entry : fileMaps.entrySet()) {
                File data = entry.getValue();
                builder.addFormDataPart(entry.getKey(), data.getName(), RequestBody.create(MultipartBody.FORM, data));
            }
        }

        return builder.build();
    }


    /**
     * 创建多媒体类型请求body的Part
     */
    @NonNull
    private MultipartBody.Part createPart(String name, Uri uri) {
        // Only the URI's path component is used as the file path.
        return createPart(name, new File(uri.getPath()));
    }

    /**
     * 创建多媒体类型请求body的Part
     */
    @NonNull
    public static MultipartBody.Part createPart(String name, File file) {
        // The part's filename is the file's name and its content type multipart/form-data, ready
        // for Retrofit @Part parameters.
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MultipartBody.FORM, file));
    }

    /**
     * 创建JSON类型的请求body
     */
    public static RequestBody createJsonBody(String json) {

        Checks.notNull(json, "json not null!");
        // The charset in the media type makes OkHttp encode the string as UTF-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * 创建Text类型的请求body
     */
    public static RequestBody createTextBody(String text) {

        Checks.notNull(text, "text not null!");
        // With no charset given, OkHttp encodes the text as UTF-8 and appends that charset to the
        // content type.
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    /**
     * 创建文件类型的请求体，用来编码文件内容
     */
    @NonNull
    private static RequestBody createFileBody(File file) {

        Checks.notNull(file, "file not null!");
        return RequestBody.create(MultipartBody.FORM, file);
    }

    /**
     * 根据文件路径创建RequestBody
     */
    public static RequestBody createFileBodyFromPath(String path) {

        Checks.notNull(path, "name not null!");
        // If the MIME string cannot be parsed, MediaType.parse returns null and the body carries
        // no content type.
        return RequestBody.create(MediaType.parse(MimeUtils.getMimeType(path)), new File(path));
    }


    /**
     * 创建Form类型的请求body
     */
    public static RequestBody createFormBody(HashMap<String, String> params) {

        // Java picks this static overload over createFormBody(Map) whenever the argument's static
        // type is HashMap; both give the same form, and null or empty input yields no fields.
        FormBody.Builder builder = new FormBody.Builder();

        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }

        return builder.build();
    }


}
