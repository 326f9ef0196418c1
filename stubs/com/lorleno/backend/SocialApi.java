// Stand-in for the app's own backend: users lists, filters and search, follow / fans / friends,
// new friends, stars and the blacklist (homeUser, ChooseUserInfo, globalSearch, addNotice ...).
package com.lorleno.backend;

import com.lorleno.backend.BackendServer.Api;
import com.lorleno.backend.BackendServer.ApiError;
import com.lorleno.backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.lorleno.backend.Views.obj;

class SocialApi {

    static void register(Map<String, Api> apis) {
        apis.put("homeUser", SocialApi::homeUser);
        apis.put("ChooseUserInfo", SocialApi::chooseUserInfo);
        // type "0" is the combined page (three of each); a section's "more" list asks for its own type
        apis.put("globalSearch", r -> search(r, r.p("type", "0").equals("0") ? 3 : Integer.MAX_VALUE));
        apis.put("verticalSearch", r -> search(r, Integer.MAX_VALUE));
        apis.put("friendsList", SocialApi::friendsList);
        apis.put("followsList", SocialApi::followsList);
        apis.put("FansList", SocialApi::fansList);
        apis.put("newFriends", SocialApi::newFriends);
        apis.put("delNewFriends", SocialApi::delNewFriends);
        apis.put("getNewFriendsNum", SocialApi::getNewFriendsNum);
        apis.put("addNotice", SocialApi::addNotice);
        apis.put("delNotice", SocialApi::delNotice);
        apis.put("addFavor", SocialApi::addFavor);
        apis.put("singleBlankStatus", SocialApi::singleBlankStatus);
        apis.put("addBlackList", SocialApi::addBlackList);
        apis.put("delBlackList", SocialApi::delBlackList);
        apis.put("myBlackList", SocialApi::myBlackList);
        apis.put("report", SocialApi::report);
    }

    private static Store store() {
        return Store.get();
    }

    // ---- relations ----

    /** The users u follows. */
    static List<Store.User> follows(Store store, Store.User u) {
        List<Store.User> list = new ArrayList<>();
        for (String uid : u.follows) {
            Store.User o = store.user(uid);
            if (o != null) {
                list.add(o);
            }
        }
        return list;
    }

    /** The users who follow u. */
    static List<Store.User> fans(Store store, Store.User u) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User o : store.users.values()) {
            if (o.follows.contains(u.uid)) {
                list.add(o);
            }
        }
        return list;
    }

    /** Friends: the users u follows who follow u back. */
    static List<Store.User> friends(Store store, Store.User u) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User o : follows(store, u)) {
            if (o.follows.contains(u.uid)) {
                list.add(o);
            }
        }
        return list;
    }

    /** Other users the viewer may be shown in lists: finished profiles, not blacklisted by the viewer. */
    private static List<Store.User> others(Store store, Store.User viewer) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (Views.listed(u) && (viewer == null || (!u.uid.equals(viewer.uid) && !viewer.blacklist.contains(u.uid)))) {
                list.add(u);
            }
        }
        Collections.sort(list, new Comparator<Store.User>() {
            @Override
            public int compare(Store.User a, Store.User b) {
                return Long.compare(b.lastActive, a.lastActive);
            }
        });
        return list;
    }

    private static List<Object> contacts(Req r, List<Store.User> users) {
        List<Object> rows = new ArrayList<>();
        for (Store.User u : users) {
            rows.add(Views.contact(r, u));
        }
        return rows;
    }

    // ---- home lists ----

    /** Recommended users, most recently active first. */
    static Object homeUser(Req r) throws ApiError {
        Store store = store();
        List<Object> rows = new ArrayList<>();
        for (Store.User u : others(store, store.user(r.p("uid")))) {
            rows.add(Views.homeUser(store, r, u));
        }
        return Views.page(rows, r.page(), r.num());
    }

    private static boolean all(String v) {
        return v == null || v.isEmpty() || v.equals("全部");
    }

    /** Users filtered by sex ("0" all) and by game, server and rank ("全部" all). */
    static Object chooseUserInfo(Req r) throws ApiError {
        Store store = store();
        String sex = r.p("sex", "0");
        String game = r.p("game");
        String qu = r.p("qu");
        String dan = r.p("dan");
        List<Object> rows = new ArrayList<>();
        for (Store.User u : others(store, store.user(r.p("uid")))) {
            if (!sex.equals("0") && !sex.equals(String.valueOf(u.sex))) {
                continue;
            }
            boolean match = all(game) && all(qu) && all(dan);
            for (Store.UserGame g : u.games) {
                if ((all(game) || g.game.equals(game)) && (all(qu) || g.qu.equals(qu)) && (all(dan) || g.dan.equals(dan))) {
                    match = true;
                }
            }
            if (match) {
                rows.add(Views.homeUser(store, r, u));
            }
        }
        return Views.page(rows, r.page(), r.num());
    }

    // ---- search ----

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword.toLowerCase());
    }

    private static List<Object> first(List<Object> rows, int limit) {
        return new ArrayList<>(rows.subList(0, Math.min(limit, rows.size())));
    }

    /** Users, rooms, posts and the caller's chat records matching the keywords; each list cut to `limit`. */
    static Object search(Req r, int limit) throws ApiError {
        Store store = store();
        String viewer = r.p("uid", "");
        String keyword = r.p("keywords", "").trim();
        List<Object> peoples = new ArrayList<>();
        List<Object> chatrooms = new ArrayList<>();
        List<Object> blogs = new ArrayList<>();
        List<Object> records = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (Store.User u : others(store, store.user(viewer))) {
                if (contains(u.nickname, keyword) || u.uid.equals(keyword)) {
                    peoples.add(Views.contact(r, u));
                }
            }
            for (Store.Room room : store.rooms.values()) {
                if (!room.kind.equals("chatroom") && (contains(room.name, keyword) || room.id.equals(keyword))) {
                    Map<String, Object> row = Views.roomRow(store, r, room);
                    row.put("num", String.valueOf(room.members.size()));
                    row.put("max", String.valueOf(room.max));
                    chatrooms.add(row);
                }
            }
            for (Store.Post p : Views.newestFirst(new ArrayList<>(store.posts.values()))) {
                if (contains(p.content, keyword)) {
                    blogs.add(Views.post(store, r, p, viewer));
                }
            }
            records.addAll(ChatRecords.search(store, r, keyword));
        }
        return obj("people_num", String.valueOf(peoples.size()), "chatroom_num", String.valueOf(chatrooms.size()),
                "blog_num", String.valueOf(blogs.size()), "chat_num", String.valueOf(records.size()),
                "peoples", first(peoples, limit), "chatrooms", first(chatrooms, limit),
                "blogs", first(blogs, limit), "rcords", first(records, limit));
    }

    // ---- contacts ----

    static Object friendsList(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.p("other_uid", r.p("uid", "")));
        return contacts(r, friends(store(), u));
    }

    static Object followsList(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.p("other_uid", r.p("uid", "")));
        return contacts(r, follows(store(), u));
    }

    /** A follower row: type "1" while not followed back, "2" for friends. */
    private static Map<String, Object> fanRow(Req r, Store.User owner, Store.User fan) {
        Map<String, Object> row = Views.contact(r, fan);
        row.put("type", owner.follows.contains(fan.uid) ? "2" : "1");
        return row;
    }

    static Object fansList(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.p("other_uid", r.p("uid", "")));
        List<Object> rows = new ArrayList<>();
        for (Store.User fan : fans(store(), u)) {
            rows.add(fanRow(r, u, fan));
        }
        return Views.page(rows, r.page(), r.num());
    }

    /** New followers, newest first; reading the list marks them seen. */
    static Object newFriends(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        List<Object> rows = new ArrayList<>();
        for (int i = u.newFriends.size() - 1; i >= 0; i--) {
            Store.NewFriend nf = u.newFriends.get(i);
            Store.User fan = store().user(nf.uid);
            if (fan != null) {
                rows.add(fanRow(r, u, fan));
            }
            nf.seen = true;
        }
        return Views.page(rows, r.page(), r.num());
    }

    static Object delNewFriends(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        String friend = r.need("friend_uid");
        for (int i = u.newFriends.size() - 1; i >= 0; i--) {
            if (u.newFriends.get(i).uid.equals(friend)) {
                u.newFriends.remove(i);
            }
        }
        return "";
    }

    static Object getNewFriendsNum(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        int n = 0;
        for (Store.NewFriend nf : u.newFriends) {
            if (!nf.seen) {
                n++;
            }
        }
        return String.valueOf(n);
    }

    /** Follows a user; answers the new status ("1" following, "2" mutual). */
    static Object addNotice(Req r) throws ApiError {
        Store store = store();
        Store.User u = Views.user(store, r, r.need("uid"));
        Store.User other = Views.user(store, r, r.need("follow_uid"));
        if (u == other) {
            throw new ApiError(1, "不能关注自己");
        }
        if (u.follows.add(other.uid)) {
            for (int i = other.newFriends.size() - 1; i >= 0; i--) {
                if (other.newFriends.get(i).uid.equals(u.uid)) {
                    other.newFriends.remove(i);
                }
            }
            Store.NewFriend nf = new Store.NewFriend();
            nf.uid = u.uid;
            nf.time = System.currentTimeMillis();
            other.newFriends.add(nf);
        }
        return Views.followStatus(store, u.uid, other.uid);
    }

    /** Unfollows a user; answers the new status ("0"). */
    static Object delNotice(Req r) throws ApiError {
        Store store = store();
        Store.User u = Views.user(store, r, r.need("uid"));
        Store.User other = Views.user(store, r, r.need("follow_uid"));
        u.follows.remove(other.uid);
        return Views.followStatus(store, u.uid, other.uid);
    }

    /** A star for a user's card: once a day per giver. */
    static Object addFavor(Req r) throws ApiError {
        Store store = store();
        Store.User u = Views.user(store, r, r.need("uid"));
        Store.User other = Views.user(store, r, r.need("other_uid"));
        String today = Store.day(System.currentTimeMillis());
        if (today.equals(other.favorDayBy.get(u.uid))) {
            throw new ApiError(1, "今天已经赞过了");
        }
        other.favorDayBy.put(u.uid, today);
        other.favor++;
        return String.valueOf(other.favor);
    }

    // ---- blacklist and reports ----

    static Object singleBlankStatus(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        return u.blacklist.contains(r.need("other_uid")) ? "1" : "0";
    }

    static Object addBlackList(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        Store.User other = Views.user(store(), r, r.need("hei_uid"));
        if (u == other) {
            throw new ApiError(1, "不能拉黑自己");
        }
        u.blacklist.add(other.uid);
        return "";
    }

    /** Removes one or several ("#"-joined) users; answers the remaining blacklist. */
    static Object delBlackList(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        for (String uid : r.need("hei_uid").split("#")) {
            u.blacklist.remove(uid.trim());
        }
        return blacklist(r, u);
    }

    static Object myBlackList(Req r) throws ApiError {
        return blacklist(r, Views.user(store(), r, r.need("uid")));
    }

    private static List<Object> blacklist(Req r, Store.User u) {
        List<Object> rows = new ArrayList<>();
        for (String uid : u.blacklist) {
            Store.User o = store().user(uid);
            if (o != null) {
                rows.add(Views.contact(r, o));
            }
        }
        return rows;
    }

    /** Stores a report; type "1" also blacklists the reported user. */
    static Object report(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        Store.User other = Views.user(store(), r, r.need("report_uid"));
        String summary = r.p("summary", "").trim();
        if (summary.isEmpty()) {
            throw new ApiError(1, "请选择举报原因");
        }
        Store.Report rep = new Store.Report();
        rep.uid = u.uid;
        rep.reportUid = other.uid;
        rep.summary = summary;
        rep.time = System.currentTimeMillis();
        store().reports.add(rep);
        if ("1".equals(r.p("type")) && u != other) {
            u.blacklist.add(other.uid);
        }
        return "";
    }
}
