/*
 * Shows a centred confirm dialog with a title, a message and cancel and OK buttons, configured
 * through DoubleButtonBuilder. build() only constructs the dialog; onCreate, which runs when it is
 * first shown, copies text from the builder into the layout's views. Both buttons look up the
 * builder's listener at click time, call it, then dismiss.
 */
package com.lormevio.sports.fitness.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tryfits.fitness.R;

public class DoubleButtonDialog extends Dialog {

    private Context context;
    private TextView contentView;
    private TextView okView;
    private TextView cancelView;
    private TextView titleView;
    private DoubleButtonBuilder builder;

    public DoubleButtonDialog(@NonNull Context context, DoubleButtonBuilder builder) {
        super(context, R.style.DadgeDialogTry);
        this.context = context;
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window fills the screen with no decor padding, so the layout alone decides where the
        // content sits.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_double_layout, null, false);
        // Content width is the default display's pixel width, taken from createLayoutParams.
        setContentView(view, createLayoutParams());

        // cancelable defaults to false, so unless the builder sets it, neither back nor outside
        // taps close the dialog; both behaviours follow the same flag.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);

        titleView = (TextView) view.findViewById(R.id.titleTv);
        contentView = (TextView) view.findViewById(R.id.contentTv);
        cancelView = (TextView) view.findViewById(R.id.cancelTv);
        okView = (TextView) view.findViewById(R.id.okTv);

        // A title set to null or empty shows blank, not the default heading; the default applies
        // only when setTitle is never called.
        if (TextUtils.isEmpty(builder.title)) {
            titleView.setText("");
        } else {
            titleView.setText(builder.title);
        }

        if (TextUtils.isEmpty(builder.message)) {
            contentView.setText("");
        } else {
            contentView.setText(builder.message);
        }

        // Unlike title and message, empty button text keeps whatever text the layout defines
        // rather than blanking the button.
        if (!TextUtils.isEmpty(builder.cancelText)) {
            cancelView.setText(builder.cancelText);
        }

        if (!TextUtils.isEmpty(builder.okText)) {
            okView.setText(builder.okText);
        }

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the dialog showing; a
                // listener that throws skips the dismiss.
                if (builder.cancelListener != null) {
                    builder.cancelListener.onClick(v);
                }
                dismiss();
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.okListener != null) {
                    builder.okListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    @NonNull
    private FrameLayout.LayoutParams createLayoutParams() {
        DisplayMetrics dm = getScreenMetrics();
        return new FrameLayout.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @NonNull
    private DisplayMetrics getScreenMetrics() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);//获取屏幕的宽高
        return dm;
    }


    /**
     * Fluent builder whose setters each return it for chaining. Defaults are the three constant
     * strings, no message, no listeners and cancelable false.
     */
    public static class DoubleButtonBuilder {
        private static final String DEFAULT_TITLE = "温馨提示";
        private static final String DEFAULT_CANCEL_TEXT = "取消";
        private static final String DEFAULT_OK_TEXT = "确定";

        private Context context;
        private String title = DEFAULT_TITLE;
        private String message;
        private String cancelText = DEFAULT_CANCEL_TEXT;
        private String okText = DEFAULT_OK_TEXT;
        private View.OnClickListener cancelListener = null;
        private View.OnClickListener okListener = null;
        private boolean cancelable;

        public DoubleButtonBuilder(Context context) {
            this.context = context;
        }

        public DoubleButtonBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DoubleButtonBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DoubleButtonBuilder setCancelText(String cancel) {
            this.cancelText = cancel;
            return this;
        }

        public DoubleButtonBuilder setOkText(String ok) {
            this.okText = ok;
            return this;
        }

        public DoubleButtonBuilder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public DoubleButtonBuilder setOkListener(View.OnClickListener okListener) {
            this.okListener = okListener;
            return this;
        }

        public DoubleButtonBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Returns a new dialog that keeps a reference to this builder; the caller still has to
         * call show().
         */
        public DoubleButtonDialog build() {
            return new DoubleButtonDialog(context, this);
        }
    }
}
