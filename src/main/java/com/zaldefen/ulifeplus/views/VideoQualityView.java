/*
 * A TextView that shows a video quality label: 1 shows the SD string and 0 shows the HD string.
 * Any other value is stored, but the text stays as it was; the getter returns the last value set.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

public class VideoQualityView extends TextView{

	/**
	 * 0:hd
	 * 1:sd
	 */
	int videoQuality;

	public VideoQualityView(Context context) {
		super(context);
	}

	public VideoQualityView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoQuality(int videoQuality) {
		this.videoQuality=videoQuality;
		if (1 == videoQuality){
			setText(R.string.video_quality_sd);
		}else if (0 == videoQuality){
			setText(R.string.video_quality_hd);
		}
	}

	public int getVideoQuality() {
		return videoQuality;
	}
}
