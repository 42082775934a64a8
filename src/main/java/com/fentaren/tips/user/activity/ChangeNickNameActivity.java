/*
 * Edits the user's nickname. The screen opens with the old nickname pre-filled, and the save menu
 * item validates the trimmed text, then posts the old and new values to AccountApi.modifyNickname.
 * On success it writes the new name into the first cached login record, if one exists, and returns
 * it to the caller as RESULT_OK under the newNickName extra. The old nickname arrives through the
 * OLD_NICK_NAME extra that startChangeNickName sets, and handleIntent must store it before
 * initViews reads it.
 */
package com.fentaren.tips.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.CacheRecordUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.api.AccountApi;

import java.util.HashMap;
import java.util.Map;

public class ChangeNickNameActivity extends BaseMVPActivity implements TextWatcher, View.OnClickListener {

    /**
     * 原始昵称
     */
    public static final String OLD_NICK_NAME = "oldNickName";
    /**
     * 新昵称
     */
    private EditText edtNickname;
    private ImageView ivDelete;
    private String oldNickName;
    /**
     * Set by saveNewNickName before the request, so the success callback and getNewNickNameParams
     * read the same trimmed value.
     */
    private String newNickName;

    @Override
    public void onBackClick() {
        super.onBackClick();
        ActivityUtils.hideKeyboard(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chang_nick_name;
    }

    @Override
    protected int getMenuRes() {
        return R.menu.menu_save;
    }

    @Override
    protected boolean onMenuItemSelected(MenuItem menuItem, int menuId) {
        // Only the save item is consumed here; any other item falls through to the base class.
        if (menuId == R.id.save) {
            saveNewNickName();
            return true;
        }
        return super.onMenuItemSelected(menuItem, menuId);
    }

    private void saveNewNickName() {
        newNickName = edtNickname.getText().toString().trim();
        // The limit counts Java chars after trimming: "abc" is rejected with a toast and no
        // request, while "abcd" is sent.
        if (newNickName.length() < 4) {
            showToast("昵称最少有4个字符");
            return;
        }
        subscribe(HttpManager.getInstance().createApi(AccountApi.class).modifyNickname(getNewNickNameParams()),
                new HttpObserver(getContext(), true, true) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseEntity) o);
                    }

                    @Override
                    public void onHttpError(HttpException e) {
                        ChangeNickNameActivity.this.handleException(e);
                    }

                    public void handleResult(BaseEntity baseEntity) {
                        if (baseEntity.isSuccess()) {
                            ToastUtils.showTip(ToastUtils.TYPE_SUCCESS, "修改成功");
                            // Keeps the locally cached login record in step with the server; with
                            // no cached record, only the result intent carries the new name.
                            LoginRecordEntity loginRecordEntity = CacheRecordUtils.findFirst();
                            if (loginRecordEntity != null) {
                                loginRecordEntity.setUserName(newNickName);
                                CacheRecordUtils.save(loginRecordEntity);
                            }
                            Intent intent = new Intent();
                            intent.putExtra("newNickName", newNickName);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            // A failed response shows the server message and leaves the screen
                            // open, so the user can edit and save again.
                            showToast(baseEntity.getMessage());
                        }

                    }
                });
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.user_change_nickname);
    }

    @Override
    protected void initViews() {
        edtNickname = (EditText) findViewById(R.id.edt_nickname);
        ivDelete = (ImageView) findViewById(R.id.iv_delecte);
        ivDelete.setOnClickListener(this);
        // Needs a non-null old nickname, because setSelection takes its length to place the cursor
        // after the pre-filled text.
        edtNickname.setText(oldNickName);
        edtNickname.setSelection(oldNickName.length());
        edtNickname.addTextChangedListener(this);
        ActivityUtils.showKeyboard(edtNickname);
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        oldNickName = intent.getStringExtra(OLD_NICK_NAME);
    }

    public static void startChangeNickName(Activity activity, String oldNickName, int requestCode) {
        Intent intent = new Intent(activity, ChangeNickNameActivity.class);
        intent.putExtra(OLD_NICK_NAME, oldNickName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clearing the text fires onTextChanged, which then hides the delete icon.
        if (id == R.id.iv_delecte) {
            edtNickname.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The delete icon shows only while the field has text.
        ivDelete.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取参数
     *
     * @return Map<String, String>
     */
    public Map<String, String> getNewNickNameParams() {
        Map<String, String> params = new HashMap<>();
        // The request keys are oldNickId and newNickId, but both carry nickname strings.
        params.put("oldNickId", oldNickName);
        params.put("newNickId", newNickName);
        return params;
    }

    @Override
    protected void onDestroy() {
        // Removes the watcher before the base teardown and asks ActivityUtils to release
        // input-method references through the application context.
        edtNickname.removeTextChangedListener(this);
        ActivityUtils.fixInputMethodLeak(BaseApplication.getInstance());
        super.onDestroy();
    }
}
