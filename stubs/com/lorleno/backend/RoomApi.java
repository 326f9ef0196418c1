// Stand-in for the app's own backend: team-up rooms, groups, public chat rooms, group notices and
// team-up invitations (createRoom, chatRoomDatail, enterRoom, roomMsg, myLorleNoInvite ...).
package com.lorleno.backend;

import com.lorleno.backend.BackendServer.Api;
import com.lorleno.backend.BackendServer.ApiError;
import com.lorleno.backend.BackendServer.Req;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.lorleno.backend.Views.obj;

class RoomApi {

    /** Size of a group (a team-up room's size is chosen by its creator). */
    static final int GROUP_MAX = 200;

    static void register(Map<String, Api> apis) {
        apis.put("getHomeGroupData", RoomApi::getHomeGroupData);
        apis.put("ChooseRoomInfo", RoomApi::chooseRoomInfo);
        apis.put("homeChatRoomList", RoomApi::homeChatRoomList);
        apis.put("getChatHistory", r -> ChatRecords.chatRoomLines(Store.get(), r));
        apis.put("enterOrQuitRoom", RoomApi::enterOrQuitRoom);
        apis.put("chatRoomInfo", RoomApi::chatRoomInfo);
        apis.put("chatRoomMem", RoomApi::chatRoomMem);
        apis.put("chatRoomDatail", RoomApi::chatRoomDatail);
        apis.put("enterRoom", RoomApi::enterRoom);
        apis.put("createRoom", RoomApi::createRoom);
        apis.put("gameTime", r -> new ArrayList<>(Store.get().gameTimes));
        apis.put("gameNumber", r -> new ArrayList<>(Store.get().gameNumbers));
        apis.put("roomMemInfo", RoomApi::roomMemInfo);
        apis.put("removeRoomMem", RoomApi::removeRoomMem);
        apis.put("editGroupInfo", RoomApi::editGroupInfo);
        apis.put("applyEnterGroup", RoomApi::applyEnterGroup);
        apis.put("chatRoomList", RoomApi::chatRoomList);
        apis.put("roomMsg", RoomApi::roomMsg);
        apis.put("roomNoticeDetail", RoomApi::roomNoticeDetail);
        apis.put("agreeOrRejectEnter", RoomApi::agreeOrRejectEnter);
        apis.put("delRoomMsg", RoomApi::delRoomMsg);
        apis.put("delAllRoomNotice", RoomApi::delAllRoomNotice);
        apis.put("myLorleNoCreate", RoomApi::myLorleNoCreate);
        apis.put("myLorleNoInvite", RoomApi::myLorleNoInvite);
        apis.put("inviteDetail", RoomApi::inviteDetail);
        apis.put("delLorlenoInvite", RoomApi::delLorlenoInvite);
        apis.put("lorlenoMemberList", RoomApi::lorlenoMemberList);
    }

    private static Store store() {
        return Store.get();
    }

    private static Store.Room room(Req r) throws ApiError {
        Store.Room room = store().room(r.need("groupid"));
        if (room == null) {
            throw new ApiError(1, "房间不存在");
        }
        return room;
    }

    private static void join(Store.Room room, Store.User u) throws ApiError {
        if (room.members.containsKey(u.uid)) {
            return;
        }
        if (room.max > 0 && room.members.size() >= room.max) {
            throw new ApiError(1, "房间人数已满");
        }
        room.members.put(u.uid, System.currentTimeMillis());
    }

    private static List<Object> members(Req r, Store.Room room, String except) {
        List<Object> rows = new ArrayList<>();
        for (String uid : room.members.keySet()) {
            Store.User m = store().user(uid);
            if (m != null && !uid.equals(except)) {
                rows.add(Views.contact(r, m));
            }
        }
        return rows;
    }

    // ---- lists ----

    /** Open groups the user is not in; show_apply "1" until the user has applied. */
    static Object getHomeGroupData(Req r) {
        Store store = store();
        String uid = r.p("uid", "");
        List<Object> rows = new ArrayList<>();
        for (Store.Room room : store.rooms.values()) {
            if (!room.kind.equals("group") || !room.openType.equals("0") || room.members.containsKey(uid)) {
                continue;
            }
            Store.User owner = store.user(room.ownerUid);
            Map<String, Object> row = Views.roomRow(store, r, room);
            int ownerId = BackendServer.parseInt(room.ownerUid, 0);
            row.put("datatype", "1");
            row.put("group_summary", room.summary);
            row.put("num", String.valueOf(room.members.size()));
            row.put("max", String.valueOf(room.max));
            row.put("games", new ArrayList<>());
            row.put("urls", row.remove("url"));
            row.put("show_apply", pendingApplication(room, uid) == null ? "1" : "0");
            row.put("huanXinuid", ownerId);
            row.put("uid", ownerId);
            row.put("url", owner == null ? "" : r.url(owner.url));
            row.put("nickname", owner == null ? "" : owner.nickname);
            row.put("summary", owner == null ? "" : owner.summary);
            row.put("sex", owner == null ? 0 : owner.sex);
            row.put("showtime", Store.timeStr(room.ctime));
            rows.add(row);
        }
        Collections.reverse(rows);
        return Views.page(rows, r.page(), r.num());
    }

    private static boolean all(String v) {
        return v == null || v.isEmpty() || v.equals("全部");
    }

    /** Team-up rooms filtered by size, game and server ("全部" all), newest first. */
    static Object chooseRoomInfo(Req r) {
        Store store = store();
        String size = r.p("people_num");
        String game = r.p("game");
        String qu = r.p("qu");
        List<Object> rows = new ArrayList<>();
        for (Store.Room room : store.rooms.values()) {
            if (!room.kind.equals("room") || (!all(size) && !size.equals(String.valueOf(room.max)))
                    || (!all(game) && !game.equals(room.game)) || (!all(qu) && !qu.equals(room.qu))) {
                continue;
            }
            Store.User owner = store.user(room.ownerUid);
            Map<String, Object> row = obj("datatype", "1", "roomid", room.id, "uid", room.ownerUid,
                    "nickname", owner == null ? "" : owner.nickname, "summary", Views.description(room),
                    "url", owner == null ? "" : r.url(owner.url), "sex", owner == null ? 0 : owner.sex,
                    "showtime", Store.timeStr(room.ctime), "games", new ArrayList<>(),
                    "name", room.name, "game", room.game, "qu", room.qu,
                    "num", String.valueOf(room.members.size()), "max", String.valueOf(room.max),
                    "gameurl", Views.roomIcon(store, r, room));
            rows.add(0, row);
        }
        return Views.page(rows, r.page(), r.num());
    }

    static Object homeChatRoomList(Req r) {
        Store store = store();
        String uid = r.p("uid", "");
        List<Object> rows = new ArrayList<>();
        for (Store.Room room : store.rooms.values()) {
            // Public chat rooms and the team-up rooms created from the home tab.
            if (room.kind.equals("group")) {
                continue;
            }
            List<Object> users = new ArrayList<>();
            for (String url : Views.memberAvatars(store, r, room)) {
                users.add(obj("url", url));
            }
            rows.add(obj("crid", room.id, "name", room.name, "url", Views.roomIcon(store, r, room),
                    "user_num", String.valueOf(room.members.size()), "users", users,
                    "is_room_member", room.members.containsKey(uid) ? "1" : "0"));
        }
        return rows;
    }

    /** The user's rooms and groups: "0" those they created, "1" those they joined. */
    static Object chatRoomList(Req r) throws ApiError {
        Store store = store();
        Store.User u = Views.user(store, r, r.need("uid"));
        List<Object> created = new ArrayList<>();
        List<Object> joined = new ArrayList<>();
        for (Store.Room room : store.rooms.values()) {
            if (room.kind.equals("chatroom") || !room.members.containsKey(u.uid)) {
                continue;
            }
            (room.ownerUid.equals(u.uid) ? created : joined).add(Views.roomRow(store, r, room));
        }
        return obj("0", created, "1", joined);
    }

    // ---- one room ----

    /** Joins ("0") or leaves ("1") a room. */
    static Object enterOrQuitRoom(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        Store.Room room = room(r);
        if ("1".equals(r.p("type"))) {
            if (room.ownerUid.equals(u.uid)) {
                throw new ApiError(1, "房主不能退出");
            }
            room.members.remove(u.uid);
            return "";
        }
        join(room, u);
        return "";
    }

    static Object chatRoomInfo(Req r) throws ApiError {
        Store.Room room = room(r);
        return obj("roomid", room.id, "name", room.name, "summary", Views.description(room),
                "users", members(r, room, null));
    }

    static Object chatRoomMem(Req r) throws ApiError {
        return members(r, room(r), null);
    }

    static Object chatRoomDatail(Req r) throws ApiError {
        Store store = store();
        Store.Room room = room(r);
        String uid = r.p("uid", "");
        Store.User owner = store.user(room.ownerUid);
        Store.Game game = store.game(room.game);
        List<Object> users = new ArrayList<>();
        for (String memberUid : room.members.keySet()) {
            Store.User member = store.user(memberUid);
            if (member != null) {
                users.add(obj("uid", member.uid, "name", member.nickname, "url", r.url(member.url),
                        "nickname", member.nickname));
            }
        }
        return obj("name", room.name, "game", room.game, "qu", room.qu, "time", Store.clock(room.ctime),
                "ctime", Store.timeStr(room.ctime), "time_length", "",
                "num", String.valueOf(room.max), "people_num", String.valueOf(room.members.size()),
                "isFangZhu", room.ownerUid.equals(uid) ? "1" : "0",
                "is_room_member", room.members.containsKey(uid) ? "1" : "0",
                "game_url", game == null ? "" : r.url(game.icon),
                "fangZhu_url", owner == null ? "" : r.url(owner.url), "chatRoomId", room.id,
                "group_url", Views.roomIcon(store, r, room), "group_summary", room.summary, "users", users);
    }

    /** Joins a room (type "0"; "uids" may add several); type "1" only confirms a member's entry. */
    static Object enterRoom(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        Store.Room room = room(r);
        if ("1".equals(r.p("type"))) {
            return "";
        }
        Set<String> uids = new LinkedHashSet<>(parseUids(r.p("uids")));
        uids.add(u.uid);
        for (String uid : uids) {
            Store.User m = store().user(uid);
            if (m != null) {
                join(room, m);
            }
        }
        return "";
    }

    /**
     * Creates a team-up room (num, game, qu: invitees get an invitation) or a group (open_type,
     * summary, url), with the creator and invitees as members; answers the new id.
     */
    static Object createRoom(Req r) throws ApiError {
        Store store = store();
        Store.User owner = Views.user(store, r, r.need("hxid"));
        String name = r.p("name", "").trim();
        if (name.isEmpty()) {
            throw new ApiError(1, "请输入名称");
        }
        long now = System.currentTimeMillis();
        boolean teamUp = r.p("game") != null || r.p("num") != null;
        Store.Room room;
        if (teamUp) {
            int max = BackendServer.parseInt(r.p("num"), 0);
            if (max < 2) {
                throw new ApiError(1, "请选择房间人数");
            }
            room = store.newRoom("room", owner.uid, now);
            room.max = max;
            room.game = r.p("game", "");
            room.qu = r.p("qu", "");
        } else {
            room = store.newRoom("group", owner.uid, now);
            room.max = GROUP_MAX;
            room.summary = r.p("summary", "");
            room.openType = "1".equals(r.p("open_type")) ? "1" : "0";
            List<String> keys = BackendServer.uploadKeys(r.p("url"));
            room.urlKey = keys.isEmpty() ? "" : keys.get(0);
        }
        room.name = name;
        for (String uid : parseUids(r.p("uids"))) {
            Store.User m = store.user(uid);
            if (m == null || m == owner || room.members.containsKey(uid)
                    || (room.max > 0 && room.members.size() >= room.max)) {
                continue;
            }
            room.members.put(uid, now);
            if (teamUp) {
                Store.Invite inv = new Store.Invite();
                inv.hlid = store.nextId();
                inv.hid = room.id;
                inv.fromUid = owner.uid;
                inv.toUid = uid;
                inv.time = now;
                store.invites.add(inv);
            } else {
                notice(store, uid, owner.uid, room.id, "邀请你加入群「" + room.name + "」", room.summary, "0");
            }
        }
        return room.id;
    }

    /**
     * Invited uids: "#"-joined, or the invite screen's serialized list of contacts (whose
     * elements have getUid()).
     */
    static List<String> parseUids(String value) {
        List<String> uids = new ArrayList<>();
        if (value == null || value.trim().isEmpty()) {
            return uids;
        }
        String v = value.trim();
        if (v.matches("[0-9#,\\s]+")) {
            for (String s : v.split("[#,\\s]+")) {
                if (!s.isEmpty()) {
                    uids.add(s);
                }
            }
            return uids;
        }
        byte[] bytes = null;
        if (v.matches("[a-p]+") && v.length() % 2 == 0) {
            bytes = new byte[v.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (((v.charAt(2 * i) - 'a') << 4) + (v.charAt(2 * i + 1) - 'a'));
            }
        } else {
            try {
                bytes = Base64.getMimeDecoder().decode(v.replace('-', '+').replace('_', '/'));
            } catch (IllegalArgumentException e) {
                return uids;
            }
        }
        try (ObjectInputStream in = new LoaderObjectInputStream(new ByteArrayInputStream(bytes))) {
            Object contacts = in.readObject();
            if (contacts instanceof Collection) {
                for (Object contact : (Collection<?>) contacts) {
                    Object uid = contact.getClass().getMethod("getUid").invoke(contact);
                    if (uid != null) {
                        uids.add(uid.toString());
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("[backend] cannot read uids: " + e);
        }
        return uids;
    }

    /** Resolves the app's classes through the loader that loaded the stand-in. */
    private static class LoaderObjectInputStream extends ObjectInputStream {
        LoaderObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            try {
                return Class.forName(desc.getName(), false, RoomApi.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return super.resolveClass(desc);
            }
        }
    }

    /**
     * Members with uid, nickname, url, summary: all with type "1" (the member grid opens the
     * asker's own card too; every request carries the asker's uid), else all but the owner.
     */
    static Object roomMemInfo(Req r) throws ApiError {
        Store.Room room = room(r);
        if ("1".equals(r.p("type"))) {
            return members(r, room, null);
        }
        return members(r, room, room.ownerUid);
    }

    /** The owner removes members ("#"-joined tid); answers the remaining members but the owner. */
    static Object removeRoomMem(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        Store.Room room = room(r);
        if (!room.ownerUid.equals(u.uid)) {
            throw new ApiError(1, "只有群主可以移除成员");
        }
        for (String uid : parseUids(r.need("tid"))) {
            if (!uid.equals(room.ownerUid) && room.members.remove(uid) != null) {
                notice(store(), uid, u.uid, room.id, "你已被移出群「" + room.name + "」", "", "0");
            }
        }
        return members(r, room, room.ownerUid);
    }

    static Object editGroupInfo(Req r) throws ApiError {
        Store.Room room = room(r);
        if (r.p("name") != null) {
            String name = r.p("name").trim();
            if (name.isEmpty()) {
                throw new ApiError(1, "请输入群名称");
            }
            room.name = name;
        }
        if (r.p("summary") != null) {
            room.summary = r.p("summary");
        }
        return "";
    }

    // ---- group notices ----

    private static Store.Notice notice(Store store, String to, String from, String roomId, String reason,
                                       String content, String showOpt) {
        Store.Notice n = new Store.Notice();
        n.mid = store.nextId();
        n.toUid = to;
        n.fromUid = from;
        n.roomId = roomId;
        n.reason = reason;
        n.content = content;
        n.showOpt = showOpt;
        n.time = System.currentTimeMillis();
        store.notices.add(n);
        return n;
    }

    private static Store.Notice pendingApplication(Store.Room room, String uid) {
        for (Store.Notice n : Store.get().notices) {
            if (n.roomId.equals(room.id) && n.fromUid.equals(uid) && n.showOpt.equals("1")) {
                return n;
            }
        }
        return null;
    }

    /** A join application: a pending notice for the group's owner. */
    static Object applyEnterGroup(Req r) throws ApiError {
        Store store = store();
        Store.User u = Views.user(store, r, r.need("uid"));
        Store.Room room = room(r);
        if (room.members.containsKey(u.uid)) {
            throw new ApiError(1, "你已经是群成员了");
        }
        if (pendingApplication(room, u.uid) != null) {
            throw new ApiError(1, "已申请，请等待群主审核");
        }
        notice(store, room.ownerUid, u.uid, room.id, "申请加入群「" + room.name + "」", r.p("summary", ""), "1");
        return "";
    }

    private static Store.Notice notice(Req r, String uid) throws ApiError {
        String mid = r.need("mid");
        for (Store.Notice n : store().notices) {
            if (n.mid.equals(mid) && (uid == null || n.toUid.equals(uid))) {
                return n;
            }
        }
        throw new ApiError(1, "通知不存在");
    }

    private static Map<String, Object> noticeRow(Req r, Store.Notice n) {
        Store.User from = store().user(n.fromUid);
        return obj("mid", n.mid, "uid", from == null ? "" : from.uid, "name", from == null ? "" : from.nickname,
                "url", from == null ? "" : r.url(from.url), "reason_def", n.reason, "content", n.content,
                "time_str", Store.timeStr(n.time), "show_opt", n.showOpt, "groupid", n.roomId);
    }

    static Object roomMsg(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        List<Object> rows = new ArrayList<>();
        for (Store.Notice n : store().notices) {
            if (n.toUid.equals(u.uid)) {
                rows.add(0, noticeRow(r, n));
            }
        }
        return Views.page(rows, r.page(), r.num());
    }

    static Object roomNoticeDetail(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        return noticeRow(r, notice(r, u.uid));
    }

    /** Agrees ("1": the applicant joins) or rejects ("2") a pending application; the applicant is told. */
    static Object agreeOrRejectEnter(Req r) throws ApiError {
        Store store = store();
        Store.Notice n = notice(r, null);
        if (!n.showOpt.equals("1")) {
            throw new ApiError(1, "该申请已处理");
        }
        Store.Room room = store.room(n.roomId);
        Store.User applicant = store.user(n.fromUid);
        if (room == null || applicant == null) {
            throw new ApiError(1, "该申请已失效");
        }
        if ("1".equals(r.p("type"))) {
            join(room, applicant);
            n.showOpt = "2";
            notice(store, applicant.uid, room.ownerUid, room.id, "同意了你加入群「" + room.name + "」", "", "0");
        } else {
            n.showOpt = "3";
            notice(store, applicant.uid, room.ownerUid, room.id, "拒绝了你加入群「" + room.name + "」", "", "0");
        }
        return "";
    }

    static Object delRoomMsg(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        store().notices.remove(notice(r, u.uid));
        return "";
    }

    static Object delAllRoomNotice(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        for (int i = store().notices.size() - 1; i >= 0; i--) {
            if (store().notices.get(i).toUid.equals(u.uid)) {
                store().notices.remove(i);
            }
        }
        return "";
    }

    // ---- team-up invitations ----

    private static String dan(Store.User u, String game) {
        if (u != null) {
            for (Store.UserGame g : u.games) {
                if (g.game.equals(game)) {
                    return g.dan;
                }
            }
        }
        return "";
    }

    /** Rows newest first, the first row of each day marked sort_type "1" with that day in sort_time. */
    private static void markDays(List<Map<String, Object>> rows, List<Long> times) {
        String last = null;
        for (int i = 0; i < rows.size(); i++) {
            String dayLabel = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(times.get(i)));
            rows.get(i).put("sort_time", dayLabel);
            rows.get(i).put("sort_type", dayLabel.equals(last) ? "0" : "1");
            last = dayLabel;
        }
    }

    static Object myLorleNoCreate(Req r) throws ApiError {
        Store store = store();
        Store.User u = Views.user(store, r, r.need("uid"));
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        for (Store.Room room : store.rooms.values()) {
            if (room.kind.equals("room") && room.ownerUid.equals(u.uid)) {
                rows.add(0, obj("hid", room.id, "hlid", "", "uid", u.uid, "nickname", u.nickname,
                        "user_num", String.valueOf(room.members.size()), "game", room.game, "qu", room.qu,
                        "dan", dan(u, room.game), "time_str", Store.timeStr(room.ctime), "point", "0",
                        "content", u.nickname + "#" + "创建了房间「" + room.name + "」"));
                times.add(0, room.ctime);
            }
        }
        markDays(rows, times);
        return Views.page(rows, r.page(), r.num());
    }

    static Object myLorleNoInvite(Req r) throws ApiError {
        Store store = store();
        Store.User u = Views.user(store, r, r.need("uid"));
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        for (Store.Invite inv : store.invites) {
            Store.Room room = store.room(inv.hid);
            Store.User from = store.user(inv.fromUid);
            if (!inv.toUid.equals(u.uid) || room == null || from == null) {
                continue;
            }
            rows.add(0, obj("hid", room.id, "hlid", inv.hlid, "uid", from.uid, "nickname", from.nickname,
                    "user_num", String.valueOf(room.members.size()), "game", room.game, "qu", room.qu,
                    "dan", dan(from, room.game), "time_str", Store.timeStr(inv.time), "point", inv.read ? "0" : "1",
                    "content", from.nickname + "#" + "邀请你加入「" + room.name + "」一起开黑（" + room.game + " " + room.qu + "）"));
            times.add(0, inv.time);
        }
        markDays(rows, times);
        return Views.page(rows, r.page(), r.num());
    }

    private static Store.Invite invite(Req r, Store.User u) throws ApiError {
        String hlid = r.need("hlid");
        for (Store.Invite inv : store().invites) {
            if (inv.hlid.equals(hlid) && inv.toUid.equals(u.uid)) {
                return inv;
            }
        }
        throw new ApiError(1, "邀请不存在");
    }

    static Object inviteDetail(Req r) throws ApiError {
        Store.Invite inv = invite(r, Views.user(store(), r, r.need("uid")));
        inv.read = true;
        return "";
    }

    static Object delLorlenoInvite(Req r) throws ApiError {
        store().invites.remove(invite(r, Views.user(store(), r, r.need("uid"))));
        return "";
    }

    /** The members waiting in a team-up room (all but its owner), sorted by type "1".."8". */
    static Object lorlenoMemberList(Req r) throws ApiError {
        final Store store = store();
        final Store.Room room = store.room(r.need("hid"));
        if (room == null) {
            throw new ApiError(1, "房间不存在");
        }
        List<Store.User> waiting = new ArrayList<>();
        for (String uid : room.members.keySet()) {
            Store.User m = store.user(uid);
            if (m != null && !uid.equals(room.ownerUid)) {
                waiting.add(m);
            }
        }
        int type = BackendServer.parseInt(r.p("type"), 1);
        final int key = (Math.max(1, Math.min(8, type)) - 1) / 2;   // 0 time, 1 dan, 2 gender, 3 age
        final Store.Game game = store.game(room.game);
        Comparator<Store.User> order = new Comparator<Store.User>() {
            long value(Store.User u) {
                switch (key) {
                    case 1:
                        return game == null ? 0 : game.dan.indexOf(dan(u, room.game));
                    case 2:
                        return u.sex;
                    case 3:
                        return BackendServer.parseInt(Store.age(u.birthday), 0);
                    default:
                        return room.members.get(u.uid);
                }
            }

            @Override
            public int compare(Store.User a, Store.User b) {
                return Long.compare(value(a), value(b));
            }
        };
        Collections.sort(waiting, type % 2 == 0 ? Collections.reverseOrder(order) : order);
        ArrayList<Object> rows = new ArrayList<>();
        for (Store.User m : waiting) {
            rows.add(obj("uid", m.uid, "url", r.url(m.url), "nickname", m.nickname, "dan", dan(m, room.game),
                    "sex", String.valueOf(m.sex), "age", Store.age(m.birthday),
                    "time_str", Store.timeStr(room.members.get(m.uid))));
        }
        Map<String, Object> result = Views.page(rows, r.page(), r.num());
        result.put("number", String.valueOf(rows.size()));
        return result;
    }
}
