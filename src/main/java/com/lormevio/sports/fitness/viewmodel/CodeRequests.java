/*
 * Builds the four-key map sent as the SMS code request body. The login, register and password
 * screens all use it.
 */
package com.lormevio.sports.fitness.viewmodel;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证码请求体
 */
final class CodeRequests {

    static final int ACTION_REGISTER = 0;

    static Map<String, Object> body(String phone, int action, String captchaId, String captcha) {
        // Null captcha fields are still added, because HashMap accepts null values.
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("action", action);
        body.put("captchaId", captchaId);
        body.put("captcha", captcha);
        return body;
    }
}
