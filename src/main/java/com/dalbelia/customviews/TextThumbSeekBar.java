/*
 * Draws the current progress number over the thumb after the normal SeekBar drawing, so the text
 * sits on top of the track and thumb.
 */
package com.dalbelia.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar that writes its progress on its thumb.
 */
public class TextThumbSeekBar extends SeekBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Multiplying 12 by scaledDensity turns 12 sp into pixels that follow the user's font
        // size.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect thumb = getThumb().getBounds();
        // Thumb bounds are measured inside the padded track and shifted by the thumb offset, so
        // both are applied to get canvas x.
        float x = getPaddingLeft() - getThumbOffset() + thumb.exactCenterX();
        // ascent is negative and descent positive, so subtracting their half-sum lowers the
        // baseline until the glyphs are centred; ascent -11 and descent 3 put the baseline 4 px
        // below the thumb centre.
        float y = getPaddingTop() + thumb.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(getProgress()), x, y, textPaint);
    }
}
