/*
 * Robolectric tests that cover the dynamic (post feed) screens against the in-process TestBackend.
 * Accounts, follows, posts, likes and replies are created directly with call(...). The app is then
 * started signed in and driven through taps, and each outcome is checked both on screen and by
 * further backend calls. Screens started for a result are built from the intent the caller
 * recorded, by open(), and their result is replayed to the caller, by giveBack(). Holding the
 * Store.get() monitor delays the backend's answers, which lets a test fix the order of a reply
 * against a screen's lifecycle. The tall h1600dp screen lets lists lay out more of their rows.
 */
package com.lorleno.ui.dynamic;

import static com.lorleno.TestBackend.call;
import static com.lorleno.TestBackend.newUser;
import static com.lorleno.TestBackend.row;
import static com.lorleno.TestBackend.signIn;
import static com.lorleno.TestBackend.tap;
import static com.lorleno.TestBackend.text;
import static com.lorleno.TestBackend.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.hyphenate.easeui.ui.BigImgActivity;
import com.lorleno.MainActivity;
import com.lorleno.R;
import com.lorleno.TestBackend;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.backend.Store;
import com.lorleno.ui.talktip.EmojiFragment;
import com.lorleno.ui.talktip.PostTalkTipActivity;
import com.luck.picture.lib.model.PickerActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** The dynamic tab: the two feeds, publishing, likes, comments, the detail, notifications, media, covers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DynamicTest {
    /**
     * Gives each run a base value near 40000 so that names tend to differ between runs. Most tests
     * pre-increment it once and reuse that value in every name and text they create, which keeps
     * their rows apart in shared feeds.
     */
    private static int n = (int) (System.nanoTime() % 10000) + 40000;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    private static String post(String uid, String content) throws Exception {
        // Posts straight to the backend and returns the new post's bid, taken from the result
        // field.
        return call("postDynamic", "uid", uid, "content", content).getString("result");
    }

    /** Uploads the bytes as the app does (Qiniu form upload); answers the upload host's reply (key, hash). */
    private static JSONObject upload(String uid, byte[] bytes, String ext) throws Exception {
        // Asks the backend for one upload token and path. The upload key is path 0 plus the given
        // extension.
        JSONObject token = call("imgToken", "uid", uid, "num", "1").getJSONObject("result");
        // A one-element array lets the completion lambda hand the reply back. waitFor then blocks
        // until the callback has filled it in.
        final JSONObject[] answer = {null};
        LorleNoApplication.GetUpLoadManage().put(bytes, token.getJSONArray("paths").getString(0) + ext, token.getString("token"),
                (key, info, res) -> answer[0] = res, null);
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    private static View rowOf(View list, String text) {
        // Waits until some view under the list shows the text, then returns row() of that view.
        // This lets callers tap inside the row or click it.
        waitFor(() -> text(list, text) != null);
        return row(text(list, text));
    }

    /** The text of the view with that id, "" while the list has not shown it. */
    private static String textOf(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private static View popup() {
        // Returns the most recent popup registered on the application shadow. Callers use it right
        // after the tap that shows the menu.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static MainActivity main(String me) {
        // Signs in with a null second argument, then builds MainActivity through setup() so its
        // tabs and child fragments start loading.
        signIn(me, null);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View feed(MainActivity main, Class<?> page) {
        View[] found = {null};
        // Child pages are added after setup, so this polls. It walks the child fragments of each
        // top-level fragment and keeps the view of the last one that is an instance of page. The
        // array lets the lambda report that view back.
        waitFor(() -> {
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    found[0] = page.isInstance(f) ? f.getView() : found[0];
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Only peeks at the recorded request and leaves it queued, so a later giveBack can still
        // consume it. The screen is built from that same intent, so its extras arrive as sent.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands the screen's result back to the activity (and fragment) that asked for it. */
    private static void giveBack(Activity from, Activity screen) {
        // Consumes the pending request and replays the screen's result code and data into the
        // caller. This runs the caller's onActivityResult, for example a feed refresh.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void allFeedShowsEveryPostAndMyFeedMineAndFollowed() throws Exception {
        String me = newUser("我" + (++n));
        String friend = newUser("好友" + n);
        // me follows friend, so the "mine" feed should hold friend's post and me's post but not
        // the stranger's. The "all" feed holds every post.
        call("addNotice", "uid", me, "follow_uid", friend);
        post(newUser("路人" + n), "路人的动态" + n);
        post(friend, "好友的动态" + n);
        post(me, "我的动态" + n);
        MainActivity main = main(me);
        View all = feed(main, AllDynamicFragment.class);
        View mine = feed(main, MyDynamicFragment.class);
        rowOf(all, "路人的动态" + n);
        rowOf(all, "我的动态" + n);
        rowOf(mine, "好友的动态" + n);
        rowOf(mine, "我的动态" + n);
        assertNull(text(mine, "路人的动态" + n));
    }

    @Test
    public void publishFromTheTabBarShowsTheNewPostInTheFeedsAndAnEmptyOneIsRefused() throws Exception {
        String me = newUser("作者" + (++n));
        MainActivity main = main(me);
        View all = feed(main, AllDynamicFragment.class);
        tap(main.findViewById(R.id.post_dynamic));
        PostTalkTipActivity empty = open(main, PostTalkTipActivity.class);
        // Publishing with no text finishes the screen with a toast instead of posting.
        tap(empty.findViewById(R.id.click_right));
        waitFor(() -> empty.isFinishing());
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Consumes the first recorded request, from the refused attempt, so the next open() peeks
        // at the second one.
        shadowOf(main).getNextStartedActivityForResult();
        tap(main.findViewById(R.id.post_dynamic));
        PostTalkTipActivity write = open(main, PostTalkTipActivity.class);
        ((EditText) write.findViewById(R.id.id_content)).setText("刚发的动态" + n);
        tap(write.findViewById(R.id.click_right));
        waitFor(() -> write.isFinishing());
        // Returning the result makes the feeds refresh, so the new post shows in both. Exactly one
        // post exists afterwards, which confirms the empty attempt stored nothing.
        giveBack(main, write);
        rowOf(all, "刚发的动态" + n);
        rowOf(feed(main, MyDynamicFragment.class), "刚发的动态" + n);
        assertEquals(1, call("getOtherDynamic", "uid", me, "other_uid", me).getJSONObject("result").getJSONArray("rst").length());
    }

    /** Answers the picture picker's stand-in with one new photo, as the user would in the gallery. */
    private static void pickPhoto(Activity from) throws Exception {
        File photo = File.createTempFile("photo", ".png", from.getCacheDir());
        // Writes an 8x8 RGB PNG into the caller's cache directory, where pick() hands it to the
        // picker.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        pick(from, photo);
    }

    /** Picks a photo whose copy is then gone (the app's cache was cleared), so its upload fails. */
    private static void pickLostPhoto(Activity from) throws Exception {
        pickPhoto(from);
        // Deletes every file in the cache directory, including the photo just written.
        for (File f : from.getCacheDir().listFiles()) {
            f.delete();
        }
    }

    private static void pick(Activity from, File photo) {
        // The picker is built from the caller's next started intent, and it starts its own gallery
        // request. That request is answered with RESULT_OK and the file's URI, and the helper
        // waits until the picker finishes.
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(picker::isFinishing);
    }

    @Test
    public void aPictureAddedWithThePlusCellIsPostedWithTheFirst() throws Exception {
        String me = newUser("两图" + (++n));
        MainActivity main = main(me);
        // Granting these permissions up front lets the photo choice go straight to the picker,
        // with no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(main.findViewById(R.id.post_dynamic));
        PostTalkTipActivity write = open(main, PostTalkTipActivity.class);
        tap(write.findViewById(R.id.postblog_pic));
        tap(popup().findViewById(R.id.choice_photo));
        pickPhoto(write);
        ViewGroup grid = write.findViewById(R.id.postblog_showimage);
        // After one photo the grid holds two cells: the photo and the plus cell at index 1.
        // Tapping the plus cell and picking again brings the count to three.
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.post_image).performClick();
        pickPhoto(write);
        waitFor(() -> grid.getChildCount() == 3);
        ((EditText) write.findViewById(R.id.id_content)).setText("两张图" + n);
        tap(write.findViewById(R.id.click_right));
        waitFor(write::isFinishing);
        JSONObject post = call("getOtherDynamic", "uid", me, "other_uid", me).getJSONObject("result").getJSONArray("rst").getJSONObject(0);
        // Both pictures reach the backend as two entries in images.
        assertEquals(2, post.getJSONArray("images").length());
    }

    @Test
    public void likeInTheFeedThenUnlikeInTheDetail() throws Exception {
        String me = newUser("赞" + (++n));
        String bid = post(newUser("被赞" + n), "求赞" + n);
        MainActivity main = main(me);
        View all = feed(main, AllDynamicFragment.class);
        // rowOf is called again on every poll, so a rebuilt row is found afresh rather than read
        // from a stale view.
        tap(rowOf(all, "求赞" + n).findViewById(R.id.zan));
        waitFor(() -> "1".equals(((TextView) rowOf(all, "求赞" + n).findViewById(R.id.zan_num)).getText().toString()));
        rowOf(all, "求赞" + n).performClick();
        DynamicDetailActivity detail = open(main, DynamicDetailActivity.class);
        waitFor(() -> "1".equals(textOf(detail, R.id.zan_num)));
        // The options button is hidden on someone else's post.
        assertEquals(View.GONE, detail.findViewById(R.id.detail_option).getVisibility());
        tap(detail.findViewById(R.id.zan));
        // After unliking, the count view shows its label text instead of a number, while the
        // backend reports favor_num as "0".
        waitFor(() -> "赞".equals(textOf(detail, R.id.zan_num)));
        assertEquals("0", call("getDynamicInfo", "uid", me, "bid", bid).getJSONObject("result").getString("favor_num"));
    }

    @Test
    public void commentFromTheFeedCountsAndListsInTheDetail() throws Exception {
        String bid = post(newUser("被评" + (++n)), "求评论" + n);
        MainActivity main = main(newUser("评" + n));
        View all = feed(main, AllDynamicFragment.class);
        tap(rowOf(all, "求评论" + n).findViewById(R.id.post_comment));
        AddReplyActivity reply = open(main, AddReplyActivity.class);
        // Committing an empty reply keeps the screen open. Only a reply with text finishes it.
        tap(reply.findViewById(R.id.id_commit));
        assertFalse(reply.isFinishing());
        ((EditText) reply.findViewById(R.id.id_content)).setText("沙发" + n);
        tap(reply.findViewById(R.id.id_commit));
        waitFor(() -> reply.isFinishing());
        giveBack(main, reply);
        // The result makes the feed row's comment count become 1.
        waitFor(() -> "1".equals(((TextView) rowOf(all, "求评论" + n).findViewById(R.id.comment_num)).getText().toString()));

        // The detail is opened directly with the bid. Tapping the listed comment starts a reply to
        // that comment, and the assertion checks that reply screen's title.
        Intent intent = new Intent(main, DynamicDetailActivity.class).putExtra("bid", bid);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        tap(rowOf(detail.findViewById(R.id.comment_list), "沙发" + n));
        Intent toComment = shadowOf(detail).getNextStartedActivity();
        AddReplyActivity replyToComment = Robolectric.buildActivity(AddReplyActivity.class, toComment).setup().get();
        assertEquals("评论回复", ((TextView) replyToComment.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void deleteOwnPostInTheDetailDropsItsRow() throws Exception {
        String me = newUser("删" + (++n));
        String bid = post(me, "要删的动态" + n);
        MainActivity main = main(me);
        View mine = feed(main, MyDynamicFragment.class);
        rowOf(mine, "要删的动态" + n).performClick();
        DynamicDetailActivity detail = open(main, DynamicDetailActivity.class);
        // The options button appears only once the detail has loaded a post owned by the viewer.
        waitFor(() -> detail.findViewById(R.id.detail_option).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.detail_option));
        tap(popup().findViewById(R.id.do_option));
        waitFor(() -> detail.isFinishing());
        giveBack(main, detail);
        // The returned result makes the "mine" feed drop the row. The backend then answers the
        // post's info call with code 1.
        waitFor(() -> text(mine, "要删的动态" + n) == null);
        assertEquals(1, call("getDynamicInfo", "uid", me, "bid", bid).getInt("code"));
    }

    @Test
    public void notificationsListLikesAndCommentsOnMyPosts() throws Exception {
        String me = newUser("收" + (++n));
        String bid = post(me, "被点评的动态" + n);
        String fan = newUser("粉丝" + n);
        // fan likes and replies to me's post before me signs in, so the notification list shows
        // both entries on first load.
        call("favor", "uid", fan, "bid", bid);
        call("replyBlog", "uid", fan, "bid", bid, "content", "写得好" + n);
        MainActivity main = main(me);
        tap(main.findViewById(R.id.dynamic_msg));
        DynamicMsgActivity msgs = open(main, DynamicMsgActivity.class);
        rowOf(msgs.findViewById(R.id.msg_list), "赞了你的动态");
        rowOf(msgs.findViewById(R.id.msg_list), "写得好" + n).performClick();
        // Tapping the comment entry opens the detail with that post's bid.
        assertEquals(bid, shadowOf(msgs).getNextStartedActivity().getStringExtra("bid"));
    }

    @Test
    public void videoPostPlaysTheStoredFile() throws Exception {
        String me = newUser("视频" + (++n));
        String key = upload(me, new byte[]{1, 2, 3, 4}, ".mp4").getString("key");
        // The post names the "_z" variant of the uploaded key as its video. The player's URI must
        // end with that key and serve the same 4 bytes that were uploaded.
        String playKey = key.replace(".mp4", "_z.mp4");
        call("postDynamic", "uid", me, "content", "看视频" + n, "video_url", playKey, "width", "640", "height", "360");
        MainActivity main = main(me);
        tap(rowOf(feed(main, AllDynamicFragment.class), "看视频" + n).findViewById(R.id.item_onePic_All));
        VideoViewActivity video = Robolectric.buildActivity(VideoViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        String uri = shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoURIString();
        assertTrue(uri.endsWith("/" + playKey));
        assertEquals(4, new URL(uri).openConnection().getContentLength());
    }

    @Test
    public void pictureOpensFullScreenAndSaves() throws Exception {
        String me = newUser("图" + (++n));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // imgs is a JSON array that wraps the upload host's reply for the picture.
        call("postDynamic", "uid", me, "content", "看图" + n, "imgs", "[" + upload(me, png.toByteArray(), ".png") + "]");
        MainActivity main = main(me);
        rowOf(feed(main, AllDynamicFragment.class), "看图" + n).findViewById(R.id.img_one).performClick();
        BigImgActivity big = Robolectric.buildActivity(BigImgActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The viewer shows a "1/1" position label for the post's single picture.
        assertNotNull(text(big.getWindow().getDecorView(), "1/1"));
        big.findViewById(R.id.ll_more).performClick();
        popup().findViewById(R.id.do_option).performClick();
        File files = big.getExternalFilesDir(null);
        // Saving writes a .jpg under the app's external files directory. Every such file must sit
        // in a folder named dearxy.
        waitFor(() -> Files.walk(files.toPath()).anyMatch(f -> f.toString().endsWith(".jpg")));
        assertTrue(Files.walk(files.toPath()).filter(f -> f.toString().endsWith(".jpg"))
                .allMatch(f -> f.getParent().getFileName().toString().equals("dearxy")));
    }

    @Test
    public void savingAPictureThatCannotBeFetchedSaysItFailed() throws Exception {
        String me = newUser("坏图" + (++n));
        // The picture key points at nothing that was uploaded, so fetching it for the save fails.
        call("postDynamic", "uid", me, "content", "坏图" + n, "imgs", "[{\"key\":\"gone" + n + ".png\"}]");
        MainActivity main = main(me);
        rowOf(feed(main, AllDynamicFragment.class), "坏图" + n).findViewById(R.id.img_one).performClick();
        BigImgActivity big = Robolectric.buildActivity(BigImgActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowToast.reset();
        big.findViewById(R.id.ll_more).performClick();
        popup().findViewById(R.id.do_option).performClick();
        // Waits for the asynchronous save to report back, which it does with the failure toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingASelectedRangeInThePostBoxLeavesTheCursorWhereItBegan() throws Exception {
        signIn(newUser("删字" + (++n)), null);
        EditText box = Robolectric.buildActivity(PostTalkTipActivity.class).setup().get().findViewById(R.id.id_content);
        box.setText("留下这些删掉这些");
        // The text is 8 characters and the selection covers [4, 8). DEL removes the selected
        // range, leaving 4 characters with the cursor at 4.
        box.setSelection(4, box.length());
        box.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("留下这些", box.getText().toString());
        assertEquals(4, box.getSelectionStart());
    }

    @Test
    public void ownPageShowsMyPostsAndReloadsAfterAnOnlineCover() throws Exception {
        // a new user with an avatar who never chose a cover
        String me = newUser("封面" + (++n), "url", "seed/official.png");
        post(me, "封面前的动态" + n);
        signIn(me, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicActivity.class).putExtra("other_uid", me);
        DynamicActivity page = Robolectric.buildActivity(DynamicActivity.class, intent).setup().get();
        rowOf(page.getWindow().getDecorView(), "封面前的动态" + n);
        assertEquals("封面" + n, textOf(page, R.id.user_nickname));
        // Picks the first online cover and confirms it. The screen then finishes with a result for
        // the page.
        tap(page.findViewById(R.id.dynamic_cover));
        tap(popup().findViewById(R.id.online_bg));
        OnlineBgActivity covers = open(page, OnlineBgActivity.class);
        ViewGroup grid = covers.findViewById(R.id.mRecyclerView);
        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        tap(covers.findViewById(R.id.click_finish));
        waitFor(() -> covers.isFinishing());
        // Posted after the cover is chosen but before the result is returned, so the reload that
        // follows must include it.
        post(me, "换完封面" + n);
        synchronized (Store.get()) {  // the reload is answered only after this block
            giveBack(page, covers);
            // While the monitor is held, the page must already have cleared its old rows. The new
            // post shows only after the block ends and the reload is answered.
            waitFor(() -> text(page.getWindow().getDecorView(), "封面前的动态" + n) == null);
        }
        rowOf(page.getWindow().getDecorView(), "换完封面" + n);
        // The backend now holds an http URL as the page's profile image.
        assertTrue(call("getOtherDynamic", "uid", me, "other_uid", me).getJSONObject("result").getString("proflie_url").startsWith("http"));
    }

    @Test
    public void aFailedPictureUploadIsToldAndNeitherReplyNorPostNorCoverGoesOut() throws Exception {
        String me = newUser("传不上" + (++n));
        String bid = post(newUser("楼主" + n), "等回复" + n);
        signIn(me, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        PostTalkTipActivity write = Robolectric.buildActivity(PostTalkTipActivity.class).setup().get();
        tap(write.findViewById(R.id.postblog_pic));
        tap(popup().findViewById(R.id.choice_photo));
        // Each of the three paths below picks a photo whose file is then deleted: the post, a
        // reply with intent_type "2", and a local cover confirmed in BgDetailActivity. Each must
        // show the upload-failed toast and stay open.
        pickLostPhoto(write);
        tap(write.findViewById(R.id.click_right));
        waitFor(() -> "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(write.isFinishing());

        ShadowToast.reset();
        Intent intent = new Intent(write, AddReplyActivity.class).putExtra("bid", bid).putExtra("intent_type", "2");
        AddReplyActivity reply = Robolectric.buildActivity(AddReplyActivity.class, intent).setup().get();
        tap(reply.findViewById(R.id.postblog_pic));
        pickLostPhoto(reply);
        tap(reply.findViewById(R.id.id_commit));
        waitFor(() -> "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reply.isFinishing());

        ShadowToast.reset();
        intent = new Intent(write, DynamicActivity.class).putExtra("other_uid", me);
        DynamicActivity page = Robolectric.buildActivity(DynamicActivity.class, intent).setup().get();
        tap(page.findViewById(R.id.dynamic_cover));
        tap(popup().findViewById(R.id.local_bg));
        pickLostPhoto(page);
        BgDetailActivity bg = open(page, BgDetailActivity.class);
        tap(bg.findViewById(R.id.ll_more));
        waitFor(() -> "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bg.isFinishing());
        // Nothing reached the backend: the user has no posts, and the target post still has a
        // reply_num of "0".
        assertEquals(0, call("getOtherDynamic", "uid", me, "other_uid", me).getJSONObject("result").getJSONArray("rst").length());
        assertEquals("0", call("getDynamicInfo", "uid", me, "bid", bid).getJSONObject("result").getString("reply_num"));
    }

    @Test
    public void aRefusedReplyWithAPictureIsSentAgainOnTheNextTap() throws Exception {
        String author = newUser("删帖" + (++n));
        String bid = post(author, "马上删" + n);
        signIn(newUser("回" + n), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddReplyActivity.class).putExtra("bid", bid);
        AddReplyActivity reply = Robolectric.buildActivity(AddReplyActivity.class, intent).setup().get();
        tap(reply.findViewById(R.id.postblog_pic));
        pickPhoto(reply);
        // The post is deleted after the photo is picked, so the backend refuses the reply with the
        // post-missing toast.
        call("delDynamic", "uid", author, "bid", bid);
        // Two rounds check that the second tap sends the reply again and gets the same refusal,
        // rather than doing nothing.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            tap(reply.findViewById(R.id.id_commit));
            waitFor(() -> "动态不存在".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void choosingAVideoAsksForTheCameraThenOpensTheVideoPicker() throws Exception {
        signIn(newUser("拍视频" + (++n)), null);
        // Only storage is granted, so choosing a video first makes the screen request more
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PostTalkTipActivity write = Robolectric.buildActivity(PostTalkTipActivity.class).setup().get();
        tap(write.findViewById(R.id.postblog_pic));
        tap(popup().findViewById(R.id.choice_video));
        ShadowActivity.PermissionsRequest request = shadowOf(write).getLastRequestedPermission();
        // Grants whatever was requested, then delivers the grant to the activity by hand. The next
        // video choice then opens the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);  // the user allows it
        write.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        tap(popup().findViewById(R.id.choice_video));
        assertEquals(PickerActivity.class.getName(), shadowOf(write).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedsAnsweredAfterTheirTabIsGoneAreDroppedQuietly() throws Exception {
        post(newUser("早走" + (++n)), "没看到的动态" + n);
        signIn(newUser("走" + n), null);
        synchronized (Store.get()) {  // the feeds are answered only after this block
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            DynamicFragment tab = new DynamicFragment();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            // Waits for both feed pages to be created, then destroys the host while the backend's
            // answers are still held back.
            waitFor(() -> tab.getChildFragmentManager().getFragments().size() == 2);
            host.pause().stop().destroy();
        }
        long end = System.currentTimeMillis() + 3000;
        // Once the block ends, the held answers arrive for fragments that are gone. The test lets
        // 3 seconds pass so that any error they raise surfaces here.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void feedsShowTheirRowsAgainWhenTheirTabIsRebuilt() throws Exception {
        String me = newUser("重建" + (++n));
        post(me, "重建后还在" + n);
        signIn(me, null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicFragment tab = new DynamicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        for (int round = 0; round < 2; round++) {
            if (round == 1) {  // as a pager does with a page far from the shown one
                // Detaching and reattaching destroys and recreates the tab's view. Both pages must
                // show the post again without any new post being made.
                host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
                host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
            }
            waitFor(() -> tab.getChildFragmentManager().getFragments().size() == 2);
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                rowOf(page.getView(), "重建后还在" + n);
            }
        }
    }

    @Test
    public void theEmojiPanelIsFilledAgainWhenItsViewIsRebuilt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EmojiFragment emoji = new EmojiFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, emoji).commitNow();
        // Detach and attach rebuild the emoji panel's view. The grid in the new view must fill
        // again, and no sign-in is needed for this.
        host.getSupportFragmentManager().beginTransaction().detach(emoji).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(emoji).commitNow();
        ViewGroup grid = emoji.getView().findViewById(R.id.emoji_content);
        waitFor(() -> grid.getChildCount() > 0);
    }
}
