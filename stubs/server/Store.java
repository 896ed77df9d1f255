// Stand-in for the state of the app's backend (http://203.0.113.10/huiyuan/ and the Easemob IM
// cloud): everything lives in memory, seeded from seed.json beside this class. Tests read it
// through Server.store().
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.ToLongFunction;

import javax.imageio.ImageIO;

/**
 * Keeps the whole server state in memory: the shop catalogue, accounts, member cards, orders,
 * coupons, group buys, IM queues and uploaded or generated files, mostly in insertion-ordered maps
 * keyed by bizId or id. load() reads /server/seed.json with Gson and copies the catalogue in. It
 * turns each seed user into an Account and gives each of that user's cards a fresh "MC" id and a
 * creation time 60 days back. It renders a PNG for each seeded image colour, then passes the
 * seeded orders and comments to Orders.seed. The Random is seeded with a fixed value, so the
 * generated digits, passwords and captcha speckles repeat from run to run, while id() draws every
 * generated id from one shared counter. Tests use the public accessors, which find an account by
 * phone and filter records by owner id. Endpoints use the package helpers for ids, file URLs under
 * BASE, new accounts and captcha images, and go through now(), which subtracts backdate so history
 * written during seeding lands in the past.
 */
public final class Store {

    /** The app's fixed base URL; every file this server hands out is served under it. */
    public static final String BASE = "http://203.0.113.10/huiyuan/";
    static final long DAY = 24L * 3600 * 1000;

    // ---- seeded catalogue ----
    public static class ShopType { public int id; public String name; }

    public static class Shop {
        public String bizId, imUserName, shopName, address, logo, contactTel;
        public String serviceStartHour, serviceStartMinute, serviceEndHour, serviceEndMinute;
        public int businessTypeId;
        public double lat, lng;
        public List<String> propagandaPicture = new ArrayList<>(), shopPictures = new ArrayList<>();
    }

    public static class Category { public String bizId, shopBizId, categoryName; }

    public static class Spec { public String bizId, specificationName; public double price, groupPrice; public int defaultFlag; }

    public static class Goods {
        public String bizId, shopBizId, categoryBizId, goodsName, goodsType, description, picture;
        public double price, groupPrice;
        public int groupBuyFlag, groupNumber, sellCount, monthSellCount;
        public long groupTimeLimit;
        public List<Spec> specs = new ArrayList<>();
    }

    public static class CouponCfg { public String bizId; public double min, subtract; public int validDays; }

    public static class CardType {
        public String bizId, shopBizId, cardTypeName, discount, backgroundPicture, inviteCode;
        public double price, entryAmount, groupPrice;
        public int groupBuyFlag, groupNumber, maxReceiveCount;
        public long groupTimeLimit, createTime;
        public List<CouponCfg> coupons = new ArrayList<>();
    }

    public static class Banner { public String bizId, picture; public int advertType; }

    /** A shop circle: a row of the app's IMGroup list and, by groupId, an IM group. */
    public static class Circle {
        public String id, groupId, shopBizId, groupName, groupAvatar, announcement, description;
        public List<String> members = new ArrayList<>();
    }

    // ---- users and what they own ----
    public static class Account {
        public long id;
        public String phone, password, uid, nickname, avatar, imUserName, imUserPassword, devId;
        public int attentionPublicFlag, collectionPublicFlag;
        public double wallet;
        /** Shop bizIds followed, goods bizIds collected, shops visited (newest last). */
        public Set<String> attentions = new LinkedHashSet<>(), collections = new LinkedHashSet<>(), footprints = new LinkedHashSet<>();
    }

    /** A member card held by a user (the app's Membership); oldCardFlag 1 = a card from the shop's old system. */
    public static class Card {
        public String bizId, shopBizId, cardTypeBizId;
        public long userId, createTime;
        public double balance, thrift;
        public int oldCardFlag;
    }

    public static class CardTrace {
        public String bizId, cardBizId, orderBizId, title;
        public int traceType; // 1 recharge, 2 consume, 3 refund
        public long createTime;
        public double amount, before, after;
    }

    public static class WalletTrace {
        public String id, orderBizId, title, incomeAccount;
        public long userId, createTime;
        public int tradeType; // 1 income, 2 payment, 3 withdrawal
        public double amount, before, after;
    }

    public static class Withdraw {
        public String id, incomeAccount;
        public long userId, createTime;
        public double amount;
    }

    public static class UserCoupon {
        public long id, userId, startTime, endTime;
        public String bizId, cfgBizId, shopBizId, fromOrder, usedOrder;
        public double min, subtract;
    }

    public static class Item {
        public String bizId, merchandiseId, name, specBizId, specName, categoryBizId, categoryName, verifyCode;
        public int merchandiseType, buyCount, verifyFlag, verifyStatus;
        public double price, memberPrice;
    }

    public static class Order {
        public String bizId, orderNo, shopBizId, groupBuyBizId, paymentOutTrace;
        public long userId, createTime, payTime;
        /** orderType 1 card, 2 goods; buyType 1 direct, 2 group buy; status 1 unpaid, 2 paid (to use), 21 group buy running, 22 group buy failed, 31 refunded, 100 done. */
        public int orderType, buyType, status, commentStatus, refundStatus, paymentType, firstBuyCardFlag;
        /** amount: to pay by wallet/WeChat/Alipay; cardAmount: to pay by the shop's card (member prices); paid: charged in all; oldCardPaid: its old-card part. */
        public double amount, cardAmount, paid, oldCardPaid;
        public Long couponId;
        public List<Item> items = new ArrayList<>();
    }

    public static class Comment {
        public String bizId, orderBizId, shopBizId, content, pictures, replyContent;
        public long userId, createTime, replyTime;
        public int type; // 1 comment, 2 advice
        public double serviceScore, goodsScore;
        public List<String> goodsBizIds = new ArrayList<>();
    }

    /** A group buy ("piece"): groupType 1 card, 2 goods; status 0 waiting for its creator's payment, 1 open, 2 done, 3 failed. */
    public static class Piece {
        public String bizId, merchandiseId, shopBizId;
        public int groupType, status, groupNumber;
        public long creatorId, createTime, deadline, timeLimit;
        public List<String> orders = new ArrayList<>(); // paid member orders, creator first
    }

    public static class Feedback { public long userId, time; public String content; }

    public static class ImQueue {
        public List<JsonObject> messages = new ArrayList<>();
        public List<Map<String, Object>> events = new ArrayList<>();
    }

    public static class StoredFile { public String type; public byte[] bytes; }

    // ---- the seed file's shape ----
    static class Seed {
        List<ShopType> businessTypes; List<Shop> shops; List<Category> categories; List<Goods> goods;
        List<CardType> cardTypes; List<Banner> banners; List<Circle> circles; List<SeedUser> users;
        List<SeedOrder> orders; List<SeedComment> comments;
        Map<String, String> images, pages;
        Map<String, String> share;
        String groupBuyRule;
    }

    static class SeedUser extends Account { List<Card> cards = new ArrayList<>(); }

    static class SeedOrder {
        String user, cardType, pay, piece; int daysAgo, verified; List<String> coupons; JsonObject[] items;
    }

    static class SeedComment { int order, type; double service, goods; String content, reply; List<String> pictures; }

    // ---- state ----
    public final List<ShopType> businessTypes = new ArrayList<>();
    public final Map<String, Shop> shops = new LinkedHashMap<>();
    public final Map<String, Category> categories = new LinkedHashMap<>();
    public final Map<String, Goods> goods = new LinkedHashMap<>();
    public final Map<String, CardType> cardTypes = new LinkedHashMap<>();
    public final List<Banner> banners = new ArrayList<>();
    public final Map<String, Circle> circles = new LinkedHashMap<>();
    public final Map<String, String> pages = new HashMap<>();
    public Map<String, String> share = new HashMap<>();
    public String groupBuyRule;

    public final Map<Long, Account> accounts = new LinkedHashMap<>();
    public final List<Card> cards = new ArrayList<>();
    public final List<CardTrace> cardTraces = new ArrayList<>();
    public final List<WalletTrace> walletTraces = new ArrayList<>();
    public final List<Withdraw> withdrawals = new ArrayList<>();
    public final List<UserCoupon> coupons = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    public final Map<String, Piece> pieces = new LinkedHashMap<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public final Map<String, StoredFile> files = new HashMap<>();

    final Map<String, String> smsCodes = new HashMap<>();
    /** Picture captcha codes by session id; "" holds the one issued to a request without a session. */
    final Map<String, String> captchas = new HashMap<>();
    String lastCaptcha;
    final Map<String, Long> sessions = new HashMap<>();

    public final Map<String, Set<String>> contacts = new HashMap<>();
    public final Map<String, ImQueue> imQueues = new HashMap<>();

    final Random random = new Random();
    private long seq = 1000;
    /** While seeding, history is written this many milliseconds in the past. */
    long backdate;

    long now() { return System.currentTimeMillis() - backdate; }

    // ---- accessors for tests ----
    public Account account(String phone) {
        for (Account a : accounts.values()) if (a.phone.equals(phone)) return a;
        return null;
    }

    /** The last SMS code "sent" to this phone (null when none is pending). */
    public String smsCode(String phone) { return smsCodes.get(phone); }

    /** The code of the last picture captcha issued, whatever the session. */
    public String captcha() { return lastCaptcha; }

    /** The code of the picture captcha issued to this session ("" = a request without a session). */
    public String captcha(String sessionId) { return captchas.get(sessionId == null ? "" : sessionId); }

    public Order order(String bizId) { return orders.get(bizId); }

    public List<Order> orders(String phone) { return owned(phone, orders.values(), o -> o.userId); }

    public double walletBalance(String phone) { return account(phone).wallet; }

    public List<Card> cards(String phone) { return owned(phone, cards, c -> c.userId); }

    public List<UserCoupon> coupons(String phone) { return owned(phone, coupons, c -> c.userId); }

    public List<Comment> comments(String phone) { return owned(phone, comments, c -> c.userId); }

    private <T> List<T> owned(String phone, Collection<T> all, ToLongFunction<T> owner) {
        Account a = account(phone);
        List<T> list = new ArrayList<>();
        for (T t : all) if (a != null && owner.applyAsLong(t) == a.id) list.add(t);
        return list;
    }

    public Set<String> collections(String phone) { return account(phone).collections; }

    public Set<String> attentions(String phone) { return account(phone).attentions; }

    public Set<String> footprints(String phone) { return account(phone).footprints; }

    /** IM groups (the shop circles) by their IM groupId. */
    public Circle imGroup(String groupId) {
        for (Circle c : circles.values()) if (c.groupId.equals(groupId)) return c;
        return null;
    }

    // ---- helpers shared by the endpoints ----
    String id(String prefix) { return prefix + (++seq); }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    static String url(String file) {
        return file == null || file.isEmpty() || file.startsWith("http") ? file : BASE + "files/" + file;
    }

    Account byIm(String imUserName) {
        for (Account a : accounts.values()) if (a.imUserName.equals(imUserName)) return a;
        return null;
    }

    Card card(long userId, String shopBizId, boolean old) {
        for (Card c : cards) if (c.userId == userId && c.shopBizId.equals(shopBizId) && (c.oldCardFlag == 1) == old) return c;
        return null;
    }

    Account newAccount(String phone, String password) {
        Account a = new Account();
        a.id = accounts.isEmpty() ? 1 : accounts.keySet().stream().mapToLong(Long::longValue).max().getAsLong() + 1;
        a.phone = phone;
        a.password = password;
        a.uid = "hy" + (10000 + a.id);
        a.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        a.avatar = "avatar_default.png";
        a.imUserName = "u" + a.id;
        a.imUserPassword = Long.toHexString(random.nextLong());
        accounts.put(a.id, a);
        return a;
    }

    String saveFile(String ext, byte[] bytes) {
        StoredFile f = new StoredFile();
        f.type = ext.equals("png") ? "image/png" : ext.equals("gif") ? "image/gif" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : "application/octet-stream";
        f.bytes = bytes;
        String name = id("up") + "." + ext;
        files.put(name, f);
        return url(name);
    }

    // ---- seeding ----
    static Store load() {
        Seed seed;
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("server/seed.json", e);
        }
        Store s = new Store();
        s.random.setSeed(20240601L);
        s.businessTypes.addAll(seed.businessTypes);
        for (Shop x : seed.shops) s.shops.put(x.bizId, x);
        for (Category x : seed.categories) s.categories.put(x.bizId, x);
        for (Goods x : seed.goods) s.goods.put(x.bizId, x);
        for (CardType x : seed.cardTypes) { x.createTime = s.now() - 30 * DAY; s.cardTypes.put(x.bizId, x); }
        s.banners.addAll(seed.banners);
        for (Circle x : seed.circles) s.circles.put(x.id, x);
        s.pages.putAll(seed.pages);
        s.share = seed.share;
        s.groupBuyRule = seed.groupBuyRule;
        for (Map.Entry<String, String> e : seed.images.entrySet()) {
            StoredFile f = new StoredFile();
            f.type = "image/png";
            f.bytes = image(Integer.parseInt(e.getValue(), 16));
            s.files.put(e.getKey(), f);
        }
        for (SeedUser u : seed.users) {
            Account a = new Account();
            a.id = u.id; a.phone = u.phone; a.password = u.password; a.uid = u.uid; a.nickname = u.nickname;
            a.avatar = u.avatar; a.imUserName = "u" + u.id; a.imUserPassword = u.imUserPassword;
            a.attentionPublicFlag = u.attentionPublicFlag; a.collectionPublicFlag = u.collectionPublicFlag;
            a.wallet = u.wallet; a.attentions.addAll(u.attentions); a.collections.addAll(u.collections);
            s.accounts.put(a.id, a);
            for (Card c : u.cards) {
                c.bizId = s.id("MC");
                c.userId = a.id;
                c.createTime = s.now() - 60 * DAY;
                s.cards.add(c);
            }
        }
        Orders.seed(s, seed.orders, seed.comments);
        return s;
    }

    /** A small real PNG: a coloured square with a lighter diagonal band, so Glide has something to decode. */
    static byte[] image(int rgb) {
        BufferedImage im = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int light = (((rgb >> 16 & 255) + 255) / 2) << 16 | (((rgb >> 8 & 255) + 255) / 2) << 8 | ((rgb & 255) + 255) / 2;
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) im.setRGB(x, y, Math.abs(x - y) < 12 ? light : rgb);
        return encode(im, "png");
    }

    static byte[] encode(BufferedImage im, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(im, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** 3x5 pixel digits for the picture captcha. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** The picture captcha: the code drawn large on a light, speckled background, as a JPEG. */
    byte[] captchaImage(String code) {
        BufferedImage im = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 40; y++) for (int x = 0; x < 100; x++) im.setRGB(x, y, random.nextInt(8) == 0 ? 0xB0B0B0 : 0xF2F2F2);
        for (int i = 0; i < code.length(); i++) {
            String glyph = DIGITS[code.charAt(i) - '0'];
            int color = new int[]{0x1E5AA8, 0xA8321E, 0x2E8B57, 0x6A1EA8}[i % 4];
            for (int p = 0; p < 15; p++) {
                if (glyph.charAt(p) != '1') continue;
                for (int dy = 0; dy < 5; dy++) for (int dx = 0; dx < 5; dx++) im.setRGB(8 + i * 22 + p % 3 * 5 + dx, 7 + p / 3 * 5 + dy, color);
            }
        }
        return encode(im, "jpg");
    }
}
