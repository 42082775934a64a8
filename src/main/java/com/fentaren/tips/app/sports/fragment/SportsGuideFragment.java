/*
 * Shows a swipeable, non-autoplaying banner of four full-bleed guide images. A skip button appears
 * on every page except the last, where an open button replaces it. Both buttons fire the same
 * Callback set through setOnGuideFinishListener, so the host decides what finishing the guide
 * means. createBannerViews fills pageCount, which the page listener uses to detect the last page.
 */
package com.fentaren.tips.app.sports.fragment;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.listener.Callback;
import com.fentaren.tips.app.sports.R;

import java.util.ArrayList;
import java.util.List;

public class SportsGuideFragment extends BaseMVPFragment
		implements View.OnClickListener {
	private static final int[] GUIDE_IMAGES = {
			R.drawable.special_sports_1,
			R.drawable.special_sports_2,
			R.drawable.special_sports_3,
			R.drawable.special_sports_4
	};

	private TextView openButton;
	private TextView skipButton;
	private BGABanner banner;
	private int pageCount;

	private Callback listener;

	@Override
	protected int getContentLayoutID() {
		return R.layout.fragment_sports_guide;
	}

	@Override
	protected void initViews(@NonNull View view) {
		openButton = (TextView) findViewById(R.id.guide_open);
		skipButton = (TextView) findViewById(R.id.guide_skip);
		banner = (BGABanner) findViewById(R.id.guide_banner);

		banner.setAutoPlayAble(false);
		banner.setAllowUserScrollable(true);
		// setData must run before the listener is attached, because createBannerViews sets the
		// pageCount that onPageSelected reads.
		banner.setData(createBannerViews());
		banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Only the last page shows the open button instead of skip
				openButton.setVisibility(position == pageCount - 1 ? View.VISIBLE : View.GONE);
				// Example: with four images pageCount is 4, so position 3 shows open and hides
				// skip, while positions 0 to 2 do the reverse; before any page change, visibility
				// comes from the layout.
				skipButton.setVisibility(position == pageCount - 1 ? View.GONE : View.VISIBLE);
			}
		});
		openButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);
	}

	private List<View> createBannerViews() {
		List<View> views;
		pageCount = GUIDE_IMAGES.length;

		views = new ArrayList<>(pageCount);
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setImageResource(GUIDE_IMAGES[i]);
			// CENTER_CROP fills the whole page and crops whatever does not fit the image's aspect
			// ratio.
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			views.add(imageView);
		}
		return views;
	}

	public void setOnGuideFinishListener(Callback listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, taps on either button do nothing.
		if (listener != null) {
			listener.callback();
		}
	}
}
