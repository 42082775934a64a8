/*
 * Stand-in for the app's server (tests and the start example): accounts, SMS codes, tokens and the
 * account endpoints of AccountApi.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import stubserver.Call.ApiError;

/**
 * Accounts live while the server runs. An SMS code is written to the log instead of being sent.
 * Each login or registration issues a new token; logout drops it and a password change drops all
 * of the account's tokens. Passwords arrive RSA-encrypted (RSA/ECB/PKCS1Padding, Base64) with the
 * public key that /custom/startupConfig.do hands out; a value that does not decrypt is taken as
 * it is.
 */
public final class Accounts {

    /** One account; coins is its balance, which starts at 0. */
    public static final class Account {
        public final String customid;
        public final String appid;
        public String phone;
        public String password;
        public String nickid;
        public String headImgPath = "";
        public int coins;
        /** Third-party sign-in: plateform ("1" WeChat, "2" QQ, "3" Weibo) to openid. */
        public final Map<String, String> quickBindings = new HashMap<>();
        /** Set when the old phone passed its SMS check in unBindPhone; bindPhone needs it. */
        private boolean phoneUnbindChecked;

        Account(String customid, String appid) {
            this.customid = customid;
            this.appid = appid;
        }
    }

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final KeyPair keys;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    /** phone + "#" + yzmType to the code last sent. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    /** signMsg of findPwdOneStep to its phone. */
    private final Map<String, String> passwordResets = new HashMap<>();
    private int nextCustomId = 100001;
    private int uploads;

    Accounts(StubServer server) {
        this.server = server;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.route("/public/checkPhone.do", this::checkPhone);
        server.route("/public/sendSms.do", this::sendSms);
        server.route("/public/sendSmsSec.do", this::sendSms);
        server.route("/custom/register.do", call -> register(call, false));
        server.route("/custom/quickRegist.do", call -> register(call, true));
        server.route("/custom/login.do", this::login);
        server.route("/custom/logout.do", this::logout);
        server.route("/public/findPwdOneStep.do", this::findPasswordStepOne);
        server.route("/public/findPwdTwoStep.do", this::findPasswordStepTwo);
        server.route("/public/modifyPassword.do", this::modifyPassword);
        server.route("/custom/modifyNickId.do", this::modifyNickname);
        server.route("/custom/upLoadPhoto.do", this::uploadPhoto);
        server.route("/custom/unBindPhone.do", this::unbindPhone);
        server.route("/custom/bindPhone.do", this::bindPhone);
        server.route("/custom/quickLogin.do", this::quickLogin);
        server.route("/custom/checkQuickBind.do", this::checkQuickBind);
        server.route("/custom/bindQuick.do", this::bindQuick);
    }

    /** The public key as customSecret.rtnPub: Base64 of the Base64 text of its X.509 form. */
    public String publicKeyForApp() {
        Base64.Encoder base64 = Base64.getEncoder();
        return base64.encodeToString(base64.encode(keys.getPublic().getEncoded()));
    }

    /** Adds an account (tests may seed one); password is what the app sends after decryption. */
    public Account add(String phone, String password) {
        Account account = new Account(String.valueOf(nextCustomId++), hex(8));
        account.phone = phone;
        account.password = password;
        account.nickid = "用户" + account.customid;
        accounts.add(account);
        return account;
    }

    public Account byPhone(String phone) {
        for (Account account : accounts) {
            if (account.phone != null && account.phone.equals(phone)) return account;
        }
        return null;
    }

    /** The account a live token belongs to; null when the token is unknown or the appid is another's. */
    public Account byToken(String token, String appid) {
        Account account = token == null ? null : tokens.get(token);
        if (account == null || (appid != null && !appid.isEmpty() && !appid.equals(account.appid))) {
            return null;
        }
        return account;
    }

    /** Issues a new token for account. */
    public String newToken(Account account) {
        String token = hex(16);
        tokens.put(token, account);
        return token;
    }

    public String lastSmsCode(String phone) {
        return lastSmsCodes.get(phone);
    }

    /** Sends a new code to phone for what it confirms (written to the log instead of sent); the code. */
    String sendCode(String phone, String purpose) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        lastSmsCodes.put(phone, code);
        StubServer.log("SMS to " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /** The login answer: UserLoginResult, RegisterResult and ThirdQuickLoginResult share these keys. */
    public Map<String, Object> loginResult(Account account) {
        return Json.obj("appid", account.appid, "token", newToken(account), "balance", account.coins,
                "headImgPath", account.headImgPath, "nickid", account.nickid, "phone", account.phone,
                "customid", account.customid);
    }

    // ---------------------------------------------------------------- endpoints

    /** 0: no account has this phone (free to register); 1003: it is registered. */
    private Object checkPhone(Call call) throws ApiError {
        String phone = validPhone(call);
        if (byPhone(phone) != null) {
            throw new ApiError(StubServer.PHONE_REGISTERED, "该手机号已注册");
        }
        return null;
    }

    /** yzmType 0 registration (refused for a registered phone), 1 password reset (needs an account), 2 phone change. */
    private Object sendSms(Call call) throws ApiError {
        String phone = validPhone(call);
        String type = call.param("yzmType", "0");
        if ("0".equals(type) && byPhone(phone) != null) {
            throw new ApiError(StubServer.PHONE_REGISTERED, "该手机号已注册");
        }
        if ("1".equals(type) && byPhone(phone) == null) {
            throw new ApiError(StubServer.FAIL, "该手机号未注册");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone + "#" + type, code);
        lastSmsCodes.put(phone, code);
        StubServer.log("SMS to " + phone + " (yzmType " + type + "): " + code);
        return null;
    }

    private Object register(Call call, boolean quick) throws ApiError {
        String phone = validPhone(call);
        if (byPhone(phone) != null) {
            throw new ApiError(StubServer.PHONE_REGISTERED, "该手机号已注册");
        }
        String password = plain(call.require("password"));
        String plateform = quick ? call.require("plateform") : null;
        String openid = quick ? call.require("openid") : null;
        if (quick && boundTo(plateform, openid) != null) {
            throw new ApiError(StubServer.QUICK_PHONE_BOUND, "该第三方账号已绑定其他手机号");
        }
        checkSms(call, phone);
        Account account = add(phone, password);
        if (quick) {
            account.quickBindings.put(plateform, openid);
            String nickName = call.param("nickName", "");
            if (!nickName.isEmpty() && byNickname(nickName) == null) account.nickid = nickName;
            account.headImgPath = call.param("headimgurl", "");
        }
        StubServer.log("registered " + phone + " as " + account.customid);
        return loginResult(account);
    }

    /** username is the phone (or the nickname). */
    private Object login(Call call) throws ApiError {
        String username = call.require("username");
        Account account = byPhone(username) != null ? byPhone(username) : byNickname(username);
        if (account == null) {
            throw new ApiError(StubServer.FAIL, "账号不存在");
        }
        checkPassword(account, call.require("password"));
        return loginResult(account);
    }

    private Object logout(Call call) throws ApiError {
        call.user();
        tokens.remove(call.param("accessToken"));
        return null;
    }

    private Object findPasswordStepOne(Call call) throws ApiError {
        String phone = validPhone(call);
        if (byPhone(phone) == null) {
            throw new ApiError(StubServer.FAIL, "该手机号未注册");
        }
        checkSms(call, phone);
        String signMsg = hex(16);
        passwordResets.put(signMsg, phone);
        return Json.obj("yzmType", 1, "source", call.intParam("source", 0), "mobileType", call.intParam("mobileType", 1),
                "signMsg", signMsg);
    }

    private Object findPasswordStepTwo(Call call) throws ApiError {
        String phone = call.require("phone");
        String signMsg = call.require("signMsg");
        Account account = byPhone(phone);
        if (account == null || !phone.equals(passwordResets.get(signMsg))) {
            throw new ApiError(StubServer.FAIL, "验证已失效，请重新获取验证码");
        }
        setPassword(account, plain(call.require("password")));
        passwordResets.remove(signMsg);
        return null;
    }

    private Object modifyPassword(Call call) throws ApiError {
        Account account = byPhone(call.require("phone"));
        if (account == null) {
            throw new ApiError(StubServer.FAIL, "账号不存在");
        }
        checkPassword(account, call.require("oldPassword"));
        String newPassword = plain(call.require("newPassword"));
        if (!newPassword.equals(plain(call.require("newSecPassword")))) {
            throw new ApiError(StubServer.FAIL, "两次输入的新密码不一致");
        }
        setPassword(account, newPassword);
        return null;
    }

    private Object modifyNickname(Call call) throws ApiError {
        Account account = call.user();
        String nickname = call.require("newNickId");
        Account holder = byNickname(nickname);
        if (holder != null && holder != account) {
            throw new ApiError(StubServer.FAIL, "该昵称已被使用");
        }
        account.nickid = nickname;
        return null;
    }

    /** Part "file"; the answer is the picture's new address, served by this server. */
    private Object uploadPhoto(Call call) throws ApiError {
        Account account = call.user();
        byte[] picture = call.file("file");
        if (picture == null || picture.length == 0) {
            throw new ApiError(StubServer.FAIL, "请选择图片");
        }
        String path = "/upload/head/" + account.customid + "_" + (++uploads) + ".jpg";
        server.putFile(path, picture);
        account.headImgPath = server.host() + path;
        return account.headImgPath;
    }

    /** First step of a phone change: the SMS code sent to the bound phone. */
    private Object unbindPhone(Call call) throws ApiError {
        Account account = ownAccount(call);
        if (!call.require("phone").equals(account.phone)) {
            throw new ApiError(StubServer.FAIL, "手机号与账号不符");
        }
        checkSms(call, account.phone);
        account.phoneUnbindChecked = true;
        return null;
    }

    /** Second step: the new phone with its own SMS code. */
    private Object bindPhone(Call call) throws ApiError {
        Account account = ownAccount(call);
        if (!account.phoneUnbindChecked || !call.require("oldPhone").equals(account.phone)) {
            throw new ApiError(StubServer.FAIL, "请先验证原手机号");
        }
        String phone = validPhone(call);
        if (byPhone(phone) != null) {
            throw new ApiError(StubServer.PHONE_REGISTERED, "该手机号已注册");
        }
        checkSms(call, phone);
        account.phone = phone;
        account.phoneUnbindChecked = false;
        return null;
    }

    /** 0 with the login when the third-party account is bound; 1035 when it must be bound to a phone first. */
    private Object quickLogin(Call call) throws ApiError {
        Account account = boundTo(call.require("plateform"), call.require("openid"));
        if (account == null) {
            throw new ApiError(StubServer.QUICK_NOT_BOUND, "请绑定手机号");
        }
        return loginResult(account);
    }

    /** 0: the phone has an account free for this platform; 1034: already bound; 1037: no account. */
    private Object checkQuickBind(Call call) throws ApiError {
        Account account = byPhone(validPhone(call));
        if (account == null) {
            throw new ApiError(StubServer.QUICK_NO_ACCOUNT, "该手机号未注册");
        }
        if (account.quickBindings.containsKey(call.require("plateform"))) {
            throw new ApiError(StubServer.QUICK_PHONE_BOUND, "该手机号已绑定其他" + call.param("plateName", "") + "账号");
        }
        return null;
    }

    /** Binds the third-party account to an existing one after its password, then logs in. */
    private Object bindQuick(Call call) throws ApiError {
        Account account = byPhone(validPhone(call));
        if (account == null) {
            throw new ApiError(StubServer.QUICK_NO_ACCOUNT, "该手机号未注册");
        }
        checkPassword(account, call.require("password"));
        String plateform = call.require("plateform");
        String openid = call.require("openid");
        Account holder = boundTo(plateform, openid);
        if ((holder != null && holder != account) || (holder == null && account.quickBindings.containsKey(plateform))) {
            throw new ApiError(StubServer.QUICK_PHONE_BOUND, "该手机号已绑定其他" + call.param("plateName", "") + "账号");
        }
        account.quickBindings.put(plateform, openid);
        if (account.headImgPath.isEmpty()) account.headImgPath = call.param("headimgurl", "");
        return loginResult(account);
    }

    // ---------------------------------------------------------------- checks

    private static String validPhone(Call call) throws ApiError {
        String phone = call.require("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(StubServer.FAIL, "手机号码格式不正确");
        }
        return phone;
    }

    /** The SMS code ("random") for phone and the request's yzmType; a matching code is used up. */
    private void checkSms(Call call, String phone) throws ApiError {
        String key = phone + "#" + call.param("yzmType", "0");
        String sent = smsCodes.get(key);
        if (sent == null) {
            throw new ApiError(StubServer.FAIL, "请先获取验证码");
        }
        if (!sent.equals(call.require("random"))) {
            throw new ApiError(StubServer.FAIL, "验证码错误");
        }
        smsCodes.remove(key);
    }

    private void checkPassword(Account account, String sentPassword) throws ApiError {
        if (!plain(sentPassword).equals(account.password)) {
            throw new ApiError(StubServer.FAIL, "密码错误");
        }
    }

    /** The token's account, which must be the customid the request names (when it names one). */
    private static Account ownAccount(Call call) throws ApiError {
        Account account = call.user();
        String customid = call.param("customid", account.customid);
        if (!customid.equals(account.customid)) {
            throw new ApiError(StubServer.FAIL, "账号不符");
        }
        return account;
    }

    /** A new password ends every login of the account. */
    private void setPassword(Account account, String password) {
        account.password = password;
        for (Iterator<Account> it = tokens.values().iterator(); it.hasNext(); ) {
            if (it.next() == account) it.remove();
        }
    }

    private Account byNickname(String nickname) {
        for (Account account : accounts) {
            if (nickname.equals(account.nickid)) return account;
        }
        return null;
    }

    private Account boundTo(String plateform, String openid) {
        for (Account account : accounts) {
            if (openid.equals(account.quickBindings.get(plateform))) return account;
        }
        return null;
    }

    /** Decrypts a value sent with the public key; any other value is taken as it is. */
    String plain(String sent) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(sent)), StandardCharsets.UTF_8);
        } catch (Exception notEncrypted) {
            return sent;
        }
    }

    private String hex(int bytes) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            out.append(String.format("%02x", random.nextInt(256)));
        }
        return out.toString();
    }
}
