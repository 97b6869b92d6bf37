// Stand-in for PageIndicatorView (com.rd, romandanylyk; not served by any registry here): a row of
// dots, one per page of the ViewPager it follows, the current page's dot in the selected colour.
// The stand-in moves the selection without animating it.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.animation.type.AnimationType;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ViewPager viewPager;
    private int selected;
    private int selectedColor = Color.parseColor("#33FFFFFF");
    private int unselectedColor = Color.WHITE;
    private int radiusPx;
    private int paddingPx;
    private AnimationType animationType = AnimationType.THIN_WORM;

    public PageIndicatorView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        radiusPx = Math.round(6 * density);
        paddingPx = Math.round(8 * density);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        if (pager == null) return;
        selected = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelected(position);
            }
        });
        requestLayout();
    }

    /** Marks the dot at position as the current one. */
    public void setSelected(int position) {
        selected = position;
        invalidate();
    }

    /** Gap between dots, in dp. */
    public void setPadding(int paddingDp) {
        paddingPx = Math.round(paddingDp * density);
        requestLayout();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    public void setAnimationType(AnimationType type) {
        // The type is only stored and this stub moves the selected dot without any animation,
        // unlike the library, which animates the change of page in the chosen style.
        animationType = type;
    }

    private int count() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = count();
        int width = count == 0 ? 0 : count * 2 * radiusPx + (count - 1) * paddingPx;
        int height = 2 * radiusPx;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        float cy = getPaddingTop() + radiusPx;
        for (int i = 0; i < count; i++) {
            float cx = getPaddingLeft() + radiusPx + i * (2 * radiusPx + paddingPx);
            paint.setColor(i == selected ? selectedColor : unselectedColor);
            canvas.drawCircle(cx, cy, radiusPx, paint);
        }
    }
}
