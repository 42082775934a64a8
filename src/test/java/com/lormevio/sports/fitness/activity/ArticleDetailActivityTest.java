package com.lormevio.sports.fitness.activity;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static com.lormevio.sports.fitness.CommunityTesting.A;
import static com.lormevio.sports.fitness.CommunityTesting.bar;
import static com.lormevio.sports.fitness.CommunityTesting.open;
import static com.lormevio.sports.fitness.CommunityTesting.signIn;
import static com.lormevio.sports.fitness.CommunityTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.lormevio.sports.fitness.CommunityTesting;
import com.lormevio.sports.fitness.adapter.ArticleDetailAdapter;
import com.pelrorex.tryfits.common.data.ResponseDatas.CommentModel;
import com.pelrorex.tryfits.common.data.ResponseDatas.MomentModel;
import com.tryfits.fitness.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Method;

import stubserver.CommunityDetails;
import stubserver.StubServer;

/** The article page opened by its link: like, favourite, the comments preview and all comments, its pictures; a deleted article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ArticleDetailActivityTest {

    private StubServer server;
    private CommunityDetails.Moment m2;

    @Before
    public void start() throws Exception {
        server = CommunityTesting.start();
        m2 = server.communityDetails().moment("m2");
        signIn(server, A);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void likeFavouriteAndAllComments() {
        ArticleDetailActivity article = open(ArticleDetailActivity.class, "tryld://article?id=m2");
        View root = article.getWindow().getDecorView();
        // The preview's last comment and the all-comments link both show once the article has
        // loaded.
        waitFor("the article", () -> shows(root, "第7条评论") && shows(root, "全部评论 >"));
        // The preview keeps only five comments, so an older one such as comment 2 must be absent.
        assertFalse("a preview of five comments", shows(root, "第2条评论"));
        String me = server.community().userByPhone(A).id;

        // bar() finds the page's own like and favourite controls, skipping list rows that reuse
        // the same ids.
        tap(bar(article, R.id.likeViewGroup));
        tap(bar(article, R.id.favoriteViewGroup));
        // Both are checked on the server by A's id.
        waitFor("like and favourite", () -> m2.likes.contains(me) && m2.favorites.contains(me));

        tap(find(root, "全部评论 >"));
        ArticleCommentActivity all = startNext(ArticleCommentActivity.class);
        View list = all.getWindow().getDecorView();
        // The full page shows comment 1, which the preview left out.
        waitFor("all comments", () -> shows(list, "第1条评论"));
        ((EditText) all.findViewById(R.id.commentEdit)).setText("写得好");
        tap(all.findViewById(R.id.sendTv));
        waitFor("the comment", () -> shows(list, "写得好"));
        // The new comment is stored at index 0 of m2's comments.
        assertEquals("写得好", m2.comments.get(0).content);
    }

    @Test
    public void pictureOpensTheGalleryWhichSavesIt() throws Exception {
        ArticleDetailActivity article = open(ArticleDetailActivity.class, "tryld://article?id=m2");
        waitFor("the article", () -> shows(article.getWindow().getDecorView(), "第7条评论"));
        // the page's picture calls the bridge the page is given, as its onclick does
        WebView page = article.findViewById(R.id.mWebView);
        // The bridge registered on the WebView as ImageObject is found through the shadow.
        // onImageClicked is looked up on its runtime class and called with index 0 and one URL on
        // the server host.
        Object bridge = shadowOf(page).getJavascriptInterface("ImageObject");
        Method click = bridge.getClass().getMethod("onImageClicked", int.class, String[].class);
        click.setAccessible(true);
        click.invoke(bridge, 0, new String[]{server.host() + "/files/community/article2.png"});

        ImagePreviewActivity gallery = startNext(ImagePreviewActivity.class);
        ViewPager pager = gallery.findViewById(R.id.preview_viewpager);
        // The pager creates its page views later, so the test waits for the image view before the
        // long press.
        waitFor("the picture", () -> pager.findViewById(R.id.touch_image_view) != null);
        pager.findViewById(R.id.touch_image_view).performLongClick();
        // The long press saves into a "try" folder on external storage. list() stays null until
        // that folder exists, and the wait ends when it holds exactly one file.
        File saved = new File(Environment.getExternalStorageDirectory(), "try");
        waitFor("the saved picture", () -> saved.list() != null && saved.list().length == 1);
    }

    @Test
    public void failedCommentPageKeepsAnArticleWithoutComments() {
        ArticleDetailAdapter adapter = new ArticleDetailAdapter(RuntimeEnvironment.getApplication());
        // A bare MomentModel is enough for the article row.
        adapter.setMoment(new MomentModel());
        adapter.showLoadMore();
        // After showLoadMore, appending a null page must leave two items.
        adapter.appendComments(null);
        assertEquals("the article and the no-comments row", 2, adapter.getItemCount());
    }

    @Test
    public void likeOfArticleWithoutLikeCountCountsOne() {
        ArticleDetailAdapter adapter = new ArticleDetailAdapter(RuntimeEnvironment.getApplication());
        MomentModel moment = new MomentModel();
        adapter.setMoment(moment);
        // The new MomentModel has no like count, and one like must set it to 1.
        adapter.likeMoment();
        assertEquals(Integer.valueOf(1), moment.getLikeCount());
    }

    @Test
    public void postedCommentIsToldToTheList() {
        ArticleDetailAdapter adapter = new ArticleDetailAdapter(RuntimeEnvironment.getApplication());
        adapter.setMoment(new MomentModel());
        // told[0] must equal the adapter's item count once the comment is added.
        int[] told = FeedsTesting.told(adapter);
        adapter.addComment(new CommentModel());
        assertEquals("the article, the comment and the all-comments row", 3, adapter.getItemCount());
        assertEquals(adapter.getItemCount(), told[0]);
    }

    @Test
    public void deletedArticleIsUnavailable() {
        // With m2 marked deleted on the server, the page shows the deleted message instead of the
        // article.
        m2.deleted = true;
        ArticleDetailActivity article = open(ArticleDetailActivity.class, "tryld://article?id=m2");
        waitFor("the message", () -> shows(article.getWindow().getDecorView(), "该内容已被删除"));
    }
}
