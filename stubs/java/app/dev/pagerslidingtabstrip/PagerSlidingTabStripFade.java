// Stand-in for the sliding tab strip module (not served by any registry here): the tab strip
// whose tabs can carry an icon (when the adapter is an IconTabProvider) and whose unselected tabs
// are faded; the fade follows the pager as it scrolls.
package app.dev.pagerslidingtabstrip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

public class PagerSlidingTabStripFade extends PagerSlidingTabStrip {

    /** Implemented by a pager adapter whose tabs show an icon beside the title. */
    public interface IconTabProvider {
        /** A drawable resource id, or 0 to use getPageIconDrawable. */
        int getPageIconResId(int position);

        /** The icon when getPageIconResId gives 0; null for none. */
        Drawable getPageIconDrawable(int position);
    }

    private static final float FADED_ALPHA = 0.5f;

    public PagerSlidingTabStripFade(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TextView createTab(int position, PagerAdapter adapter) {
        TextView tab = super.createTab(position, adapter);
        if (adapter instanceof IconTabProvider) {
            IconTabProvider provider = (IconTabProvider) adapter;
            int resId = provider.getPageIconResId(position);
            Drawable icon = resId != 0
                    ? ContextCompat.getDrawable(getContext(), resId)
                    : provider.getPageIconDrawable(position);
            tab.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            tab.setCompoundDrawablePadding((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        }
        return tab;
    }

    @Override
    protected void updateTabStyles() {
        super.updateTabStyles();
        updateFade();
    }

    @Override
    protected void onPagerPositionChanged() {
        updateFade();
    }

    /** The selected tab is opaque; while the pager moves, the next tab fades in as it comes. */
    private void updateFade() {
        for (int i = 0; i < tabCount; i++) {
            View tab = tabsContainer.getChildAt(i);
            float visible;
            if (i == currentPosition) {
                visible = 1f - currentPositionOffset;
            } else if (i == currentPosition + 1) {
                visible = currentPositionOffset;
            } else {
                visible = 0f;
            }
            tab.setAlpha(FADED_ALPHA + (1f - FADED_ALPHA) * visible);
        }
    }
}
