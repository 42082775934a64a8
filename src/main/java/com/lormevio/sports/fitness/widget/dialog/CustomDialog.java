/*
 * Builds styled confirm dialogs in two shapes from one layout: a two-button dialog from create and
 * a one-button dialog from createSingleButtonDialog. The Builder collects text, colors, sizes,
 * gravity, an optional inserted view and listeners through chained setters, and no view is touched
 * until one of the create methods inflates the layout and runs the bind steps. create checks first
 * for a custom layout id and then for a custom view, and either one becomes the whole content with
 * no binding. A click on any bound button asks the optional ClickInterceptor first, then dismisses
 * the dialog, then calls the caller's listener.
 */
package com.lormevio.sports.fitness.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.tryfits.fitness.R;

public class CustomDialog extends Dialog {

    /**
     * Button type codes returned by ClickInterceptor.getButtonType. They tell which button's
     * clicks an interceptor guards, and the other buttons ignore it.
     */
    public static final int BUTTON_SINGLE = 0;
    public static final int BUTTON_RIGHT = 1;
    public static final int BUTTON_LEFT = 2;
    public interface ButtonClickListener {
        void onClick(View view);
    }

    /**
     * When allowClick returns false the click is cancelled: the dialog stays open and the button's
     * listener is not called. Each interceptor guards one button type.
     */
    public interface ClickInterceptor {
        boolean allowClick(View btn);
        int getButtonType();
    }

    public static class Builder{
        private static final float DEFAULT_WIDTH_RATIO = 0.8f;
        private static final float DEFAULT_TEXT_SIZE = 16f;
        private static final int COLOR_BLACK = Color.parseColor("#000000");
        private static final int COLOR_DARK_GRAY = Color.parseColor("#191919");
        private static final int COLOR_GRAY = Color.parseColor("#666666");
        private static final int COLOR_LIGHT_GRAY = Color.parseColor("#999999");
        private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#000000");

        private Context context;
        private CharSequence title;
        private CharSequence secondaryText;
        private CharSequence topMessage;
        private CharSequence bottomMessage;
        private CharSequence leftButtonText;
        private CharSequence rightButtonText;
        private CharSequence singleButtonText;
        private int iconResId;
        private int customLayoutId;
        private View customView;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;
        private int titleColor = COLOR_BLACK;//标题颜色
        private int secondaryTextColor = COLOR_DARK_GRAY;//副标题颜色
        private int topMessageColor = COLOR_GRAY;//提示信息颜色
        private int bottomMessageColor = COLOR_LIGHT_GRAY;//提示信息颜色
        private int leftButtonTextColor = DEFAULT_TEXT_COLOR;//按钮颜色
        private int rightButtonTextColor = DEFAULT_TEXT_COLOR;//按钮颜色
        private int mainTextColor = DEFAULT_TEXT_COLOR;//内容颜色
        private float leftButtonTextSize = DEFAULT_TEXT_SIZE;
        private float rightButtonTextSize = DEFAULT_TEXT_SIZE;
        private float mainTextSize = DEFAULT_TEXT_SIZE;
        private float widthRatio;
        private float heightRatio;
        private View.OnClickListener singleListener;
        private ButtonClickListener customClickListener;
        private int padding;
        private int titleGravity = Gravity.CENTER;
        private int buttonGravity = Gravity.CENTER;
        private int topMessageGravity = Gravity.CENTER;
        private int bottomMessageGravity = Gravity.LEFT;
        private ClickInterceptor clickInterceptor;
        private View contentView;
        private int contentViewIndex;
        private boolean showTopDivider = true;


        {
            widthRatio = DEFAULT_WIDTH_RATIO;
            heightRatio = -1;
        }

        /**
         * Padding defaults to 5 dp, converted to pixels for this context's density.
         */
        public Builder(Context context){
            this.context = context;
            padding = DensityUtils.dp2px(context, 5);
        }

        public Builder setTitle(CharSequence  title){
            this.title = title;
            return this;
        }

        /**
         * An id of 0 sets the empty string, and bindTitle treats that the same as no title and
         * hides the view; the other int overloads for text follow the same rule.
         */
        public Builder setTitle(int id){
            if (0 != id) {
                this.title = this.context.getText(id);
            }
            else {
                this.title = "";
            }
            return this;
        }

        /**
         * A color of 0 is ignored and the default stays, so fully transparent black cannot be set
         * this way; every color setter here follows the same rule.
         */
        public Builder setTitleColor(@ColorInt int titleColor){
            if (0 != titleColor) {
                this.titleColor = titleColor;
            }
            return this;
        }

        public Builder setTitleGravity(int gravity){
            titleGravity = gravity;
            return this;
        }

        public Builder setSecondaryText(CharSequence text){
            this.secondaryText = text;
            return this;
        }
        public Builder setSecondaryText(int id){
            if (0 != id) {
                this.secondaryText = this.context.getText(id);
            }
            else {
                this.secondaryText = "";
            }
            return this;
        }

        public Builder setSecondaryTextColor(@ColorInt int color){
            if (0 != color) {
                this.secondaryTextColor = color;
            }
            return this;
        }

        public Builder setButtonGravity(int gravity){
            buttonGravity = gravity;
            return this;
        }

        /**
         * The argument is in dp and is stored in pixels, so 10 dp at density 3.0 is stored as 30
         * px.
         */
        public Builder setPadding(int locus) {
            padding = DensityUtils.dp2px(context, locus);
            return this;
        }

        public Builder setTopMessage(CharSequence topMessage){
            this.topMessage = topMessage;
            return this;
        }

        public Builder setTopMessage(int id){
            if (0 != id) {
                this.topMessage = this.context.getText(id);
            }
            else {
                this.topMessage = "";
            }
            return this;
        }


        public Builder setTopMessageColor(@ColorInt int topMessageColor){
            if (0 != topMessageColor) {
                this.topMessageColor = topMessageColor;
            }
            return this;
        }

        public Builder setTopMessageGravity(int gravity){
            topMessageGravity = gravity;
            return this;
        }

        public Builder setBottomMessage(CharSequence bottomMessage){
            this.bottomMessage = bottomMessage;
            return this;
        }

        public Builder setBottomMessage(int id){
            if (0 != id) {
                this.bottomMessage = this.context.getText(id);
            }
            else {
                this.bottomMessage = "";
            }
            return this;
        }

        public Builder setBottomMessageColor(@ColorInt int bottomMessageColor){
            if (0 != bottomMessageColor) {
                this.bottomMessageColor = bottomMessageColor;
            }
            return this;
        }

        public Builder setBottomMessageGravity(int gravity){
            bottomMessageGravity = gravity;
            return this;
        }


        public Builder setIcon(@DrawableRes int iconResId){
            if (0 != iconResId) {
                this.iconResId = iconResId;
            }
            return this;
        }

        /**
         * Inserts the view at index 0, the top of the content container.
         */
        public Builder setContentView(View view) {
            contentView = view;
            contentViewIndex = 0;
            return this;
        }

        /**
         * The index goes straight to ViewGroup.addView, so -1 appends at the end, and any other
         * value must be a valid position among the container's existing children.
         */
        public Builder setContentView(View view, int index) {
            contentView = view;
            contentViewIndex = index;
            return this;
        }

        /**
         * Clamps the ratio to the range 0.4 to 1.0 of the display width, so 0.2 becomes 0.4 and
         * 1.5 becomes 1.0.
         */
        public Builder setWidthRatio(float ratio){
            if (ratio < 0.4f) {
                ratio = 0.4f;
            }
            else if (ratio > 1.0f) {
                ratio = 1.0f;
            }
            this.widthRatio = ratio;
            return this;
        }

        /**
         * This ratio is not clamped. The height is the ratio times the dialog's pixel width, not
         * the screen height, and exactly -1 restores wrap content.
         */
        public Builder setHeightRatio(float ratio){
            heightRatio = ratio;
            return this;
        }

        /**
         * Null or empty text hides the left button in create, and the right button then gets the
         * single-button background.
         */
        public Builder setLeftButton(CharSequence text, View.OnClickListener listener){
            this.leftButtonText = text;
            this.leftListener = listener;
            return this;
        }

        public Builder setLeftButton(int id, View.OnClickListener listener){
            if (0 != id) {
                this.leftButtonText = this.context.getText(id);
            }
            else {
                this.leftButtonText = "";
            }
            this.leftListener = listener;
            return this;
        }

        public Builder setLeftButtonTextColor(@ColorInt int textColor){
            if (0 != textColor) {
                this.leftButtonTextColor = textColor;
            }
            return this;
        }

        /**
         * Non-positive sizes are ignored; TextView.setTextSize reads the value as sp.
         */
        public Builder setLeftButtonTextSize(float textSize){
            if (textSize > 0) {
                this.leftButtonTextSize = textSize;
            }
            return this;
        }

        public Builder setRightButton(CharSequence text, View.OnClickListener listener){
            this.rightButtonText = text;
            this.rightListener = listener;
            return this;
        }

        public Builder setSingleButton(CharSequence text, View.OnClickListener listener){
            this.singleButtonText = text;
            this.singleListener = listener;
            return this;
        }

        public Builder setSingleButton(int id, View.OnClickListener listener){
            if (0 != id) {
                this.singleButtonText = this.context.getText(id);
            }
            else {
                this.singleButtonText = "";
            }
            this.singleListener = listener;
            return this;
        }

        /**
         * Changes only the text and keeps any listener set earlier.
         */
        public Builder setSingleButtonText(CharSequence text){
            this.singleButtonText = text;
            return this;
        }

        /**
         * When set, this listener replaces both dismiss and the single listener on the single
         * button. The two-button dialog never uses it.
         */
        public Builder setCustomClickListener(ButtonClickListener listener){
            this.customClickListener = listener;
            return this;
        }

        public Builder setRightButton(int id, View.OnClickListener listener){
            if (0 != id) {
                this.rightButtonText = this.context.getText(id);
            }
            else {
                this.rightButtonText = "";
            }
            this.rightListener = listener;
            return this;
        }

        public Builder setRightButtonTextColor(@ColorInt int textColor){
            if (0 != textColor) {
                this.rightButtonTextColor = textColor;
            }
            return this;
        }

        public Builder setRightButtonTextSize(float textSize){
            if (textSize > 0) {
                this.rightButtonTextSize = textSize;
            }
            return this;
        }

        /**
         * Null is ignored, so once an interceptor is set it cannot be cleared on this builder.
         */
        public Builder setClickInterceptor(ClickInterceptor interceptor){
            if (interceptor != null) {
                clickInterceptor = interceptor;
            }
            return this;
        }

        /**
         * Takes effect only when the left button is shown. Otherwise the top divider stays visible
         * in the two-button dialog.
         */
        public Builder setShowTopDivider(boolean showTopDivider){
            this.showTopDivider = showTopDivider;
            return this;
        }

        public Builder setCustomLayout(int layoutId) {
            customLayoutId = layoutId;
            return this;
        }

        public Builder setCustomView(View view) {
            customView = view;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current settings.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.TwoButtonDialogTry);
            // A custom layout wins over a custom view. Both return before any text, button or
            // listener is bound, so those settings have no effect on such dialogs.
            if (0 != customLayoutId) {
                View view = LayoutInflater.from(context).inflate(customLayoutId, null, false);
                dialog.setContentView(view, createLayoutParams());
                return dialog;
            }

            if (null != customView) {
                dialog.setContentView(customView, createLayoutParams());
                return dialog;
            }

            final View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_custom_try,
                    null, false);

            // Starts from the two-button shape; the button bind steps then hide whichever side has
            // no text.
            updateButtonVisibility(false, dialogView);
            bindTitle(dialogView);
            bindTopMessage(dialogView);
            // The same contentView is added to each newly inflated layout, and addView throws if
            // the view already has a parent, so a builder with a content view can build only one
            // dialog.
            addCustomContent(dialogView);
            bindLeftButton(dialogView, dialog);
            bindRightButton(dialogView, dialog);

            dialog.setContentView(dialogView, createLayoutParams());
            return dialog;
        }

        /**
         * Ignores customLayoutId and customView and always uses the standard layout with only the
         * single button visible.
         */
        public CustomDialog createSingleButtonDialog() {
            final CustomDialog dialog = new CustomDialog(context, R.style.TwoButtonDialogTry);
            final View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_custom_try,
                    null, false);

            updateButtonVisibility(true, dialogView);
            bindTitle(dialogView);
            bindTopMessage(dialogView);
            addCustomContent(dialogView);
            bindSingleButton(dialogView, dialog);

            dialog.setContentView(dialogView, createLayoutParams());
            return dialog;
        }

        @NonNull
        private FrameLayout.LayoutParams createLayoutParams() {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // For example, a 1080 px wide display at the default 0.8 ratio gives 864 px, and a
            // heightRatio of 0.5 then gives a height of 432 px.
            float width = wm.getDefaultDisplay().getWidth() * widthRatio;
            int height = heightRatio == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (heightRatio * width);
            return new FrameLayout.LayoutParams((int) width, height);
        }

        private void bindTitle(View dialogView) {
            TextView titleView = dialogView.findViewById(R.id.dialog_custom_title);
            // TextUtils.isEmpty covers both null and "", so an unset title and an id of 0 both
            // hide the view.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            }
            else{
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
                titleView.setTextColor(titleColor);
                // Fake bold thickens the drawn strokes through the paint, so no bold typeface is
                // needed.
                titleView.getPaint().setFakeBoldText(true);
                titleView.setGravity(titleGravity);
            }
        }

        private void bindTopMessage(View dialogView) {
            TextView topMessageView = dialogView.findViewById(R.id.dialog_custom_top_message);
            if (TextUtils.isEmpty(topMessage)) {
                topMessageView.setVisibility(View.GONE);
            }
            else{
                topMessageView.setVisibility(View.VISIBLE);
                topMessageView.setText(topMessage);
                topMessageView.setTextColor(topMessageColor);
                topMessageView.setGravity(topMessageGravity);
            }
        }



        /**
         * Switches between the two-button row with its top divider and the single button, so only
         * one of the two is shown.
         */
        private void updateButtonVisibility(boolean single, View dialogView) {
            dialogView.findViewById(R.id.dialog_double_button_top_divider).setVisibility(
                    single ? View.GONE : View.VISIBLE);
            dialogView.findViewById(R.id.dialog_double_button_container).setVisibility(
                    single ? View.GONE : View.VISIBLE);
            dialogView.findViewById(R.id.dialog_single_button).setVisibility(single ? View.VISIBLE : View.GONE);
        }

        private void addCustomContent(View dialogView) {
            if (null != contentView) {
                LinearLayout container = dialogView.findViewById(R.id.dialog_custom_container);
                container.addView(contentView, contentViewIndex);
            }
        }



        private void bindLeftButton(View dialogView, final CustomDialog dialog) {
            TextView leftButton = dialogView.findViewById(R.id.dialog_double_button_left);
            // With no left text the middle divider is hidden too, and the right button takes the
            // single-button background so it fills the row alone.
            if (TextUtils.isEmpty(leftButtonText)) {
                leftButton.setVisibility(View.GONE);
                dialogView.findViewById(R.id.dialog_double_button_divider).setVisibility(View.GONE);
                dialogView.findViewById(R.id.dialog_double_button_right).setBackgroundResource(
                        R.drawable.bg_custom_dialog_single_button_try
                );
            }
            else{
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText(leftButtonText);
                leftButton.setTextColor(leftButtonTextColor);
                if(!showTopDivider){
                    dialogView.findViewById(R.id.dialog_double_button_top_divider).setVisibility(View.GONE);
                }
                leftButton.setTextSize(leftButtonTextSize);

                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The interceptor is asked only when it guards BUTTON_LEFT, and a false
                        // from allowClick stops the click here with the dialog still open.
                        if (clickInterceptor != null && clickInterceptor.getButtonType() == BUTTON_LEFT && !clickInterceptor.allowClick(view)) {
                            return;
                        }
                        // The dialog is dismissed before the caller's listener runs. With a null
                        // listener the tap only closes the dialog.
                        dialog.dismiss();
                        if (null != leftListener) {
                            leftListener.onClick(view);
                        }
                    }
                });
            }
        }

        private void bindRightButton(View dialogView, final CustomDialog dialog) {
            TextView rightButton = dialogView.findViewById(R.id.dialog_double_button_right);
            // Mirrors the left case: when only the left button has text, the left button takes the
            // single-button background.
            if (TextUtils.isEmpty(rightButtonText)) {
                rightButton.setVisibility(View.GONE);
                dialogView.findViewById(R.id.dialog_double_button_divider).setVisibility(View.GONE);
                dialogView.findViewById(R.id.dialog_double_button_left).setBackgroundResource(
                        R.drawable.bg_custom_dialog_single_button_try
                );
            }
            else {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(rightButtonText);
                rightButton.setTextColor(rightButtonTextColor);
                rightButton.setTextSize(rightButtonTextSize);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only an interceptor of type BUTTON_RIGHT can block this click. After it,
                        // the dialog is dismissed first and the listener is called second, as for
                        // the left button.
                        if (clickInterceptor != null && clickInterceptor.getButtonType() == BUTTON_RIGHT && !clickInterceptor.allowClick(view)) {
                            return;
                        }
                        dialog.dismiss();
                        if (null != rightListener) {
                            rightListener.onClick(view);
                        }
                    }
                });
            }
        }

        private void bindSingleButton(View dialogView, final CustomDialog dialog) {
            TextView singleButton = dialogView.findViewById(R.id.dialog_single_button);
            singleButton.setVisibility(View.VISIBLE);
            // With empty text the single button keeps the text that the layout gives it.
            if (!TextUtils.isEmpty(singleButtonText)) {
                singleButton.setText(singleButtonText);
            }
            dialogView.findViewById(R.id.dialog_double_button_top_divider).setVisibility(View.GONE);
            dialogView.findViewById(R.id.dialog_double_button_container).setVisibility(View.GONE);
            singleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only an interceptor of type BUTTON_SINGLE can block this click.
                    if (clickInterceptor != null && clickInterceptor.getButtonType() == BUTTON_SINGLE && !clickInterceptor.allowClick(view)) {
                        return;
                    }
                    // a custom click listener takes over and leaves the dialog open
                    if (customClickListener != null) {
                        customClickListener.onClick(view);
                    } else {
                        dialog.dismiss();
                        if (null != singleListener) {
                            singleListener.onClick(view);
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses the default dialog theme, while both Builder methods use the two-argument constructor
     * with their own style.
     */
    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
