/*
 * Stand-in for the app's server (tests and the start example): the recharge endpoints of
 * RechargeApi (the preset amounts and the coin ledger).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Call.ApiError;

/**
 * Recharging is billing: no payment ever arrives here, so no recharge entry is made and coins only
 * move when something is bought (MatchPart records each purchase). The ledger lists an account's
 * movements newest first, type 1 spending and type 0 recharge.
 */
public final class RechargePart {

    /** The preset amounts: money (yuan) and the coins it buys (activeMoney); active 1 marks an offer. */
    private static final int[][] PAY_ITEMS = {{6, 0, 6}, {18, 0, 18}, {30, 0, 30}, {68, 0, 68}, {128, 0, 128}, {298, 0, 298}};

    private final Map<String, List<Map<String, Object>>> ledgers = new HashMap<>();

    RechargePart(StubServer server) {
        server.route("/custom/rechargeMoneyConfig.do", call -> payItems());
        server.route("/custom/customCapitalDetail.do", this::capitalDetail);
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
