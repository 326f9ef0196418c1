/*
 * Robolectric tests of the mine tab and the screens it leads to, run against one backend started
 * for the class. Most tests sign a user in through MineTestSupport, open a screen, tap it, and
 * check both the views and the server's records via call or result. Screens started by another are
 * built from the recorded intent, and their results are fed back with receiveResult, because
 * Robolectric does not run that handoff itself. answered reads the OkHttp dispatcher to wait until
 * no requests are still running, then idles the main looper.
 */
package com.lorleno.ui.mine;

import static com.lorleno.TestBackend.call;
import static com.lorleno.TestBackend.idleUntil;
import static com.lorleno.TestBackend.imLogin;
import static com.lorleno.TestBackend.newLogin;
import static com.lorleno.TestBackend.signIn;
import static com.lorleno.TestBackend.started;
import static com.lorleno.TestBackend.tap;
import static com.lorleno.TestBackend.text;
import static com.lorleno.ui.mine.MineTestSupport.click;
import static com.lorleno.ui.mine.MineTestSupport.follow;
import static com.lorleno.ui.mine.MineTestSupport.open;
import static com.lorleno.ui.mine.MineTestSupport.result;
import static com.lorleno.ui.mine.MineTestSupport.signedIn;
import static com.lorleno.ui.mine.MineTestSupport.type;
import static com.lorleno.ui.mine.MineTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.lorleno.MainActivity;
import com.lorleno.R;
import com.lorleno.TestBackend;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.ProfileCardBean;
import com.lorleno.service.VersionService;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.dynamic.BgDetailActivity;
import com.lorleno.ui.message.ContactsActivity;
import com.lorleno.util.ChangebgUtil;
import com.lorleno.view.BaseDialog;
import com.luck.picture.lib.model.PickerActivity;
import com.lzy.okhttputils.request.BaseRequest;
import com.yalantis.ucrop.entity.LocalMedia;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

/** The mine tab: own summary, card and its background, info and games; other users; blacklist; settings and quiet mode, feedback, updates. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @BeforeClass
    public static void startBackend() {
        // One backend serves every test in the class.
        TestBackend.start();
    }

    /** Taps the fourth tab; answers the mine fragment's view. */
    private static View mineTab(MainActivity main) {
        tap(main.findViewById(R.id.menu4));
        // Only the fragment that is a MineFragment counts; if none is attached, the AssertionError
        // below fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    /** Waits until every request the app sent has been answered, then runs what answers it. */
    private static void answered() {
        // Reads the static OkHttpClient named CLIENT in BaseRequest by reflection, so its
        // dispatcher's running calls can be counted.
        Dispatcher calls = ReflectionHelpers.<OkHttpClient>getStaticField(BaseRequest.class, "CLIENT").dispatcher();
        idleUntil(() -> calls.runningCallsCount() == 0);
        // Callbacks from the finished calls are posted to the main looper, so it is idled once
        // more after the count reaches zero.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFourthTabShowsTheOwnSummary() throws Exception {
        String uid = signedIn();
        // Another user follows the signed-in one, which is why the tab shows one fan.
        call("addNotice", "uid", user(), "follow_uid", uid);
        String nickname = result("mineInfo", "uid", uid).getString("nickname");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(main);
        TextView shown = mine.findViewById(R.id.nickname);
        // The nickname arrives asynchronously, so the test waits for it before reading other
        // fields.
        idleUntil(() -> nickname.equals(shown.getText().toString()));
        assertEquals("1", ((TextView) mine.findViewById(R.id.fans)).getText().toString());
        mine.findViewById(R.id.personal_info).performClick();
        started(main, PersonalInfoActivity.class);
    }

    @Test
    public void theAvatarOpensNothingWhileTheProfileIsMissing() {
        signIn("0", null); // a user the server doesn't know: each profile load fails
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main).findViewById(R.id.header_image).performClick();
        // While the profile is missing, tapping the avatar starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        PersonalCardActivity card = open(PersonalCardActivity.class);
        // Opening the card first needs its failed load to be reported with this toast.
        idleUntil(() -> "用户不存在".equals(getTextOfLatestToast()));
        click(card, R.id.header_image);
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void answersThatArriveAfterTheScreenIsGoneAreDropped() throws Exception {
        signedIn();
        Intent other = new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity.class).putExtra("uid", user());
        // OtherUserInfoActivity is destroyed right after it starts loading, before any answer has
        // come back.
        Robolectric.buildActivity(OtherUserInfoActivity.class, other).create().start().resume().pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().resume().pause().stop().destroy(); // back in the app and out again before the tab reloaded
        // Lets the pending answers arrive after both screens are destroyed. The test passes as
        // long as handling them throws nothing.
        answered();
    }

    @Test
    public void theOwnCardShowsTheProfileAndGames() throws Exception {
        String uid = signedIn();
        String nickname = result("mineInfo", "uid", uid).getString("nickname");
        PersonalCardActivity card = open(PersonalCardActivity.class, "uid", uid);
        idleUntil(() -> nickname.equals(text(card, R.id.nickname)));
        // One child in game_pic, matching the one game the signed-in user has.
        assertEquals(1, ((ViewGroup) card.findViewById(R.id.game_pic)).getChildCount());
        // personal_room stays hidden on this card.
        assertEquals(View.GONE, card.findViewById(R.id.personal_room).getVisibility());
        click(card, R.id.personal_info);
        started(card, PersonalInfoActivity.class);
    }

    @Test
    public void aPhotoFromThePhoneBecomesTheCardsBackground() throws Exception {
        String uid = signedIn();
        PersonalCardActivity card = open(PersonalCardActivity.class, "uid", uid);
        click(card, R.id.image_bg);
        // The background choice popup is held in ChangebgUtil's static popupWindow field, so the
        // test reaches its local_bg entry there.
        ChangebgUtil.popupWindow.getContentView().findViewById(R.id.local_bg).performClick();
        PickerActivity picker = follow(card, PickerActivity.class);
        File photo = new File(card.getCacheDir(), "bg.png");
        // ImageIO writes the PNG with the JVM's own image classes, independent of Android
        // graphics.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // Once the picture comes back, the card starts BgDetailActivity; the test waits for that
        // start.
        idleUntil(() -> shadowOf(card).peekNextStartedActivity() != null);
        Intent shown = started(card, BgDetailActivity.class);
        BgDetailActivity bg = Robolectric.buildActivity(BgDetailActivity.class, shown).setup().get();
        click(bg, R.id.ll_more);
        idleUntil(bg::isFinishing);
        // BgDetailActivity's result is handed back to the card, which then uploads and saves the
        // background.
        shadowOf(card).receiveResult(shown, shadowOf(bg).getResultCode(), shadowOf(bg).getResultIntent());
        String stored = result("profileCard", "uid", uid, "other_uid", uid).getString("bei_url");
        assertTrue(stored.contains("/file/"));
        // The card's bean, read by reflection, must end up holding the same bei_url the server
        // stored.
        idleUntil(() -> stored.equals(ReflectionHelpers.<ProfileCardBean>getField(card, "profileCardBean").getResult().getBei_url()));
    }

    @Test
    public void aNewNicknameIsSavedAndShown() throws Exception {
        String uid = signedIn();
        PersonalInfoActivity info = open(PersonalInfoActivity.class);
        // Waiting for the gender shows the profile has loaded before the nickname is edited.
        idleUntil(() -> "男".equals(text(info, R.id.gender)));
        click(info, R.id.nickname_opt);
        Intent edit = started(info, ModifyNicknameActivity.class);
        ModifyNicknameActivity modify = Robolectric.buildActivity(ModifyNicknameActivity.class, edit).setup().get();
        // The edit screen opens with the current nickname filled in.
        assertEquals(text(info, R.id.nickname), text(modify, R.id.mEditText));
        type(modify, R.id.mEditText, "新名字");
        tap(modify.findViewById(R.id.confirm));
        idleUntil(modify::isFinishing);
        // The saved name reaches the info screen only through this result.
        shadowOf(info).receiveResult(edit, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals("新名字", text(info, R.id.nickname));
        assertEquals("新名字", result("mineInfo", "uid", uid).getString("nickname"));
    }

    @Test
    public void aNicknameOfOnlySpacesAndPunctuationIsNotSent() throws Exception {
        String uid = signedIn();
        String nickname = result("mineInfo", "uid", uid).getString("nickname");
        ModifyNicknameActivity modify = open(ModifyNicknameActivity.class, "nickname", nickname);
        type(modify, R.id.mEditText, " 。");
        tap(modify.findViewById(R.id.confirm));
        // If the nickname had been sent, its answer would have been handled by now. The screen
        // still open and the server's nickname unchanged show it was not sent.
        answered();
        assertFalse(modify.isFinishing());
        assertEquals(nickname, result("mineInfo", "uid", uid).getString("nickname"));
    }

    @Test
    public void anOwnGameIsListedAndItsRankChanged() throws Exception {
        String uid = signedIn();
        GameInfoActivity games = open(GameInfoActivity.class, "uid", uid, "type", "mine");
        RecyclerView list = games.findViewById(R.id.mRecyclerView);
        // One row, for the signed-in user's one game.
        idleUntil(() -> list.getChildCount() == 1);
        click(games, R.id.add_game);
        started(games, AppendGameActivity.class);
        list.getChildAt(0).findViewById(R.id.edit_opt).performClick();
        GameInfoDetailActivity detail = follow(games, GameInfoDetailActivity.class);
        // The listener on click_right is set only once the detail has loaded, so the test waits
        // for it before changing anything.
        idleUntil(() -> detail.findViewById(R.id.click_right).hasOnClickListeners());
        assertEquals("倔强青铜", text(detail, R.id.game_duan_info));
        click(detail, R.id.game_duan);
        // Picks the third item of the rank dialog, which the server then stores as 荣耀黄金.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(detail, R.id.click_right);
        idleUntil(detail::isFinishing);
        assertEquals("荣耀黄金", call("personalGameInfo", "uid", uid, "other_uid", uid)
                .getJSONArray("result").getJSONObject(0).getString("dan"));
    }

    @Test
    public void gameInfoOpenedWithoutAUserShowsTheOwnGamesToView() throws Exception {
        signedIn();
        GameInfoActivity games = open(GameInfoActivity.class);
        RecyclerView list = games.findViewById(R.id.mRecyclerView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Without a uid the list shows the user's own games read-only, so add_game stays hidden.
        assertEquals(View.GONE, games.findViewById(R.id.add_game).getVisibility());
    }

    @Test
    public void settingsKeepQuietClearTheCacheAndLogOut() throws Exception {
        signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main).findViewById(R.id.setting).performClick();
        SettingActivity setting = follow(main, SettingActivity.class);
        ((Switch) setting.findViewById(R.id.mSwitch)).setChecked(true);
        // A second SettingActivity reads the switch as checked, so quiet mode is stored, not only
        // held in the first screen.
        assertTrue(((Switch) open(SettingActivity.class).findViewById(R.id.mSwitch)).isChecked());

        File cached = new File(setting.getCacheDir(), "old.tmp");
        assertTrue(cached.createNewFile());
        click(setting, R.id.clearCache);
        // chosebody, read by reflection, is the view that confirms clearing the cache.
        ReflectionHelpers.<View>getField(setting, "chosebody").performClick();
        assertFalse(cached.exists());
        assertEquals("已清除全部缓存", getTextOfLatestToast());

        click(setting, R.id.loginOut);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(setting::isFinishing);
        started(setting, LoginActivity.class);
        // Logging out also finishes MainActivity and clears the stored login flag.
        assertTrue(main.isFinishing());
        assertFalse(LorleNoApplication.getLocalStore().getLogin());
    }

    /** The peer sends the user a message while the user is logged out; the user then logs in to the IM. */
    private static void messageFrom(JSONObject peer, JSONObject user) throws Exception {
        imLogin(peer);
        // Sent while the user is not logged in, so the message waits on the IM server for the
        // user's login.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("在吗", user.getString("uid")));
        imLogin(user);
    }

    @Test
    public void quietModeSilencesTheNewMessageNoticeAlsoAfterARestart() throws Exception {
        JSONObject peer = newLogin("打扰者");
        JSONObject me = newLogin("免打扰");
        signIn(me);
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Switch quiet = open(SettingActivity.class).findViewById(R.id.mSwitch);
        quiet.setChecked(true);
        messageFrom(peer, me);
        // With quiet mode on, the delivered message raises no notification.
        assertEquals(0, notices.size());

        // the app starts again: the new process has no settings until the application sets them up
        EaseUI.getInstance().setSettingsProvider(null);
        app.onCreate();
        messageFrom(peer, me);
        assertEquals(0, notices.size());

        // The switch from the first settings screen still turns quiet mode off, and the next
        // message then raises one notice.
        quiet.setChecked(false);
        messageFrom(peer, me);
        assertEquals(1, notices.size());
    }

    /** The feedback screen with the text typed and a picture picked. */
    private static FeedBackActivity feedbackWithAPicture(String content) throws Exception {
        FeedBackActivity feedback = open(FeedBackActivity.class);
        type(feedback, R.id.feedContent, content);
        click(feedback, R.id.addPic);
        PickerActivity picker = follow(feedback, PickerActivity.class);
        File shot = new File(feedback.getCacheDir(), "shot.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", shot);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(shot)));
        // "1/1" shows one picture has been taken, out of a limit of one.
        idleUntil(() -> "1/1".equals(text(feedback, R.id.pic_num)));
        return feedback;
    }

    @Test
    public void feedbackIsSentWithAPicture() throws Exception {
        signedIn();
        FeedBackActivity feedback = feedbackWithAPicture("房间列表加载慢");
        click(feedback, R.id.commit);
        idleUntil(feedback::isFinishing);
        // The feedback screen finishes only after the sending succeeds, with this toast.
        assertEquals("您的意见已经反馈给我们的工作人员，会尽快处理", getTextOfLatestToast());
    }

    @Test
    public void aFailedPictureUploadIsToldAndNothingIsSent() throws Exception {
        signedIn();
        FeedBackActivity feedback = feedbackWithAPicture("图片发不出去");
        // the picture is gone by the time it is sent, so its upload fails
        assertTrue(new File(ReflectionHelpers.<List<LocalMedia>>getField(feedback, "mSelectPath").get(0).getCompressPath()).delete());
        click(feedback, R.id.commit);
        idleUntil(() -> "上传失败，请重试".equals(getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        // No user is signed in here, so the empty-content check happens before anything else.
        FeedBackActivity feedback = open(FeedBackActivity.class);
        click(feedback, R.id.commit);
        assertEquals("请输入内容！", getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void theUpdateIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AboutUsActivity about = open(AboutUsActivity.class);
        click(about, R.id.versionupdate);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(VersionService.class.getName(), service.getComponent().getClassName());
        // The service is built and started by hand from the intent AboutUsActivity recorded. It
        // then starts VersionUpdateActivity through the application.
        Robolectric.buildService(VersionService.class, service).create().startCommand(0, 1);
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Storage is granted before the update screen is built, so the download needs no
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VersionUpdateActivity update = follow(about, VersionUpdateActivity.class);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();
        // The download is expected in the cache directory, under a name that carries the offered
        // version.
        File apk = new File(update.getCacheDir(), "lorleno_1.7.0.apk");
        idleUntil(() -> shadowOf(update).peekNextStartedActivity() != null);
        try (ZipFile zip = new ZipFile(apk)) {
            // The downloaded file is opened as a zip archive, and its version.txt entry has to
            // contain the offered version.
            assertEquals("1.7.0", new Scanner(zip.getInputStream(zip.getEntry("version.txt"))).next());
        }
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent points at the downloaded file and carries the Android package MIME
        // type.
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
    }

    @Test
    public void theUpdateIsDownloadedOnceStorageIsGrantedWhenAsked() {
        ActivityController<VersionUpdateActivity> screen = Robolectric.buildActivity(VersionUpdateActivity.class).setup();
        VersionUpdateActivity update = screen.get();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog);
        // Without the permission, the screen first asks for storage access.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(update).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();
        // Once the permission is granted and tv_update is clicked, a progress dialog appears.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog); // the download runs
        screen.pause().stop().destroy(); // left before it ends, so no later test hears of it
    }

    @Test
    public void aCardIsLikedOnceADayFollowedAndChattedWith() throws Exception {
        String me = signedIn();
        String other = user();
        String nickname = result("mineInfo", "uid", other).getString("nickname");
        OtherUserCardActivity card = open(OtherUserCardActivity.class, "uid", other);
        idleUntil(() -> nickname.equals(text(card, R.id.nickname)));
        assertEquals("加关注", text(card, R.id.followStatusTxt));
        click(card, R.id.start_favor);
        // One like raises the count to 1.
        idleUntil(() -> "1".equals(text(card, R.id.favor_num)));
        click(card, R.id.add_notice);
        idleUntil(() -> "已经关注".equals(text(card, R.id.followStatusTxt)));
        JSONObject stored = result("profileCard", "uid", me, "other_uid", other);
        assertEquals("1", stored.getString("isFollow"));
        // The server records the follow and today's like.
        assertEquals("1", stored.getString("today_fav"));

        click(card, R.id.start_favor);
        idleUntil(() -> getTextOfLatestToast() != null);
        assertEquals("今天已经赞过了", getTextOfLatestToast());
        // A second like on the same day is refused with this toast, and the count stays at 1.
        assertEquals("1", text(card, R.id.favor_num));

        click(card, R.id.chat);
        Intent chat = started(card, ChatActivity.class);
        assertEquals(other, chat.getStringExtra("userId"));
        // The chat screen gets the other user's uid and nickname as its extras.
        assertEquals(nickname, chat.getStringExtra("userName"));
    }

    @Test
    public void aCardListsTheUsersFriendsFollowsAndFans() throws Exception {
        signedIn();
        String other = user();
        OtherUserCardActivity card = open(OtherUserCardActivity.class, "uid", other);
        int[] entries = {R.id.friends, R.id.follow, R.id.fans};
        // Each entry in entries pairs with the list type at the same index.
        String[] lists = {"contact_type_friends", "contact_type_follows", "contact_type_fans"};
        for (int i = 0; i < entries.length; i++) {
            click(card, entries[i]);
            Intent list = started(card, ContactsActivity.class);
            assertEquals(lists[i], list.getStringExtra("contact_type"));
            assertEquals(other, list.getStringExtra("uid"));
        }
    }

    @Test
    public void aRemarkIsSavedAndShown() throws Exception {
        String me = signedIn();
        String other = user();
        OtherUserInfoActivity info = open(OtherUserInfoActivity.class, "uid", other);
        // Waiting for the gender shows the profile has loaded before the remark is edited.
        idleUntil(() -> "男".equals(text(info, R.id.gender)));
        click(info, R.id.renameRemark);
        Intent rename = started(info, RenameMarkActivity.class);
        RenameMarkActivity mark = Robolectric.buildActivity(RenameMarkActivity.class, rename).setup().get();
        type(mark, R.id.mEditText, "老队友");
        click(mark, R.id.click_right);
        idleUntil(mark::isFinishing);
        shadowOf(info).receiveResult(rename, shadowOf(mark).getResultCode(), shadowOf(mark).getResultIntent());
        assertEquals("老队友", text(info, R.id.markname));
        // The remark is stored on the server for this pair of users.
        assertEquals("老队友", result("personInfo", "uid", me, "show_uid", other).getString("remark"));
    }

    @Test
    public void aUserIsBlacklistedAndReported() throws Exception {
        String me = signedIn();
        String other = user();
        MoreActivity more = open(MoreActivity.class, "uid", other);
        click(more, R.id.add_blackList);
        idleUntil(() -> "已加入黑名单".equals(getTextOfLatestToast()));
        // The server now reports the other user as blacklisted, shown by the "1" from
        // singleBlankStatus.
        assertEquals("1", call("singleBlankStatus", "uid", me, "other_uid", other).getString("result"));
        click(more, R.id.report);
        ReportActivity report = follow(more, ReportActivity.class);
        // Opening the report screen finishes MoreActivity.
        assertTrue(more.isFinishing());
        click(report, R.id.report2);
        click(report, R.id.commit);
        idleUntil(report::isFinishing);
        assertEquals("举报成功", getTextOfLatestToast());
    }

    @Test
    public void chosenUsersLeaveTheBlacklist() throws Exception {
        String me = signedIn();
        call("addBlackList", "uid", me, "hei_uid", user());
        BlackListActivity blackList = open(BlackListActivity.class);
        ListView list = blackList.findViewById(R.id.mListView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row is built through the adapter and its checkbox clicked there; the tap marks that
        // user for removal.
        list.getAdapter().getView(0, null, list).findViewById(R.id.checkClick).performClick();
        click(blackList, R.id.click_right);
        idleUntil(() -> "移除黑名单成功".equals(getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
        // Removal empties both the shown list and the server's blacklist.
        assertEquals(0, call("myBlackList", "uid", me).getJSONArray("result").length());
    }
}
