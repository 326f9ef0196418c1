// Stand-in for the app's own backend: posts (动态), their likes and comments, preset backgrounds,
// news and the message-tab summary (postDynamic, allDynamic, replyBlog, favor, newsList, msgList ...).
package com.lorleno.backend;

import com.lorleno.backend.BackendServer.Api;
import com.lorleno.backend.BackendServer.ApiError;
import com.lorleno.backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.lorleno.backend.Views.obj;

/**
 * Registers the endpoints for posts, likes, comments, backgrounds, news and the message tab; each
 * one reads Store.get(), whose lock the server holds for the whole call. The feeds filter the
 * Store's posts: a user's own posts plus those of followed users for getDynamicList, all posts
 * except blacklisted authors for allDynamic, and one user's posts for getOtherDynamic. They are
 * then paged through Views with the owner's header. favor and replyBlog record a PostEvent when
 * the post belongs to someone else; dynamicMsgList lists these events newest first, and delfavor
 * removes likes. postDynamic and replyBlog take image keys through BackendServer.uploadKeys and
 * ids from Store.nextId. newsDetail raises the read count and builds HTML paragraphs.
 */
class PostApi {

    static void register(Map<String, Api> apis) {
        apis.put("getDynamicList", PostApi::getDynamicList);
        apis.put("allDynamic", PostApi::allDynamic);
        apis.put("getOtherDynamic", PostApi::getOtherDynamic);
        apis.put("getDynamicInfo", PostApi::getDynamicInfo);
        apis.put("replyList", PostApi::replyList);
        apis.put("favor", PostApi::favor);
        apis.put("delfavor", PostApi::delfavor);
        apis.put("replyBlog", PostApi::replyBlog);
        apis.put("postDynamic", PostApi::postDynamic);
        apis.put("delDynamic", PostApi::delDynamic);
        apis.put("dynamicMsgList", PostApi::dynamicMsgList);
        apis.put("bgOnline", PostApi::bgOnline);
        apis.put("newsList", PostApi::newsList);
        apis.put("newsDetail", PostApi::newsDetail);
        apis.put("msgList", PostApi::msgList);
    }

    private static Store store() {
        return Store.get();
    }

    private static Store.Post post(Req r) throws ApiError {
        Store.Post p = store().posts.get(r.need("bid"));
        if (p == null) {
            throw new ApiError(1, "动态不存在");
        }
        return p;
    }

    // ---- feeds ----

    /** A feed page plus the header of `owner`: cover (proflie_url), avatar and nickname. */
    private static Object feed(Req r, Store.User owner, List<Store.Post> posts, String viewer) {
        List<Object> rows = new ArrayList<>();
        for (Store.Post p : Views.newestFirst(posts)) {
            rows.add(Views.post(store(), r, p, viewer));
        }
        Map<String, Object> result = Views.page(rows, r.page(), r.num());
        result.put("proflie_url", owner == null ? "" : r.url(owner.proflieUrl));
        result.put("url", owner == null ? "" : r.url(owner.url));
        result.put("nickname", owner == null ? "" : owner.nickname);
        result.put("uid", owner == null ? "" : owner.uid);
        return result;
    }

    /** The user's feed: their own posts and those of the users they follow. */
    static Object getDynamicList(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        List<Store.Post> posts = new ArrayList<>();
        for (Store.Post p : store().posts.values()) {
            if (p.uid.equals(u.uid) || (u.follows.contains(p.uid) && !u.blacklist.contains(p.uid))) {
                posts.add(p);
            }
        }
        return feed(r, u, posts, u.uid);
    }

    /** All posts but those of users the viewer blacklisted. */
    static Object allDynamic(Req r) throws ApiError {
        Store.User u = store().user(r.p("uid"));
        List<Store.Post> posts = new ArrayList<>();
        for (Store.Post p : store().posts.values()) {
            if (u == null || !u.blacklist.contains(p.uid)) {
                posts.add(p);
            }
        }
        return feed(r, u, posts, u == null ? "" : u.uid);
    }

    static Object getOtherDynamic(Req r) throws ApiError {
        String viewer = r.p("uid", "");
        Store.User other = Views.user(store(), r, r.p("other_uid", viewer));
        List<Store.Post> posts = new ArrayList<>();
        for (Store.Post p : store().posts.values()) {
            if (p.uid.equals(other.uid)) {
                posts.add(p);
            }
        }
        return feed(r, other, posts, viewer);
    }

    static Object getDynamicInfo(Req r) throws ApiError {
        return Views.post(store(), r, post(r), r.p("uid", ""));
    }

    /** Comments, oldest first: rid, bid, uid, u_url, u_nickname, content, time_str, pic_num, images. */
    static Object replyList(Req r) throws ApiError {
        Store.Post p = post(r);
        List<Object> rows = new ArrayList<>();
        for (Store.Comment c : p.comments) {
            Store.User u = store().user(c.uid);
            rows.add(obj("rid", c.rid, "bid", c.bid, "uid", c.uid, "u_url", u == null ? "" : r.url(u.url),
                    "u_nickname", u == null ? "" : u.nickname, "content", c.content,
                    "time_str", Store.timeStr(c.ctime),
                    "pic_num", c.images.isEmpty() ? "" : String.valueOf(c.images.size()),
                    "images", Views.images(r, c.images)));
        }
        return Views.page(rows, r.page(), r.num());
    }

    // ---- likes and comments ----

    private static void event(String type, Store.User from, Store.Post p, String content) {
        if (from.uid.equals(p.uid)) {
            return;
        }
        Store.PostEvent e = new Store.PostEvent();
        e.type = type;
        e.fromUid = from.uid;
        e.toUid = p.uid;
        e.bid = p.bid;
        e.content = content;
        e.time = System.currentTimeMillis();
        store().postEvents.add(e);
    }

    /** Likes a post; answers its new like count. */
    static Object favor(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        Store.Post p = post(r);
        if (p.likes.add(u.uid)) {
            event("1", u, p, "");
        }
        return String.valueOf(p.likes.size());
    }

    /** Takes a like back; answers the post's new like count. */
    static Object delfavor(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        Store.Post p = post(r);
        p.likes.remove(u.uid);
        for (int i = store().postEvents.size() - 1; i >= 0; i--) {
            Store.PostEvent e = store().postEvents.get(i);
            if (e.type.equals("1") && e.bid.equals(p.bid) && e.fromUid.equals(u.uid)) {
                store().postEvents.remove(i);
            }
        }
        return String.valueOf(p.likes.size());
    }

    /** A comment with text and/or an image (the upload response in `imgs`). */
    static Object replyBlog(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        Store.Post p = post(r);
        String content = r.p("content", "").trim();
        List<String> images = BackendServer.uploadKeys(r.p("imgs"));
        if (content.isEmpty() && images.isEmpty()) {
            throw new ApiError(1, "请输入评论内容");
        }
        Store.Comment c = new Store.Comment();
        c.rid = store().nextId();
        c.bid = p.bid;
        c.uid = u.uid;
        c.content = content;
        c.images.addAll(images);
        c.ctime = System.currentTimeMillis();
        p.comments.add(c);
        event("2", u, p, content.isEmpty() ? "[图片]" : content);
        return c.rid;
    }

    /** Publishes a post: text, images (upload responses in `imgs`) or one video (`video_url`, width, height). */
    static Object postDynamic(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        String content = r.p("content", "").trim();
        List<String> images = BackendServer.uploadKeys(r.p("imgs"));
        String video = r.p("video_url", "").trim();
        if (content.isEmpty() && images.isEmpty() && video.isEmpty()) {
            throw new ApiError(1, "请输入内容");
        }
        Store.Post p = new Store.Post();
        p.bid = store().nextId();
        p.uid = u.uid;
        p.content = content;
        p.source = r.p("source", "");
        p.images.addAll(images);
        p.videoKey = video;
        if (!video.isEmpty()) {
            p.width = r.p("width", "");
            p.height = r.p("height", "");
        }
        p.ctime = System.currentTimeMillis();
        store().posts.put(p.bid, p);
        u.lastActive = p.ctime;
        return p.bid;
    }

    /** Deletes one of the user's own posts, with its likes and comments; answers its bid. */
    static Object delDynamic(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        Store.Post p = post(r);
        if (!p.uid.equals(u.uid)) {
            throw new ApiError(1, "只能删除自己的动态");
        }
        store().posts.remove(p.bid);
        return p.bid;
    }

    /**
     * Likes ("1") and comments ("2") on the user's posts, newest first: type, uid, u_url,
     * u_nickname, bid, content, time_str, and the post's blog_content and blog_image.
     */
    static Object dynamicMsgList(Req r) throws ApiError {
        Store.User u = Views.user(store(), r, r.need("uid"));
        List<Object> rows = new ArrayList<>();
        for (Store.PostEvent e : store().postEvents) {
            Store.Post p = store().posts.get(e.bid);
            Store.User from = store().user(e.fromUid);
            if (!e.toUid.equals(u.uid) || p == null || from == null) {
                continue;
            }
            rows.add(0, obj("type", e.type, "uid", from.uid, "u_url", r.url(from.url), "u_nickname", from.nickname,
                    "bid", p.bid, "content", e.content, "time_str", Store.timeStr(e.time),
                    "blog_content", p.content, "blog_image", p.images.isEmpty() ? "" : r.url(p.images.get(0))));
        }
        return Views.page(rows, r.page(), r.num());
    }

    /** The preset backgrounds: key is the image's URL. */
    static Object bgOnline(Req r) {
        List<Object> rows = new ArrayList<>();
        for (String key : store().backgrounds) {
            rows.add(obj("key", r.url(key)));
        }
        return rows;
    }

    // ---- news ----

    static Object newsList(Req r) {
        Store store = store();
        Store.User official = store.user(Store.OFFICIAL_UID);
        List<Object> rows = new ArrayList<>();
        for (Store.News n : store.news) {
            List<Object> images = new ArrayList<>();
            for (String key : n.images) {
                images.add(obj("o_image", r.url(key), "z_image", r.url(key), "width", "240", "height", "160"));
            }
            String tpl = images.size() >= 3 ? "tpl_morepic" : images.size() == 2 ? "tpl_twopic" : "tpl_onepic";
            rows.add(0, obj("aid", n.aid, "title", n.title, "summary", n.summary, "time_str", Store.timeStr(n.time),
                    "type", "1", "i_show_tpl", tpl, "picNum", String.valueOf(images.size()),
                    "share_url", r.url(n.page), "share_icon", images.isEmpty() ? "" : r.url(n.images.get(0)),
                    "g_name", n.gname,
                    "userinfo", obj("uid", Integer.parseInt(official.uid), "nickname", official.nickname,
                            "url", r.url(official.url)),
                    "images", images));
        }
        return Views.page(rows, r.page(), r.num());
    }

    static Object newsDetail(Req r) throws ApiError {
        String aid = r.need("aid");
        for (Store.News n : store().news) {
            if (n.aid.equals(aid)) {
                n.readNum++;
                StringBuilder html = new StringBuilder();
                for (String para : n.paragraphs) {
                    html.append("<p>").append(para).append("</p>");
                }
                for (String key : n.images) {
                    html.append("<p><img src=\"").append(r.url(key)).append("\"/></p>");
                }
                return obj("aid", n.aid, "gid", "", "gname", n.gname, "title", n.title, "summary", n.summary,
                        "content", html.toString(), "keywords", "", "url", r.url(n.page), "video_url", "",
                        "pic_num", String.valueOf(n.images.size()), "source", "红蓝", "author", "红蓝小秘书",
                        "ctime", Store.day(n.time), "time_str", Store.timeStr(n.time),
                        "read_num", String.valueOf(n.readNum), "comment_num", "0", "collect_num", "0",
                        "favor_num", "0", "channel", "", "share_url", r.url(n.page),
                        "share_icon", n.images.isEmpty() ? "" : r.url(n.images.get(0)),
                        "topic", obj("name", n.gname, "url", "", "ggid", "", "is_concern", "0", "blog_num", "0",
                                "user_num", "0", "has_art", "1"),
                        "name", "红蓝小秘书", "head_url", "", "is_praise", "0",
                        "tags", new ArrayList<>(), "related_news", new ArrayList<>(),
                        "favors", new ArrayList<>(), "praise_types", new ArrayList<>());
            }
        }
        throw new ApiError(1, "文章不存在");
    }

    // ---- message tab ----

    /**
     * The message-tab summary: the latest group notice and the number of pending ones, the unread
     * new-follower count, the public chat rooms the user is in, and the names of the user's groups
     * and team-up rooms (for their conversations).
     */
    static Object msgList(Req r) throws ApiError {
        Store store = store();
        Store.User u = Views.user(store, r, r.need("uid"));
        Store.Notice latest = null;
        int pending = 0;
        for (Store.Notice n : store.notices) {
            if (n.toUid.equals(u.uid)) {
                latest = n;
                if (n.showOpt.equals("1")) {
                    pending++;
                }
            }
        }
        int newFriends = 0;
        for (Store.NewFriend nf : u.newFriends) {
            if (!nf.seen) {
                newFriends++;
            }
        }
        List<Object> chatrooms = new ArrayList<>();
        List<Object> groups = new ArrayList<>();
        for (Store.Room room : store.rooms.values()) {
            if (room.kind.equals("chatroom") && room.members.containsKey(u.uid)) {
                chatrooms.add(obj("crid", room.id, "name", room.name, "url", Views.roomIcon(store, r, room),
                        "user_num", String.valueOf(room.members.size())));
            } else if (room.members.containsKey(u.uid)) {
                groups.add(obj("groupid", room.id, "name", room.name, "url", Views.roomIcon(store, r, room)));
            }
        }
        Store.User from = latest == null ? null : store.user(latest.fromUid);
        return obj("notice", obj("num", String.valueOf(pending),
                        "content", latest == null ? "" : ((from == null ? "" : from.nickname) + latest.reason),
                        "time_str", latest == null ? "" : Store.timeStr(latest.time)),
                "new_friends_num", String.valueOf(newFriends), "chatrooms", chatrooms, "groups", groups);
    }
}
