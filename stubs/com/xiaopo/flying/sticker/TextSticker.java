// Stand-in for com.xiaopo.flying.sticker.TextSticker (sticker library, not served here).
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** Text over an optional background drawable; resizeText() lays it out and sets the size. */
public class TextSticker extends Sticker {
    private final DisplayMetrics metrics;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private Drawable drawable;
    private float minTextSize = 12, maxTextSize = 15, lineSpacingMultiplier = 1;
    private int stickerViewWidth, width, height;
    private StaticLayout layout;

    public TextSticker(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        setAlignment(alignment);
    }

    /** In sp. */
    public void setMinTextSize(float size) {
        minTextSize = size;
    }

    /** In sp. */
    public void setMaxTextSize(float size) {
        maxTextSize = size;
    }

    /** In ems, as Paint.setLetterSpacing. */
    public void setLetterSpacingExtra(float extra) {
        paint.setLetterSpacing(extra);
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setStickerViewWidth(int width) {
        stickerViewWidth = width;
    }

    /**
     * Uses the largest text size from max down to min at which each paragraph fits on one line
     * of the sticker view's width (at min it wraps), then sizes the sticker to the text.
     */
    public void resizeText() {
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSize, metrics);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, maxTextSize, metrics);
        paint.setTextSize(size);
        while (size > min && Layout.getDesiredWidth(text, paint) > stickerViewWidth) {
            paint.setTextSize(size = Math.max(min, size - 1));
        }
        layout = makeLayout(stickerViewWidth);
        float widest = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            widest = Math.max(widest, layout.getLineWidth(i));
        }
        width = (int) Math.ceil(widest);
        // Laid out again at its own width, so the alignment applies inside the sticker.
        layout = makeLayout(width);
        height = layout.getHeight();
    }

    private StaticLayout makeLayout(int w) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, w)
                .setAlignment(alignment)
                .setLineSpacing(0, lineSpacingMultiplier)
                .build();
    }

    public int getTextWidth() {
        return width;
    }

    public int getTextHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        layout.draw(canvas);
    }
}
