/*
 * Serves the SDK's account requests from in-memory state on a local HTTP server. Each request goes
 * through the synchronized handle method, so requests run one at a time and never interleave with
 * the synchronized accessors that tests use to read SMS codes, picture codes, accounts and
 * uploads. Query and form-body parameters are merged into one map, except on /upload, where the
 * body is the file itself. The answer method then picks a JSON reply by path, and any path it does
 * not know gets a 404.
 */
package com.ld.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the account server (and its SMS gateway and picture store) that the SDK talks to
 * through AccountRequestClient and ImageUploadManager. Accounts, codes and uploads live in memory;
 * games, messages, gifts, coupons, tasks and LDQ data come from one data file
 * (stubs/account-server-data.json). SMS and picture codes are printed to System.out.
 * Run: main(--port 18650 --verifyimg 0|1 --quickReg 0|1 [--data path]).
 */
public class AccountServer {

    private static final long CODE_LIFE = 5 * 60 * 1000L;

    private final HttpServer http;
    private final JSONObject data;
    private final int verifyImg;
    private final int quickReg;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> stock = new HashMap<>();
    private final List<String> reports = new ArrayList<>();
    private String[] imageCode;
    private int nextUid = 100001;

    private AccountServer(int port, int verifyImg, int quickReg, String dataPath) throws Exception {
        this.verifyImg = verifyImg;
        this.quickReg = quickReg;
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8));
        JSONArray seed = data.getJSONArray("accounts");
        for (int i = 0; i < seed.length(); i++) {
            JSONObject acc = seed.getJSONObject(i);
            acc.put("uid", String.valueOf(nextUid++));
            accounts.put(acc.getString("name"), acc);
        }
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static AccountServer start(int port, int verifyImg, int quickReg) {
        return start(port, verifyImg, quickReg, "stubs/account-server-data.json");
    }

    static AccountServer start(int port, int verifyImg, int quickReg, String dataPath) {
        try {
            return new AccountServer(port, verifyImg, quickReg, dataPath);
        } catch (Exception e) {
            throw new IllegalStateException("account server not started", e);
        }
    }

    public static void main(String[] args) {
        Map<String, String> opt = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            opt.put(args[i], args[i + 1]);
        }
        AccountServer server = start(Integer.parseInt(opt.getOrDefault("--port", "18650")),
                Integer.parseInt(opt.getOrDefault("--verifyimg", "0")), Integer.parseInt(opt.getOrDefault("--quickReg", "0")),
                opt.getOrDefault("--data", "stubs/account-server-data.json"));
        System.out.println("[AccountServer] listening on " + server.getUrl());
    }

    public String getUrl() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    public synchronized String lastImageCode() {
        return imageCode == null ? null : imageCode[0];
    }

    public synchronized JSONObject account(String userName) {
        return accounts.get(userName);
    }

    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    private synchronized void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            if (!path.equals("/upload")) {
                p.putAll(form(new String(body, StandardCharsets.UTF_8)));
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(ex, "image/jpeg", files.get(path.substring(7)));
            } else if (path.equals("/verifyimg") && !p.containsKey("code")) {
                send(ex, "image/png", picture());
            } else if (path.equals("/ldqimg")) {
                send(ex, "image/png", adPicture());
            } else {
                Object answer = answer(path, p, body, base);
                if (answer == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    send(ex, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private Object answer(String path, Map<String, String> p, byte[] body, String base) throws Exception {
        JSONObject acc = byField("uid", p.get("uid"));
        boolean signed = acc != null && acc.optString("token").equals(p.get("sign")) && !p.get("sign").isEmpty();
        switch (path) {
            case "/init": {
                JSONObject game = data.getJSONObject("games").optJSONObject(p.get("gameid"));
                if (game == null || !game.optString("secret").equals(p.get("appsecret"))) {
                    return typed("error", 0, game == null ? "游戏不存在" : "应用密钥错误");
                }
                JSONObject fast = typed("fast", 1, "初始化成功！");
                JSONObject o = fast.getJSONObject("fast");
                for (String k : new String[]{"email", "tel", "qq", "wechat", "bbsUrl", "ldqdownloadlink_2", "ldqimgurl"}) {
                    // 以 / 开头的是本服务器上的地址
                    String value = game.optString(k);
                    o.put(k, value.startsWith("/") ? base + value : value);
                }
                o.put("quickReg", String.valueOf(quickReg)).put("verifyimg", verifyImg).put("verifyimgurl", base + "/verifyimg")
                        .put("ldbitPay", game.optString("ldbitPay", "0")).put("pay_verify", game.optInt("pay_verify"));
                notice(o, game.optJSONObject("notice"));
                return fast;
            }
            case "/login": {
                String key = p.get("logininfo");
                JSONObject a = key.isEmpty() ? byName(p.get("username")) : byField("loginkey", key);
                if (a == null) {
                    return typed("error", 0, key.isEmpty() ? "账号不存在" : "登录信息已失效，请重新登录");
                }
                if (key.isEmpty() && !a.optString("pwd").equals(p.get("password"))) {
                    return typed("error", 0, "密码错误");
                }
                return login(a, p);
            }
            case "/phonelogin": {
                JSONObject a = byField("phone", p.get("username"));
                if (a == null) {
                    return typed("error", 0, "该手机号未注册");
                }
                if (!takeCode("phonelogin", p.get("username"), p.get("code"))) {
                    return typed("error", 0, "验证码错误或已过期");
                }
                return login(a, p);
            }
            case "/thirdlogin": {
                if (p.get("token").isEmpty()) {
                    return typed("error", 0, "授权失败");
                }
                String name = ("3".equals(p.get("way")) ? "qq_" : "wx_") + Integer.toHexString(p.get("token").hashCode());
                JSONObject a = accounts.get(name);
                return login(a != null ? a : newAccount(name, "", ""), p);
            }
            case "/register": {
                if (byName(p.get("username")) != null) {
                    return typed("register", 0, "该账号已存在");
                }
                JSONObject r = typed("register", 1, "注册成功");
                r.getJSONObject("register").put("uid", newAccount(p.get("username"), p.get("password"), "").get("uid"));
                return r;
            }
            case "/fastreg": {
                if (quickReg != 1) {
                    return typed("register", 0, "快速注册未开放");
                }
                String name;
                do {
                    name = "ld" + (100000 + random.nextInt(900000));
                } while (accounts.containsKey(name));
                String pwd = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8);
                JSONObject r = typed("register", 1, "注册成功");
                r.getJSONObject("register").put("username", name).put("pwd", pwd).put("uid", newAccount(name, pwd, "").get("uid"));
                return r;
            }
            case "/phonereg": {
                String phone = p.get("phone");
                if (byField("phone", phone) != null) {
                    return typed("register", 0, "该手机号已注册");
                }
                if (!takeCode("register", phone, p.get("code"))) {
                    return typed("register", 0, "验证码错误或已过期");
                }
                JSONObject r = typed("register", 1, "注册成功");
                r.getJSONObject("register").put("uid", newAccount(phone, p.get("password"), phone).get("uid"));
                return r;
            }
            case "/sms": {
                String phone = p.get("phone");
                String purpose = purpose(p.get("type"));
                JSONObject owner = byField("phone", phone);
                String key = purpose.equals("unbind") ? "bind" : purpose;
                if ((purpose.equals("register") || purpose.equals("bind")) && owner != null) {
                    return typed(key, 0, "该手机号已被使用");
                }
                if ((purpose.equals("find") || purpose.equals("phonelogin")) && owner == null) {
                    return typed(key, 0, "该手机号未绑定账号");
                }
                if (purpose.equals("unbind") && (owner == null || owner != acc)) {
                    return typed(key, 0, "手机号与绑定的不一致");
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(purpose + ":" + phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
                lastSms.put(phone, code);
                System.out.println("[AccountServer] SMS to " + phone + " (" + purpose + "): " + code);
                return typed(key, 1, "验证码已发送");
            }
            case "/bindphone":
            case "/unbindphone": {
                boolean bind = path.equals("/bindphone");
                if (acc == null) {
                    return typed("verify", 0, "用户未登录！");
                }
                if (!takeCode(bind ? "bind" : "unbind", p.get("phone"), p.get("code"))) {
                    return typed("verify", 0, "验证码错误或已过期");
                }
                acc.put("phone", bind ? p.get("phone") : "");
                return typed("verify", 1, bind ? "绑定成功" : "解绑成功");
            }
            case "/findpwd": {
                JSONObject a = byField("phone", p.get("phone"));
                if (a == null || !takeCode("find", p.get("phone"), p.get("code"))) {
                    return typed("verify", 0, "验证码错误或已过期");
                }
                a.put("pwd", p.get("password")).put("loginkey", token());
                return typed("verify", 1, "密码重置成功");
            }
            case "/modifypwd":
                if (!signed) {
                    return typed("modify", 0, "登录已失效，请重新登录");
                }
                if (!acc.optString("pwd").equals(p.get("oldpwd"))) {
                    return typed("modify", 0, "原密码错误");
                }
                acc.put("pwd", p.get("password")).put("loginkey", token());
                return typed("modify", 1, "密码修改成功");
            case "/idcard": {
                if (acc == null) {
                    return typed("verify", 0, "用户未登录！");
                }
                String card = p.get("card");
                int adult = card.length() == 18 && Integer.parseInt(card.substring(6, 14)) + 180000
                        <= Integer.parseInt(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())) ? 1 : 0;
                acc.put("card", card).put("realname", p.get("realname")).put("adult", adult);
                JSONObject r = typed("verify", 1, "认证成功");
                r.getJSONObject("verify").put("value", adult);
                return r;
            }
            case "/nickname":
            case "/avatar": {
                String key = path.equals("/nickname") ? "nickname" : "upload";
                if (!signed) {
                    return typed(key, 0, "登录已失效，请重新登录");
                }
                acc.put(path.equals("/nickname") ? "nickname" : "avatar", p.get(path.equals("/nickname") ? "nickname" : "url"));
                return typed(key, 1, "修改成功");
            }
            case "/usertoken":
                if (acc == null) {
                    return typed("usertoken", 0, "用户未登录！");
                }
                acc.put("usertoken", token());
                return typed("usertoken", 1, acc.getString("usertoken"));
            case "/account": {
                if (!signed) {
                    return typed("account", 0, "登录已失效，请重新登录");
                }
                JSONObject r = typed("account", 1, "");
                JSONArray gifts = new JSONArray();
                JSONArray all = data.getJSONArray("gifts");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject g = new JSONObject(all.getJSONObject(i).toString());
                    g.put("number", acc.optJSONObject("gifts") == null ? "" : acc.getJSONObject("gifts").optString(g.getString("packageId")));
                    gifts.put(g);
                }
                r.getJSONObject("account").put("vipLevel", String.valueOf(acc.optInt("vip"))).put("coupons", coupons(false)).put("gifts", gifts);
                return r;
            }
            case "/msg": {
                JSONObject r = typed("msg", signed ? 1 : 0, signed ? "获取成功！" : "登录已失效，请重新登录");
                r.getJSONObject("msg").put("msg_list", signed ? data.getJSONArray("messages") : new JSONArray());
                return r;
            }
            case "/vip":
                return signed ? typed("vip", 1, data.getJSONArray("vipInfo").optString(acc.optInt("vip"))) : typed("vip", 0, "");
            case "/packages":
                return signed ? codeMsg(0, "").put("packageIds", list(acc, "packages")) : codeMsg(1, "登录已失效，请重新登录");
            case "/bespeak": {
                if (!signed) {
                    return codeMsg(1, "登录已失效，请重新登录");
                }
                if (gift(p.get("code")) == null) {
                    return codeMsg(1, "礼包不存在");
                }
                JSONArray mine = list(acc, "packages");
                for (int i = 0; i < mine.length(); i++) {
                    if (mine.getString(i).equals(p.get("code"))) {
                        return codeMsg(1, "您已预约过该礼包");
                    }
                }
                mine.put(p.get("code"));
                return codeMsg(0, "预约成功");
            }
            case "/gift":
                return receiveGift(acc, signed, p);
            case "/ldbit":
                if (!signed) {
                    return codeMsg(1, "登录已失效，请重新登录");
                }
                return codeMsg(0, "").put("data", new JSONObject().put("ldbit", acc.optString("ldbit", "0"))
                        .put("score", acc.optString("score", "0")).put("vipLevel", String.valueOf(acc.optInt("vip")))
                        .put("expireTime", acc.optInt("vipExpire")).put("balance", acc.optString("balance", "0")));
            case "/ldbitdetails": {
                if (!signed) {
                    return codeMsg(1, "登录已失效，请重新登录");
                }
                JSONArray out = new JSONArray();
                JSONArray all = list(acc, "details");
                for (int i = 0; i < all.length(); i++) {
                    double amount = Double.parseDouble(all.getJSONObject(i).getString("amount"));
                    String type = p.getOrDefault("type", "0");
                    if (type.equals("0") || type.equals("1") == amount > 0) {
                        out.put(all.getJSONObject(i));
                    }
                }
                return codeMsg(0, "").put("data", out);
            }
            case "/entergame":
                if (acc == null) {
                    return codeMsg(0, "用户未登录！");
                }
                if (p.get("roleid").isEmpty() || p.get("serverid").isEmpty()) {
                    return codeMsg(0, "角色信息不完整");
                }
                acc.put("role", new JSONObject().put("roleid", p.get("roleid")).put("rolename", p.get("rolename"))
                        .put("serverid", p.get("serverid")).put("servername", p.get("servername")));
                reach(acc, "entergame");
                return codeMsg(1, "进入游戏成功");
            case "/funnel":
                reports.add(p.get("serverid") + "/" + p.get("roleid"));
                return new JSONObject().put("code", "0").put("msg", "已记录");
            case "/syncuser":
                if (!signed) {
                    return new JSONObject().put("code", "1").put("msg", "登录已失效，请重新登录");
                }
                acc.put("nickname", p.get("nickname")).put("avatar", p.get("avatar"));
                return new JSONObject().put("code", "0").put("msg", "同步成功");
            case "/ldq":
                return codeMsg(1, "").put("data", data.getJSONObject("ldq"));
            case "/task/list": {
                if (acc == null) {
                    return codeMsg(1, "用户未登录！");
                }
                JSONArray out = new JSONArray();
                JSONArray all = data.getJSONArray("tasks");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject t = new JSONObject(all.getJSONObject(i).toString());
                    out.put(t.put("status", tasks(acc).optInt(t.getString("cid"))));
                }
                return codeMsg(0, "").put("data", out);
            }
            case "/task/submit": {
                JSONObject task = null;
                JSONArray all = data.getJSONArray("tasks");
                for (int i = 0; i < all.length(); i++) {
                    task = all.getJSONObject(i).getString("cid").equals(p.get("rid")) ? all.getJSONObject(i) : task;
                }
                int status = acc == null || task == null ? -1 : tasks(acc).optInt(task.getString("cid"));
                if (status != 1) {
                    return typed("task", 1, acc == null ? "用户未登录！" : status == 2 ? "奖励已领取" : status == 0 ? "任务未达成" : "任务不存在");
                }
                tasks(acc).put(task.getString("cid"), 2);
                int lb = Integer.parseInt(task.optString("rewardLb", "0"));
                acc.put("ldbit", String.valueOf(Integer.parseInt(acc.optString("ldbit", "0")) + lb));
                acc.put("score", String.valueOf(Integer.parseInt(acc.optString("score", "0")) + Integer.parseInt(task.optString("rewardPoints", "0"))));
                if (lb > 0) {
                    list(acc, "details").put(new JSONObject().put("title", task.getString("name")).put("amount", String.valueOf(lb))
                            .put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
                }
                return typed("task", 0, "领取成功");
            }
            case "/upload": {
                if (acc == null || body.length == 0) {
                    return typed("upload", 0, "上传失败");
                }
                files.put(p.get("key"), body);
                JSONObject r = typed("upload", 1, "上传成功");
                r.getJSONObject("upload").put("url", base + "/files/" + p.get("key"));
                return r;
            }
            case "/verifyimg": {
                boolean ok = imageCode != null && imageCode[0].equalsIgnoreCase(p.get("code"))
                        && System.currentTimeMillis() - Long.parseLong(imageCode[1]) < CODE_LIFE;
                imageCode = ok ? null : imageCode;
                return typed("verify", ok ? 1 : 0, ok ? "验证成功" : "验证码错误");
            }
            default:
                return null;
        }
    }

    private JSONObject receiveGift(JSONObject acc, boolean signed, Map<String, String> p) throws Exception {
        JSONObject gift = gift(p.get("giftno"));
        if (!signed) {
            return giftAnswer("-1", "请先登录", "");
        }
        if (gift == null) {
            return giftAnswer("1", "礼包不存在", "");
        }
        if (!gift.optString("gameId").equals(p.get("gameid"))) {
            return giftAnswer("2", "您未满足领取此礼包的条件", "");
        }
        JSONObject mine = acc.optJSONObject("gifts") == null ? new JSONObject() : acc.getJSONObject("gifts");
        String id = gift.getString("packageId");
        if (mine.has(id)) {
            return giftAnswer("1", "您已领取过该礼包", mine.getString(id));
        }
        String server = p.get("serverid");
        if (gift.optBoolean("needRole") && (acc.optString("phone").isEmpty() || server.isEmpty() || server.equals("leidian"))) {
            return giftAnswer("3", acc.optString("phone").isEmpty() ? "请先绑定手机" : "请填写角色信息", "");
        }
        int left = stock.getOrDefault(id, gift.optInt("stock"));
        if (left <= 0) {
            return giftAnswer("1", "礼包已领完", "");
        }
        stock.put(id, left - 1);
        String code = gift.optString("codePrefix") + "-" + (10000 + random.nextInt(90000));
        acc.put("gifts", mine.put(id, code));
        return giftAnswer("0", "领取成功", code);
    }

    private JSONObject login(JSONObject a, Map<String, String> p) throws Exception {
        a.put("token", token());
        if (a.optString("loginkey").isEmpty()) {
            a.put("loginkey", token());
        }
        reach(a, "login");
        JSONObject r = typed("login", 1, "登录成功");
        JSONObject o = r.getJSONObject("login");
        String phone = a.optString("phone");
        String card = a.optString("card");
        o.put("uid", a.get("uid")).put("token", a.get("token")).put("loginkey", a.get("loginkey"))
                .put("gameid", p.get("gameid")).put("vipLevel", String.valueOf(a.optInt("vip")))
                .put("charge_total_amount", a.optString("charge", "0")).put("hasPhone", phone.isEmpty() ? "0" : "1")
                .put("phone", phone).put("is_reg_phone", a.getString("name").equals(phone) ? 1 : 0)
                .put("nickname", URLEncoder.encode(a.optString("nickname"), "UTF-8")).put("realname", a.optString("realname"))
                .put("cardID", card).put("isadult", a.optInt("adult")).put("portraiturl", a.optString("avatar"))
                .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("msg_list", data.getJSONArray("messages"))
                .put("coupons", coupons(true));
        notice(o, data.optJSONObject("userNotice"));
        return r;
    }

    // 优惠券，isExpire 按当前时间算；remind 时只给三天内到期的
    private JSONArray coupons(boolean remind) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = data.getJSONArray("coupons");
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = new JSONObject(all.getJSONObject(i).toString());
            long left = c.optBoolean("hasDeadline") ? Long.MAX_VALUE : c.optLong("deadline") - now;
            c.put("isExpire", left < 0);
            if (!remind || (left >= 0 && left < 3 * 86400)) {
                out.put(c);
            }
        }
        return out;
    }

    private static void notice(JSONObject o, JSONObject n) throws Exception {
        o.put("ispn", n == null ? "0" : "1");
        if (n != null) {
            for (Iterator<String> it = n.keys(); it.hasNext(); ) {
                String k = it.next();
                o.put(k, n.get(k));
            }
        }
    }

    private JSONObject newAccount(String name, String pwd, String phone) throws Exception {
        JSONObject a = new JSONObject().put("name", name).put("pwd", pwd).put("phone", phone)
                .put("uid", String.valueOf(nextUid++)).put("vip", 0);
        accounts.put(name, a);
        return a;
    }

    private JSONObject byName(String name) {
        JSONObject a = accounts.get(name);
        return a != null ? a : byField("phone", name);
    }

    private JSONObject byField(String field, String value) {
        for (JSONObject a : accounts.values()) {
            if (value != null && !value.isEmpty() && value.equals(a.optString(field))) {
                return a;
            }
        }
        return null;
    }

    private JSONObject gift(String id) throws Exception {
        JSONArray all = data.getJSONArray("gifts");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("packageId").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONArray list(JSONObject acc, String key) throws Exception {
        if (acc.optJSONArray(key) == null) {
            acc.put(key, new JSONArray());
        }
        return acc.getJSONArray(key);
    }

    private static JSONObject tasks(JSONObject acc) throws Exception {
        if (acc.optJSONObject("tasks") == null) {
            acc.put("tasks", new JSONObject());
        }
        return acc.getJSONObject("tasks");
    }

    // 达成以 event（login / entergame）完成的任务
    private void reach(JSONObject acc, String event) throws Exception {
        JSONArray all = data.getJSONArray("tasks");
        for (int i = 0; i < all.length(); i++) {
            String cid = all.getJSONObject(i).getString("cid");
            if (event.equals(all.getJSONObject(i).optString("on")) && tasks(acc).optInt(cid) == 0) {
                tasks(acc).put(cid, 1);
            }
        }
    }

    private boolean takeCode(String purpose, String phone, String code) {
        String[] c = codes.get(purpose + ":" + phone);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_LIFE) {
            return false;
        }
        codes.remove(purpose + ":" + phone);
        return true;
    }

    private static String purpose(String type) {
        switch (type == null ? "" : type) {
            case "TYPE_FIND_PASSWORD_CODE":
                return "find";
            case "TYPE_BANG_PHONE_CODE":
                return "bind";
            case "TYPE_UNBIND_PHONE_CODE":
                return "unbind";
            case "TYPE_USER_GET_VERIFY_SMS_PHONE":
                return "verify";
            case "TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS":
                return "phonelogin";
            default:
                return "register";
        }
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private static JSONObject typed(String key, int type, String info) throws Exception {
        return new JSONObject().put(key, new JSONObject().put("type", String.valueOf(type)).put("info", info));
    }

    private static JSONObject codeMsg(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static JSONObject giftAnswer(String code, String msg, String giftCode) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).put("data", giftCode);
    }

    // 新的四位数字图片验证码，数字以七段笔画画出
    private byte[] picture() throws Exception {
        String code = String.valueOf(1000 + random.nextInt(9000));
        imageCode = new String[]{code, String.valueOf(System.currentTimeMillis())};
        System.out.println("[AccountServer] picture code: " + code);
        int[] segs = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] rect = {{2, 0, 10, 2}, {12, 2, 2, 10}, {12, 14, 2, 10}, {2, 24, 10, 2}, {0, 14, 2, 10}, {0, 2, 2, 10}, {2, 12, 10, 2}};
        BufferedImage img = solid(100, 40, 0xF0F0F0);
        for (int i = 0; i < 4; i++) {
            int s = segs[code.charAt(i) - '0'];
            for (int k = 0; k < 7; k++) {
                for (int x = 0; (s >> k & 1) == 1 && x < rect[k][2]; x++) {
                    for (int y = 0; y < rect[k][3]; y++) {
                        img.setRGB(10 + i * 22 + rect[k][0] + x, 7 + rect[k][1] + y, 0x203080);
                    }
                }
            }
        }
        return png(img);
    }

    // 下载 APP 的广告图：一块纯绿色的占位图
    private static byte[] adPicture() throws Exception {
        return png(solid(300, 120, 0x2E7D32));
    }

    private static BufferedImage solid(int width, int height, int rgb) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        return img;
    }

    private static byte[] png(BufferedImage img) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> form(String s) throws Exception {
        // 缺少的参数读作空串
        Map<String, String> map = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                return getOrDefault(key, "");
            }
        };
        for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int i = pair.indexOf('=');
            map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return map;
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
