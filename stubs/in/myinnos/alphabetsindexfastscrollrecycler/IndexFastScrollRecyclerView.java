// Stand-in for in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView
// (myinnos/AlphabetIndex-Fast-Scroll-RecyclerView), which no registry here serves: a RecyclerView
// that draws its adapter's SectionIndexer sections as a bar down its right edge; touching a letter
// scrolls the list to that section. Only the setters the app calls are here.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class IndexFastScrollRecyclerView extends RecyclerView {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean barVisible = true;
    private float barWidthPx;
    private float marginPx;
    private float cornerRadiusPx;
    private int barColor = Color.BLACK;
    private float barAlpha = 0.6f;

    public IndexFastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barWidthPx = dp(20);
        marginPx = dp(5);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(12));
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    public void setIndexTextSize(int size) {
        textPaint.setTextSize(sp(size));
        invalidate();
    }

    public void setIndexBarColor(String color) {
        barColor = Color.parseColor(color);
        invalidate();
    }

    public void setIndexBarTextColor(String color) {
        textPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setIndexBarCornerRadius(int radius) {
        cornerRadiusPx = dp(radius);
        invalidate();
    }

    public void setIndexBarTransparentValue(float value) {
        barAlpha = value;
        invalidate();
    }

    public void setIndexbarMargin(float margin) {
        marginPx = margin;
        invalidate();
    }

    public void setIndexbarWidth(float width) {
        barWidthPx = width;
        invalidate();
    }

    /**
     * Ignored in this stub, which draws no preview of the touched section, unlike the library,
     * which shows a preview box padded by this value.
     */
    public void setPreviewPadding(int padding) {
    }

    public void setIndexBarVisibility(boolean shown) {
        barVisible = shown;
        invalidate();
    }

    /**
     * Ignored in this stub, which never highlights the touched section's letter, unlike the
     * library.
     */
    public void setIndexBarHighLightTextVisibility(boolean shown) {
    }

    private Object[] sections() {
        Adapter<?> adapter = getAdapter();
        if (adapter instanceof SectionIndexer) {
            Object[] s = ((SectionIndexer) adapter).getSections();
            if (s != null) {
                return s;
            }
        }
        return new Object[0];
    }

    private RectF barRect() {
        return new RectF(getWidth() - marginPx - barWidthPx, marginPx, getWidth() - marginPx, getHeight() - marginPx);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Object[] sections = sections();
        if (!barVisible || sections.length == 0) {
            return;
        }
        RectF bar = barRect();
        barPaint.setColor(barColor);
        barPaint.setAlpha((int) (255 * barAlpha));
        canvas.drawRoundRect(bar, cornerRadiusPx, cornerRadiusPx, barPaint);
        float step = bar.height() / sections.length;
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), bar.centerX(),
                    bar.top + step * i + step / 2 + textPaint.getTextSize() / 3, textPaint);
        }
    }

    /** The section under y on the bar, or -1 when y is not on it. */
    private int sectionAt(float x, float y) {
        Object[] sections = sections();
        RectF bar = barRect();
        if (!barVisible || sections.length == 0 || !bar.contains(x, y)) {
            return -1;
        }
        return Math.min(sections.length - 1, (int) ((y - bar.top) / (bar.height() / sections.length)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return sectionAt(e.getX(), e.getY()) >= 0 || super.onInterceptTouchEvent(e);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int section = sectionAt(e.getX(), e.getY());
        if (section < 0) {
            return super.onTouchEvent(e);
        }
        int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
        if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
        return true;
    }
}
