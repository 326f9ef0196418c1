/*
 * Builds the endpoint URLs once, when the class is first used, by joining the base address with
 * each path; the remaining fields are fixed keys shared by Intents and preferences. Because the
 * base is read at runtime, the endpoints are not compile-time constants: other classes read them
 * from here instead of copying them in, and changing lorleno.server after the class has loaded has
 * no effect. KAIHEIPARAM keys carry an invite id; kaihei_ followed by 42 gives kaihei_42.
 */
package com.lorleno.app;

/**
 * Server endpoints and shared keys. Every endpoint is the base URL (the setting
 * {@code lorleno.server}, default http://127.0.0.1:8686/) followed by the field name as path.
 */
public class Constant {

    /**
     * Static fields are set in the order they are written, so BASE must stay above the endpoints;
     * the system property is read only here.
     */
    private static final String BASE = withSlash(System.getProperty("lorleno.server", "http://127.0.0.1:8686/"));

    /**
     * Adds a slash only when one is missing: a base ending in /v2 becomes /v2/, so login resolves
     * to /v2/login, while a base already ending in / is left as it is. Without this, the base and
     * the path would run together.
     */
    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    // ---------------- 接口地址 ----------------
    public static final String ChooseRoomInfo = BASE + "ChooseRoomInfo";
    /**
     * Each path literal repeats its field name with the same letter case (ChooseRoomInfo starts
     * upper-case, addBlackList lower-case) but is written separately from the name, so renaming a
     * field leaves its path unchanged.
     */
    public static final String ChooseUserInfo = BASE + "ChooseUserInfo";
    public static final String FansList = BASE + "FansList";
    public static final String addBlackList = BASE + "addBlackList";
    public static final String addFavor = BASE + "addFavor";
    public static final String addGame = BASE + "addGame";
    public static final String addNotice = BASE + "addNotice";
    public static final String agreeOrRejectEnter = BASE + "agreeOrRejectEnter";
    public static final String allDynamic = BASE + "allDynamic";
    public static final String allGameInfo = BASE + "allGameInfo";
    public static final String applyEnterGroup = BASE + "applyEnterGroup";
    public static final String bgOnline = BASE + "bgOnline";
    public static final String chatRoomDatail = BASE + "chatRoomDatail";
    public static final String chatRoomInfo = BASE + "chatRoomInfo";
    public static final String chatRoomList = BASE + "chatRoomList";
    public static final String chatRoomMem = BASE + "chatRoomMem";
    public static final String chatSingleSetting = BASE + "chatSingleSetting";
    public static final String completeInfo = BASE + "completeInfo";
    public static final String createRoom = BASE + "createRoom";
    public static final String delAllRoomNotice = BASE + "delAllRoomNotice";
    public static final String delBlackList = BASE + "delBlackList";
    public static final String delDynamic = BASE + "delDynamic";
    public static final String delLorlenoInvite = BASE + "delLorlenoInvite";
    public static final String delNewFriends = BASE + "delNewFriends";
    public static final String delNotice = BASE + "delNotice";
    public static final String delRoomMsg = BASE + "delRoomMsg";
    public static final String delfavor = BASE + "delfavor";
    public static final String dynamicMsgList = BASE + "dynamicMsgList";
    public static final String editGroupInfo = BASE + "editGroupInfo";
    public static final String enterOrQuitRoom = BASE + "enterOrQuitRoom";
    public static final String enterRoom = BASE + "enterRoom";
    public static final String favor = BASE + "favor";
    public static final String feedBack = BASE + "feedBack";
    public static final String followsList = BASE + "followsList";
    public static final String friendsList = BASE + "friendsList";
    public static final String gameNumber = BASE + "gameNumber";
    public static final String gameTime = BASE + "gameTime";
    public static final String getChatHistory = BASE + "getChatHistory";
    public static final String getDynamicInfo = BASE + "getDynamicInfo";
    public static final String getDynamicList = BASE + "getDynamicList";
    public static final String getGameInfo = BASE + "getGameInfo";
    public static final String getGameInfoRemain = BASE + "getGameInfoRemain";
    public static final String getHomeGroupData = BASE + "getHomeGroupData";
    public static final String getNewFriendsNum = BASE + "getNewFriendsNum";
    public static final String getOtherDynamic = BASE + "getOtherDynamic";
    public static final String getToken = BASE + "getToken";
    public static final String getVercode = BASE + "getVercode";
    public static final String globalSearch = BASE + "globalSearch";
    public static final String homeChatRoomList = BASE + "homeChatRoomList";
    public static final String homeUser = BASE + "homeUser";
    public static final String imgToken = BASE + "imgToken";
    public static final String inviteDetail = BASE + "inviteDetail";
    public static final String login = BASE + "login";
    public static final String lorlenoMemberList = BASE + "lorlenoMemberList";
    public static final String mineInfo = BASE + "mineInfo";
    public static final String modifyPsw = BASE + "modifyPsw";
    public static final String modifyUserInfo = BASE + "modifyUserInfo";
    public static final String msgList = BASE + "msgList";
    public static final String myBlackList = BASE + "myBlackList";
    public static final String myLorleNoCreate = BASE + "myLorleNoCreate";
    public static final String myLorleNoInvite = BASE + "myLorleNoInvite";
    public static final String newFriends = BASE + "newFriends";
    public static final String newsDetail = BASE + "newsDetail";
    public static final String newsList = BASE + "newsList";
    public static final String newsLog = BASE + "newsLog";
    public static final String personInfo = BASE + "personInfo";
    public static final String personalGameInfo = BASE + "personalGameInfo";
    public static final String postDynamic = BASE + "postDynamic";
    public static final String profileCard = BASE + "profileCard";
    public static final String regist = BASE + "regist";
    public static final String removeRoomMem = BASE + "removeRoomMem";
    public static final String replyBlog = BASE + "replyBlog";
    public static final String replyList = BASE + "replyList";
    public static final String report = BASE + "report";
    public static final String roomMemInfo = BASE + "roomMemInfo";
    public static final String roomMsg = BASE + "roomMsg";
    public static final String roomNoticeDetail = BASE + "roomNoticeDetail";
    public static final String singleBlankStatus = BASE + "singleBlankStatus";
    public static final String thirdUser = BASE + "thirdUser";
    public static final String upLoadAdress = BASE + "upLoadAdress";
    public static final String versionUpdate = BASE + "versionUpdate";
    public static final String verticalSearch = BASE + "verticalSearch";

    // ---------------- 常量 ----------------
    /** Intent extra key marking the kind of chat; kept apart from the literal "chatType" key. */
    public static final String CHATTYPE = "chat_room_type";
    /** CHATTYPE value of a room chat. */
    public static final String ROOMCHATTYPE = "roomchat";
    /** Boolean preference: do-not-disturb switched on. */
    public static final String DISTURBSTATUS = "disturb_status";
    /** Preference key prefix; KAIHEIPARAM + invite id is true until that invite is first opened. */
    public static final String KAIHEIPARAM = "kaihei_";
    /** Intent extra key set on the chat opened from an invite for the first time. */
    public static final String KAIHEICHATPARAM = "kaihei_chat";
}
