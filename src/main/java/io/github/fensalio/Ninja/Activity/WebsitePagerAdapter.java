/*
 * Pager adapter whose pages are the views in activity.adCardViews, one page per view. Each view
 * also serves as its own page key.
 */
package io.github.fensalio.Ninja.Activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class WebsitePagerAdapter extends PagerAdapter {
    final BrowserActivity activity;
    private int pendingRefreshes = 0;

    WebsitePagerAdapter(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.adCardViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Removing the view from this container first keeps addView from failing when the view is
        // already its child.
        container.removeView((View) activity.adCardViews.get(position));
        container.addView((View) activity.adCardViews.get(position));
        return activity.adCardViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        // For example, with 3 views, the next 3 calls to getItemPosition return POSITION_NONE.
        pendingRefreshes = getCount();
        super.notifyDataSetChanged();
    }

    // After a data change, every current page is reported as gone once so the pager rebuilds it.
    @Override
    public int getItemPosition(Object object) {
        // Once the count reaches 0, positions fall back to the default behaviour.
        if (pendingRefreshes > 0) {
            pendingRefreshes -= 1;
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }
}
