/* Stand-in for MPAndroidChart 3.0.x, which no registry here serves: only what the app calls. */
package com.github.mikephil.charting.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

public abstract class Utils {

    /** Draws the text with its anchor point (fractions of its size) at x, y; no rotation. */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        float width = paint.measureText(text);
        float height = paint.getTextSize();
        c.drawText(text, x - width * anchor.x, y - height * anchor.y + height, paint);
        paint.setTextAlign(align);
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
