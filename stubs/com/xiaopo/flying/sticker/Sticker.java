// Stand-in for com.xiaopo.flying.sticker.Sticker (sticker library, not served here).
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.text.Layout;

/** Something drawn on a StickerView at its offset, rotation (degrees) and scale. */
public abstract class Sticker {
    int order;
    float dx, dy, scale = 1, rotation;
    Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    /** Unscaled size of the content. */
    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the unscaled content at (0, 0). */
    public abstract void draw(Canvas canvas);

    void drawPlaced(Canvas canvas) {
        canvas.save();
        canvas.translate(dx, dy);
        canvas.rotate(rotation);
        canvas.scale(scale, scale);
        draw(canvas);
        canvas.restore();
    }

    /** Hit test on the scaled bounds; rotation is ignored. */
    boolean contains(float x, float y) {
        return x >= dx && y >= dy && x <= dx + getWidth() * scale && y <= dy + getHeight() * scale;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setDx(float dx) {
        this.dx = dx;
    }

    public void setDy(float dy) {
        this.dy = dy;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }
}
