// Stand-in for the material wheel view module (not served by any registry here): a vertical
// wheel picker drawn on a Canvas. The user drags or flings the items; when the wheel stops it
// snaps to the nearest item, and getSelectedIndex reports the item at the centre.
package app.dev.mymaterialwheelview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    /** Text centred in the row; any other value draws it from the left padding. */
    public static final int MY_TEXT_ALIGN_CENTER = 0;

    private static final int VISIBLE_ROWS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final int rowHeight;

    private int textAlign = MY_TEXT_ALIGN_CENTER;
    private int contentTextColor = Color.BLACK;
    private int overflowTextColor = Color.GRAY;
    private int lineColor = Color.LTGRAY;
    /** Looping is on unless a caller turns it off. */
    private boolean loopEnabled = true;

    /** Scroll distance in pixels; row i sits at the centre when offset == i * rowHeight. */
    private int offset;
    private VelocityTracker velocityTracker;
    private float lastY;
    private boolean dragging;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        rowHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                getResources().getDisplayMetrics()));
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        scroller.forceFinished(true);
        offset = indexToOffset(getSelectedIndex());
        requestLayout();
        invalidate();
    }

    /** Puts the item at this index in the centre (clamped to the list, or wrapped when looping). */
    public void setInitialPosition(int position) {
        scroller.forceFinished(true);
        offset = indexToOffset(normalize(position));
        invalidate();
    }

    /** The index in the list of the item at the centre; 0 for an empty list. */
    public int getSelectedIndex() {
        if (items.isEmpty()) {
            return 0;
        }
        return normalize(Math.round(offset / (float) rowHeight));
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
        invalidate();
    }

    /** Colour of the item at the centre. */
    public void setContentTextColor(int color) {
        this.contentTextColor = color;
        invalidate();
    }

    /** Colour of the items above and below the centre. */
    public void setOverflowTextColor(int color) {
        this.overflowTextColor = color;
        invalidate();
    }

    /** Colour of the two lines around the centre row. */
    public void setLineColor(int color) {
        this.lineColor = color;
        invalidate();
    }

    /** With looping off, the wheel stops at the first and last items. */
    public void setIsLoopEnabled(boolean enabled) {
        this.loopEnabled = enabled;
        offset = indexToOffset(getSelectedIndex());
        invalidate();
    }

    private int normalize(int index) {
        int count = items.size();
        if (count == 0) {
            return 0;
        }
        if (loopEnabled) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private int indexToOffset(int index) {
        return index * rowHeight;
    }

    private int maxOffset() {
        return Math.max(0, items.size() - 1) * rowHeight;
    }

    private int clampOffset(int value) {
        if (loopEnabled) {
            return value;
        }
        return Math.max(0, Math.min(maxOffset(), value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = 0;
        for (String item : items) {
            textWidth = Math.max(textWidth, (int) Math.ceil(textPaint.measureText(item == null ? "" : item)));
        }
        int width = textWidth + getPaddingLeft() + getPaddingRight();
        int height = VISIBLE_ROWS * rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        float centerY = (top + bottom) / 2f;

        linePaint.setColor(lineColor);
        canvas.drawLine(getPaddingLeft(), centerY - rowHeight / 2f, getWidth() - getPaddingRight(),
                centerY - rowHeight / 2f, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + rowHeight / 2f, getWidth() - getPaddingRight(),
                centerY + rowHeight / 2f, linePaint);

        int count = items.size();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int rowsEachSide = (int) Math.ceil((bottom - top) / 2f / rowHeight) + 1;
        int centerRow = (int) Math.floor(offset / (float) rowHeight + 0.5f);

        canvas.save();
        canvas.clipRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), bottom);
        for (int row = centerRow - rowsEachSide; row <= centerRow + rowsEachSide; row++) {
            if (!loopEnabled && (row < 0 || row >= count)) {
                continue;
            }
            String text = items.get(normalize(row));
            if (text == null) {
                text = "";
            }
            float distance = row * rowHeight - offset;
            float y = centerY + distance;
            textPaint.setColor(Math.abs(distance) < rowHeight / 2f ? contentTextColor : overflowTextColor);
            float x;
            if (textAlign == MY_TEXT_ALIGN_CENTER) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                x = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
            } else {
                textPaint.setTextAlign(Paint.Align.LEFT);
                x = getPaddingLeft();
            }
            canvas.drawText(text, x, y + baselineShift, textPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = lastY - event.getY();
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset = clampOffset(offset + Math.round(dy));
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    int min = loopEnabled ? Integer.MIN_VALUE / 2 : 0;
                    int max = loopEnabled ? Integer.MAX_VALUE / 2 : maxOffset();
                    scroller.fling(0, offset, 0, -velocity, 0, 0, min, max);
                } else if (!dragging) {
                    // A tap on a row above or below the centre brings that row to the centre.
                    float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / rowHeight);
                    startSnapTo(clampOffset(snapOffset(offset) + rows * rowHeight));
                    performClick();
                } else {
                    startSnapTo(snapOffset(offset));
                }
                endTouch();
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                startSnapTo(snapOffset(offset));
                endTouch();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void endTouch() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int snapOffset(int value) {
        return clampOffset(Math.round(value / (float) rowHeight) * rowHeight);
    }

    private void startSnapTo(int target) {
        scroller.forceFinished(true);
        if (target != offset) {
            scroller.startScroll(0, offset, 0, target - offset, 250);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clampOffset(scroller.getCurrY());
            if (scroller.isFinished() && offset != snapOffset(offset)) {
                startSnapTo(snapOffset(offset));
            }
            postInvalidateOnAnimation();
        } else if (velocityTracker == null && offset != snapOffset(offset)) {
            startSnapTo(snapOffset(offset));
            postInvalidateOnAnimation();
        }
    }
}
