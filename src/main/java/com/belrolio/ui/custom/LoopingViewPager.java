package com.belrolio.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fast_pick.app.R;
import com.belrolio.ui.base.LoopingPagerAdapter;

/**
 * ViewPager for LoopingPagerAdapter. In infinite mode it starts on page 1 and, when a scroll comes
 * to rest on one of the adapter's extra end pages, moves without animation to the real page that
 * shows the same item, so swiping never reaches an end. The XML attribute isInfinite (default
 * false) sets the mode; a LoopingPagerAdapter passed to setAdapter brings its own flag, which wins,
 * so the two cannot disagree.
 *
 * IndicatorPageChangeListener gets list indexes rather than pages.
 */
public class LoopingViewPager extends ViewPager {

    /**
     * selectingPosition is the list index the scroll is moving towards and progress how far it
     * got (0 to 1); newIndicatorPosition is the list index of the page that became current.
     */
    public interface IndicatorPageChangeListener {
        void onIndicatorProgress(int selectingPosition, float progress);

        void onIndicatorPageChange(int newIndicatorPosition);
    }

    private boolean isInfinite = false;
    private IndicatorPageChangeListener indicatorPageChangeListener;
    private int scrollState = SCROLL_STATE_IDLE;
    private int previousIndicatorPosition = -1;

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoopingViewPager, 0, 0);
        try {
            isInfinite = a.getBoolean(R.styleable.LoopingViewPager_isInfinite, false);
        } finally {
            a.recycle();
        }
        init();
    }

    private void init() {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicatorPageChangeListener == null || getListCount() == 0) {
                    return;
                }
                if (positionOffset > 0.5f) {
                    indicatorPageChangeListener.onIndicatorProgress(getIndicatorPosition(position + 1), positionOffset);
                } else {
                    indicatorPageChangeListener.onIndicatorProgress(getIndicatorPosition(position), 1 - positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // A page chosen without a scroll (setCurrentItem(page, false), or before the
                // first layout) gets no idle state change, so an extra page is left here.
                if (scrollState == SCROLL_STATE_IDLE && isExtraPage(position)) {
                    post(() -> jumpFromExtraPage());
                }
                if (indicatorPageChangeListener == null || getListCount() == 0) {
                    return;
                }
                // The silent jump from an extra page selects a page with the same item: not
                // reported twice.
                int indicatorPosition = getIndicatorPosition(position);
                if (indicatorPosition != previousIndicatorPosition) {
                    previousIndicatorPosition = indicatorPosition;
                    indicatorPageChangeListener.onIndicatorPageChange(indicatorPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE) {
                    jumpFromExtraPage();
                }
            }
        });
    }

    private boolean isExtraPage(int position) {
        int count = getListCount();
        return isInfinite && count > 0 && (position == 0 || position == count + 1);
    }

    /**
     * From page 0 to page n, and from page n+1 to page 1: the same item, on a real page.
     */
    private void jumpFromExtraPage() {
        if (getAdapter() == null || !isExtraPage(getCurrentItem())) {
            return;
        }
        if (getCurrentItem() == 0) {
            setCurrentItem(getListCount(), false);
        } else {
            setCurrentItem(1, false);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (adapter instanceof LoopingPagerAdapter) {
            isInfinite = ((LoopingPagerAdapter<?>) adapter).isInfinite();
        }
        previousIndicatorPosition = -1;
        super.setAdapter(adapter);
        if (isInfinite && getListCount() > 0) {
            setCurrentItem(1, false);
        }
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener listener) {
        this.indicatorPageChangeListener = listener;
    }

    private int getListCount() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LoopingPagerAdapter) {
            return ((LoopingPagerAdapter<?>) adapter).getListCount();
        }
        if (adapter == null) {
            return 0;
        }
        return isInfinite ? Math.max(adapter.getCount() - 2, 0) : adapter.getCount();
    }

    /**
     * List index of a page: in infinite mode page 0 is the last item and page n+1 the first.
     */
    private int getIndicatorPosition(int position) {
        int count = getListCount();
        if (!isInfinite) {
            return Math.min(Math.max(position, 0), count - 1);
        }
        if (position <= 0) {
            return count - 1;
        }
        if (position >= count + 1) {
            return 0;
        }
        return position - 1;
    }
}
