package com.lormevio.sports.fitness;

import static com.fentaren.tips.event.EventTesting.idle;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lormevio.sports.fitness.activity.FeedsTesting;
import com.pelrorex.tryfits.common.utils.TokenManager;
import com.tryfits.fitness.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Test helpers of the community screens: the stand-in server as the module's server, sign-in, taps on its sheets and dialogs. */
public final class CommunityTesting {

    /** Seeded accounts (password "123456"): A wrote moments m1, m3, m5; B wrote m2, m4, m6. */
    public static final String A = "13800000001", B = "13800000002";

    private CommunityTesting() {
    }

    public static StubServer start() throws Exception {
        return FeedsTesting.start(null);
    }

    /** The account signed in on the module, as a login leaves it. */
    public static void signIn(StubServer server, String phone) {
        TokenManager.getInstance(RuntimeEnvironment.getApplication()).setToken(server.community().signIn(server.community().userByPhone(phone)));
    }

    /** Opens the screen by a link, as the OS delivers one. */
    public static <T extends Activity> T open(Class<T> type, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Picks an option of the bottom sheet shown last. */
    public static void choose(String option) {
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = sheet.getContentView().findViewById(R.id.bottom_pop_list);
        for (int i = 0; i < list.getCount(); i++) {
            if (option.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** Taps the button of the dialog shown last. */
    public static void confirm(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = labelled(dialog.getWindow().getDecorView(), button);
        assertNotNull(button, view);
        tap(view);
    }

    /** The page's own view with this id (rows of its list use some of the same ids). */
    public static View bar(Activity activity, int id) {
        return outsideLists(activity.getWindow().getDecorView(), id);
    }

    private static View outsideLists(View root, int id) {
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup && !(root instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = outsideLists(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown view whose text is exactly text. */
    private static View labelled(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = labelled(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
