/*
 * Dialog that shows an image decoded from a Base64 string in an ImgCodeModel and collects the code
 * typed for it. The model passed to the constructor is loaded when onCreate binds the views, and
 * setImgCode swaps in a new one. Taps go to an ImgCodeListener: tapping the image asks for a
 * refresh, and the OK button writes the typed text into the current model and passes it on before
 * dismissing.
 */
package com.lormevio.sports.fitness.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.data.response.ImgCodeModel;
import com.pelrorex.tryfits.common.utils.Base64Utils;
import com.tryfits.fitness.R;

public class ImgCodeDialog extends Dialog {

    private Context context;

    private View parentView;
    private View dialogView;
    private ImageView imageView;
    private EditText codeEdit;
    private TextView okView;

    private ImgCodeListener listener;
    private ImgCodeModel imgCode;

    public ImgCodeDialog(Context context, ImgCodeModel imgCode) {
        super(context, R.style.achieveDialog);
        this.context = context;
        this.imgCode = imgCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_imgcode_main_layout);
        bindViews();

    }

    private void bindViews() {

        parentView = findViewById(R.id.parentView);
        dialogView = findViewById(R.id.dialogView);
        imageView = findViewById(R.id.imgCodeView);
        codeEdit = findViewById(R.id.imgCodeEdit);
        okView = findViewById(R.id.okTv);

        // Focus and cursor go to the input as soon as the views are bound.
        codeEdit.requestFocus();
        codeEdit.setSelection(0);

        if (imgCode != null && imgCode.getImg() != null) {
            // The Base64 text is decoded to bytes that Glide loads as an image, with the
            // placeholder shown while it loads.
            Glide.with(context).load(Base64Utils.decode(imgCode.getImg().getBytes(), Base64.DEFAULT))
                    .placeholder(R.drawable.default_thumb_icon).into(imageView);
        }

        // parentView is the backdrop, and a tap there closes the dialog.
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不要删，点击阻断
            }
        });

        // Only notifies the listener; the image changes only when setImgCode is later called with
        // a new model.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The typed code is written into the current model and passed on only when a
                    // listener is set; the dialog closes either way.
                    imgCode.setCode(codeEdit.getText().toString());
                    listener.onConfirm(imgCode);
                }
                dismiss();
            }
        });

    }

    public void setImgCode(ImgCodeModel imgCode) {
        // A null model, or one without an image, is ignored and the previous model stays current.
        // imageView is used directly, so onCreate must already have bound the views.
        if (imgCode == null || imgCode.getImg() == null) {
            return;
        }
        Glide.with(context).load(Base64Utils.decode(imgCode.getImg().getBytes(), Base64.DEFAULT))
                .placeholder(R.drawable.default_thumb_icon).into(imageView);
        this.imgCode = imgCode;
    }

    public void dismissOnClick(View view) {
        dismiss();
    }

    public void setListener(ImgCodeListener listener) {
        this.listener = listener;
    }

    public interface ImgCodeListener {

        void onRefresh();

        void onConfirm(ImgCodeModel code);

    }
}
