/*
 * Shows a bottom sheet with one stealth-visit action whose label and icon follow the stealthed
 * flag. Showing it fades the host activity window from full opacity to 0.7 over 350 ms, and
 * dismissing it fades the window back. A tap on the action calls the registered listener and then
 * dismisses the sheet. The flag changes only through setStealth and never from the tap itself.
 */
package com.lormevio.sports.fitness.widget.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tryfits.fitness.R;

public class StealthDialog extends BottomBaseDialog implements View.OnClickListener {

    private TextView statusText;
    private ImageView statusImage;
    private boolean stealthed;
    private Activity activity;
    public interface StealthClickListener{
        void onStealthClick();
    }
    private StealthClickListener stealthClickListener;
    public StealthDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }


    /**
     * Updates the label and the icon together, using the views that bindView assigns, so the
     * layout must already be bound.
     */
    public void setStealth(boolean stealth){
        stealthed = stealth;
        statusText.setText(stealthed ? "已隐身" : "隐身访问");
        statusImage.setImageResource(stealthed ? R.drawable.visit_show_icon : R.drawable.visit_stealth_icon);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_action_main_layout;
    }

    @Override
    protected void bindView(View view) {
        statusText = (TextView) view.findViewById(R.id.visitTv);
        statusImage = (ImageView) view.findViewById(R.id.visitImage);
        view.findViewById(R.id.stealthView).setOnClickListener(this);
        // Sets only the icon from the flag; the label keeps its layout text until setStealth runs.
        statusImage.setImageResource(stealthed ? R.drawable.visit_show_icon : R.drawable.visit_stealth_icon);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.stealthView) {
            if (stealthClickListener != null) {
                // The listener runs before the sheet is dismissed, and with no listener the tap
                // only closes the sheet.
                stealthClickListener.onStealthClick();
            }
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The fade back to full opacity keeps running after super.dismiss returns, because it acts
        // on the activity window, which stays on screen.
        animateAlpha(0.7f, 1.0f);
        super.dismiss();
    }

    public void showAtBottom() {
        animateAlpha(1.0f, 0.7f);
        // Anchored to the activity's decor view, so the sheet sits at the bottom of the whole
        // screen with no offset.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    private void animateAlpha(float from, float to) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        // Runs for a fixed 350 ms, and each frame writes the current value to the activity window.
        valueAnimator.setDuration(350);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                setWindowAlpha(alpha);
            }
        });
        valueAnimator.start();
    }
    private void setWindowAlpha(float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        // The dim flag stays set for any alpha other than 1.0. The animator's last frame delivers
        // exactly the end value, so a fade to 1.0 clears the flag.
        if (alpha != 1.0f) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        else{
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(params);
    }

    public void setStealthClickListener(StealthClickListener stealthClickListener) {
        this.stealthClickListener = stealthClickListener;
    }
}
