// Stand-in for the app's own backend (its database): all data kept in memory, with the backend's
// own seed data (game catalogue, preset backgrounds, news, public chat rooms) in seed() below.
package com.lorleno.backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Store {

    static final Random RANDOM = new Random();

    private static final Store INSTANCE = new Store();

    public static Store get() {
        return INSTANCE;
    }

    // ---- records ----

    static class User {
        String uid;
        String phone = "";
        String password = "";      // MD5 hex as the client sends it
        String openid = "";
        String thirdType = "";
        String huanXinPassword;
        String sid = "";
        String nickname = "";
        boolean completed;         // profile finished (completeInfo)
        String url = "";           // stored key or absolute URL
        int sex;
        String birthday = "";
        String province = "";
        String city = "";
        String summary = "";
        String beiUrl = "";        // personal-card background
        String proflieUrl = "";    // post-feed cover
        long ctime;
        long lastActive;
        String longitude = "";
        String latitude = "";
        int favor;
        boolean system;
        final Map<String, String> favorDayBy = new HashMap<>();    // giver uid -> day of the last star
        final List<UserGame> games = new ArrayList<>();
        final Set<String> follows = new LinkedHashSet<>();
        final Set<String> blacklist = new LinkedHashSet<>();
        final Map<String, String> remarks = new HashMap<>();         // other uid -> this user's remark for them
        final List<NewFriend> newFriends = new ArrayList<>();
    }

    static class UserGame {
        String ugid;
        String game;
        String qu;
        String dan;
    }

    static class NewFriend {
        String uid;
        long time;
        boolean seen;
    }

    /** A team-up room ("room"), a group ("group") or a public chat room ("chatroom"). */
    static class Room {
        String id;
        String kind;
        String ownerUid;
        String name = "";
        String summary = "";
        String game = "";
        String qu = "";
        String urlKey = "";
        String openType = "0";
        int max;
        long ctime;
        final LinkedHashMap<String, Long> members = new LinkedHashMap<>();   // uid -> join time
    }

    static class Post {
        String bid;
        String uid;
        String content = "";
        String source = "";
        final List<String> images = new ArrayList<>();
        String videoKey = "";
        String width = "";
        String height = "";
        long ctime;
        final Set<String> likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static class Comment {
        String rid;
        String bid;
        String uid;
        String content = "";
        final List<String> images = new ArrayList<>();
        long ctime;
    }

    /** A like ("1") or a comment ("2") on someone's post, for its owner's message list. */
    static class PostEvent {
        String type;
        String fromUid;
        String toUid;
        String bid;
        String content = "";
        long time;
    }

    /** A group notice: a join application (show_opt "1" pending, "2" agreed, "3" rejected) or information ("0"). */
    static class Notice {
        String mid;
        String toUid;
        String fromUid;
        String roomId;
        String reason = "";
        String content = "";
        String showOpt;
        long time;
    }

    /** A team-up invitation. */
    static class Invite {
        String hlid;
        String hid;
        String fromUid;
        String toUid;
        long time;
        boolean read;
    }

    static class Game {
        String name;
        String icon;
        List<String> qu;
        List<String> dan;
    }

    static class News {
        String aid;
        String gname;
        String title;
        String summary;
        List<String> paragraphs;
        List<String> images;
        String page;               // the stored HTML page ("read more")
        int readNum;
        long time;
    }

    static class StoredFile {
        byte[] bytes;
        String hash;
    }

    static class Feedback {
        String uid;
        String summary;
        List<String> images;
        String page;               // the stored HTML page ("read more")
        int readNum;
        long time;
    }

    static class Report {
        String uid;
        String reportUid;
        String summary;
        long time;
    }

    // ---- data ----

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final List<PostEvent> postEvents = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Invite> invites = new ArrayList<>();
    final List<Feedback> feedbacks = new ArrayList<>();
    final List<Report> reports = new ArrayList<>();
    final Map<String, String> newsLogs = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();

    // seed data: what the app only reads and nobody creates through it
    final List<Game> games = new ArrayList<>();
    final List<String> backgrounds = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    final List<String> gameTimes = new ArrayList<>();
    final List<String> gameNumbers = new ArrayList<>();
    String latestVersion;
    String latestApkKey;
    static final String OFFICIAL_UID = "150007";

    private int nextUid = 100001;
    private int nextRoomId = 500001;
    private int nextId = 1;
    private final byte[] uploadSecret = randomHex(16).getBytes(StandardCharsets.UTF_8);

    private Store() {
        seed();
    }

    private void seed() {
        long now = System.currentTimeMillis();
        addGame("王者荣耀", 0xFFD4A017, Arrays.asList("微信区", "QQ区"),
                Arrays.asList("倔强青铜", "秩序白银", "荣耀黄金", "尊贵铂金", "永恒钻石", "至尊星耀", "最强王者"));
        addGame("英雄联盟", 0xFF1E6FD9, Arrays.asList("艾欧尼亚", "黑色玫瑰", "德玛西亚", "诺克萨斯"),
                Arrays.asList("黑铁", "青铜", "白银", "黄金", "铂金", "钻石", "大师", "王者"));
        addGame("DOTA2", 0xFFC0392B, Arrays.asList("国服", "东南亚服"),
                Arrays.asList("先锋", "卫士", "中军", "统帅", "传奇", "万古流芳", "超凡入圣", "冠绝一世"));
        addGame("守望先锋", 0xFFE67E22, Arrays.asList("国服", "亚服"),
                Arrays.asList("青铜", "白银", "黄金", "白金", "钻石", "大师", "宗师"));

        int[] bgColours = {0xFF2C3E50, 0xFF8E44AD, 0xFF16A085, 0xFFD35400};
        for (int i = 0; i < bgColours.length; i++) {
            String key = "seed/bg_" + (i + 1) + ".png";
            putFile(key, solidPng(360, 200, bgColours[i]));
            backgrounds.add(key);
        }

        gameTimes.addAll(Arrays.asList("立即开始", "30分钟后", "1小时后", "2小时后"));
        gameNumbers.addAll(Arrays.asList("3", "5", "10"));
        // the release the update check offers (newer than the app's 1.6.1) and its download
        latestVersion = "1.7.0";
        latestApkKey = "seed/lorleno_" + latestVersion + ".apk";
        putFile(latestApkKey, releasePackage(latestVersion));

        User official = new User();
        official.uid = OFFICIAL_UID;
        official.huanXinPassword = randomHex(8);
        official.nickname = "红蓝小秘书";
        official.summary = "官方账号";
        official.url = "seed/official.png";
        putFile(official.url, solidPng(96, 96, 0xFFE74C3C));
        official.system = true;
        official.ctime = now;
        users.put(official.uid, official);

        String[][] chatRooms = {
                {"王者荣耀开黑聊天室", "王者荣耀玩家聊天、组队", "王者荣耀"},
                {"英雄联盟交流室", "英雄联盟玩家交流", "英雄联盟"},
                {"守望先锋休息室", "守望先锋玩家闲聊", "守望先锋"}};
        for (String[] c : chatRooms) {
            Room r = newRoom("chatroom", OFFICIAL_UID, now);
            r.name = c[0];
            r.summary = c[1];
            r.game = c[2];
            r.urlKey = game(c[2]).icon;
        }

        String[][] articles = {
                {"王者荣耀", "新赛季开启：段位继承规则一览", "新赛季今日开启，各段位按规则继承。", "1",
                        "新赛季今日正式开启。|钻石及以上段位将按规则下调继承，其余段位保持不变。|祝各位召唤师冲分顺利！"},
                {"英雄联盟", "版本更新：多位英雄平衡性调整", "本次版本对多位英雄进行了调整。", "2",
                        "本次版本更新调整了多位英雄的技能数值。|打野位经验收益略有下调。"},
                {"红蓝", "红蓝开黑使用指南", "如何创建开黑房间、邀请好友。", "3",
                        "在首页点击创建房间，选择游戏、区服和人数。|创建后可邀请好友加入，一起开黑。|房间满员后即可开始游戏。"}};
        int[] newsColours = {0xFF3498DB, 0xFF27AE60, 0xFF9B59B6};
        for (int i = 0; i < articles.length; i++) {
            News n = new News();
            n.aid = String.valueOf(nextId++);
            n.gname = articles[i][0];
            n.title = articles[i][1];
            n.summary = articles[i][2];
            n.paragraphs = Arrays.asList(articles[i][4].split("\\|"));
            n.images = new ArrayList<>();
            int pics = Integer.parseInt(articles[i][3]);
            for (int j = 0; j < pics; j++) {
                String key = "seed/news_" + n.aid + "_" + (j + 1) + ".png";
                putFile(key, solidPng(240, 160, newsColours[(i + j) % newsColours.length]));
                n.images.add(key);
            }
            n.time = now - (articles.length - i) * 3600_000L;
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(n.title).append("</title></head><body><h1>").append(n.title).append("</h1>");
            for (String para : n.paragraphs) {
                html.append("<p>").append(para).append("</p>");
            }
            for (String key : n.images) {
                html.append("<p><img src=\"").append(key.substring(key.lastIndexOf('/') + 1)).append("\"/></p>");
            }
            n.page = "seed/news_" + n.aid + ".html";
            putFile(n.page, html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
            news.add(n);
        }
    }

    private void addGame(String name, int colour, List<String> qu, List<String> dan) {
        Game g = new Game();
        g.name = name;
        g.icon = "seed/game_" + (games.size() + 1) + ".png";
        g.qu = qu;
        g.dan = dan;
        putFile(g.icon, solidPng(96, 96, colour));
        games.add(g);
    }

    // ---- what the other stand-ins and tests call ----

    /** The last SMS code made for this phone by getVercode, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when that IM account exists with that password. */
    public synchronized boolean imLogin(String huanXinuid, String huanXinPassword) {
        User u = huanXinuid == null ? null : users.get(huanXinuid);
        return u != null && u.huanXinPassword.equals(huanXinPassword);
    }

    /** The IM id of the owner of a room/group, or null when none. */
    public synchronized String groupOwner(String groupId) {
        Room r = groupId == null ? null : rooms.get(groupId);
        return r == null ? null : r.ownerUid;
    }

    /** The IM ids of a room/group's members, the owner among them; empty when there is no such room. */
    public synchronized List<String> groupMembers(String groupId) {
        Room r = groupId == null ? null : rooms.get(groupId);
        return r == null ? new ArrayList<String>() : new ArrayList<>(r.members.keySet());
    }

    // ---- accounts ----

    synchronized String newSmsCode(String phone) {
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    synchronized void useSmsCode(String phone) {
        smsCodes.remove(phone);
    }

    synchronized User newUser() {
        User u = new User();
        while (users.containsKey(String.valueOf(nextUid))) {
            nextUid++;
        }
        u.uid = String.valueOf(nextUid++);
        u.huanXinPassword = randomHex(8);
        u.proflieUrl = backgrounds.get(RANDOM.nextInt(backgrounds.size()));   // until the user chooses a cover
        u.ctime = System.currentTimeMillis();
        u.lastActive = u.ctime;
        users.put(u.uid, u);
        return u;
    }

    synchronized User user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (!u.phone.isEmpty() && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    synchronized User userByOpenid(String type, String openid) {
        for (User u : users.values()) {
            if (!u.openid.isEmpty() && u.openid.equals(openid) && u.thirdType.equals(type)) {
                return u;
            }
        }
        return null;
    }

    synchronized Game game(String name) {
        for (Game g : games) {
            if (g.name.equals(name)) {
                return g;
            }
        }
        return null;
    }

    synchronized String nextId() {
        return String.valueOf(nextId++);
    }

    // ---- rooms ----

    synchronized Room newRoom(String kind, String ownerUid, long now) {
        Room r = new Room();
        while (rooms.containsKey(String.valueOf(nextRoomId))) {
            nextRoomId++;
        }
        r.id = String.valueOf(nextRoomId++);
        r.kind = kind;
        r.ownerUid = ownerUid;
        r.ctime = now;
        r.members.put(ownerUid, now);
        rooms.put(r.id, r);
        return r;
    }

    synchronized Room room(String id) {
        return id == null ? null : rooms.get(id);
    }

    // ---- files and upload tokens ----

    synchronized StoredFile putFile(String key, byte[] bytes) {
        StoredFile f = new StoredFile();
        f.bytes = bytes;
        f.hash = BackendServer.sha1Hex(bytes);
        files.put(key, f);
        return f;
    }

    /** A stored file; a video asked for under its transcoded name ("abc_z.mp4") is served from "abc.mp4". */
    synchronized StoredFile file(String key) {
        StoredFile f = files.get(key);
        if (f == null) {
            int dot = key.lastIndexOf('.');
            String stem = dot < 0 ? key : key.substring(0, dot);
            if (stem.endsWith("_z")) {
                f = files.get(stem.substring(0, stem.length() - 2) + (dot < 0 ? "" : key.substring(dot)));
            }
        }
        return f;
    }

    /** An upload token in the upload host's form: access key, signature and encoded put policy. */
    synchronized String newUploadToken() {
        String policy = "{\"scope\":\"lorleno\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        return "lorleno:" + sign(encoded) + ":" + encoded;
    }

    synchronized boolean uploadTokenValid(String token) {
        if (token == null) {
            return false;
        }
        String[] parts = token.split(":");
        if (parts.length != 3 || !parts[1].equals(sign(parts[2]))) {
            return false;
        }
        try {
            String policy = new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8);
            String deadline = policy.replaceAll(".*\"deadline\":(\\d+).*", "$1");
            return Long.parseLong(deadline) >= System.currentTimeMillis() / 1000;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(uploadSecret, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- small helpers ----

    static String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** "刚刚", "5分钟前", "3小时前", or the date. */
    static String timeStr(long time) {
        long ago = System.currentTimeMillis() - time;
        if (ago < 60_000L) {
            return "刚刚";
        }
        if (ago < 3600_000L) {
            return (ago / 60_000L) + "分钟前";
        }
        if (ago < 86400_000L) {
            return (ago / 3600_000L) + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    static String clock(long time) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** Age in years from a "yyyy-MM-dd" birthday, or "" when there is none. */
    static String age(String birthday) {
        try {
            Calendar birth = Calendar.getInstance();
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return String.valueOf(Math.max(0, age));
        } catch (Exception e) {
            return "";
        }
    }

    /** The star sign (星座) of a "yyyy-MM-dd" birthday, or "" when there is none. */
    static String star(String birthday) {
        try {
            String[] parts = birthday.split("-");
            int month = Integer.parseInt(parts[1]);
            int dayOfMonth = Integer.parseInt(parts[2]);
            String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                    "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
            int[] firstDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
            return dayOfMonth < firstDay[month - 1] ? names[month - 1] : names[month];
        } catch (Exception e) {
            return "";
        }
    }

    /** The seed release file: a zip holding the version it is. */
    static byte[] releasePackage(String version) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes);
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return bytes.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A PNG of one solid colour (ARGB), for the seed images. */
    static byte[] solidPng(int width, int height, int argb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0);
                for (int x = 0; x < width; x++) {
                    raw.write((argb >> 16) & 0xff);
                    raw.write((argb >> 8) & 0xff);
                    raw.write(argb & 0xff);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream deflated = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) {
                deflated.write(buf, 0, deflater.deflate(buf));
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, width);
            writeInt(ihdr, height);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", deflated.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write((v >>> 24) & 0xff);
        out.write((v >>> 16) & 0xff);
        out.write((v >>> 8) & 0xff);
        out.write(v & 0xff);
    }
}
