package com.lorleno.ui.message;

import static com.lorleno.TestBackend.call;
import static com.lorleno.TestBackend.text;
import static com.lorleno.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** Groups made through the stand-in's endpoints; running the screens a screen starts. */
final class GroupTestSupport {
    private static int next = (int) (System.nanoTime() % 100000);

    /** A number for names no other test uses. */
    static int unique() {
        return ++next;
    }

    /** A group of the owner with the members ("#"-joined uids); answers its id. */
    static String newGroup(String owner, String name, String members) throws Exception {
        return call("createRoom", "hxid", owner, "name", name, "summary", "简介", "uids", members).getString("result");
    }

    /** Runs the screen the activity started last. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void returnTo(Activity from, Activity screen) {
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Waits until the screen shows the text; answers its view. */
    static TextView shown(Activity screen, String text) {
        final View root = screen.getWindow().getDecorView();
        waitFor(() -> text(root, text) != null);
        return text(root, text);
    }
}
