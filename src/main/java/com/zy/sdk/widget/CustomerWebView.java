/*
 * A WebView that overlays its own ProgressBar at its top-left corner and drives it from a
 * WebChromeClient set in the constructor. setProgressStyle swaps the bar for a new one. Setting
 * another WebChromeClient would stop the progress updates. The remaining setters pass straight
 * through to WebSettings.
 */
package com.zy.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 带加载进度的 WebView：进度条样式为横条或转圈（Circle），加载完成后隐藏
 */
public class CustomerWebView extends WebView {

    private static final int LINE = 0;
    /**
     * Any style value other than Circle gives the horizontal bar.
     */
    public static int Circle = 1;

    private ProgressBar progressBar;
    private int barHeight = 8;

    public CustomerWebView(Context context) {
        this(context, null);
    }

    public CustomerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setProgressStyle(LINE);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides once progress reaches 100 and shows again for the next page load.
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void setProgressStyle(int style) {
        if (progressBar != null) {
            removeView(progressBar);
        }
        if (style == Circle) {
            progressBar = new ProgressBar(getContext());
            addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0));
        } else {
            progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            // The horizontal bar spans the full width at barHeight pixels, while the spinner keeps
            // its natural size.
            addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, 0, 0));
        }
    }

    public void setBarHeight(int height) {
        barHeight = height;
        // A spinner's height is WRAP_CONTENT and is left as it is. The new height is still kept in
        // barHeight, so a later switch back to the horizontal bar uses it.
        if (progressBar.getLayoutParams().height != LayoutParams.WRAP_CONTENT) {
            progressBar.getLayoutParams().height = height;
        }
    }

    public void setUseWideViewPort(boolean use) {
        getSettings().setUseWideViewPort(use);
    }

    public void setSupportZoom(boolean support) {
        getSettings().setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        getSettings().setBuiltInZoomControls(enabled);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        getSettings().setJavaScriptEnabled(enabled);
    }

    public void setCacheMode(int mode) {
        getSettings().setCacheMode(mode);
    }
}
