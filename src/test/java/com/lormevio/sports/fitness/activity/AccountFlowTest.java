/*
 * Drives the community module's account screens through their UI against the StubServer. Each step
 * takes the next started activity with startNext and checks both the screen and the user records
 * the server holds. Setup mounts external storage and grants the phone-state and storage
 * permissions the avatar steps rely on when writing image files. The tests cover a revoked token
 * forcing the login screen, and the full registration from a link's bind prompt through SMS and
 * image codes, gender, avatar and nickname. They also cover the SMS password reset and a new
 * nickname after a refused third-party sign-in. Stored passwords are compared against
 * EncryptUtils.encrypt of the plain text.
 */
package com.lormevio.sports.fitness.activity;

import static com.fentaren.tips.event.EventTesting.idle;
import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static com.lormevio.sports.fitness.CommunityTesting.A;
import static com.lormevio.sports.fitness.CommunityTesting.confirm;
import static com.lormevio.sports.fitness.CommunityTesting.open;
import static com.lormevio.sports.fitness.CommunityTesting.tap;
import static com.lormevio.sports.fitness.CommunityTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.lormevio.sports.fitness.CommunityTesting;
import com.lormevio.sports.fitness.data.request.SNSRegisterRequest;
import com.lormevio.sports.fitness.data.response.ImgCodeModel;
import com.lormevio.sports.fitness.utils.AppUtils;
import com.lormevio.sports.fitness.widget.dialog.ImgCodeDialog;
import com.pelrorex.tryfits.common.utils.EncryptUtils;
import com.pelrorex.tryfits.common.utils.TokenManager;
import com.tryfits.fitness.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import stubserver.Community;
import stubserver.StubServer;

/** The community account screens: forced login, register with SMS and image codes, gender, avatar and nickname, new password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class AccountFlowTest {

    /**
     * Used only by the registration test, which creates this user on the server.
     */
    private static final String PHONE = "13700000009";
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = CommunityTesting.start();
        // The avatar test writes image files into the external cache dir, so external storage must
        // read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void forcedLogoutAsksForTheLoginWhichRefusesAWrongPassword() {
        // A token the server will not accept, so opening a moment must lead to the login screen.
        TokenManager.getInstance(app).setToken("revoked");
        open(ActionDetailActivity.class, "tryld://moment?id=m1");
        // The login screen is expected as the next activity the moment page starts.
        LoginActivity login = startNext(LoginActivity.class);

        type(login, R.id.nameEdit, A);
        type(login, R.id.passwordEdit, "654321");
        tap(login.findViewById(R.id.login_submit));
        // The wrong password is refused with a toast and the screen stays open for the retry.
        waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.passwordEdit, "123456");
        tap(login.findViewById(R.id.login_submit));
        // A successful login finishes the screen and stores a new token in place of the revoked
        // one.
        waitFor("the login", login::isFinishing);
        assertNotEquals("revoked", TokenManager.getInstance(app).getToken());
    }

    @Test
    public void registerChoosesGenderAvatarAndNicknameThenOpensTheCommunity() throws Exception {
        // the bind prompt of a link is where the app offers registration
        Activity host = open(ActionDetailActivity.class, "tryld://moment?id=m1");
        // Opening the bind link directly shows the dialog whose register button is confirmed next.
        AppUtils.openUrl(host, "try://bindAlert");
        confirm("注册新账号");
        PhoneActivity phone = startNext(PhoneActivity.class);
        type(phone, R.id.phoneEdit, PHONE);
        // The first SMS request for this phone needs no image code and moves on to
        // RegisterActivity.
        tap(phone.findViewById(R.id.okTv));
        RegisterActivity register = startNext(RegisterActivity.class);

        // a second SMS code for the phone needs the image code
        tap(phone.findViewById(R.id.okTv));
        // The repeated tap on the phone screen brings up the image-code dialog instead of sending
        // at once.
        waitFor("the image code", () -> ShadowDialog.getLatestDialog() instanceof ImgCodeDialog);
        // The answer comes from the server for the id held in the dialog's private imgCode field.
        // Confirming it sends the SMS and starts RegisterActivity again.
        ImgCodeDialog dialog = (ImgCodeDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.imgCodeEdit)).setText(server.community().imageCodeAnswer(imageCode(dialog).getId()));
        tap(dialog.findViewById(R.id.okTv));
        // This second RegisterActivity is only taken off the started queue; the form is filled in
        // on the first one.
        startNext(RegisterActivity.class);

        // Type 0 is read here and type 1 in the reset test, keeping the two kinds of SMS code
        // apart.
        type(register, R.id.VerifiCodeEdit, server.community().lastSmsCode(PHONE, 0));
        type(register, R.id.passwordEdit, "abc123");
        type(register, R.id.passwordConfirmEdit, "abc123");
        tap(register.findViewById(R.id.okTv));
        SelectSexActivity sex = startNext(SelectSexActivity.class);
        Community.User user = server.community().userByPhone(PHONE);
        // The user exists on the server as soon as the register step succeeds.
        assertEquals(EncryptUtils.encrypt("abc123"), user.pwd);

        tap(sex.findViewById(R.id.iv_female));
        tap(sex.findViewById(R.id.okTv));
        AddIconAndNickActivity nick = startNext(AddIconAndNickActivity.class);
        // Choosing female is stored as gender 1.
        assertEquals(1, user.gender);

        // gallery, crop (through the module's file provider), upload
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        // Registering a handler for the pick intent lets the gallery option start an activity
        // instead of finding none.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        tap(nick.findViewById(R.id.avatarImageView));
        CommunityTesting.choose("从相册选择");
        File picked = new File(app.getExternalCacheDir(), "picked.jpg");
        write(picked);
        // The gallery's result is fed back as a file URI pointing at the image written just
        // before.
        shadowOf(nick).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        Intent crop = shadowOf(app).getNextStartedActivity();
        // The crop request must carry a content URI from the module's file provider for the same
        // file, not the raw file URI.
        assertEquals("content://com.fentaren.tips.tryfileprovider/try_external_cache/picked.jpg", crop.getDataString());
        // zoom.jpg is written in the external cache before the crop result, which carries no data,
        // is handed back.
        write(new File(app.getExternalCacheDir(), "zoom.jpg"));
        shadowOf(nick).receiveResult(crop, Activity.RESULT_OK, new Intent());
        idle();
        AvatarActivity avatar = startNext(AvatarActivity.class);
        tap(avatar.findViewById(R.id.okTv));
        waitFor("the upload", avatar::isFinishing);
        // Robolectric does not pass results between activities, so the avatar screen's result is
        // delivered to the nickname screen by hand.
        shadowOf(nick).receiveResult(avatar.getIntent(), Activity.RESULT_OK, shadowOf(avatar).getResultIntent());
        idle();

        type(nick, R.id.nameEdit, "跑步达人");
        tap(nick.findViewById(R.id.okTv));
        // The server refuses the first nickname and the refusal shows as a toast; the second
        // nickname is accepted.
        waitFor("nickname taken", () -> "昵称已存在".equals(ShadowToast.getTextOfLatestToast()));
        type(nick, R.id.nameEdit, "新来的");
        tap(nick.findViewById(R.id.okTv));
        startNext(CommunityActivity.class);
        assertEquals("新来的", user.name);
        // The uploaded avatar gets the URL /files/community/1.jpg under the server host.
        assertEquals(server.host() + "/files/community/1.jpg", user.avatar);
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot-password link must start ChangePasswordActivity.
        tap(login.findViewById(R.id.login_forget_pwd));
        ChangePasswordActivity change = startNext(ChangePasswordActivity.class);
        type(change, R.id.phoneEdit, A);
        tap(change.findViewById(R.id.VerifiCodeTv));
        // The code appears on the server only after the send request completes, so the test waits
        // before reading it.
        waitFor("the SMS code", () -> server.community().lastSmsCode(A, 1) != null);
        type(change, R.id.VerifiCodeEdit, server.community().lastSmsCode(A, 1));
        type(change, R.id.newPasswordEdit, "newpass1");
        type(change, R.id.rePasswordEdit, "newpass1");
        tap(change.findViewById(R.id.okTv));
        // Checked on the server: the user's stored password becomes the encrypted new one.
        waitFor("the new password", () -> EncryptUtils.encrypt("newpass1").equals(server.community().userByPhone(A).pwd));
    }

    @Test
    public void takenThirdPartyNicknameIsChosenAgain() {
        // The request carries a third-party name, and the screen is asked to replace that name.
        SNSRegisterRequest request = new SNSRegisterRequest();
        request.setChannel(3);
        request.setOpenId("qq-1");
        request.setName("跑步达人");
        // as the login screen passes a third-party sign-in refused with 2022
        Intent intent = new Intent(app, NicknameSameActivity.class).putExtra(NicknameSameActivity.EXTRA_REQUEST, request);
        NicknameSameActivity same = Robolectric.buildActivity(NicknameSameActivity.class, intent).setup().get();
        type(same, R.id.nameEdit, "QQ跑友");
        tap(same.findViewById(R.id.okTv));
        startNext(CommunityActivity.class);
        // Success saves a token and starts the community screen.
        assertNotNull(TokenManager.getInstance(app).getToken());
    }

    /** The code whose picture the dialog shows. */
    private static ImgCodeModel imageCode(ImgCodeDialog dialog) throws Exception {
        // Reflection reads the dialog's private imgCode to learn which code it is showing.
        Field field = ImgCodeDialog.class.getDeclaredField("imgCode");
        field.setAccessible(true);
        return (ImgCodeModel) field.get(dialog);
    }

    private static void write(File file) throws Exception {
        // Creates the cache directory if it is missing; the file holds four fixed bytes.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
    }
}
