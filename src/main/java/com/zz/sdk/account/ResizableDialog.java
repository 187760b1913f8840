/*
 * Dialog whose window size comes from the screen's shorter side, with a fullscreen flag and a
 * hidden soft keyboard set at construction. getDialogWidth and getDialogHeight each compute once
 * and store the result in static fields, so every later instance reuses the first values.
 * measureMinHeight gives a floor for both sizes: the natural height of the phone-login layout plus
 * 60 dp. The shorter side caps both sizes. show applies the pair after super.show().
 */
package com.zz.sdk.account;

import com.zz.sdk.R;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.zz.sdk.util.ResourceUtils;

public class ResizableDialog extends Dialog {


    /**
     * The value sits in a static field, where zero means not measured yet. For example, a layout
     * measuring 600 px at density 3 gives 600 + 180 = 780.
     */
    private int measureMinHeight() {
        if (cachedMinHeight > 0)
            return cachedMinHeight;
        int extraSpace = dpToPx(60);
        View v = View.inflate(context, ResourceUtils.resolveId(context, R.layout.sdk_styled_phonelogin), null);
        v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        cachedMinHeight = v.getMeasuredHeight() + extraSpace;
        return cachedMinHeight;
    }

    private final static float REFERENCE_DPI = 480.0f;

    private static final float MAX_WIDTH_DP = 350;

    private static final float MAX_HEIGHT_DP = 300;

    private static int cachedWidth;

    private static int cachedHeight;

    private static int cachedMinHeight;

    protected Context context;

    private final DisplayMetrics metrics;

    public ResizableDialog(Context context) {
        super(context);
        this.context = context;
        this.metrics = this.context.getResources().getDisplayMetrics();
        configureWindow();
    }

    public ResizableDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.metrics = this.context.getResources().getDisplayMetrics();
        configureWindow();
    }

    public ResizableDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.metrics = this.context.getResources().getDisplayMetrics();
        configureWindow();
    }

    /**
     * Truncates the result; for example, density 2.75 times 350 gives 962.
     */
    private int dpToPx(float dp) {
        return (int) (metrics.density * dp);
    }

    private void configureWindow() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public int getDialogWidth() {

        int width = 0;

        if (cachedWidth > 0)
            width = cachedWidth;
        else {
            // Scales down only on screens denser than 480 dpi and never scales up. For example,
            // 640 dpi gives 0.75, while 320 dpi stays at 1.
            float adapter = REFERENCE_DPI / metrics.densityDpi;

            if (adapter > 1.0f)
                adapter = 1.0f;

            // 取短边
            int minSize = Math.min(metrics.widthPixels, metrics.heightPixels);

            // Example at density 3 on a 1080x1920 screen: 972, which is under the 1050 px cap. A
            // floor of 780 keeps 972. A floor of 1000 gives 1100, which is then clamped to 1080.
            cachedWidth = (int) (adapter * minSize * 0.9);

            cachedWidth = Math.min(cachedWidth, dpToPx(MAX_WIDTH_DP));

            int minWidth = measureMinHeight();

            if (cachedWidth < minWidth) {
                cachedWidth = (int) (1.1f * minWidth);
            }

            if (cachedWidth > minSize)
                cachedWidth = minSize;

            width = cachedWidth;
        }

        return width;
    }


    public int getDialogHeight() {

        int height = 0;

        if (cachedHeight > 0)
            height = cachedHeight;
        else {
            float adapter = REFERENCE_DPI / metrics.densityDpi;
            if (adapter > 1.0f)
                adapter = 1.0f;

            // 取短边
            int minSize = Math.min(metrics.widthPixels, metrics.heightPixels);
            // Same path at 80 percent. For example, a 1080 short side gives 864, under the 900 px
            // cap at density 3. A larger floor replaces the result exactly, with no 10 percent
            // margin.
            cachedHeight = (int) (adapter * minSize * 0.8);
            cachedHeight = Math.min(cachedHeight, dpToPx(MAX_HEIGHT_DP));

            int minHeight = measureMinHeight();

            if (cachedHeight < minHeight) {
                cachedHeight = minHeight;
            }
            if (cachedHeight > minSize)
                cachedHeight = minSize;

            height = cachedHeight;
        }

        return height;
    }


    @Override
    public void show() {
        super.show();
        // Both values are in pixels.
        getWindow().setLayout(getDialogWidth(), getDialogHeight());

    }

}
