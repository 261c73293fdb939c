// Stand-in for ScrollingPagerIndicator: draws one dot per pager page and follows the selected page.
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScrollingPagerIndicator extends View {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int dotColor = 0x80000000;
    int selectedDotColor = 0xFF000000;
    int dotCount;
    int selected;

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotColor(int color) {
        dotColor = color;
        invalidate();
    }

    public void setSelectedDotColor(int color) {
        selectedDotColor = color;
        invalidate();
    }

    public void attachToPager(ViewPager pager) {
        // Counted once here; unlike the library, which observes the adapter, later data changes
        // leave the dot count stale.
        dotCount = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        selected = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selected = position;
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float step = radius * 3;
        float x = (getWidth() - step * (dotCount - 1)) / 2f;
        for (int i = 0; i < dotCount; i++, x += step) {
            paint.setColor(i == selected ? selectedDotColor : dotColor);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
