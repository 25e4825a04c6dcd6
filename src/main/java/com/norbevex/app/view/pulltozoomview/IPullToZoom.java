package com.norbevex.app.view.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

/**
 * T is the pullable root view; the header view is the one enlarged by pulling.
 */
public interface IPullToZoom<T extends View> {

    /**
     * 获得PullView
     */
    T getPullRootView();

    /**
     * 头部放大的View
     */
    View getHeaderView();

    /**
     * 实现这个方法，将获得自定义属性在这里处理
     *
     * @param array {@link TypedArray}
     */
    void handleStyledAttributes(TypedArray array);

    /**
     * @return 是否隐藏头部
     */
    boolean isHideHeader();

    /**
     * @return 是否能拉伸, 可以通过 Scroller, 属性动画等实现。
     */
    boolean isPullToZoomEnabled();

    /**
     * @return 是不是zooming缩放中
     */
    boolean isZooming();

    /**
     * @return 是不是需要视差效果。
     */
    boolean isParallax();

    /**
     * 供外部调用的获得 zoomView 方法
     */
    View getZoomView();

}
