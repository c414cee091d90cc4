/*
 * Single callback that reports the new page index each time the page changes.
 */
package com.zaldefen.ulifeplus.views.guide.listener;

/**
 * 供外部监听页面变化
 */
public interface OnPageChangedListener {

    void onPageChanged(int page);

}
