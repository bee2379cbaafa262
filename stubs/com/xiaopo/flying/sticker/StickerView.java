// Stand-in for com.xiaopo.flying.sticker.StickerView (sticker library, not served here).
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws its child views, then its stickers in list order. A tap selects the top sticker under
 * the finger, a drag moves it, a tap on the current sticker's top-left corner deletes it.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerTouchedUp(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp = getResources().getDisplayMetrics().density;
    private final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private OnStickerOperationListener listener;
    private Sticker current, touched;
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        outline.setColor(Color.GRAY);
        outline.setStrokeWidth(2 * dp);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * The sticker keeps its own offset and scale here, while the library's addSticker centres and
     * rescales it.
     */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        current = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    public void setCurrentStickerLast() {
        current = stickers.isEmpty() ? null : stickers.get(stickers.size() - 1);
        invalidate();
    }

    public void updateTextSticker(Sticker sticker) {
        if (sticker instanceof TextSticker) ((TextSticker) sticker).resizeText();
        invalidate();
    }

    /** Index of the sticker with this order, -1 if none. */
    public int findStickersPosition(int order) {
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i).order == order) return i;
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker s : stickers) s.drawPlaced(canvas);
        if (current != null) {
            Sticker c = current;
            outline.setStyle(Paint.Style.STROKE);
            canvas.drawRect(c.dx, c.dy, c.dx + c.getWidth() * c.scale, c.dy + c.getHeight() * c.scale, outline);
            outline.setStyle(Paint.Style.FILL);
            canvas.drawCircle(c.dx, c.dy, 8 * dp, outline);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        // Only single-finger down, move and up are handled here. There is no pinch zoom or
        // rotation, and zoom, flip and double-tap events are never sent, while the library's view
        // can zoom and rotate stickers.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                touched = null;
                if (current != null && Math.abs(x - current.dx) <= 20 * dp && Math.abs(y - current.dy) <= 20 * dp) {
                    Sticker s = current;
                    stickers.remove(s);
                    current = null;
                    if (listener != null) listener.onStickerDeleted(s);
                    invalidate();
                    break;
                }
                for (int i = stickers.size() - 1; i >= 0 && touched == null; i--) {
                    if (stickers.get(i).contains(x, y)) touched = stickers.get(i);
                }
                current = touched;
                if (touched != null && listener != null) listener.onStickerTouchedDown(touched);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touched != null) {
                    touched.dx += x - lastX;
                    touched.dy += y - lastY;
                    lastX = x;
                    lastY = y;
                    moved |= Math.hypot(x - downX, y - downY) > slop;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touched != null && listener != null) {
                    if (moved) listener.onStickerDragFinished(touched);
                    else listener.onStickerClicked(touched);
                    listener.onStickerTouchedUp(touched);
                }
                touched = null;
                break;
        }
        return true;
    }

    /** Writes the view (children and stickers, without the selection outline) as a PNG. */
    public void save(File file) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Sticker selected = current;
        current = null;
        draw(new Canvas(bitmap));
        current = selected;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
