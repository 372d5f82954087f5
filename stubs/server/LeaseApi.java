/*
 * Stand-in for the app's lease API server: the routes and the in-memory state behind LeaseServer.
 * service=Module.method on any .../index.php path, /pay_kuaijie/..., /mobile/user/..., the pages
 * and the images. Replies use the envelope MyStringCallback reads:
 * {"ret":200,"data":{"status":"1","message":"...","data":...},"msg":""} with status "1" success,
 * "8" reservation served (order.yuyuema), "0" failure with its message. The WeChat payment calls
 * answer the raw WeChatPayBean shape. Payments by WeChat/Alipay never complete here; balance
 * payments (pay password) do. The SMS gateway is a stand-in: codes are logged and kept.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * Keeps the whole lease server's state in memory: seed JSON from the constructor fills the cities,
 * points, products, services, notices and users, and the maps and lists hold everything added
 * later, with nothing written to disk. Each request goes through handle(), which first cancels
 * reservations whose countdown has run out, then routes index.php service names without regard to
 * case, and turns any Fail thrown by a handler into a status "0" envelope. Every public method is
 * synchronized on this object, so requests and test hooks run one at a time. The hooks above
 * handle() stand in for point staff, rescue staff, the payment gateways and the clock, so tests
 * can move orders on without them.
 */
public class LeaseApi {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    private static final int PAGE_SIZE = 20;
    private static final long DAY = 86400;

    /** One HTTP answer. */
    public static final class Reply {
        final int code;
        final String type;
        final byte[] body;
        String note = "";

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** A refused call: answered with status "0" and the message. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    static final class User {
        String id, mobile, password, paypwd = "", token = "", nickname = "", headPic = "", renzheng = "0";
        String zhifubao = "", weixin = "", productId = "";
        int yajin;
        BigDecimal money = ZERO, coins = ZERO;
        Battery battery;
    }

    static final class Battery {
        String productId, wangId, bianhao;
        long start, end;
    }

    static final class Order {
        String id, userId, kind, zhuangtai = "0", wangId = "", productId = "", zuqiType = "", yuyueTime = "";
        String leixing = "", fuwuId = "", juli = "", fangshi = "", erweima = "", mobile = "", note = "";
        int type;
        BigDecimal money = ZERO;
        long created, deadline, paidAt;
    }

    static final class Record {
        String userId, desc;
        BigDecimal money, points;
        long time;
    }

    static final class Withdrawal {
        String userId, type, account, zhuangtai;
        BigDecimal money;
        long time;
    }

    // seed
    private final JsonObject app;
    private final List<JsonObject> cities, products, points, services, rescuePoints, notices;
    private final JsonObject pages;
    // state
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Map<String, int[]>> stock = new HashMap<>();
    private final List<Record> records = new ArrayList<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final Map<String, JsonObject> baosun = new HashMap<>();
    private final Map<String, String[]> sms = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUser = 1001, nextOrder = 200001, nextUpload = 1;
    private long clockOffset;

    public LeaseApi(String seedPath) {
        JsonObject seed = JsonParser.parseString(readSeed(seedPath)).getAsJsonObject();
        app = seed.getAsJsonObject("app");
        cities = list(seed, "cities");
        products = list(seed, "products");
        points = list(seed, "points");
        services = list(seed, "services");
        rescuePoints = list(seed, "rescue_points");
        notices = list(seed, "notices");
        pages = seed.getAsJsonObject("pages");
        for (JsonObject p : points) {
            Map<String, int[]> s = new LinkedHashMap<>();
            for (JsonElement b : p.getAsJsonArray("batteries")) {
                JsonObject o = b.getAsJsonObject();
                s.put(str(o, "dian_id"), new int[]{o.get("numzong").getAsInt(), o.get("mandian").getAsInt()});
            }
            stock.put(str(p, "id"), s);
        }
        for (JsonObject u : list(seed, "users")) {
            User user = newUser(str(u, "mobile"), str(u, "password"));
            user.paypwd = str(u, "paypwd");
            user.nickname = str(u, "nickname");
            user.money = money(str(u, "user_money"));
            user.coins = money(str(u, "pay_points"));
        }
    }

    private static String readSeed(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("seed: " + e, e);
        }
    }

    // ---- hooks for tests (staff and gateways that have no app here) ----

    /** The last SMS code sent to this number, or null. */
    public synchronized String smsCode(String mobile) {
        String[] s = sms.get(mobile);
        return s == null ? null : s[0];
    }

    /**
     * Point staff served an open reservation: yuyuema answers "8" and the order waits for the user's confirmation.
     * A change or return gets the staff's damage report.
     */
    public synchronized boolean markServed(String orderId, String report) {
        expire();
        Order o = orders.get(orderId);
        if (o == null || !"yuyue".equals(o.kind) || !"0".equals(o.zhuangtai)) return false;
        User u = users.get(o.userId);
        Map<String, int[]> s = stock.get(o.wangId);
        String pid = u.productId;
        int[] n = s.computeIfAbsent(pid, k -> new int[2]);
        if (o.type == 1) {
            n[0] = Math.max(0, n[0] - 1);
            n[1] = Math.max(0, n[1] - 1);
            u.battery = new Battery();
            u.battery.productId = pid;
            u.battery.start = now();
            u.battery.end = now() + days(o.zuqiType) * DAY;
        } else if (o.type == 2) {
            n[1] = Math.max(0, n[1] - 1);
        } else {
            n[0]++;
            u.battery = null;
        }
        if (u.battery != null) {
            u.battery.wangId = o.wangId;
            u.battery.bianhao = String.format("DC%s%05d", o.wangId, random.nextInt(100000));
        }
        if (o.type != 1) {
            baosun.put(o.id, obj("biaoti", report, "creat_time", "" + now(),
                    "img", Collections.singletonList("/uploads/baosun/" + o.id + ".png")));
        }
        o.zhuangtai = "1";
        LeaseServer.log("[staff] order " + o.id + " served");
        return true;
    }

    /** Rescue staff took the order: it waits for payment. */
    public synchronized boolean acceptRescue(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || !"jiuyuan".equals(o.kind) || !"0".equals(o.zhuangtai)) return false;
        o.zhuangtai = "1";
        return true;
    }

    /** The WeChat/Alipay gateway's notify for an order paid outside the app (recharges show up in chongzhi_list). */
    public synchronized boolean payNotify(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paidAt > 0) return false;
        if ("chongzhi".equals(o.kind)) {
            User u = users.get(o.userId);
            u.money = u.money.add(o.money);
            record(u, "充值", o.money, ZERO);
            o.zhuangtai = "1";
            o.paidAt = now();
            return true;
        }
        return false;
    }

    public synchronized void setBalance(String mobile, String money) {
        user(mobile).money = money(money);
    }

    public synchronized void setCoins(String mobile, String coins) {
        user(mobile).coins = money(coins);
    }

    /** Moves the server's clock on (reservation deadlines, rental ends, overdue fees). */
    public synchronized void advanceClock(long seconds) {
        clockOffset += seconds;
    }

    public synchronized void setVersion(String banbenhao) {
        app.addProperty("banbenhao", banbenhao);
    }

    public synchronized String userId(String mobile) {
        User u = byMobile(mobile);
        return u == null ? null : u.id;
    }

    public synchronized String balance(String mobile) {
        return fmt(user(mobile).money);
    }

    public synchronized String coins(String mobile) {
        return pts(user(mobile).coins);
    }

    public synchronized int deposit(String mobile) {
        return user(mobile).yajin;
    }

    /** The newest order of this user (any kind), or null. */
    public synchronized String latestOrder(String mobile) {
        String id = null;
        for (Order o : orders.values()) if (o.userId.equals(user(mobile).id)) id = o.id;
        return id;
    }

    /** An order's zhuangtai, or null. Reservations: "" unpaid, "0" open, "1" served, "2" confirmed, "3" cancelled. */
    public synchronized String orderStatus(String orderId) {
        expire();
        Order o = orders.get(orderId);
        return o == null ? null : o.zhuangtai;
    }

    private User user(String mobile) {
        User u = byMobile(mobile);
        if (u == null) throw new IllegalArgumentException("no user " + mobile);
        return u;
    }

    // ---- dispatch ----

    public synchronized Reply handle(String path, Map<String, String> p) {
        try {
            expire();
            if (path.endsWith("index.php")) {
                String svc = p.get("service");
                if (svc == null || svc.isEmpty()) return phalApiRefusal(400, "非法请求：缺少必要参数service");
                return service(svc, p);
            }
            if (path.startsWith("/pay_kuaijie/")) return pay(path.substring("/pay_kuaijie/".length()), p);
            switch (path) {
                case "/mobile/user/share":
                    return share(p);
                case "/mobile/user/gonggao":
                    JsonObject page = pages.getAsJsonObject(p.getOrDefault("cat_id", ""));
                    return page == null ? html(404, "页面不存在", "") : html(200, str(page, "title"), str(page, "html"));
                case "/mobile/user/tanchu":
                    JsonObject n = find(notices, "article_id", p.get("article_id"));
                    return n == null ? html(404, "公告不存在", "") : html(200, str(n, "title"), "<p>" + esc(str(n, "content")) + "</p>");
                case "/mobile/user/zhuce":
                    return html(200, "注册有礼", "<p>好友 " + esc(mask(p.getOrDefault("tui_mobile", ""))) + " 邀请您注册，下载App，注册时填写推荐人手机号即可。</p>");
                case "/index/entran/agree":
                    JsonObject privacy = pages.getAsJsonObject("privacy");
                    return html(200, str(privacy, "title"), str(privacy, "html"));
                default:
                    if (path.startsWith("/uploads/")) return image(path);
                    return html(404, "404 Not Found", "");
            }
        } catch (Fail f) {
            return envelope("0", f.getMessage(), new JsonArray());
        }
    }

    private Reply service(String svc, Map<String, String> p) {
        switch (svc.toLowerCase(Locale.ROOT)) {
            // Login.
            case "login.sendsmsdy": return sendSms(p);
            case "login.zhuce": return register(p);
            case "login.userlogin": return login(p);
            case "login.gerenxinxi": return ok("获取成功", userJson(auth(p)));
            case "login.userresetpass": return resetPassword(p);
            case "login.userchangepassword": return changePassword(p);
            case "login.reset_paypwd": return resetPayPassword(p);
            case "login.userinfoedit": return editHead(p);
            case "login.userinfoedit1": return editNickname(p);
            case "login.renzheng": return realName(p);
            case "login.dianchiinfo": return myBattery(auth(p));
            // Goods.
            case "goods.wangdian": return points(p);
            case "goods.chengshi": return cities();
            case "goods.shanghu_detail": return pointDetail(p);
            case "goods.goods_list": return productList();
            case "goods.order_yajin": return orderDeposit(p);
            case "goods.yuyueinfo": return rentInfo(p);
            case "goods.order_yuyuez": return reserve(p, 1);
            case "goods.order_yuyueh": return reserve(p, 2);
            case "goods.order_yuyuet": return reserve(p, 3);
            case "goods.tanchu": return notice();
            case "goods.jiuyuan_list": return rescuePoints(p);
            case "goods.jiuyuaninfo": return rescueInfo(p);
            case "goods.order_jijiu": return orderRescue(p);
            // order. / Order.
            case "order.yuyuema": return reservationCode(p);
            case "order.order_list": return reservationList(p);
            case "order.delorder": return cancel(p);
            case "order.querenover": return confirm(p);
            case "order.tixian": return withdraw(p);
            case "order.tixian_list": return withdrawList(p);
            case "order.shouyi_list": return recordList(p);
            case "order.chongzhi": return recharge(p);
            case "order.chongzhi_list": return rechargeList(p);
            case "order.orderxuzu": return orderRenewal(p);
            case "order.xuzuinfo": return renewalInfo(p);
            case "order.zhuanbi": return transferCoins(p);
            case "order.baosuninfo": return damage(p);
            case "order.order_jydetail": return rescueDetail(p);
            case "order.order_jylist": return rescueList(p);
            case "order.banbeninfo":
                return ok("获取成功", obj("banbenhao", str(app, "banbenhao"), "apk_path", str(app, "share_host") + str(app, "apk_path")));
            default:
                return phalApiRefusal(400, "非法请求：服务" + svc + "不存在");
        }
    }

    // ---- users ----

    private Reply sendSms(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("^1[2-9]\\d{9}$")) throw new Fail("手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(mobile, new String[]{code, "" + now()});
        // The code only goes to standard output and the sms map here, whereas a real SMS gateway
        // delivers it to the phone. checkSms accepts it once and only within 600 seconds of this
        // call.
        System.out.println("[sms] to " + mobile + ": 您的验证码是" + code + "，10分钟内有效。");
        return ok("验证码已发送", new JsonArray());
    }

    private void checkSms(String mobile, String code) {
        String[] s = sms.get(mobile);
        if (s == null || code == null || !s[0].equals(code.trim())) throw new Fail("验证码错误");
        if (now() - Long.parseLong(s[1]) > 600) throw new Fail("验证码已过期");
        sms.remove(mobile);
    }

    private User newUser(String mobile, String password) {
        User u = new User();
        u.id = "" + nextUser++;
        u.mobile = mobile;
        u.password = password;
        users.put(u.id, u);
        return u;
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private Reply register(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        String password = p.getOrDefault("password", "");
        if (!mobile.matches("^1[2-9]\\d{9}$")) throw new Fail("手机号码格式不正确");
        if (byMobile(mobile) != null) throw new Fail("该手机号已注册");
        checkPassword(password, p.get("repassword"));
        String tui = p.getOrDefault("tui_mobile", "").trim();
        User referrer = tui.isEmpty() ? null : byMobile(tui);
        if (!tui.isEmpty() && referrer == null) throw new Fail("推荐人手机号未注册");
        checkSms(mobile, p.get("phoneCode"));
        newUser(mobile, password);
        if (referrer != null) {
            BigDecimal reward = money(str(app, "tui_reward"));
            referrer.coins = referrer.coins.add(reward);
            record(referrer, "邀请好友注册奖励", ZERO, reward);
        }
        return ok("注册成功", new JsonArray());
    }

    private static void checkPassword(String password, String repassword) {
        if (password.length() < 6) throw new Fail("密码不能少于6位");
        if (!password.equals(repassword)) throw new Fail("两次输入的密码不一致");
    }

    private Reply login(Map<String, String> p) {
        User u = byMobile(p.getOrDefault("mobile", ""));
        if (u == null) throw new Fail("该手机号未注册");
        if (!u.password.equals(p.getOrDefault("password", ""))) throw new Fail("密码错误");
        u.token = UUID.randomUUID().toString().replace("-", "");
        return ok("登录成功", userJson(u));
    }

    /** The user named by user_id, whose token must match. */
    private User auth(Map<String, String> p) {
        User u = users.get(p.getOrDefault("user_id", ""));
        if (u == null) throw new Fail("请先登录");
        if (u.token.isEmpty() || !u.token.equals(p.getOrDefault("token", ""))) throw new Fail("登录已过期，请重新登录");
        return u;
    }

    private Reply resetPassword(Map<String, String> p) {
        User u = byMobile(p.getOrDefault("mobile", ""));
        if (u == null) throw new Fail("该手机号未注册");
        String pw = p.getOrDefault("new_pass", "");
        checkPassword(pw, p.get("repassword"));
        checkSms(u.mobile, p.get("phoneCode"));
        u.password = pw;
        u.token = "";
        return ok("密码重置成功", new JsonArray());
    }

    private Reply changePassword(Map<String, String> p) {
        User u = byMobile(p.getOrDefault("mobile", ""));
        if (u == null) throw new Fail("该手机号未注册");
        if (u.token.isEmpty() || !u.token.equals(p.getOrDefault("token", ""))) throw new Fail("登录已过期，请重新登录");
        String pw = p.getOrDefault("newPassword", "");
        checkPassword(pw, pw);
        checkSms(u.mobile, p.get("phoneCode"));
        u.password = pw;
        return ok("密码修改成功", new JsonArray());
    }

    private Reply resetPayPassword(Map<String, String> p) {
        User u = byMobile(p.getOrDefault("mobile", ""));
        if (u == null) throw new Fail("该手机号未注册");
        if (u.token.isEmpty() || !u.token.equals(p.getOrDefault("token", ""))) throw new Fail("登录已过期，请重新登录");
        String pw = p.getOrDefault("new_pass", "");
        if (!pw.matches("\\d{6}")) throw new Fail("支付密码须为6位数字");
        if (!pw.equals(p.get("repassword"))) throw new Fail("两次输入的密码不一致");
        checkSms(u.mobile, p.get("phoneCode"));
        u.paypwd = pw;
        return ok("支付密码设置成功", new JsonArray());
    }

    private Reply editHead(Map<String, String> p) {
        User u = auth(p);
        byte[] img = base64(p.get("head_pic"));
        if (img.length == 0) throw new Fail("图片上传失败");
        u.headPic = storeUpload("head", u.id + ext(img), img);
        return ok("修改成功", obj("head_pic", u.headPic));
    }

    private Reply editNickname(Map<String, String> p) {
        User u = auth(p);
        String nick = p.getOrDefault("nickname", "").trim();
        if (nick.isEmpty()) throw new Fail("昵称不能为空");
        u.nickname = nick;
        return ok("修改成功", new JsonArray());
    }

    private Reply realName(Map<String, String> p) {
        User u = auth(p);
        String name = p.getOrDefault("realname", "").trim();
        String id = p.getOrDefault("shenfen", "").replace(" ", "");
        if (name.isEmpty()) throw new Fail("真实姓名不能为空");
        if (!id.matches("\\d{17}[0-9xX]")) throw new Fail("请输入正确的身份证号码");
        byte[] front = base64(p.get("shenzheng"));
        byte[] back = base64(p.get("shenfan"));
        if (front.length == 0 || back.length == 0) throw new Fail("请上传身份证正反面照片");
        if (p.getOrDefault("zhifubao", "").trim().isEmpty() || p.getOrDefault("weixin", "").trim().isEmpty()) {
            throw new Fail("请填写支付宝和微信账号");
        }
        storeUpload("idcard", u.id + "_zheng" + ext(front), front);
        storeUpload("idcard", u.id + "_fan" + ext(back), back);
        u.zhifubao = p.get("zhifubao").trim();
        u.weixin = p.get("weixin").trim();
        u.renzheng = "1";
        return ok("认证成功", new JsonArray());
    }

    private JsonObject userJson(User u) {
        return obj("user_id", u.id, "token", u.token, "mobile", u.mobile, "nickname", u.nickname, "head_pic", u.headPic,
                "renzheng", u.renzheng, "yajin", u.yajin, "user_money", fmt(u.money), "pay_points", pts(u.coins),
                "zhuan", str(app, "zhuan"), "zhifubao", u.zhifubao, "weixin", u.weixin, "dianchi", batteryState(u),
                "jijiu", activeRescue(u));
    }

    /** The home screen's battery block: ifzulin 0 none installed, 1 in use, 2 a reservation open; xuzu 0/1 due soon/2 overdue. */
    private JsonObject batteryState(User u) {
        if (u.yajin == 0) return null;
        Order active = activeReservation(u);
        JsonObject countdown = active == null ? null
                : obj("order_id", active.id, "type", "" + active.type, "time", "" + Math.max(0, active.deadline - now()));
        Battery b = u.battery;
        int xuzu = b == null ? 0 : now() > b.end ? 2 : b.end - now() < 3 * DAY ? 1 : 0;
        return obj("wang_id", b == null ? "" : b.wangId, "ifzulin", active != null ? 2 : b != null ? 1 : 0, "xuzu", xuzu,
                "daojishi", countdown);
    }

    private Reply myBattery(User u) {
        if (u.yajin == 0) throw new Fail("您暂未租用电池");
        if (u.battery == null) throw new Fail("您暂未安装电池");
        Battery b = u.battery;
        return ok("获取成功", obj("name", str(find(products, "id", u.productId), "name"), "bianhao", b.bianhao,
                "start_time", "" + b.start, "end_time", "" + b.end));
    }

    // ---- points, cities, products ----

    private static String cityKey(String c) {
        String s = c == null ? "" : c.trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    private Reply points(Map<String, String> p) {
        String city = cityKey(p.get("city"));
        JsonObject c = null;
        for (JsonObject x : cities) if (!city.isEmpty() && cityKey(str(x, "name")).equals(city)) c = x;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pt : points) if (!city.isEmpty() && cityKey(str(pt, "city")).equals(city)) list.add(pointJson(pt, false));
        return ok("获取成功", obj("tel", c == null ? "" : str(c, "tel"), "shuju", list));
    }

    private JsonObject pointJson(JsonObject pt, boolean detail) {
        String id = str(pt, "id");
        List<JsonObject> batteries = new ArrayList<>();
        int full = 0;
        for (Map.Entry<String, int[]> e : stock.get(id).entrySet()) {
            JsonObject product = find(products, "id", e.getKey());
            int[] n = e.getValue();
            full += n[1];
            batteries.add(obj("id", id + "_" + e.getKey(), "wang_id", id, "dian_id", e.getKey(),
                    "name", product == null ? "" : str(product, "name"), "numzong", "" + n[0], "num1", "" + (n[0] - n[1]),
                    "mandian", "" + n[1]));
        }
        List<String> pics = new ArrayList<>();
        for (JsonElement e : pt.getAsJsonArray("jieshaotu")) pics.add(e.getAsString());
        return obj("id", id, "user_id", "0", "name", str(pt, "name"), "miaoshu", str(pt, "miaoshu"), "mentou", str(pt, "mentou"),
                "jieshaotu", detail ? pics : String.join(",", pics), "dizhi", str(pt, "dizhi"), "mobile", str(pt, "mobile"),
                "jingdu", pt.get("lng").getAsDouble(), "weidu", pt.get("lat").getAsDouble(), "city", str(pt, "city"),
                "is_show", str(pt, "is_show"), "dcnum", full, "dainchi", batteries);
    }

    private Reply cities() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : cities) list.add(obj("id", str(c, "id"), "name", str(c, "name"), "tel", str(c, "tel"),
                "lat", c.get("lat").getAsDouble(), "lng", c.get("lng").getAsDouble()));
        return ok("获取成功", list);
    }

    private Reply pointDetail(Map<String, String> p) {
        JsonObject pt = find(points, "id", p.get("id"));
        if (pt == null) throw new Fail("网点不存在");
        return ok("获取成功", pointJson(pt, true));
    }

    private Reply productList() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pr : products) list.add(pr.deepCopy());
        return ok("获取成功", list);
    }

    private JsonObject point(String id) {
        JsonObject pt = find(points, "id", id);
        if (pt == null) throw new Fail("网点不存在");
        return pt;
    }

    private static JsonObject pointBrief(JsonObject pt) {
        return obj("id", str(pt, "id"), "name", str(pt, "name"), "dizhi", str(pt, "dizhi"), "mobile", str(pt, "mobile"),
                "jingdu", pt.get("lng").getAsDouble(), "weidu", pt.get("lat").getAsDouble());
    }

    // ---- deposit, reservations ----

    private Order newOrder(User u, String kind, int type, BigDecimal money) {
        Order o = new Order();
        o.id = "" + nextOrder++;
        o.userId = u.id;
        o.kind = kind;
        o.type = type;
        o.money = money;
        o.created = now();
        orders.put(o.id, o);
        return o;
    }

    private Reply orderDeposit(Map<String, String> p) {
        User u = auth(p);
        JsonObject product = find(products, "id", p.get("dian_id"));
        if (product == null) throw new Fail("请选择产品");
        if (u.yajin > 0) throw new Fail("您已交过押金");
        if (!"1".equals(u.renzheng)) throw new Fail("请先实名认证");
        Order o = newOrder(u, "yajin", 0, money(str(product, "yajin")));
        o.productId = str(product, "id");
        return ok("下单成功", obj("order_id", o.id));
    }

    private Reply rentInfo(Map<String, String> p) {
        User u = auth(p);
        JsonObject pt = point(p.get("wang_id"));
        JsonObject product = find(products, "id", u.productId);
        if (product == null) throw new Fail("请先交押金");
        List<JsonObject> fuwu = new ArrayList<>();
        for (JsonObject s : services) fuwu.add(s.deepCopy());
        return ok("获取成功", obj("wangdian", pointBrief(pt), "dianchi", obj("name", str(product, "name"), "dian_id", str(product, "id"),
                "day", str(product, "day"), "month", str(product, "month"), "month3", str(product, "month3"),
                "year", str(product, "year"), "yajin", str(product, "yajin")), "fuwu", fuwu));
    }

    private Order activeReservation(User u) {
        for (Order o : orders.values()) {
            if ("yuyue".equals(o.kind) && o.userId.equals(u.id) && "0".equals(o.zhuangtai)) return o;
        }
        return null;
    }

    /** order_yuyuez (1 install, paid by yue_pay2), order_yuyueh (2 change, yue_pay3), order_yuyuet (3 return, no payment). */
    private Reply reserve(Map<String, String> p, int type) {
        User u = auth(p);
        JsonObject pt = point(p.get("wang_id"));
        String time = p.getOrDefault("yuyue_time", "");
        if (!time.equals("1") && !time.equals("2")) throw new Fail("请选择预约时间");
        if (u.yajin == 0) throw new Fail("请先交押金");
        if (activeReservation(u) != null) throw new Fail("您有未完成的预约");
        if (!"1".equals(str(pt, "is_show"))) throw new Fail("该网点暂未营业");
        if (type == 1 && u.battery != null) throw new Fail("您已安装电池");
        if (type != 1 && u.battery == null) throw new Fail("您暂未安装电池");
        int[] n = stock.get(str(pt, "id")).get(u.productId);
        if (type != 3 && (n == null || n[1] == 0)) throw new Fail("该网点电池补货中");
        BigDecimal amount = ZERO;
        if (type == 1) {
            JsonObject product = find(products, "id", u.productId);
            String zuqi = p.getOrDefault("zuqi_type", "");
            if (days(zuqi) == 0) throw new Fail("请选择租期");
            amount = money(str(product, new String[]{"day", "month", "month3", "year"}[Integer.parseInt(zuqi) - 1]));
        } else if (type == 2) {
            amount = money(str(services.get(3), "money"));
        } else if (lateFee(u).signum() > 0) {
            throw new Fail("请先缴纳滞纳金");
        }
        Order o = newOrder(u, "yuyue", type, amount);
        o.zhuangtai = "";
        o.wangId = str(pt, "id");
        o.productId = u.productId;
        o.yuyueTime = time;
        o.zuqiType = p.getOrDefault("zuqi_type", "");
        if (type == 3) {
            open(o);
            return ok("预约成功", obj("order_id", o.id));
        }
        return ok("下单成功", obj("order_id", o.id));
    }

    /** A paid (or free) reservation opens: code and countdown. */
    private void open(Order o) {
        o.zhuangtai = "0";
        o.deadline = now() + ("2".equals(o.yuyueTime) ? 3600 : 1800);
        o.erweima = "YY" + o.id + "-" + String.format("%06d", random.nextInt(1000000));
    }

    /** Reservations whose countdown ran out are cancelled, and what was paid goes back to the balance. */
    private void expire() {
        for (Order o : orders.values()) {
            if ("yuyue".equals(o.kind) && "0".equals(o.zhuangtai) && o.deadline <= now()) {
                cancelReservation(o, "订单超时");
            }
        }
    }

    private void cancelReservation(Order o, String note) {
        o.zhuangtai = "3";
        o.note = note;
        if (o.paidAt > 0 && o.money.signum() > 0) {
            User u = users.get(o.userId);
            u.money = u.money.add(o.money);
            record(u, "取消预约退款", o.money, ZERO);
        }
    }

    private Order ownOrder(User u, String id, String kind) {
        Order o = orders.get(id == null ? "" : id);
        if (o == null || !o.userId.equals(u.id) || !kind.equals(o.kind)) throw new Fail("订单不存在");
        return o;
    }

    private Reply reservationCode(Map<String, String> p) {
        User u = auth(p);
        Order o = ownOrder(u, p.get("order_id"), "yuyue");
        switch (o.zhuangtai) {
            case "0":
                return ok("获取成功", obj("erweima", o.erweima, "wangdian", pointBrief(point(o.wangId)),
                        "dingdan", obj("order_id", o.id, "type", "" + o.type, "daoji", "" + Math.max(0, o.deadline - now()),
                                "yuyue_time", o.yuyueTime)));
            case "1":
            case "2":
                return envelope("8", "服务已完成", obj("order_id", o.id));
            case "":
                throw new Fail("订单未支付");
            default:
                throw new Fail("订单超时".equals(o.note) ? "订单已超时" : "订单已取消");
        }
    }

    private static final String[] YUYUE_STATES = {"待服务", "待确认", "已完成", "已取消"};

    private Reply reservationList(Map<String, String> p) {
        User u = auth(p);
        String type = p.getOrDefault("status", "1");
        List<JsonObject> list = new ArrayList<>();
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) {
            if ("yuyue".equals(o.kind) && o.userId.equals(u.id) && type.equals("" + o.type) && !o.zhuangtai.isEmpty()) mine.add(o);
        }
        Collections.reverse(mine);
        for (Order o : page(mine, p)) {
            JsonObject pt = point(o.wangId);
            JsonObject product = find(products, "id", o.productId);
            list.add(obj("order_id", o.id, "type", "" + o.type, "zhuangtai", o.zhuangtai,
                    "status", YUYUE_STATES[Integer.parseInt(o.zhuangtai)], "creat_time", "" + o.created,
                    "yuyue_time", o.yuyueTime, "money", fmt(o.money), "dianchi", product == null ? "" : str(product, "name"),
                    "wangdian", obj("name", str(pt, "name"), "dizhi", str(pt, "dizhi"))));
        }
        return ok("获取成功", list);
    }

    private Reply cancel(Map<String, String> p) {
        User u = auth(p);
        if ("4".equals(p.get("type"))) {
            Order o = ownOrder(u, p.get("order_id"), "jiuyuan");
            if ("4".equals(o.zhuangtai)) return ok("救援单已取消", new JsonArray());
            if (!"0".equals(o.zhuangtai)) throw new Fail("救援单已接单，不能取消");
            o.zhuangtai = "4";
            return ok("取消成功", new JsonArray());
        }
        Order o = ownOrder(u, p.get("order_id"), "yuyue");
        if ("3".equals(o.zhuangtai)) return ok("订单已取消", new JsonArray());
        if ("1".equals(o.zhuangtai) || "2".equals(o.zhuangtai)) throw new Fail("订单已服务，不能取消");
        cancelReservation(o, "用户取消");
        return ok("取消成功", new JsonArray());
    }

    private Reply confirm(Map<String, String> p) {
        User u = auth(p);
        boolean rescue = "4".equals(p.get("type"));
        Order o = ownOrder(u, p.get("order_id"), rescue ? "jiuyuan" : "yuyue");
        if (!(rescue ? "2" : "1").equals(o.zhuangtai)) throw new Fail("订单当前不能确认");
        o.zhuangtai = rescue ? "3" : "2";
        return ok("确认成功", new JsonArray());
    }

    private Reply damage(Map<String, String> p) {
        User u = auth(p);
        Order o = ownOrder(u, p.get("order_id"), "yuyue");
        JsonObject d = baosun.get(o.id);
        if (d == null) throw new Fail("暂无报损信息");
        return ok("获取成功", d.deepCopy());
    }

    // ---- renewal ----

    private BigDecimal lateFee(User u) {
        Battery b = u.battery;
        if (b == null || now() <= b.end) return ZERO;
        long days = (now() - b.end) / DAY;
        return money(str(find(products, "id", b.productId), "day")).multiply(BigDecimal.valueOf(days));
    }

    private static int days(String zuqiType) {
        switch (zuqiType == null ? "" : zuqiType) {
            case "1": return 1;
            case "2": return 30;
            case "3": return 90;
            case "4": return 365;
            default: return 0;
        }
    }

    private Reply renewalInfo(Map<String, String> p) {
        User u = auth(p);
        if (u.battery == null) throw new Fail("您暂未安装电池");
        JsonObject product = find(products, "id", u.battery.productId);
        return ok("获取成功", obj("zhinajin", fmt(lateFee(u)), "day", str(product, "day"), "month", str(product, "month"),
                "month3", str(product, "month3"), "year", str(product, "year")));
    }

    /** leixing 1: the overdue fee alone (before returning); 2: a new term (zuqi_type) plus the fee. */
    private Reply orderRenewal(Map<String, String> p) {
        User u = auth(p);
        if (u.battery == null) throw new Fail("您暂未安装电池");
        String leixing = p.getOrDefault("leixing", "");
        BigDecimal fee = lateFee(u);
        BigDecimal amount;
        if ("1".equals(leixing)) {
            if (fee.signum() == 0) throw new Fail("暂无需缴纳的滞纳金");
            amount = fee;
        } else if ("2".equals(leixing)) {
            String zuqi = p.getOrDefault("zuqi_type", "");
            if (days(zuqi) == 0) throw new Fail("请选择租期");
            JsonObject product = find(products, "id", u.battery.productId);
            amount = money(str(product, new String[]{"day", "month", "month3", "year"}[Integer.parseInt(zuqi) - 1])).add(fee);
        } else {
            throw new Fail("参数错误");
        }
        Order o = newOrder(u, "xuzu", 5, amount);
        o.leixing = leixing;
        o.zuqiType = p.getOrDefault("zuqi_type", "");
        o.productId = u.battery.productId;
        return ok("下单成功", obj("order_id", o.id));
    }

    // ---- payments ----

    private static final String[] PAY_KINDS = {"", "yajin", "yuyue", "yuyue", "jiuyuan", "xuzu"};

    private Reply pay(String rest, Map<String, String> p) {
        Order o = orders.get(p.getOrDefault("order_id", ""));
        if (rest.startsWith("Tuisong/faxiaoxi")) {
            if (o == null) throw new Fail("订单不存在");
            LeaseServer.log("[push] to the point: order " + p.get("order_id") + " (type " + p.get("type") + ") confirmed by the user");
            return ok("推送成功", new JsonArray());
        }
        int n = rest.isEmpty() ? 0 : Character.getNumericValue(rest.charAt(rest.length() - 1));
        if (rest.startsWith("Weixinpay/wx_pay") && n >= 1 && n <= 5) {
            if (o == null || o.paidAt > 0 || !payable(o, n)) {
                return raw(obj("status", 0, "msg", o == null ? "订单不存在" : "订单不能支付"));
            }
            if ("chongzhi".equals(o.kind)) o.fangshi = "2";
            return raw(obj("status", 200, "msg", "", "arr", weChatArgs(o)));
        }
        if (rest.startsWith("Alipay/alipay") && n >= 1 && n <= 5) {
            if (o == null || o.paidAt > 0 || !payable(o, n)) throw new Fail(o == null ? "订单不存在" : "订单不能支付");
            if ("chongzhi".equals(o.kind)) o.fangshi = "1";
            return ok("获取成功", obj("order", aliPayOrder(o)));
        }
        if (rest.startsWith("Yuepay/yue_pay") && n >= 1 && n <= 5) {
            if (o == null) throw new Fail("订单不存在");
            if (!PAY_KINDS[n].equals(o.kind) || (n == 2 || n == 3) && o.type != n - 1) throw new Fail("订单类型不符");
            if (o.paidAt > 0) throw new Fail("订单已支付");
            if (!payable(o, n)) throw new Fail("jiuyuan".equals(o.kind) ? "救援单尚未接单" : "订单不能支付");
            User u = users.get(o.userId);
            if (u.paypwd.isEmpty()) throw new Fail("请先设置支付密码");
            if (!u.paypwd.equals(p.getOrDefault("paypwd", ""))) throw new Fail("支付密码错误");
            if (u.money.compareTo(o.money) < 0) throw new Fail("余额不足");
            u.money = u.money.subtract(o.money);
            o.paidAt = now();
            paid(u, o);
            return ok("支付成功", new JsonArray());
        }
        return html(404, "404 Not Found", "");
    }

    private static boolean payable(Order o, int n) {
        if ("chongzhi".equals(o.kind)) return n == 5;
        if (!PAY_KINDS[n].equals(o.kind)) return false;
        if ("jiuyuan".equals(o.kind)) return "1".equals(o.zhuangtai);
        return ("yuyue".equals(o.kind) ? "" : "0").equals(o.zhuangtai);
    }

    /** What a paid order does. */
    private void paid(User u, Order o) {
        BigDecimal minus = o.money.negate();
        switch (o.kind) {
            case "yajin":
                u.yajin = o.money.intValue();
                u.productId = o.productId;
                o.zhuangtai = "1";
                record(u, "支付押金", minus, ZERO);
                break;
            case "yuyue":
                open(o);
                record(u, o.type == 1 ? "预约安装租金" : "预约换电费用", minus, ZERO);
                break;
            case "jiuyuan":
                o.zhuangtai = "2";
                record(u, "救援费用", minus, ZERO);
                break;
            case "xuzu":
                o.zhuangtai = "1";
                Battery b = u.battery;
                if (b != null) {
                    b.end = "2".equals(o.leixing) ? Math.max(b.end, now()) + days(o.zuqiType) * DAY : Math.max(b.end, now());
                }
                record(u, "2".equals(o.leixing) ? "续租租金" : "支付滞纳金", minus, ZERO);
                break;
            default:
                break;
        }
    }

    private JsonObject weChatArgs(Order o) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String ts = "" + now();
        // With WeChat Pay, the prepay id comes back from WeChat's unified order call and the sign
        // is made with the merchant's secret API key. Here the prepay id is only "wx" plus the
        // clock and the order id, and the sign uses a fixed key in the code, so the fields have
        // the shape the app expects but are not ones WeChat issued.
        String prepay = "wx" + ts + o.id;
        String sign = md5("appid=wxstandin&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000001&prepayid="
                + prepay + "&timestamp=" + ts + "&key=lease-api-stand-in").toUpperCase(Locale.ROOT);
        return obj("appid", "wxstandin", "partnerid", "1900000001", "prepayid", prepay, "package", "Sign=WXPay",
                "packageX", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", sign);
    }

    private String aliPayOrder(Order o) {
        String biz = GSON.toJson(obj("out_trade_no", o.id, "total_amount", fmt(o.money), "subject", "电池租赁-" + o.kind,
                "product_code", "QUICK_MSECURITY_PAY"));
        String query = "app_id=2021000000000000&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&notify_url=" + enc(str(app, "share_host") + "/pay_kuaijie/Alipay/notify") + "&sign_type=RSA2&timestamp="
                + enc(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(java.time.LocalDateTime
                .ofEpochSecond(now(), 0, java.time.ZoneOffset.ofHours(8)))) + "&version=1.0";
        // Alipay's RSA2 sign_type names an RSA signature over SHA-256 made with the merchant's
        // private key. This stub instead sends the Base64 of the MD5 hex digest of the query, so
        // the string matches Alipay's order format but not its signature scheme.
        return query + "&sign=" + enc(Base64.getEncoder().encodeToString(md5(query).getBytes(StandardCharsets.UTF_8)));
    }

    // ---- wallet ----

    private void record(User u, String desc, BigDecimal money, BigDecimal points) {
        Record r = new Record();
        r.userId = u.id;
        r.desc = desc;
        r.money = money;
        r.points = points;
        r.time = now();
        records.add(r);
    }

    private Reply recordList(Map<String, String> p) {
        User u = auth(p);
        boolean coins = "2".equals(p.get("type"));
        List<Record> mine = new ArrayList<>();
        for (Record r : records) if (r.userId.equals(u.id) && (coins ? r.points : r.money).signum() != 0) mine.add(r);
        Collections.reverse(mine);
        List<JsonObject> list = new ArrayList<>();
        for (Record r : page(mine, p)) list.add(obj("desc", r.desc, "user_money", fmt(r.money), "pay_points", pts(r.points),
                "change_time", "" + r.time));
        return ok("获取成功", list);
    }

    private Reply withdraw(Map<String, String> p) {
        User u = auth(p);
        if (!"1".equals(u.renzheng)) throw new Fail("请先实名认证");
        String type = p.getOrDefault("type", "");
        if (!type.equals("1") && !type.equals("2")) throw new Fail("请选择提现方式");
        String account = type.equals("1") ? u.zhifubao : u.weixin;
        if (account.isEmpty()) throw new Fail(type.equals("1") ? "请先绑定支付宝账号" : "请先绑定微信账号");
        BigDecimal amount = positive(p.get("money"), "请输入正确的提现金额");
        if (u.paypwd.isEmpty()) throw new Fail("请先设置支付密码");
        if (!u.paypwd.equals(p.getOrDefault("paypwd", ""))) throw new Fail("支付密码错误");
        if (u.money.compareTo(amount) < 0) throw new Fail("余额不足");
        u.money = u.money.subtract(amount);
        Withdrawal w = new Withdrawal();
        w.userId = u.id;
        w.type = type;
        w.account = account;
        w.money = amount;
        w.time = now();
        w.zhuangtai = "审核中";
        withdrawals.add(w);
        record(u, "提现", amount.negate(), ZERO);
        return ok("提现申请已提交", new JsonArray());
    }

    private Reply withdrawList(Map<String, String> p) {
        User u = auth(p);
        List<Withdrawal> mine = new ArrayList<>();
        for (Withdrawal w : withdrawals) if (w.userId.equals(u.id)) mine.add(w);
        Collections.reverse(mine);
        List<JsonObject> list = new ArrayList<>();
        for (Withdrawal w : page(mine, p)) list.add(obj("bank_name", w.type.equals("1") ? "支付宝" : "微信", "bank_card", w.account,
                "money", fmt(w.money), "pay_time", "" + w.time, "zhuangtai", w.zhuangtai));
        return ok("获取成功", list);
    }

    private Reply recharge(Map<String, String> p) {
        User u = auth(p);
        Order o = newOrder(u, "chongzhi", 0, positive(p.get("money"), "请输入正确的充值金额"));
        return ok("下单成功", obj("order_id", o.id));
    }

    private Reply rechargeList(Map<String, String> p) {
        User u = auth(p);
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) if ("chongzhi".equals(o.kind) && o.userId.equals(u.id) && o.paidAt > 0) mine.add(o);
        Collections.reverse(mine);
        List<JsonObject> list = new ArrayList<>();
        for (Order o : page(mine, p)) list.add(obj("order_id", o.id, "fangshi", o.fangshi, "money", fmt(o.money),
                "pay_time", "" + o.paidAt));
        return ok("获取成功", list);
    }

    /** Coins to balance at the rate "zhuan" (yuan per coin). */
    private Reply transferCoins(Map<String, String> p) {
        User u = auth(p);
        BigDecimal num = positive(p.get("num"), "请输入正确的转换数量");
        if (u.coins.compareTo(num) < 0) throw new Fail("币不足");
        BigDecimal yuan = num.multiply(money(str(app, "zhuan"))).setScale(2, RoundingMode.DOWN);
        u.coins = u.coins.subtract(num);
        u.money = u.money.add(yuan);
        record(u, "币转余额", yuan, num.negate());
        return ok("转换成功", new JsonArray());
    }

    private Reply share(Map<String, String> p) {
        User u = users.get(p.getOrDefault("user_id", ""));
        if (u == null) throw new Fail("请先登录");
        String host = str(app, "share_host");
        return ok("获取成功", obj("url", host + "/uploads/poster/" + u.id + ".png?url=" + host + "/mobile/user/zhuce?tui_mobile=" + u.mobile));
    }

    private Reply notice() {
        for (JsonObject n : notices) {
            if (n.get("show").getAsBoolean()) {
                return ok("获取成功", obj("article_id", str(n, "article_id"), "title", str(n, "title"), "content", str(n, "content"),
                        "thumb", str(n, "thumb")));
            }
        }
        return ok("暂无公告", null);
    }

    // ---- rescue ----

    private static final String[] RESCUE_STATES = {"等待接单", "待付款", "待出发", "已完成", "已取消"};
    private static final String[] RESCUE_BUTTONS = {"取消救援单", "去支付", "确认完成", "", ""};

    private Reply rescuePoints(Map<String, String> p) {
        double lng = dbl(p.get("jingdu1"));
        double lat = dbl(p.get("weidu1"));
        List<Object[]> sorted = new ArrayList<>();
        for (JsonObject r : rescuePoints) sorted.add(new Object[]{km(lat, lng, r.get("lat").getAsDouble(), r.get("lng").getAsDouble()), r});
        sorted.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        List<JsonObject> list = new ArrayList<>();
        for (Object[] x : sorted) {
            JsonObject r = (JsonObject) x[1];
            list.add(obj("id", str(r, "id"), "name", str(r, "name"), "dizhi", str(r, "dizhi"), "mobile", str(r, "mobile"),
                    "juli", String.format(Locale.ROOT, "%.2f", x[0]), "jingdu", str(r, "lng"), "weidu", str(r, "lat")));
        }
        return ok("获取成功", list);
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject rescuePoint(String id) {
        JsonObject r = find(rescuePoints, "id", id);
        if (r == null) throw new Fail("救援网点不存在");
        return r;
    }

    private BigDecimal distanceFee(String juli) {
        return BigDecimal.valueOf(Math.max(0, dbl(juli))).multiply(money(str(app, "km_price"))).setScale(2, RoundingMode.HALF_UP);
    }

    private Reply rescueInfo(Map<String, String> p) {
        auth(p);
        JsonObject r = rescuePoint(p.get("wang_id"));
        List<JsonObject> fuwu = new ArrayList<>();
        for (JsonObject s : services) fuwu.add(s.deepCopy());
        return ok("获取成功", obj("wangdian", obj("id", str(r, "id"), "name", str(r, "name"), "dizhi", str(r, "dizhi"),
                "mobile", str(r, "mobile")), "julimoney", fmt(distanceFee(p.get("juli"))), "fuwu", fuwu));
    }

    private JsonObject activeRescue(User u) {
        Order last = null;
        for (Order o : orders.values()) {
            if ("jiuyuan".equals(o.kind) && o.userId.equals(u.id) && "012".contains(o.zhuangtai)) last = o;
        }
        return last == null ? null : obj("order_id", last.id, "zhuangtai", last.zhuangtai);
    }

    private Reply orderRescue(Map<String, String> p) {
        User u = auth(p);
        JsonObject r = rescuePoint(p.get("wang_id"));
        JsonObject fuwu = find(services, "id", p.get("fuwu_id"));
        if (fuwu == null) throw new Fail("请选择服务类型");
        if (activeRescue(u) != null) throw new Fail("您有未完成的救援单");
        Order o = newOrder(u, "jiuyuan", 4, distanceFee(p.get("juli")).add(money(str(fuwu, "money"))));
        o.wangId = str(r, "id");
        o.fuwuId = str(fuwu, "id");
        o.juli = p.getOrDefault("juli", "");
        o.mobile = p.getOrDefault("mobile", u.mobile);
        LeaseServer.log("[rescue] new order " + o.id + " at " + str(r, "name") + " for " + o.mobile);
        return ok("提交成功", obj("order_id", o.id, "mobile_wd", str(r, "mobile")));
    }

    private JsonObject rescueJson(Order o, boolean detail) {
        JsonObject r = rescuePoint(o.wangId);
        JsonObject fuwu = find(services, "id", o.fuwuId);
        int z = Integer.parseInt(o.zhuangtai);
        JsonObject j = obj("order_id", o.id, "zhuangtai", o.zhuangtai, "status", RESCUE_STATES[z], "creat_time", "" + o.created,
                "money", fmt(o.money), "juli", o.juli, "mobile_wd", str(r, "mobile"),
                "wangdian", obj("name", str(r, "name"), "dizhi", str(r, "dizhi")));
        if (detail) {
            j.addProperty("fuwu", str(fuwu, "name"));
            j.addProperty("anniu", RESCUE_BUTTONS[z]);
        } else {
            j.add("fuwu", obj("name", str(fuwu, "name"), "money", str(fuwu, "money")));
        }
        return j;
    }

    private Reply rescueList(Map<String, String> p) {
        User u = auth(p);
        String z = "" + (Integer.parseInt(p.getOrDefault("status", "1")) - 1);
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) if ("jiuyuan".equals(o.kind) && o.userId.equals(u.id) && z.equals(o.zhuangtai)) mine.add(o);
        Collections.reverse(mine);
        List<JsonObject> list = new ArrayList<>();
        for (Order o : page(mine, p)) list.add(rescueJson(o, false));
        return ok("获取成功", list);
    }

    private Reply rescueDetail(Map<String, String> p) {
        User u = auth(p);
        return ok("获取成功", rescueJson(ownOrder(u, p.get("order_id"), "jiuyuan"), true));
    }

    // ---- pages and images ----

    /** Keeps an uploaded file and answers the path it is served under. */
    private synchronized String storeUpload(String folder, String name, byte[] data) {
        String clean = name.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/uploads/" + folder + "/" + (nextUpload++) + "_" + clean;
        uploads.put(path, data);
        return path;
    }

    /** Uploads as stored; the pictures the seed and the state name are drawn; any other path is not there. */
    private Reply image(String path) {
        byte[] stored = uploads.get(path);
        if (stored != null) return new Reply(200, path.endsWith(".png") ? "image/png" : "image/jpeg", stored);
        JsonPrimitive name = new JsonPrimitive(path);
        boolean poster = false;
        for (User u : users.values()) poster |= path.equals("/uploads/poster/" + u.id + ".png");
        boolean named = poster;
        for (JsonObject pt : points) named |= pt.get("mentou").equals(name) || pt.getAsJsonArray("jieshaotu").contains(name);
        for (JsonObject n : notices) named |= n.get("thumb").equals(name);
        for (JsonObject d : baosun.values()) named |= d.getAsJsonArray("img").contains(name);
        if (!named) return html(404, "404 Not Found", "");
        return new Reply(200, "image/png", png(poster ? 360 : 240, poster ? 640 : 160, path.hashCode()));
    }

    /** A small PNG of one colour picked from the seed (the path's hash), with a light band across. */
    static byte[] png(int w, int h, int seed) {
        int[] palette = {0x2D8BFF, 0x34C38F, 0xF1B44C, 0xF46A6A, 0x50A5F1, 0x7E57C2};
        int rgb = palette[Math.floorMod(seed, palette.length)];
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    boolean band = y > h * 2 / 5 && y < h * 3 / 5;
                    for (int x = 0; x < w; x++) {
                        int c = band ? 0xFFFFFF : rgb;
                        z.write(c >> 16);
                        z.write(c >> 8);
                        z.write(c);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                    (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    private static Reply html(int code, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,"
                + "initial-scale=1\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        Reply r = new Reply(code, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        r.note = " page";
        return r;
    }

    // ---- replies ----

    private static Reply ok(String message, Object data) {
        return envelope("1", message, data);
    }

    private static Reply envelope(String status, String message, Object data) {
        Reply r = raw(obj("ret", 200, "data", obj("status", status, "message", message, "data", data), "msg", ""));
        r.note = " status=" + status + ("1".equals(status) ? "" : " " + message);
        return r;
    }

    /** PhalApi's own refusal (unknown or missing service): ret is not 200. */
    private static Reply phalApiRefusal(int ret, String msg) {
        Reply r = raw(obj("ret", ret, "data", new JsonArray(), "msg", msg));
        r.note = " ret=" + ret;
        return r;
    }

    private static Reply raw(JsonObject json) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    private static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(json(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    // ---- small helpers ----

    private long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int page = Math.max(1, (int) dbl(p.getOrDefault("page", "1")));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return ZERO;
        }
    }

    private static BigDecimal positive(String s, String error) {
        BigDecimal v = money(s == null ? "" : s);
        if (v.signum() <= 0) throw new Fail(error);
        return v;
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String pts(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    /** Base64 as the app sends it (Android's DEFAULT flags: line breaks; a '+' may come back as a space). */
    private static byte[] base64(String s) {
        if (s == null) return new byte[0];
        String t = s.trim();
        int prefix = t.indexOf("base64,");
        if (prefix >= 0) t = t.substring(prefix + "base64,".length());
        try {
            return Base64.getMimeDecoder().decode(t.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    private static String ext(byte[] img) {
        if (img.length > 3 && (img[0] & 0xFF) == 0x89 && img[1] == 'P') return ".png";
        return ".jpg";
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }
}
