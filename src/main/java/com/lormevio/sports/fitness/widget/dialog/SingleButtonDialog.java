/*
 * Centred one-button alert built through SingleButtonBuilder. onCreate fills the message and OK
 * text from the builder and wires the button to dismiss and then run the builder's listener. It
 * follows DoubleButtonDialog but has no title or cancel button, blanks an empty OK label, and
 * defaults to cancelable.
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

public class SingleButtonDialog extends Dialog {

    private Context context;
    private SingleButtonBuilder builder;
    private TextView contentView;
    private TextView okView;

    public SingleButtonDialog(@NonNull Context context, SingleButtonBuilder builder) {
        super(context, R.style.DadgeDialogTry);
        this.context = context;
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen window with no decor padding, so the layout positions the content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_single_layout, null, false);
        // Content width is the default display's pixel width, taken from createLayoutParams.
        setContentView(view, createLayoutParams());

        contentView = (TextView) view.findViewById(R.id.contentTv);
        okView = (TextView) view.findViewById(R.id.okTv);

        if (TextUtils.isEmpty(builder.message)) {
            contentView.setText("");
        } else {
            contentView.setText(builder.message);
        }

        // An empty or null OK text blanks the button; the builder's default applies only when
        // setOkText is never called.
        if (TextUtils.isEmpty(builder.okText)) {
            okView.setText("");
        } else {
            okView.setText(builder.okText);
        }

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener here, so the dialog is already closing when the
                // listener runs, and a listener that throws does not prevent the dismiss.
                dismiss();
                if (builder.okListener != null) {
                    builder.okListener.onClick(v);
                }
            }
        });

        // Only setCancelable is applied; outside-touch cancelling is not set separately here.
        setCancelable(builder.cancelable);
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


    public static class SingleButtonBuilder {
        private static final String DEFAULT_OK_TEXT = "确定";

        private Context context;
        private String message;
        private String okText = DEFAULT_OK_TEXT;
        private View.OnClickListener okListener = null;
        /**
         * Starts true, unlike the two-button builder, which starts false.
         */
        private boolean cancelable = true;

        public SingleButtonBuilder(Context context) {
            this.context = context;
        }

        public SingleButtonBuilder setMessage(String message) {
            this.message = message;
            return this;
        }


        public SingleButtonBuilder setOkText(String ok) {
            this.okText = ok;
            return this;
        }

        public SingleButtonBuilder setOkListener(View.OnClickListener okListener) {
            this.okListener = okListener;
            return this;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public SingleButtonBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The dialog keeps this builder and reads the OK listener from it at click time.
         */
        public SingleButtonDialog build() {
            return new SingleButtonDialog(context, this);
        }
    }
}
