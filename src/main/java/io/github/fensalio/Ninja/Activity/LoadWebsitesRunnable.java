/*
 * Builds the data for the home-page grid. It loads the asset data into activity.websiteData,
 * appends the websites from WebsiteManager plus a trailing "add website" entry, and sends message
 * 0 to messageHandler.
 */
package io.github.fensalio.Ninja.Activity;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.database.WebsiteManager;
import io.github.fensalio.Ninja.helper.AssetLoader;
import io.github.fensalio.Ninja.helper.PageItem;

class LoadWebsitesRunnable implements Runnable {
    final BrowserActivity activity;

    LoadWebsitesRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 主页配置更新和新主页可能同时加载，两次加载不能交错填同一份列表
        synchronized (LoadWebsitesRunnable.class) {
            load();
        }
    }

    private void load() {
        AssetLoader loader = new AssetLoader(activity.getApplicationContext());
        activity.websiteData = loader.load();
        // If the loader returns null, no list is built and no message is sent.
        if (activity.websiteData != null) {
            activity.addWebsiteList = WebsiteManager.getInstance().getWebsites(activity.context);
            PageItem item = new PageItem();
            // The trailing entry has only a tag and no URL. It is the last cell that
            // WebsiteGridAdapter draws with the add icon for type 2 and that WebsiteClickListener
            // opens as WebNavigationActivity.
            item.tag = activity.context.getString(R.string.add_website);
            activity.addWebsiteList.add(item);
            // The add entry was put into addWebsiteList itself, so both addWebsiteList and
            // websiteData.pages end with it.
            activity.websiteData.pages.addAll(activity.addWebsiteList);
            activity.messageHandler.sendEmptyMessage(0);
        }
    }
}
