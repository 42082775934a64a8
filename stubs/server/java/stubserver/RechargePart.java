/*
 * Stand-in for the app's server (tests and the start example): the recharge endpoints of
 * RechargeApi (the preset amounts, the coin ledger, balance and rewards, coupons and exchange codes,
 * pay ways and recharge orders, bank cards bound with an SMS code).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.Call.ApiError;

/**
 * Recharging is billing: no payment ever arrives here, so no recharge entry is made and coins only
 * move when something is bought (MatchPart records each purchase). The ledger lists an account's
 * movements newest first, type 1 spending and type 0 recharge.
 */
public final class RechargePart {

    /** The preset amounts: money (yuan) and the coins it buys (activeMoney); active 1 marks an offer. */
    private static final int[][] PAY_ITEMS = {{6, 0, 6}, {18, 0, 18}, {30, 0, 30}, {68, 0, 68}, {128, 0, 128}, {298, 0, 298}};

    /** Pay ways: id (1 WeChat, 2 Alipay, 3 bank card, 4 JD), name, callType. */
    private static final String[][] PAY_WAYS = {{"1", "微信支付", "yw"}, {"2", "支付宝支付", "url"}, {"3", "银行卡支付", "yhk"}, {"4", "京东钱包支付", "jd"}};
    /** The bank ids of the card way's orders: credit and debit cards. */
    private static final String CREDIT_BANK_ID = "1003", DEBIT_BANK_ID = "1004";
    /** The banks a card may be bound with: name, code (BankIconMapper's), card types (0 debit, 1 credit, 2 both). */
    private static final String[][] BANKS = {{"中国工商银行", "ICBC", "2"}, {"中国建设银行", "CCB", "2"}, {"中国农业银行", "ABC", "0"}, {"招商银行", "CMB", "1"}};
    /** Order states of payorderstate.do: 0 waiting for the payment, which never comes. */
    static final int ORDER_WAITING = 0;

    private final StubServer server;
    private final Map<String, List<Map<String, Object>>> ledgers = new HashMap<>();
    /** Each account's coupons; "state" 0 unused, 1 used, 2 expired. */
    private final Map<String, List<Map<String, Object>>> coupons = new HashMap<>();
    /** Exchange codes not yet used to their coupon's amount (yuan off). */
    private final Map<String, Integer> exchangeCodes = new HashMap<>();
    /** Recharge orders by applyid: {customid, money, state}; a card order also {card, holder, sessionToken, code}. */
    private final Map<String, Map<String, Object>> orders = new HashMap<>();
    /** Each account's bound cards (BankCard), and the holder {realName, idCard} they were bound under. */
    private final Map<String, List<Map<String, Object>>> cards = new HashMap<>();
    private final Map<String, String[]> holders = new HashMap<>();
    private int nextId = 1;

    RechargePart(StubServer server) {
        this.server = server;
        exchangeCodes.put("TIPS5", 5);
        exchangeCodes.put("TIPS10", 10);
        server.route("/custom/rechargeMoneyConfig.do", call -> payItems());
        server.route("/custom/customCapitalDetail.do", this::capitalDetail);
        server.route("/custom/getCustomBalance.do", call -> Json.obj("balance", (double) call.user().coins));
        server.route("/custom/rewardProj.do", this::reward);
        server.route("/digital/rewardDigitalProj.do", this::reward);
        server.route("/custom/couponList.do", this::couponList);
        server.route("/custom/exchangeCoupons.do", this::exchange);
        server.route("/custom/couponBuyList.do", this::couponBuyList);
        server.route("/custom/rechargelist.do", call -> payWays());
        server.route("/custom/addmoney.do", this::addMoney);
        server.route("/custom/payorderstate.do", this::orderState);
        server.route("/custom/bankcardlist.do", this::bankCardList);
        server.route("/custom/bankcardlist_pay.do", call -> banks());
        server.route("/custom/agreePayment.do", this::agreePayment);
    }

    /** A recharge order, or null: {customid, money, state}. */
    public synchronized Map<String, Object> order(String applyId) {
        return orders.get(applyId);
    }

    /** The account's coupons of one state (0 unused, 1 used, 2 expired). */
    public synchronized List<Map<String, Object>> coupons(Accounts.Account account, int state) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> coupon : coupons.getOrDefault(account.customid, new ArrayList<>())) {
            if (coupon.get("state").equals(state)) list.add(coupon);
        }
        return list;
    }

    /** Gives the account a coupon of amount yuan off, valid for days (negative: already expired). */
    public synchronized Map<String, Object> addCoupon(Accounts.Account account, int amount, int state, int days) {
        long now = System.currentTimeMillis();
        Map<String, Object> coupon = Json.obj("couponId", "C" + nextId++, "couponName", amount + "元优惠券",
                "couponType", 0, "amount", amount, "conditionDesc", "无门槛", "scopeDesc", "全部解读可用",
                "leadTime", now - 86400000L, "endTime", now + days * 86400000L, "state", state);
        coupons.computeIfAbsent(account.customid, k -> new ArrayList<>()).add(coupon);
        return coupon;
    }

    /** The account's unused coupon couponId, or null. */
    public synchronized Map<String, Object> unusedCoupon(Accounts.Account account, String couponId) {
        for (Map<String, Object> coupon : coupons(account, 0)) {
            if (coupon.get("couponId").equals(couponId)) return coupon;
        }
        return null;
    }

    /** Marks the account's unused coupon couponId used (a purchase took it); false if it has no such coupon. */
    public synchronized boolean useCoupon(Accounts.Account account, String couponId) {
        Map<String, Object> coupon = unusedCoupon(account, couponId);
        if (coupon == null) return false;
        coupon.put("state", 1);
        return true;
    }

    /** Rewards an expert's plan from the balance: too few coins refuse and leave it untouched. */
    private synchronized Object reward(Call call) throws ApiError {
        Accounts.Account account = call.user();
        call.require("projid");
        double money = Double.parseDouble(call.require("money"));
        if (money <= 0 || account.coins < money) {
            throw new ApiError(StubServer.FAIL, "余额不足");
        }
        account.coins -= (int) Math.ceil(money);
        record(account, 1, "打赏专家", (int) Math.ceil(money));
        return null;
    }

    private Object couponList(Call call) throws ApiError {
        return coupons(call.user(), call.intParam("type", 0));
    }

    /** An exchange code gives its coupon once; an unknown or used code is refused. */
    private synchronized Object exchange(Call call) throws ApiError {
        Accounts.Account account = call.user();
        Integer amount = exchangeCodes.remove(call.param("exchangeCode", "").trim().toUpperCase());
        if (amount == null) {
            throw new ApiError(StubServer.FAIL, "兑换码无效或已使用");
        }
        addCoupon(account, amount, 0, 30);
        return null;
    }

    /** The unused coupons for a purchase of money coins, the largest relief first and default. */
    private synchronized Object couponBuyList(Call call) throws ApiError {
        double money = Double.parseDouble(call.require("money"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> coupon : coupons(call.user(), 0)) {
            Map<String, Object> row = new HashMap<>(coupon);
            double relief = Math.min(money, ((Number) coupon.get("amount")).doubleValue());
            row.put("originalPrice", money);
            row.put("amountOfRelief", relief);
            row.put("amountOfPayment", money - relief);
            list.add(row);
        }
        list.sort((a, b) -> Double.compare((double) b.get("amountOfRelief"), (double) a.get("amountOfRelief")));
        for (int i = 0; i < list.size(); i++) list.get(i).put("isDefault", i == 0);
        return list;
    }

    private Object payWays() {
        List<Object> list = new ArrayList<>();
        for (String[] way : PAY_WAYS) {
            list.add(Json.obj("id", way[0], "name", way[1], "callType", way[2], "bankId", "10" + way[0],
                    "creditBankId", CREDIT_BANK_ID, "debitBankId", DEBIT_BANK_ID));
        }
        return Json.obj("bank", Json.obj("list", list));
    }

    /**
     * A recharge order: paying is billing, so the order waits for a payment that never comes. The
     * pay parameters point at a cashier page of this server that takes no payment and hands over to
     * the Alipay app. An order paid by card (cardNo given) sends an SMS code to the card's phone,
     * which agreePayment checks with the order's sessionToken.
     */
    private synchronized Object addMoney(Call call) throws ApiError {
        Accounts.Account account = call.user();
        double money = Double.parseDouble(call.require("addMoney"));
        if (money <= 0) {
            throw new ApiError(StubServer.FAIL, "充值金额有误");
        }
        String applyId = "R" + (100000 + nextId++);
        Map<String, Object> order = Json.obj("customid", account.customid, "money", money, "state", ORDER_WAITING);
        String cashier = server.host() + "/cashier.html?applyid=" + applyId;
        Map<String, Object> payParam = Json.obj("prepayUrl", cashier,
                "prepayHtml", "<html><body>" + applyId + "</body></html>",
                "prepayContent", Json.obj("prepayId", applyId, "partnerId", "", "packageValue", "Sign=WXPay",
                        "nonceStr", applyId, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", ""));
        if (call.param("cardNo") != null) {
            Map<String, Object> card = card(call);
            String sessionToken = UUID.randomUUID().toString().replace("-", "");
            order.put("card", card);
            order.put("holder", new String[]{server.accounts().plain(call.require("realname")),
                    server.accounts().plain(call.require("idcard"))});
            order.put("sessionToken", sessionToken);
            order.put("code", server.accounts().sendCode((String) card.get("phoneNum"), "银行卡 " + applyId));
            payParam.put("sessionToken", sessionToken);
        }
        orders.put(applyId, order);
        return Json.obj("applyid", applyId, "payParam", payParam);
    }

    /** The card of a card order (BankCard): a bank of BANKS that takes the card type (0 debit, 1 credit). */
    private Map<String, Object> card(Call call) throws ApiError {
        String cardNo = server.accounts().plain(call.require("cardNo"));
        String cardType = call.require("cardType");
        String[] bank = null;
        for (String[] b : BANKS) {
            if (b[1].equals(call.param("bankCode")) && (b[2].equals("2") || b[2].equals(cardType))) bank = b;
        }
        if (bank == null || !cardNo.matches("\\d{16,19}")) {
            throw new ApiError(StubServer.FAIL, "暂不支持该银行卡");
        }
        return Json.obj("bankId", bank[1], "bankName", bank[0], "bankLogo", "", "cardType", cardType,
                "cardName", "0".equals(cardType) ? "借记卡" : "信用卡", "cardNo", cardNo, "phoneNum", call.require("phone"));
    }

    /**
     * Confirms a card order with the SMS code sent for it: a wrong code is refused; the right one
     * binds the card to the account. The order still waits: billing is a stand-in.
     */
    @SuppressWarnings("unchecked")
    private synchronized Object agreePayment(Call call) throws ApiError {
        Accounts.Account account = call.user();
        Map<String, Object> order = orders.get(call.require("applyid"));
        if (order == null || !account.customid.equals(order.get("customid")) || order.get("code") == null
                || !order.get("sessionToken").equals(call.param("sessionToken"))) {
            throw new ApiError(StubServer.FAIL, "订单不存在");
        }
        if (!order.get("code").equals(call.require("random"))) {
            throw new ApiError(StubServer.FAIL, "验证码错误");
        }
        order.remove("code");
        Map<String, Object> card = (Map<String, Object>) order.get("card");
        List<Map<String, Object>> list = cards.computeIfAbsent(account.customid, k -> new ArrayList<>());
        if (list.stream().noneMatch(c -> c.get("cardNo").equals(card.get("cardNo")))) list.add(card);
        holders.putIfAbsent(account.customid, (String[]) order.get("holder"));
        return null;
    }

    /** The account's bound cards and their holder (null before the first card). */
    private synchronized Object bankCardList(Call call) throws ApiError {
        Accounts.Account account = call.user();
        String[] holder = holders.getOrDefault(account.customid, new String[2]);
        return Json.obj("realName", holder[0], "idCard", holder[1],
                "cardList", new ArrayList<>(cards.getOrDefault(account.customid, new ArrayList<>())));
    }

    private Object banks() {
        List<Object> list = new ArrayList<>();
        for (String[] bank : BANKS) {
            list.add(Json.obj("bankname", bank[0], "bankcode", bank[1], "cardtype", bank[2]));
        }
        return Json.obj("bank", list);
    }

    private synchronized Object orderState(Call call) throws ApiError {
        Accounts.Account account = call.user();
        Map<String, Object> order = orders.get(call.require("applyid"));
        if (order == null || !account.customid.equals(order.get("customid"))) {
            throw new ApiError(StubServer.FAIL, "订单不存在");
        }
        return Json.obj("success", order.get("state"), "money", order.get("money"));
    }

    /** Records a movement of money coins on the account (whose coins already hold the new balance). */
    public synchronized void record(Accounts.Account account, int type, String bizDesc, int money) {
        Date now = new Date();
        ledgers.computeIfAbsent(account.customid, k -> new ArrayList<>()).add(0, Json.obj(
                "titleTime", new SimpleDateFormat("yyyy-MM").format(now), "bizDesc", bizDesc,
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now), "type", type,
                "money", money, "balance", account.coins));
    }

    private Object payItems() {
        List<Object> list = new ArrayList<>();
        for (int[] item : PAY_ITEMS) {
            list.add(Json.obj("money", item[0], "active", item[1], "activeMoney", item[2]));
        }
        return list;
    }

    /** type (optional) filters; pageNum from 1, pageSize rows a page. */
    private synchronized Object capitalDetail(Call call) throws ApiError {
        Accounts.Account account = call.user();
        String type = call.param("type", "");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> row : ledgers.getOrDefault(account.customid, new ArrayList<>())) {
            if (type.isEmpty() || type.equals(String.valueOf(row.get("type")))) all.add(row);
        }
        int pageSize = Math.max(1, call.intParam("pageSize", 20));
        int from = Math.max(0, (call.intParam("pageNum", 1) - 1) * pageSize);
        List<Map<String, Object>> page = from >= all.size() ? new ArrayList<>()
                : all.subList(from, Math.min(all.size(), from + pageSize));
        return Json.obj("total", all.size(), "list", new ArrayList<>(page));
    }
}
