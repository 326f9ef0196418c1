// Stand-in for the app's own backend: account, profile, game, upload-token, feedback and version
// endpoints (login, regist, completeInfo, addGame, mineInfo, profileCard ...).
package com.lorleno.backend;

import com.lorleno.backend.BackendServer.Api;
import com.lorleno.backend.BackendServer.ApiError;
import com.lorleno.backend.BackendServer.Reply;
import com.lorleno.backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.lorleno.backend.Views.obj;

class AccountApi {

    static void register(Map<String, Api> apis) {
        apis.put("getVercode", AccountApi::getVercode);
        apis.put("regist", AccountApi::regist);
        apis.put("login", AccountApi::login);
        apis.put("thirdUser", AccountApi::thirdUser);
        apis.put("modifyPsw", AccountApi::modifyPsw);
        apis.put("completeInfo", AccountApi::completeInfo);
        apis.put("addGame", AccountApi::addGame);
        apis.put("upLoadAdress", AccountApi::upLoadAdress);
        apis.put("newsLog", AccountApi::newsLog);
        apis.put("mineInfo", AccountApi::mineInfo);
        apis.put("profileCard", AccountApi::profileCard);
        apis.put("personInfo", AccountApi::personInfo);
        apis.put("chatSingleSetting", AccountApi::chatSingleSetting);
        apis.put("modifyUserInfo", AccountApi::modifyUserInfo);
        apis.put("allGameInfo", AccountApi::allGameInfo);
        apis.put("getGameInfo", AccountApi::allGameInfo);
        apis.put("getGameInfoRemain", AccountApi::getGameInfoRemain);
        apis.put("personalGameInfo", AccountApi::personalGameInfo);
        apis.put("imgToken", AccountApi::uploadToken);
        apis.put("getToken", AccountApi::uploadToken);
        apis.put("feedBack", AccountApi::feedBack);
        apis.put("versionUpdate", AccountApi::versionUpdate);
    }

    private static Store store() {
        return Store.get();
    }

    private static String phone(Req r) throws ApiError {
        String phone = r.p("phone", "").trim();
        if (phone.isEmpty()) {
            throw new ApiError(1, "请输入手机号码");
        }
        return phone;
    }

    private static void checkCode(String phone, Req r) throws ApiError {
        String code = r.p("code", "").trim();
        if (code.isEmpty()) {
            throw new ApiError(1, "请输入验证码");
        }
        if (!code.equals(store().smsCode(phone))) {
            throw new ApiError(1, "验证码错误");
        }
    }

    private static String password(Req r) throws ApiError {
        String password = r.p("password", "").trim();
        if (password.isEmpty()) {
            throw new ApiError(1, "请输入密码");
        }
        return password;
    }

    /** Makes a 6-digit code for the phone, logs it and keeps it (the SMS itself is not sent). */
    static Object getVercode(Req r) throws ApiError {
        String phone = phone(r);
        String code = store().newSmsCode(phone);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return "";
    }

    static Object regist(Req r) throws ApiError {
        String phone = phone(r);
        checkCode(phone, r);
        String password = password(r);
        if (store().userByPhone(phone) != null) {
            throw new ApiError(1, "该手机号已注册");
        }
        Store.User u = store().newUser();
        u.phone = phone;
        u.password = password;
        u.sid = Store.randomHex(16);
        store().useSmsCode(phone);
        return obj("uid", u.uid, "sid", u.sid);
    }

    static Object login(Req r) throws ApiError {
        String phone = phone(r);
        String password = password(r);
        Store.User u = store().userByPhone(phone);
        if (u == null) {
            throw new ApiError(1, "该手机号未注册");
        }
        if (!u.password.equalsIgnoreCase(password)) {
            throw new ApiError(1, "密码错误");
        }
        return signedIn(r, u);
    }

    /** Third-party sign-in: the account is made on first use of an openid (avatar and sex taken over). */
    static Object thirdUser(Req r) throws ApiError {
        String openid = r.need("openid");
        String type = r.p("type", "");
        Store.User u = store().userByOpenid(type, openid);
        if (u == null) {
            u = store().newUser();
            u.openid = openid;
            u.thirdType = type;
            u.nickname = r.p("nickname", "").trim();
            u.url = r.p("faceurl", "");
            u.sex = BackendServer.parseInt(r.p("sex"), 0);
        }
        return signedIn(r, u);
    }

    /** 203 while the profile is incomplete, 204 while the user has no games, else 0. */
    private static Reply signedIn(Req r, Store.User u) {
        u.sid = Store.randomHex(16);
        u.lastActive = System.currentTimeMillis();
        Map<String, Object> result = Views.fullUser(store(), r, u, u);
        if (!u.completed) {
            return new Reply(203, "请完善个人资料", result);
        }
        if (u.games.isEmpty()) {
            return new Reply(204, "请添加游戏", result);
        }
        return new Reply(0, "登录成功", result);
    }

    static Object modifyPsw(Req r) throws ApiError {
        String phone = phone(r);
        Store.User u = store().userByPhone(phone);
        if (u == null) {
            throw new ApiError(1, "该手机号未注册");
        }
        checkCode(phone, r);
        u.password = password(r);
        store().useSmsCode(phone);
        return "";
    }

    static Object completeInfo(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        String nickname = r.p("nickname", "").trim();
        if (nickname.isEmpty()) {
            throw new ApiError(1, "请输入昵称");
        }
        u.nickname = nickname;
        u.completed = true;
        u.url = r.p("url", u.url);
        u.sex = BackendServer.parseInt(r.p("sex"), u.sex);
        u.summary = r.p("summary", u.summary);
        u.birthday = r.p("birthday", u.birthday);
        return "";
    }

    /** Adds a game account; type 1 answers the games still to add, type 2 the user (onboarding done). */
    static Object addGame(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        String game = r.need("game");
        String qu = r.need("qu");
        String dan = r.need("dan");
        Store.Game known = store().game(game);
        if (known == null) {
            throw new ApiError(1, "游戏不存在");
        }
        if (!known.qu.contains(qu)) {
            throw new ApiError(1, "请选择游戏区/服");
        }
        if (!known.dan.contains(dan)) {
            throw new ApiError(1, "请选择游戏段位");
        }
        for (Store.UserGame g : u.games) {
            if (g.ugid.equals(r.p("gid")) && g.game.equals(game)) {
                // the same game account again (gid): its region and rank are replaced
                g.qu = qu;
                g.dan = dan;
                return remainingGames(r, u);
            }
        }
        for (Store.UserGame g : u.games) {
            if (g.game.equals(game)) {
                throw new ApiError(1, "已添加过该游戏");
            }
        }
        Store.UserGame g = new Store.UserGame();
        g.ugid = store().nextId();
        g.game = game;
        g.qu = qu;
        g.dan = dan;
        u.games.add(g);
        if ("2".equals(r.p("type"))) {
            return Views.fullUser(store(), r, u, u);
        }
        return remainingGames(r, u);
    }

    static Object upLoadAdress(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        u.longitude = r.p("longitude", u.longitude);
        u.latitude = r.p("latitude", u.latitude);
        u.lastActive = System.currentTimeMillis();
        return "";
    }

    /** Recorded: the first chat login of this user on a device without conversations. */
    static Object newsLog(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        store().newsLogs.put(u.uid, Store.day(System.currentTimeMillis()));
        return "";
    }

    static Object mineInfo(Req r) throws ApiError {
        Store store = store();
        Store.User u = Views.user(store, r, r.need("uid"));
        return obj("uid", u.uid, "bei_url", r.url(u.beiUrl), "url", r.url(u.url), "big_url", r.url(u.url),
                "nickname", u.nickname, "summary", u.summary, "sex", String.valueOf(u.sex),
                "favor", String.valueOf(u.favor), "friends", String.valueOf(SocialApi.friends(store, u).size()),
                "follow", String.valueOf(SocialApi.follows(store, u).size()),
                "fans", String.valueOf(SocialApi.fans(store, u).size()));
    }

    static Object profileCard(Req r) throws ApiError {
        Store store = store();
        String viewer = r.p("uid", "");
        Store.User u = Views.user(store, r, r.p("other_uid", viewer));
        String today = Store.day(System.currentTimeMillis());
        List<Object> games = new ArrayList<>();
        for (Store.UserGame g : u.games) {
            Store.Game game = store.game(g.game);
            games.add(obj("game", g.game, "dan", g.dan, "qu", g.qu,
                    "url", game == null ? "" : r.url(game.icon), "ugid", g.ugid));
        }
        List<Object> images = new ArrayList<>();
        for (Store.Post p : Views.newestFirst(new ArrayList<>(store.posts.values()))) {
            if (!p.uid.equals(u.uid)) {
                continue;
            }
            for (int i = 0; i < p.images.size(); i++) {
                String url = r.url(p.images.get(i));
                int bid = BackendServer.parseInt(p.bid, 0);
                images.add(obj("bpid", bid * 100 + i, "bid", bid, "type", 0, "height", 0, "width", 0,
                        "ctime", (int) (p.ctime / 1000), "status", 1, "url", url, "url_small", url));
            }
        }
        List<Object> rooms = new ArrayList<>();
        for (Store.Room room : store.rooms.values()) {
            if (!room.kind.equals("chatroom") && room.members.containsKey(u.uid)) {
                Map<String, Object> row = Views.roomRow(store, r, room);
                row.put("type", room.ownerUid.equals(u.uid) ? "0" : "1");
                rooms.add(row);
            }
        }
        return obj("uid", u.uid, "nickname", u.nickname, "url", r.url(u.url), "big_url", r.url(u.url),
                "summary", u.summary, "sex", String.valueOf(u.sex), "bei_url", r.url(u.beiUrl),
                "star", Store.star(u.birthday), "birthday", u.birthday, "city", u.city,
                "has_blog", images.isEmpty() ? "0" : "1",
                "friends", String.valueOf(SocialApi.friends(store, u).size()),
                "follow", String.valueOf(SocialApi.follows(store, u).size()),
                "fans", String.valueOf(SocialApi.fans(store, u).size()),
                "isFollow", Views.followStatus(store, viewer, u.uid),
                "remark", store.user(viewer) == null ? "" : store.user(viewer).remarks.get(u.uid),
                "favor", String.valueOf(u.favor),
                "today_fav", today.equals(u.favorDayBy.get(viewer)) ? "1" : "0",
                "today_member", "0",
                "games", games, "images", images, "rooms", rooms);
    }

    static Object personInfo(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.p("show_uid", r.p("uid", "")));
        return Views.fullUser(store(), r, u, store().user(r.p("uid")));
    }

    /**
     * The peer and the state of the chat-settings blacklist switch, which is on for any isHei but
     * "1": isHei is "1" while the peer is NOT blacklisted, so loading the screen changes nothing.
     */
    static Object chatSingleSetting(Req r) throws ApiError {
        Store.User viewer = Views.user(store(), r, r.need("uid"));
        Store.User u = Views.user(store(), r, r.need("showuid"));
        Map<String, Object> result = Views.fullUser(store(), r, u, viewer);
        result.put("isHei", viewer.blacklist.contains(u.uid) ? "0" : "1");
        return result;
    }

    static Object modifyUserInfo(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        if (r.p("nickname") != null) {
            String nickname = r.p("nickname").trim();
            if (nickname.isEmpty()) {
                throw new ApiError(1, "请输入昵称");
            }
            u.nickname = nickname;
        }
        if (r.p("summary") != null) {
            u.summary = r.p("summary");
        }
        if (r.p("bei_url") != null) {
            u.beiUrl = firstKey(r.p("bei_url"));
        }
        if (r.p("proflie_url") != null) {
            u.proflieUrl = firstKey(r.p("proflie_url"));
        }
        if (r.p("remark") != null) {
            Store.User other = Views.user(store(), r, r.need("other_uid"));
            u.remarks.put(other.uid, r.p("remark").trim());
        }
        return "";
    }

    private static String firstKey(String value) {
        List<String> keys = BackendServer.uploadKeys(value);
        return keys.isEmpty() ? "" : keys.get(0);
    }

    private static List<Object> gameRows(Req r, List<Store.Game> games) {
        List<Object> list = new ArrayList<>();
        for (Store.Game g : games) {
            list.add(obj("name", g.name, "url", r.url(g.icon), "qu", g.qu, "dan", g.dan));
        }
        return list;
    }

    static Object allGameInfo(Req r) {
        return gameRows(r, store().games);
    }

    private static List<Object> remainingGames(Req r, Store.User u) {
        List<Store.Game> remain = new ArrayList<>();
        outer:
        for (Store.Game g : store().games) {
            for (Store.UserGame ug : u.games) {
                if (ug.game.equals(g.name)) {
                    continue outer;
                }
            }
            remain.add(g);
        }
        return gameRows(r, remain);
    }

    static Object getGameInfoRemain(Req r) throws ApiError {
        return remainingGames(r, Views.user(store(), r, r.need("uid")));
    }

    static Object personalGameInfo(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.p("other_uid", r.p("uid", "")));
        List<Object> list = new ArrayList<>();
        for (Store.UserGame g : u.games) {
            Store.Game game = store().game(g.game);
            list.add(obj("url", game == null ? "" : r.url(game.icon), "game", g.game, "qu", g.qu,
                    "dan", g.dan, "ugid", g.ugid));
        }
        return list;
    }

    /** An upload token plus `num` fresh key stems (the client adds the extension). */
    static Object uploadToken(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        int num = Math.max(1, Math.min(9, BackendServer.parseInt(r.p("num"), 1)));
        List<String> paths = new ArrayList<>();
        String stem = "u" + u.uid + "_" + System.currentTimeMillis() + "_" + Store.randomHex(2);
        for (int i = 0; i < num; i++) {
            paths.add(stem + "_" + i);
        }
        return obj("token", store().newUploadToken(), "paths", paths);
    }

    static Object feedBack(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        String summary = r.p("summary", "").trim();
        if (summary.isEmpty()) {
            throw new ApiError(1, "请输入反馈内容");
        }
        Store.Feedback f = new Store.Feedback();
        f.uid = u.uid;
        f.summary = summary;
        f.images = BackendServer.uploadKeys(r.p("imgs"));
        f.time = System.currentTimeMillis();
        store().feedbacks.add(f);
        return "";
    }

    /** Code 0 with the download when the server's latest version is newer than the one sent. */
    static Object versionUpdate(Req r) {
        Store store = store();
        String current = r.p("versionCode", "");
        if (compareVersions(store.latestVersion, current) > 0) {
            return obj("version", store.latestVersion, "url", r.url(store.latestApkKey));
        }
        return new Reply(1, "已是最新版本", "");
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int xi = i < x.length ? BackendServer.parseInt(x[i], 0) : 0;
            int yi = i < y.length ? BackendServer.parseInt(y[i], 0) : 0;
            if (xi != yi) {
                return Integer.compare(xi, yi);
            }
        }
        return 0;
    }
}
