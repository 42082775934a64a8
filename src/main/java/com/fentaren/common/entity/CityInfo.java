/*
 * Looks up the caller's city and public IP with a blocking OkHttp GET to a remote lookup endpoint,
 * cutting the first JSON object out of the reply text. IO, date-parsing and JSON failures are
 * caught, so the returned instance may be only partly filled; the getters report UNKNOWN for any
 * empty field.
 */
package com.fentaren.common.entity;

import android.text.TextUtils;

import com.fentaren.common.exception.DateParseException;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.utils.DateUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CityInfo {

    private String cityId;
    private String cityName;
    private String ipAddress;
    private String dateTime;

    /**
     * Every getter maps null or empty to UNKNOWN, so none of them returns null.
     */
    public String getCityId() {
        if (TextUtils.isEmpty(cityId)) {
            return UNKNOWN;
        }
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        if (TextUtils.isEmpty(cityName)) {
            return UNKNOWN;
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getIpAddress() {
        if (TextUtils.isEmpty(ipAddress)) {
            return UNKNOWN;
        }
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getDateTime() {
        if (TextUtils.isEmpty(dateTime)) {
            return UNKNOWN;
        }
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public String toString() {
        // Uses the raw fields, so unset values print as null rather than UNKNOWN.
        return "CityInfo{" +
                "cityId='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", ipAddress='" + ipAddress + '\'' +
                ", dateTime='" + dateTime + '\'' +
                '}';
    }

    public static CityInfo getCityInfo() {
        Response response = null;
        Request request = new Request.Builder().url(URL).get().build();
        CityInfo cityInfo = new CityInfo();
        try {
            // execute blocks until the reply arrives, so this method must run off the main thread.
            response = HttpManager.getInstance().getOkHttpClient().newCall(request).execute();
            // The date is set first; a parse failure jumps to the catch and leaves city, id and IP
            // unset.
            cityInfo.setDateTime(DateUtils.format(DateUtils.parse(response.header("Date"))));
            final ResponseBody body = response.body();
            if (body != null) {
                String json = body.string();
                // Without both braces the method returns with only the date filled.
                if (TextUtils.isEmpty(json) || !json.contains("{") || !json.contains("}")) {
                    return cityInfo;
                }
                // Keeps everything from the first opening brace through the first closing brace,
                // e.g. x = {"a":1}; becomes {"a":1}.
                json = json.substring(json.indexOf("{"), json.indexOf("}") + 1);
                final JSONObject jsonObject = new JSONObject(json);
                // A missing key throws JSONException before any of the three setters runs.
                final String cip = jsonObject.getString("cip");
                final String cid = jsonObject.getString("cid");
                final String cname = jsonObject.getString("cname");
                cityInfo.setCityId(cid);
                cityInfo.setCityName(cname);
                cityInfo.setIpAddress(cip);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DateParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Closing the response releases its underlying connection.
            if (response != null && response.body() != null) {
                response.close();
            }
        }
        return cityInfo;
    }

    private static final String URL = "http://pv.sohu.com/cityjson?ie=utf-8&qq-pf-to=pcqq.c2c";
    private static final String UNKNOWN = "未知";


}
