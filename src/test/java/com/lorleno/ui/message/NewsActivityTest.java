/*
 * Tests of the news list and article screens. A signed-in reader opens NewsActivity and waits for
 * the row whose summary is the guide title. The reader then clicks a picture, the row and the back
 * button, checking each started intent and the result that is set. A second test opens an article
 * id the backend lacks and waits for its toast.
 */
package com.lorleno.ui.message;

import static com.lorleno.TestBackend.newLogin;
import static com.lorleno.TestBackend.row;
import static com.lorleno.TestBackend.signIn;
import static com.lorleno.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hyphenate.easeui.ui.BigImgActivity;
import com.lorleno.R;
import com.lorleno.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    private static final String GUIDE = "红蓝开黑使用指南";

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Test
    public void theNewsListOpensPicturesAndTheArticleAndReturnsTheFirstTitle() throws Exception {
        signIn(newLogin("读者"));
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final RecyclerView list = news.findViewById(R.id.mRecyclerView);
        TestBackend.idleUntil(() -> row(list, R.id.id_summary, GUIDE) != null);

        View guide = row(list, R.id.id_summary, GUIDE);
        // Tapping the second picture (id_Image2) must start the viewer with the row's three URLs
        // and page 2.
        guide.findViewById(R.id.id_Image2).performClick();
        Intent big = shadowOf(news).getNextStartedActivity();
        assertEquals(BigImgActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(3, big.getExtras().getStringArrayList("ImageUrl").size());
        assertEquals(2, big.getExtras().getInt("page"));

        guide.performClick();
        Intent detail = shadowOf(news).getNextStartedActivity();
        // The article screen is run from the row's intent and polled until its title field shows
        // the guide.
        final NewsDetailActivity article = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        TestBackend.idleUntil(() -> text(article.getWindow().getDecorView(), R.id.id_Title).equals(GUIDE));
        assertEquals("红蓝", text(article.getWindow().getDecorView(), R.id.title));

        news.findViewById(R.id.back).performClick();
        // Back must set result code 200, with the first title as newsTitle; this is the result the
        // messages tab turns into its secretary row text.
        assertEquals(200, shadowOf(news).getResultCode());
        assertEquals(GUIDE, shadowOf(news).getResultIntent().getStringExtra("newsTitle"));
    }

    @Test
    public void anArticleThatIsGoneShowsTheAnswersMessage() throws Exception {
        signIn(newLogin("读者二"));
        Intent intent = new Intent().putExtra("aid", "no-such-article");
        Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
        // setup alone starts the load; the test passes once the backend's missing-article message
        // appears as a toast.
        TestBackend.idleUntil(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
