/*
 * Robolectric tests of the profile-completion screen. A picture is picked through PickerActivity,
 * gender, nickname, summary and birthday are filled in, and info_finish followed by the dialog's
 * positive button submits the form. The first test checks the server's mineInfo record and fetches
 * the uploaded avatar over HTTP. The second picks an empty file, so the upload fails and the
 * screen must stay open. pickAvatar comes before submitting in both tests, and each call returns
 * only once the picker activity is finishing.
 */
package com.lorleno.ui.mine;

import static com.lorleno.TestBackend.call;
import static com.lorleno.TestBackend.newPhone;
import static com.lorleno.TestBackend.register;
import static com.lorleno.TestBackend.storeUser;
import static com.lorleno.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.model.PickerActivity;
import com.lorleno.R;
import com.lorleno.TestBackend;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/** In native graphics, as the README's start draws the screen: the picked avatar is decoded there too. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompleteActivityTest {

    @BeforeClass
    public static void startBackend() {
        // One backend serves every test in the class.
        TestBackend.start();
    }

    /** Picks a picture file through the picture picker's stand-in, as the user would in the gallery. */
    private static void pickAvatar(CompleteActivity activity) throws Exception {
        File png = new File(activity.getCacheDir(), "avatar.png");
        // An 8x8 bitmap is enough. Under the class's native graphics mode, compress writes real
        // PNG bytes, so the upload later gets a decodable image.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        pickAvatar(activity, png);
    }

    private static void pickAvatar(CompleteActivity activity, File png) throws Exception {
        tap(activity.findViewById(R.id.user_icon));
        // Robolectric records started activities instead of launching them, so the picker is built
        // from the intent the screen recorded.
        final PickerActivity picker = Robolectric.buildActivity(PickerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        // The picker's gallery request is answered with RESULT_OK and the file's URI, as a gallery
        // app would answer it.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The picker finishing marks that it has handed the picture back to the screen.
        TestBackend.idleUntil(picker::isFinishing);
    }

    @Test
    public void completingTheProfileUploadsTheAvatarStoresTheFieldsAndGoesOnToAddGames() throws Exception {
        String phone = newPhone();
        String uid = register(phone, "pass12");
        storeUser(uid, null);
        final CompleteActivity activity = Robolectric.buildActivity(CompleteActivity.class).setup().get();

        pickAvatar(activity);
        tap(activity.findViewById(R.id.gender_girl));
        ((EditText) activity.findViewById(R.id.user_nickname)).setText("小红");
        ((EditText) activity.findViewById(R.id.user_summary)).setText("一起开黑");
        // Opens the date picker; tv_finish then confirms its default date, which the next
        // assertion expects to be today.
        tap(activity.findViewById(R.id.birthday));
        tap(activity.findViewById(R.id.tv_finish));
        // The pattern yyyy-MM-dd must match the text the screen writes into the birthday field.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, ((TextView) activity.findViewById(R.id.birthday)).getText().toString());

        tap(activity.findViewById(R.id.info_finish));
        // info_finish opens a confirmation dialog, and nothing is sent until its positive button
        // is clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(activity::isFinishing);

        // A successful save finishes the screen and moves on to adding games.
        assertEquals(AddGameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JSONObject mine = call("mineInfo", "uid", uid).getJSONObject("result");
        assertEquals("小红", mine.getString("nickname"));
        // Tapping gender_girl is stored on the server as "2".
        assertEquals("2", mine.getString("sex"));
        assertEquals("一起开黑", mine.getString("summary"));
        String url = mine.getString("url");
        // The avatar URL must start with the server base taken from the lorleno.server system
        // property, followed by "file/". The URL is passed as the message so a failure shows it.
        assertTrue(url, url.startsWith(System.getProperty("lorleno.server") + "file/"));
        HttpURLConnection avatar = (HttpURLConnection) new URL(url).openConnection();
        // A 200 answer shows the uploaded file is actually served at that URL, not just recorded.
        assertEquals(200, avatar.getResponseCode());
    }

    @Test
    public void anAvatarThatCannotBeUploadedIsReportedAndTheProfileStaysOpen() throws Exception {
        storeUser(register(newPhone(), "pass12"), null);
        final CompleteActivity activity = Robolectric.buildActivity(CompleteActivity.class).setup().get();
        File broken = new File(activity.getCacheDir(), "broken.png");
        // Creates a zero-byte file, which the upload cannot accept.
        new FileOutputStream(broken).close();
        pickAvatar(activity, broken);
        ((EditText) activity.findViewById(R.id.user_nickname)).setText("小蓝");
        ((EditText) activity.findViewById(R.id.user_summary)).setText("一起开黑");
        tap(activity.findViewById(R.id.birthday));
        tap(activity.findViewById(R.id.tv_finish));
        // Cleared just before submitting, so the toast the wait looks for comes from the upload
        // result.
        ShadowToast.reset();
        tap(activity.findViewById(R.id.info_finish));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("上传失败，请重试", ShadowToast.getTextOfLatestToast());
        // After the failure the form stays open so the user can retry.
        assertFalse(activity.isFinishing());
    }
}
