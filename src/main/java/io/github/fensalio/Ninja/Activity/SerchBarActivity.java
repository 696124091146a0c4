/*
 * Hosts a search bar screen with a single embedded browser page, and acts as that page's
 * BrowserCallback. onCreate sets animation and thumbnail sizes, builds the omnibox with its
 * listeners and suggestions, and registers a broadcast receiver that onDestroy unregisters. newTab
 * replaces whatever page is in contentLayout and loads a URL. After that, the page's progress and
 * URL reach the omnibox through updateProgress and setOmniboxText. Most other BrowserCallback
 * methods are empty or return false, so custom views, file choosers and new windows are not
 * handled here.
 */
package io.github.fensalio.Ninja.Activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.View.BrowserView;
import io.github.fensalio.Ninja.View.CompleteAdapter;
import io.github.fensalio.Ninja.View.TextItemAdapter;
import io.github.fensalio.Ninja.database.BrowserDatabase;
import io.github.fensalio.Ninja.dialog.Album;
import io.github.fensalio.Ninja.browser.BrowserCallback;
import io.github.fensalio.Ninja.helper.HotDataStore;
import io.github.fensalio.Ninja.util.Constants;
import io.github.fensalio.Ninja.util.DisplayUtils;
import io.github.fensalio.Ninja.util.HtmlUtil;
import io.github.fensalio.Ninja.util2.EventTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索、过滤栏
 * 包括输入栏、进度条、页面内容区
 */
public class SerchBarActivity extends BaseActivity implements BrowserCallback {

    // Omnibox
    private RelativeLayout omniboxLayout;
    private ImageButton refreshButton;//刷新按钮
    private ProgressBar progressBar;
    AutoCompleteTextView omniboxInput;
    private ImageButton bookmarkButton;
    private ImageButton overflowButton;

    /**
     * Stays 0 until onCreate reads the platform short animation time, so a progress animation
     * started before then finishes at once.
     */
    private int animationDuration = 0;
    /**
     * Width and height in pixels of the cover bitmap given to each new page, read from dimension
     * resources in onCreate.
     */
    private float bitmapWidth;
    private float bitmapHeight;

    private FrameLayout contentLayout;  // 页面容器

    Album currentTab = null;
    Context appContext;

    //广播接收器，为了刷新输入栏
    BroadcastReceiver updateReceiver = new SearchBarUpdateReceiver(this);

    //关闭软键盘
    void hideKeyboard(View v) {
        // Focus is cleared first, then the keyboard is hidden using this view's window token.
        v.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    //改变刷新按钮样式
    private void updateRefreshIcon(boolean isRefresh) {
        // True while a page is loading, when the cl_selector_dark drawable is shown; false
        // restores refresh_selector.
        if (isRefresh) {
            refreshButton.setImageDrawable(DisplayUtils.getDrawable(this,
                    R.drawable.cl_selector_dark));
        } else {
            refreshButton.setImageDrawable(DisplayUtils.getDrawable(this,
                    R.drawable.refresh_selector));
        }
    }

    /**
     * 打开软键盘
     * @param v EditText
     */
    private void showKeyboard(View v) {
        // The view takes focus first so that the forced toggle opens the keyboard for it.
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * 创建页签 -- 浏览页
     * @param url 载入的URL
     */
    final synchronized void newTab(String url) {
        // Only one page exists at a time: any earlier view is removed from contentLayout and
        // currentTab is overwritten, so contentLayout and bitmapWidth/Height must already be set
        // by onCreate.
        BrowserView tab = new BrowserView(this);
        tab.setBrowserCallback(this);
        tab.setFlag(259);
        // The cover bitmap uses RGB_565 at the bitmapWidth by bitmapHeight size read in onCreate.
        tab.setAlbumCover(DisplayUtils.captureView(tab, bitmapWidth, bitmapHeight, false, Bitmap.Config.RGB_565));
        tab.setAlbumTitle(getString(R.string.album_untitled));
        DisplayUtils.configureWebView(this, tab);//配置WebView

        contentLayout.removeAllViews();//移除之前的页面
        contentLayout.addView(tab);//加入新的页面
        currentTab = tab;

        // init runs before loadUrl, and syncWithTab comes last so it reads the URL and progress of
        // the new page.
        tab.init();
        tab.loadUrl(url);//加载URL

        syncWithTab();//同步搜索框
    }

    /**
     * 输入的文字或网址转为 URL，在本页打开
     */
    final void openPage(String query) {
        newTab(HtmlUtil.queryToUrl(this, query));
    }

    /**
     * 初始化主页面UI
     */
    private void initViews() {
        omniboxLayout = findViewById(R.id.main_omnibox);
        omniboxInput = findViewById(R.id.main_omnibox_input);
        bookmarkButton = findViewById(R.id.main_omnibox_bookmark);
        refreshButton = findViewById(R.id.main_omnibox_refresh);
        overflowButton = findViewById(R.id.main_omnibox_overflow);
        progressBar = findViewById(R.id.main_progress_bar);

        progressBar.setVisibility(View.GONE);

        // Focuses the input and forces the keyboard open as soon as the screen is built.
        showKeyboard(omniboxInput);//弹出输入栏
        omniboxInput.setOnEditorActionListener(new SearchBarEditorActionListener(this));
        refreshButton.setOnClickListener(new SearchBarRefreshListener(this));
        overflowButton.setOnClickListener(new SearchBarClickListener(this));

        // Needs appContext to be set before this runs, because the hot URL and hot word loaders
        // receive it; onCreate assigns it before calling initViews.
        setupSuggestions();
    }

    /**
     * 显示选择菜单
     */
    final boolean showOverflowMenu() {
        PreferenceManager.getDefaultSharedPreferences(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);

        FrameLayout container = (FrameLayout) getLayoutInflater().inflate(
                R.layout.dialog_list, null, false);
        builder.setView(container);

        // List.remove(Object) drops the first five entries by value, leaving only the later items
        // in the menu; the resource array must hold at least five entries or indexing throws.
        String[] array = getResources().getStringArray(R.array.main_overflow);
        List<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(array));
        list.remove(array[0]);
        list.remove(array[1]);
        list.remove(array[2]);
        list.remove(array[3]);
        list.remove(array[4]);
        ListView listView = container.findViewById(R.id.dialog_list);

        TextItemAdapter adapter = new TextItemAdapter(this, R.layout.dialog_text_item, list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The listener gets both the trimmed list and the full array, so it can map a tapped row
        // back to its entry in the full array; it also gets the dialog.
        listView.setOnItemClickListener(
            new SearchBarDialogItemListener(this,list, array, alertDialog));

        return true;
    }

    //同步搜索框
    private void syncWithTab() {
        // Assumes currentTab is a BrowserView and is not null; newTab sets it just before calling
        // here.
        BrowserView tab = (BrowserView) currentTab;

        updateProgress(tab.getProgress());
        onHideCustomView();

        // Prefers the current URL and falls back to the original URL; when both are null the
        // omnibox is cleared.
        if (tab.getUrl() == null && tab.getOriginalUrl() == null) {
            setOmniboxText(null);
        } else if (tab.getUrl() != null) {
            setOmniboxText(tab.getUrl());
        } else {
            setOmniboxText(tab.getOriginalUrl());
        }
    }

    @Override
    public void setupSuggestions() {
        // Builds one combined suggestion list in a fixed order: bookmarks, history, stored hot
        // URLs, hot words from the database, then stored hot words.
        BrowserDatabase db = new BrowserDatabase(this);
        db.open(false);
        List list = db.getBookmarks();
        list.addAll(db.getHistory());
        db.close();

        //加入热门网页
        list.addAll(HotDataStore.loadHotUrls(appContext).getList());


        // 热门搜索
        BrowserDatabase hotwordsDb = new BrowserDatabase(this);
        hotwordsDb.open(false);
        list.addAll(hotwordsDb.getHotwords());
        hotwordsDb.close();
        //加入热门搜索词组
        list.addAll(HotDataStore.loadHotWords(appContext).getList());


        CompleteAdapter adapter = new CompleteAdapter(this, R.layout.complete_item, list);
        omniboxInput.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The vertical offset for the dropdown is applied only on Lollipop and later; the dropdown
        // is always as wide as the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            omniboxInput.setDropDownVerticalOffset(getResources().getDimensionPixelOffset(
                    R.dimen.layout_height_6dp));
        }
        omniboxInput.setDropDownWidth(DisplayUtils.getScreenWidth(this));
        omniboxInput.setOnItemClickListener(new SearchBarSuggestionClickListener(this));
    }


    @Override
    public void updateProgress(int progress) {
        // 顺滑过渡加载
        if (progress > progressBar.getProgress()) {
            ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", progress);
            animator.setDuration(animationDuration);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        } else if (progress < progressBar.getProgress()) {
            ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", 0, progress);
            animator.setDuration(animationDuration);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }

        onHideCustomView();

        // Any value below 100 keeps the bar visible and shows the loading icon; exactly 100 hides
        // the bar and restores the refresh icon.
        if (progress < 100) {
            updateRefreshIcon(true);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            updateRefreshIcon(false);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback) {}

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> callback,
                                  WebChromeClient.FileChooserParams fileChooserParams) {

    }

    @Override
    public void onCreateWindow(WebView view, Message resultMsg) {

    }

    @Override
    public boolean onShowCustomView(View view,
                                    int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        return false;
    }

    @Override
    public boolean onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        return false;
    }

    @Override
    public void onHideCustomView() {

    }

    @Override
    public void onUrlChanged(String url) {

    }

    @Override
    public void setOmniboxText(String text) {
        // Non-null text goes through HtmlUtil.formatHtml and then Html.fromHtml, and is shown as
        // spannable text; focus is cleared in both branches.
        if (text != null) {
            omniboxInput.setText(Html.fromHtml(HtmlUtil.formatHtml(text)), TextView.BufferType.SPANNABLE);
        } else {
            omniboxInput.setText(null);
        }
        omniboxInput.clearFocus();
    }

    @Override
    public void onWebViewCreated(BrowserView browserView) {

    }

    @Override
    public boolean hasCustomView() {
        return false;
    }

    @Override
    public void onTabSelected(Album tab) {

    }

    @Override
    public void onTabStateChanged(Album tab, boolean isForeground, boolean isLoading, boolean unused) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // appContext must be set before initViews, whose suggestion setup passes it to
        // HotDataStore.
        appContext = this;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_serch_bar);

        EventTracker.trackEvent(appContext, EventTracker.notificationLabel, "TongZhiLan_engine");

        // These resource values must be read before any newTab call, which uses them for the
        // progress animation and the page cover size.
        animationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        bitmapWidth = getResources().getDimensionPixelSize(R.dimen.layout_width_152dp);
        bitmapHeight = getResources().getDimensionPixelSize(R.dimen.layout_height_114dp);

        initViews();
        // contentLayout is found only after initViews, so newTab cannot be called before this
        // point.
        contentLayout = findViewById(R.id.main_content);

        //注册输入栏更新广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.ACTION_UPDATE_INPUTBOX);
        // Listens only for the ACTION_UPDATE_INPUTBOX action; onDestroy unregisters the receiver.
        registerReceiver(updateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Any exception from unregistering is caught and only printed, so destruction always
        // completes.
        try {
            unregisterReceiver(updateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
