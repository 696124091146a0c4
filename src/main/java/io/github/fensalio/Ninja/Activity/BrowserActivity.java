/*
 * Runs the browser's main screen around one shared tab list from AlbumController, which the
 * switcher container mirrors thumbnail by thumbnail. Tabs come from createBrowserView,
 * createHomeAlbum or createRecordAlbum. attachAlbum registers them, and showAlbum puts one into
 * contentLayout as currentAlbum and refreshes the omnibox, selection marks and thumbnail.
 * replaceAlbum and removeAlbum keep list positions and thumbnails in step and destroy web views
 * they drop. Clicks, animation ends and delayed steps go to helper listener and runnable objects
 * that receive this activity. Home pages share one set of ad views that moves into whichever home
 * tab is shown, and the activity is the BrowserCallback for its web views.
 */
package io.github.fensalio.Ninja.Activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.ads.y;
import com.privacy.browser.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import io.github.fensalio.Ninja.Ads.AdPosition;
import io.github.fensalio.Ninja.Download.ui.DownloadListActivity;
import io.github.fensalio.Ninja.View.BrowserView;
import io.github.fensalio.Ninja.View.CompleteAdapter;
import io.github.fensalio.Ninja.View.NinjaRelativeLayout;
import io.github.fensalio.Ninja.View.RecordAdapter;
import io.github.fensalio.Ninja.View.SwipeTouchListener;
import io.github.fensalio.Ninja.View.TextItemAdapter;
import io.github.fensalio.Ninja.View.ToastUtil;
import io.github.fensalio.Ninja.View.autoscrollview.AutoScrollViewPager;
import io.github.fensalio.Ninja.browser.BrowserCallback;
import io.github.fensalio.Ninja.custom.ExitDialog;
import io.github.fensalio.Ninja.custom.MenuActionListener;
import io.github.fensalio.Ninja.custom.MenuDialog;
import io.github.fensalio.Ninja.database.BrowserDatabase;
import io.github.fensalio.Ninja.database.BrowserRecord;
import io.github.fensalio.Ninja.dialog.Album;
import io.github.fensalio.Ninja.dialog.AlbumController;
import io.github.fensalio.Ninja.dialog.AppSettings;
import io.github.fensalio.Ninja.helper.AppUtils;
import io.github.fensalio.Ninja.helper.HomeData;
import io.github.fensalio.Ninja.helper.HotDataStore;
import io.github.fensalio.Ninja.util.Constants;
import io.github.fensalio.Ninja.util.DisplayUtils;
import io.github.fensalio.Ninja.util.HtmlUtil;
import io.github.fensalio.Ninja.util.ImageLoader;
import io.github.fensalio.Ninja.util.IntentUtils;
import io.github.fensalio.Ninja.util.NotificationHelper;

/**
 * 浏览主界面：输入栏、页面区、底部按钮、页签切换器、页内查找、菜单。
 * 页签（Album）有网页 BrowserView（259）和主页 258、书签 256、历史 257 三种 NinjaRelativeLayout，
 * 全部登记在 AlbumController，顺序与切换器里的缩略图一致。
 */
public class BrowserActivity extends BaseActivity implements BrowserCallback, MenuActionListener {
    /**
     * 连按两次返回键退出：第一次按下后为 true，BrowserResetTask 两秒后清除。
     */
    static boolean exitPending = false;

    /**
     * Set to this in onCreate; it is the Context handed to the ad loaders and to the download
     * history database.
     */
    Context context;
    /**
     * The tab that showAlbum last put into contentLayout. It is null until the first showAlbum in
     * onCreate, and openPage treats null like a non-web tab.
     */
    Album currentAlbum = null;

    // 输入栏
    RelativeLayout omniboxLayout;
    AutoCompleteTextView omniboxInput;
    ImageButton bookmarkButton;
    ImageButton refreshButton;
    ProgressBar progressBar;

    // 页内查找
    View searchPanel;
    EditText searchBox;

    View mainView;
    FrameLayout contentLayout;
    View bottomBar;
    View backButton;
    View fullscreenButton;
    View settingLayout;   // 无网络提示条

    // 页签切换器
    View switcherLayout;
    ScrollView switcherScroller;
    LinearLayout switcherContainer;
    TextView albumNumText;
    /**
     * False while the switcher is open. openAlbumPage sets it false. onBackPressed and the
     * home-tab menu command close the switcher when it is false.
     */
    boolean albumPageClosed = true;

    /**
     * Thumbnail size in pixels, read once in onCreate. It is the capture size for new web tab
     * covers.
     */
    float albumWidth;
    float albumHeight;
    /**
     * Platform animation lengths in ms. shortAnimDuration also delays every thumbnail capture and
     * sets how long the progress bar animates.
     */
    int shortAnimDuration;
    int mediumAnimDuration;
    int longAnimDuration;

    /**
     * Created in onCreate. onResume sends it an empty message with what -1, and onDestroy removes
     * all its pending callbacks and messages.
     */
    Handler homeHandler;
    private BroadcastReceiver downloadReceiver;
    private MenuDialog menuDialog;

    // 全屏视频与文件选择
    private View customView;
    private FrameLayout fullscreenHolder;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private int originalOrientation;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> filePathCallback;

    // 主页网站与广告
    Handler messageHandler = new HomeGridHandler(this);
    HomeData websiteData;
    List addWebsiteList;
    ImageLoader viewHelper;
    /**
     * True while the home website grids are in edit mode. onBackPressed leaves edit mode before it
     * goes back in page history or exits.
     */
    boolean editMode = false;
    /**
     * Holds the loader from the most recent loadNativeAd; each call overwrites it.
     */
    y adLoader;
    y firstNativeAd;
    y gameNativeAd;
    y thirdNativeAd;
    /**
     * Ads bound into the record slots, where entry i belongs to recordAdViews entry i. It never
     * grows past recordAdViews.size(), which is two.
     */
    List nativeAds = new ArrayList();
    /**
     * Parallel to adCardViews: entry i is the ad.h() value of the ad bound into card page i.
     * replaceGameAd searches it for the key.
     */
    List cardAdTitles = new ArrayList();
    List adCardViews = new ArrayList();
    /**
     * Keyed by ad.h() of each replacement ad, with the slot index it was placed in.
     */
    Map<String, AdPosition> adPositionMap = new HashMap<>();
    // 广告位的视图只建一份，随显示的主页移动：首页广告、两条记录广告（网站格子下、游戏格子上）、卡片翻页
    View homeAdView;
    /**
     * Two views created once in initHomePage. showHomeAds puts entry 0 into the record slot and
     * entry 1 into the game slot.
     */
    List recordAdViews = new ArrayList();
    /**
     * Stays null until the first home page is built, which is why onResume and onPause check it
     * before starting or stopping auto scroll.
     */
    AutoScrollViewPager cardPager;
    WebsitePagerAdapter cardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // 保存整页（BrowserViewTask）要画出可见区之外的部分，须在创建任何 WebView 之前打开
        WebView.enableSlowWholeDocumentDraw();
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_browser);

        shortAnimDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        mediumAnimDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        longAnimDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
        albumWidth = getResources().getDimensionPixelSize(R.dimen.layout_width_152dp);
        albumHeight = getResources().getDimensionPixelSize(R.dimen.layout_height_114dp);

        // These three only look up views inside activity_browser and set listeners.
        // switcherContainer has to exist before adoptAlbums or any attachAlbum further down.
        initOmnibox();
        initSearchPanel();
        initSwitcher();
        mainView = findViewById(R.id.main_view);
        contentLayout = findViewById(R.id.main_content);
        bottomBar = findViewById(R.id.main_bottom_bar);
        settingLayout = findViewById(R.id.main_setting_layout);
        backButton = findViewById(R.id.main_back);
        backButton.setOnClickListener(new BackClickListener(this));
        findViewById(R.id.main_forward).setOnClickListener(new ForwardClickListener(this));
        findViewById(R.id.main_home).setOnClickListener(new HomeClickListener(this));
        findViewById(R.id.main_menu).setOnClickListener(new MenuClickListener(this));
        findViewById(R.id.main_new_tab).setOnClickListener(new BrowserMenuClickListener(this));
        fullscreenButton = findViewById(R.id.main_fullscreen_exit);
        fullscreenButton.setOnClickListener(new FullscreenToggleListener(this));

        homeHandler = new BrowserMessageHandler(this);
        // Listens for download-complete and input-box-update broadcasts; onDestroy unregisters it.
        downloadReceiver = new DownloadReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(Constants.ACTION_UPDATE_INPUTBOX);
        registerReceiver(downloadReceiver, filter);
        // 后台更新热门网址、热门搜索词（每天一次）和主页配置，新数据到达后刷新建议和主页网站
        HotDataStore.updateHotUrls(this);
        HotDataStore.updateHotWords(this);
        new io.github.fensalio.Ninja.helper.AdConfigManager(this, new LoadWebsitesRunnable(this)).checkUpdate();

        // Needs omniboxLayout, bottomBar and fullscreenButton, so it runs after they are found. It
        // also writes the stored value back to preferences unchanged.
        setFullscreen(AppSettings.isFullscreen(this));
        AppSettings.load(this);

        // 后台服务已打开的页面
        adoptAlbums();
        // A URL in EXTRA_OPEN wins and opens in a new foreground tab. Otherwise an empty tab list
        // gets a new home tab through command 258. A non-empty list, made of tabs adopted just
        // above, shows its last tab without animation.
        String url = getIntent().getStringExtra(IntentUtils.EXTRA_OPEN);
        if (url != null) {
            newTab(getString(R.string.album_untitled), url, true, null);
        } else if (AlbumController.getAlbums().isEmpty()) {
            onMenuItemClick(258);
        } else {
            List<Album> albums = AlbumController.getAlbums();
            showAlbum(albums.get(albums.size() - 1), false, true, true);
        }
    }

    /**
     * setIntent keeps getIntent current for later reads. Only EXTRA_OPEN is acted on: its URL
     * opens in a new foreground tab, and the existing tabs stay.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String url = intent.getStringExtra(IntentUtils.EXTRA_OPEN);
        if (url != null) {
            newTab(getString(R.string.album_untitled), url, true, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置页写的偏好，已打开的网页也跟着改
        AppSettings.load(this);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NotificationHelper.NOTIFICATION_ID);
        // Runs again on each resume to pick up tabs added to AlbumController while the activity
        // was paused. This happens before the loop below reapplies settings to every web tab,
        // adopted ones included.
        adoptAlbums();
        for (Album album : AlbumController.getAlbums()) {
            if (album instanceof BrowserView) {
                DisplayUtils.configureWebView(this, (BrowserView) album);
            }
        }
        homeHandler.sendEmptyMessage(-1);
        if (cardPager != null) {
            cardPager.startAutoScroll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cardPager != null) {
            cardPager.stopAutoScroll();
        }
        // 转入后台时在通知栏显示打开的网页；回到前台或关闭时取消
        for (Album album : AlbumController.getAlbums()) {
            // One service start is enough, so the loop breaks at the first web tab. When the
            // activity is finishing, the condition is false for every tab and no service is
            // started.
            if (album instanceof BrowserView && !isFinishing()) {
                AppUtils.startNotificationService(this);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NotificationHelper.NOTIFICATION_ID);
        // The receiver registered in onCreate is unregistered, and pending homeHandler work is
        // dropped, so no message reaches a destroyed activity.
        unregisterReceiver(downloadReceiver);
        homeHandler.removeCallbacksAndMessages(null);
        for (Album album : AlbumController.getAlbums()) {
            if (album instanceof BrowserView) {
                ((BrowserView) album).destroy();
            }
        }
        // Cleared after the web views are destroyed. The next onCreate reads the same list, finds
        // it empty and opens a fresh home tab instead of reusing dead views.
        AlbumController.getAlbums().clear();
        super.onDestroy();
    }

    /**
     * Back closes one layer per press in this order: fullscreen video, switcher, find panel, grid
     * edit mode, then page history through the back button on a web tab. On a home or list tab it
     * shows the exit dialog while show_exit_dialog is true (the default). Otherwise a second press
     * within two seconds finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (customView != null) {
            onHideCustomView();
        } else if (!albumPageClosed) {
            closeAlbumPage();
        } else if (searchPanel.getVisibility() == View.VISIBLE) {
            showOmnibox();
        } else if (editMode) {
            setEditMode(false);
        } else if (currentAlbum instanceof BrowserView) {
            backButton.performClick();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("show_exit_dialog", true)) {
            ExitDialog.show(this);
        } else if (exitPending) {
            finish();
        } else {
            exitPending = true;
            ToastUtil.show(this, R.string.toast_double_taps_quit);
            Timer timer = new Timer();
            // The reset task runs on the Timer's own thread after 2000 ms and is given the timer
            // as well. A new Timer is made for each first press.
            timer.schedule(new BrowserResetTask(this, timer), 2000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The stored callback gets null when the picker was cancelled or returned no data,
        // otherwise the picked Uri. It is then cleared so a later result cannot answer it again.
        if (requestCode == IntentUtils.REQUEST_CODE_FIRST && uploadMessage != null) {
            uploadMessage.onReceiveValue(data == null || resultCode != RESULT_OK ? null : data.getData());
            uploadMessage = null;
        } else if (requestCode == IntentUtils.REQUEST_CODE_SECOND && filePathCallback != null) {
            // parseResult yields null unless resultCode is RESULT_OK, so a cancelled pick reaches
            // the page as no files.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        } else if (requestCode == 1000) {
            refreshWebsiteList();
        } else if (requestCode == IntentUtils.REQUEST_CODE_THIRD && data != null
                && data.getBooleanExtra(ClearActivity.dbChangeExtra, false)) {
            // 设置页清除或导入了书签、历史：列表页签和输入建议重新读取
            int index = AlbumController.getAlbums().indexOf(currentAlbum);
            // The index of the current tab is read before rebuilding. The loop walks a copy
            // because openRecordAlbum replaces entries of the live list.
            for (Album album : new ArrayList<>(AlbumController.getAlbums())) {
                if (album.getFlag() == 256 || album.getFlag() == 257) {
                    openRecordAlbum(album.getFlag());
                }
            }
            // replaceAlbum keeps list positions but makes each rebuilt tab current, so the saved
            // index restores the tab that was current before, or its rebuilt replacement.
            showAlbum(AlbumController.getAlbums().get(index), false, true, false);
            setupSuggestions();
        }
    }

    private void initOmnibox() {
        omniboxLayout = findViewById(R.id.main_omnibox);
        omniboxInput = findViewById(R.id.main_omnibox_input);
        bookmarkButton = findViewById(R.id.main_omnibox_bookmark);
        refreshButton = findViewById(R.id.main_omnibox_refresh);
        progressBar = findViewById(R.id.main_progress_bar);
        // Starts hidden; updateProgress shows it whenever progress is below 100.
        progressBar.setVisibility(View.GONE);

        omniboxInput.setOnEditorActionListener(new BrowserEditorActionListener(this));
        // 输入栏左右滑动切换页签
        omniboxInput.setOnTouchListener(new SwipeTouchListener(omniboxLayout, new BrowserSwipeListener(this)));
        // One OmniboxClickListener instance serves the bookmark, refresh and overflow buttons.
        OmniboxClickListener listener = new OmniboxClickListener(this);
        bookmarkButton.setOnClickListener(listener);
        refreshButton.setOnClickListener(listener);
        findViewById(R.id.main_omnibox_overflow).setOnClickListener(listener);
        setupSuggestions();
    }

    private void initSearchPanel() {
        searchPanel = findViewById(R.id.main_search_panel);
        searchBox = findViewById(R.id.main_search_box);
        searchBox.addTextChangedListener(new SearchTextWatcher(this));
        searchBox.setOnEditorActionListener(new UrlEditorActionListener(this));
        findViewById(R.id.main_search_up).setOnClickListener(new SearchPrevListener(this));
        findViewById(R.id.main_search_down).setOnClickListener(new SearchNextListener(this));
        findViewById(R.id.main_search_cancel).setOnClickListener(new ActivityMenuListener(this));
    }

    private void initSwitcher() {
        switcherLayout = findViewById(R.id.main_switcher);
        switcherScroller = findViewById(R.id.main_switcher_scroller);
        switcherContainer = findViewById(R.id.main_switcher_container);
        albumNumText = findViewById(R.id.main_album_num);
        // Fires each time a thumbnail is added to or removed from the container, which
        // attachAlbum, replaceAlbum and removeAlbum all do.
        switcherContainer.setOnHierarchyChangeListener(new BrowserChildChangeListener(this));
        albumNumText.setOnClickListener(new ScreenshotClickListener(this));
        findViewById(R.id.main_switcher_add).setOnClickListener(new BrowserMenuClickListener(this));
        findViewById(R.id.main_switcher_close).setOnClickListener(new BrowserStopClickListener(this));
    }

    //关闭软键盘
    void hideKeyboard(View v) {
        v.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Focus is requested first because showSoftInput works on the focused view.
     */
    private void showKeyboard(View v) {
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 输入栏文字（网址或搜索词）在当前页签打开；当前页签不是网页时换成网页。
     */
    void openPage(String query) {
        String url = HtmlUtil.queryToUrl(this, query);
        // A home tab, a list tab or a null currentAlbum is first swapped for a new web tab.
        // replaceAlbum makes that tab current through showAlbum, so the cast below holds.
        if (!(currentAlbum instanceof BrowserView)) {
            replaceAlbum(currentAlbum, createBrowserView(getString(R.string.album_untitled)));
        }
        ((BrowserView) currentAlbum).loadUrl(url);
        updateOmnibox();
    }

    /**
     * 当前页签换成主页。
     */
    void openHomePage() {
        replaceAlbum(currentAlbum, createHomeAlbum());
    }

    private BrowserView createBrowserView(String title) {
        BrowserView view = new BrowserView(this);
        view.setBrowserCallback(this);
        view.setFlag(259);
        // The cover is captured straight after construction, before any page is loaded, at
        // albumWidth by albumHeight in RGB_565. The callback is set before init so this activity
        // is already the tab's callback when init runs.
        view.setAlbumCover(DisplayUtils.captureView(view, albumWidth, albumHeight, false, Bitmap.Config.RGB_565));
        view.setAlbumTitle(title);
        DisplayUtils.configureWebView(this, view);
        view.init();
        return view;
    }

    private NinjaRelativeLayout createHomeAlbum() {
        // Inflated with no parent; showAlbum later puts it into contentLayout.
        NinjaRelativeLayout home = (NinjaRelativeLayout) getLayoutInflater().inflate(R.layout.home_page, null, false);
        home.setFlag(258);
        home.setAlbumTitle(getString(R.string.album_home));
        initHomePage(home);
        return home;
    }

    /**
     * 书签（256）或历史（257）列表页签：点击打开，长按弹出条目菜单。
     */
    private NinjaRelativeLayout createRecordAlbum(int flag) {
        NinjaRelativeLayout layout = (NinjaRelativeLayout) getLayoutInflater().inflate(R.layout.records_page, null, false);
        layout.setFlag(flag);
        // Any flag other than 256 gets the history title and the history list.
        layout.setAlbumTitle(getString(flag == 256 ? R.string.album_bookmarks : R.string.album_history));

        // The list is read once, when the tab is created, and the tab does not follow later
        // database changes. That is why onActivityResult rebuilds the record tabs after settings
        // change the data.
        BrowserDatabase db = new BrowserDatabase(this);
        db.open(false);
        List list = flag == 256 ? db.getBookmarks() : db.getHistory();
        db.close();

        RecordAdapter adapter = new RecordAdapter(this, R.layout.record_item, list);
        ListView listView = layout.findViewById(R.id.records_list);
        listView.setEmptyView(layout.findViewById(R.id.records_empty));
        listView.setAdapter(adapter);
        // The same listener gets both clicks and long clicks, together with the adapter and list
        // it works on.
        RecordItemListener listener = new RecordItemListener(this, adapter, list);
        listView.setOnItemClickListener(listener);
        listView.setOnItemLongClickListener(listener);
        return layout;
    }

    /**
     * 打开书签或历史页签；已有同类页签时换成新列表。
     */
    private void openRecordAlbum(int flag) {
        // Keeps at most one tab per flag: the first tab with this flag is replaced at its list
        // position and shown. A new tab is appended only when none exists.
        for (Album album : AlbumController.getAlbums()) {
            if (album.getFlag() == flag) {
                replaceAlbum(album, createRecordAlbum(flag));
                return;
            }
        }
        Album album = createRecordAlbum(flag);
        attachAlbum(album);
        showAlbum(album, false, true, true);
    }

    /**
     * 页签加入 AlbumController（已在其中则不重复）并把缩略图放到切换器的同一位置。
     */
    private void attachAlbum(Album album) {
        List<Album> albums = AlbumController.getAlbums();
        if (!albums.contains(album)) {
            albums.add(album);
        }
        View albumView = album.getAlbumView();
        // A view can have only one parent, and addView throws if the thumbnail is still in a
        // container, so it is detached first.
        if (albumView.getParent() != null) {
            ((ViewGroup) albumView.getParent()).removeView(albumView);
        }
        AlbumClickListener listener = new AlbumClickListener(this, album);
        albumView.setOnClickListener(listener);
        albumView.findViewById(R.id.album_close).setOnClickListener(listener);
        // Inserts at the tab's list index, capped at the current child count. For example, a tab
        // at index 5 while the container holds 3 thumbnails goes in at position 3.
        switcherContainer.addView(albumView, Math.min(albums.indexOf(album), switcherContainer.getChildCount()));
    }

    /**
     * 把 AlbumController 里还没放进切换器的页签（后台服务打开的）接过来。
     */
    private void adoptAlbums() {
        for (Album album : AlbumController.getAlbums()) {
            // A thumbnail whose parent is not switcherContainer marks a tab this activity has not
            // wired yet. Web tabs get this activity as callback and the long-press menu before
            // their thumbnail is attached.
            if (album.getAlbumView().getParent() != switcherContainer) {
                if (album instanceof BrowserView) {
                    ((BrowserView) album).setBrowserCallback(this);
                    onWebViewCreated((BrowserView) album);
                }
                attachAlbum(album);
            }
        }
    }

    /**
     * 在 old 的位置换上 album 并显示；old 为空时新加一个页签。
     */
    private void replaceAlbum(Album old, Album album) {
        List<Album> albums = AlbumController.getAlbums();
        if (old != null && albums.contains(old)) {
            // set keeps the old tab's position, and attachAlbum then inserts the new thumbnail at
            // that same index. If old is null or not listed, the new tab is simply appended.
            albums.set(albums.indexOf(old), album);
            switcherContainer.removeView(old.getAlbumView());
            if (old instanceof BrowserView) {
                // Only a web tab is taken out of contentLayout here. A home or list tab left there
                // is cleared by removeAllViews in showAlbum below.
                contentLayout.removeView((View) old);
                ((BrowserView) old).destroy();
            }
        }
        attachAlbum(album);
        showAlbum(album, false, true, true);
    }

    /**
     * 关闭页签；关的是当前页签时动画后显示相邻页签，关掉最后一个时换成主页。
     */
    void removeAlbum(Album album) {
        List<Album> albums = AlbumController.getAlbums();
        // With one tab left, that tab is replaced by a new home tab, so the list never becomes
        // empty.
        if (albums.size() <= 1) {
            replaceAlbum(album, createHomeAlbum());
            return;
        }
        // The neighbour is picked before removal, while currentAlbum's index is still valid, and
        // only when the current tab is closed. For example, closing the current third of three
        // tabs picks (2+1+3)%3 = 0, the first tab.
        Album next = album == currentAlbum ? getAdjacentAlbum(true) : null;
        albums.remove(album);
        switcherContainer.removeView(album.getAlbumView());
        contentLayout.removeView((View) album);
        if (album instanceof BrowserView) {
            ((BrowserView) album).destroy();
        }
        if (next != null) {
            Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            animation.setAnimationListener(new ViewHideAnimationListener(this, next.getAlbumView(), next));
            next.getAlbumView().startAnimation(animation);
        }
    }

    /**
     * 新建网页页签。前台页签淡入后由 ShowPageRunnable 显示并加载 url，或交给 resultMsg 的新窗口请求；
     * 后台页签直接加载。
     */
    final synchronized void newTab(String title, String url, boolean foreground, Message resultMsg) {
        // attachAlbum runs for background tabs too, so they appear in the switcher without
        // becoming current.
        BrowserView view = createBrowserView(title);
        attachAlbum(view);
        // A background tab starts loading at once and is not added to contentLayout.
        if (!foreground) {
            view.loadUrl(url);
            return;
        }
        // A foreground tab is added invisible on top of the current one. The listener receives it
        // as both view and album, together with url and resultMsg, for when the fade-in ends.
        view.setVisibility(View.INVISIBLE);
        contentLayout.addView(view);
        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        animation.setAnimationListener(new ShowPageAnimationListener(this, view, view, url, resultMsg));
        view.startAnimation(animation);
    }

    /**
     * 显示页签：anim 淡入，scroll 让切换器滚到它的缩略图，capture 稍后更新它的缩略图。
     */
    synchronized void showAlbum(Album album, boolean anim, boolean scroll, boolean capture) {
        // Afterwards contentLayout holds only this tab.
        contentLayout.removeAllViews();
        contentLayout.addView((View) album);
        if (anim) {
            ((View) album).startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        }
        currentAlbum = album;
        if (album.getFlag() == 258) {
            showHomeAds((View) album);
        }
        // Every thumbnail's selected state is rewritten, so only the shown tab's is true.
        for (Album a : AlbumController.getAlbums()) {
            a.getAlbumView().setSelected(a == album);
        }
        if (scroll) {
            // Uses the thumbnail's top from its last layout. A thumbnail added moments ago has not
            // been laid out yet and reports 0.
            switcherScroller.smoothScrollTo(0, album.getAlbumView().getTop());
        }
        updateOmnibox();
        // Posted even when capture is false; the flag travels with the runnable, which runs after
        // shortAnimDuration.
        contentLayout.postDelayed(new ConditionalCaptureRunnable(this, capture), shortAnimDuration);
    }

    /**
     * 相邻页签（首尾相接）。
     */
    Album getAdjacentAlbum(boolean forward) {
        List<Album> albums = AlbumController.getAlbums();
        int size = albums.size();
        // Adding size before the modulo keeps the index from going negative. With 3 tabs and the
        // first one current, backward gives (-1+3)%3 = 2, the last tab; forward from the last
        // gives (3+3)%3 = 0. The list must not be empty, and removeAlbum only calls this with two
        // or more tabs.
        int index = albums.indexOf(currentAlbum) + (forward ? 1 : -1);
        return albums.get((index + size) % size);
    }

    /**
     * 输入栏、进度条、后退键和书签星标跟随当前页签。
     */
    private void updateOmnibox() {
        if (currentAlbum instanceof BrowserView) {
            BrowserView view = (BrowserView) currentAlbum;
            updateProgress(view.getProgress());
            setOmniboxText(view.getUrl() != null ? view.getUrl() : view.getOriginalUrl());
        } else {
            // A non-web tab counts as fully loaded, which hides the bar and restores the refresh
            // icon, and it leaves the input empty.
            updateProgress(100);
            setOmniboxText(null);
        }
        // Back is enabled only on web tabs; onUrlChanged enables it again as pages change.
        backButton.setEnabled(currentAlbum instanceof BrowserView);
        updateBookmarkIcon();
    }

    /**
     * 星标：当前网址是否已是书签。
     */
    void updateBookmarkIcon() {
        boolean bookmarked = false;
        // The database is opened only when there is a URL to look up; otherwise the star is shown
        // off.
        if (currentAlbum instanceof BrowserView && ((BrowserView) currentAlbum).getUrl() != null) {
            BrowserDatabase db = new BrowserDatabase(this);
            db.open(false);
            bookmarked = db.hasBookmarkUrl(((BrowserView) currentAlbum).getUrl());
            db.close();
        }
        bookmarkButton.setImageResource(bookmarked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    /**
     * true means loading (progress below 100) and shows cl_selector_dark in place of the refresh
     * icon.
     */
    private void updateRefreshIcon(boolean isRefresh) {
        refreshButton.setImageDrawable(DisplayUtils.getDrawable(this,
                isRefresh ? R.drawable.cl_selector_dark : R.drawable.refresh_selector));
    }

    /**
     * 打开页签切换器并更新当前页签的缩略图。
     */
    void openAlbumPage() {
        switcherLayout.setVisibility(View.VISIBLE);
        switcherLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        albumPageClosed = false;
        // Posted to the scroller so it runs after the switcher, now visible, has been laid out.
        switcherScroller.post(new TopScrollCaptureRunnable(this));
    }

    /**
     * Only the fade-out starts here; this method itself leaves switcherLayout visible and
     * albumPageClosed unchanged.
     */
    void closeAlbumPage() {
        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        animation.setAnimationListener(new HideAnimationListener(this));
        switcherLayout.startAnimation(animation);
    }

    void bottomShowView(View view) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.grow_from_bottom));
    }

    void bottomDismissView(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shrink_from_bottom));
        view.setVisibility(View.GONE);
    }

    /**
     * 全屏：隐藏状态栏、输入栏和底部按钮，只留一个退出全屏的按钮；同时记下设置。
     */
    void setFullscreen(boolean fullscreen) {
        // Written on every call, including from onCreate and onHideCustomView, which pass the
        // stored value back.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(getString(R.string.sp_fullscreen), fullscreen).apply();
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        omniboxLayout.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        bottomBar.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        // The exit button is the only control shown in fullscreen, and it is hidden otherwise.
        fullscreenButton.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
    }

    /**
     * 页内查找面板（代替输入栏）。
     */
    void showSearchPanel() {
        omniboxLayout.setVisibility(View.GONE);
        searchPanel.setVisibility(View.VISIBLE);
        showKeyboard(searchBox);
    }

    /**
     * 收起查找面板，重新显示输入栏。
     */
    void showOmnibox() {
        hideKeyboard(searchBox);
        searchPanel.setVisibility(View.GONE);
        // Clearing the box fires the text watcher like any other edit. clearMatches then removes
        // any highlights left in a web tab.
        searchBox.setText("");
        if (currentAlbum instanceof BrowserView) {
            ((BrowserView) currentAlbum).clearMatches();
        }
        omniboxLayout.setVisibility(View.VISIBLE);
    }

    boolean canSharePage() {
        return currentAlbum instanceof BrowserView && ((BrowserView) currentAlbum).getUrl() != null;
    }

    /**
     * 列表对话框（dialog_list），点击由调用者在 R.id.dialog_list 上设置。
     */
    AlertDialog showListDialog(List<String> items) {
        FrameLayout container = (FrameLayout) getLayoutInflater().inflate(R.layout.dialog_list, null, false);
        ListView listView = container.findViewById(R.id.dialog_list);
        listView.setAdapter(new TextItemAdapter(this, R.layout.dialog_text_item, items));
        // Returned already shown, so callers attach their item listener after display.
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(true).setView(container).create();
        dialog.show();
        return dialog;
    }

    /**
     * 页面菜单；主页和列表页签没有只对网页有效的前四项。
     */
    void showOverflowMenu() {
        String[] labels = getResources().getStringArray(R.array.main_overflow);
        List<String> items = new ArrayList<>(Arrays.asList(labels));
        if (!(currentAlbum instanceof BrowserView)) {
            // removeAll drops every item equal to one of the first four labels, so a later label
            // equal to one of them would go too. For example, with six labels a home tab sees only
            // the fifth and sixth. The listener gets both the shown items and the full labels
            // array.
            items.removeAll(Arrays.asList(labels).subList(0, 4));
        }
        AlertDialog dialog = showListDialog(items);
        ((ListView) dialog.findViewById(R.id.dialog_list)).setOnItemClickListener(new BrowserMenuItemClickListener(
                this, items, labels, PreferenceManager.getDefaultSharedPreferences(this), dialog));
    }

    /**
     * 修改书签标题：键盘完成键保存。
     */
    void showRecordEditDialog(RecordAdapter adapter, List list, int position) {
        // list and position index the adapter's data; the record object itself goes to the
        // listener, which edits it when the done key is pressed.
        BrowserRecord record = (BrowserRecord) list.get(position);
        EditText editText = new EditText(this);
        editText.setSingleLine(true);
        editText.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        editText.setText(record.getTitle());
        editText.setSelection(editText.getText().length());
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.browser_edit_title).setView(editText).create();
        editText.setOnEditorActionListener(new UrlInputActionListener(this, editText, record, adapter, dialog));
        dialog.show();
        showKeyboard(editText);
    }

    void toggleMenuDialog() {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        } else {
            // 每次显示都新建，跟随当前的夜间模式和全屏、无痕设置
            menuDialog = new MenuDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            menuDialog.show();
        }
    }

    /**
     * 底部菜单的行（R.id.menu_*）和新建主页页签（258）。
     */
    @Override
    public void onMenuItemClick(int id) {
        switch (id) {
            // Appends a new home tab and shows it, then closes the switcher if it is open.
            // onCreate also sends this value when there are no tabs.
            case 258:
                Album home = createHomeAlbum();
                attachAlbum(home);
                showAlbum(home, false, true, true);
                if (!albumPageClosed) {
                    closeAlbumPage();
                }
                break;
            case R.id.menu_bookmarks:
                openRecordAlbum(256);
                break;
            case R.id.menu_history:
                openRecordAlbum(257);
                break;
            case R.id.menu_setting:
                startActivityForResult(new Intent(this, SettingActivity.class), IntentUtils.REQUEST_CODE_THIRD);
                break;
            case R.id.menu_download:
                startActivity(new Intent(this, DownloadListActivity.class));
                break;
            case R.id.menu_exit:
                ExitDialog.show(this);
                break;
            case R.id.menu_fullscreen:
                setFullscreen(!AppSettings.isFullscreen(this));
                break;
            case R.id.menu_privacy:
                // Flips the incognito preference; the returned new value is not used here.
                flipPreference(R.string.sp_incognito);
                break;
            case R.id.menu_screenshot:
                // Captures the current tab at its on-screen size in ARGB_8888, saves it under a
                // timestamped name and passes the saved path as image_path.
                View view = (View) currentAlbum;
                Bitmap bitmap = DisplayUtils.captureView(view, view.getWidth(), view.getHeight(), false, Bitmap.Config.ARGB_8888);
                Intent intent = new Intent(this, ShotScreenActivity.class);
                intent.putExtra("image_path", HtmlUtil.saveBitmap(this, bitmap, "screenshot_" + System.currentTimeMillis()));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private boolean flipPreference(int keyId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key counts as false, so the first flip stores true. commit writes
        // synchronously, unlike apply in setFullscreen.
        boolean value = !sp.getBoolean(getString(keyId), false);
        sp.edit().putBoolean(getString(keyId), value).commit();
        return value;
    }

    // 主页：网站格子与广告

    /**
     * 新建的主页页签（home_page 布局，内容放进 R.id.home_content）。
     */
    void initHomePage(NinjaRelativeLayout home) {
        ViewGroup content = home.findViewById(R.id.home_content);
        getLayoutInflater().inflate(R.layout.home_sections, content, true);
        // homeAdView doubles as the marker that the shared ad views and the three ad requests
        // already exist; every later home page reuses them.
        if (homeAdView == null) {
            // 第一个主页：建广告视图并请求三个广告位
            homeAdView = getLayoutInflater().inflate(R.layout.home_ad_item, content, false);
            homeAdView.setVisibility(View.GONE);
            // Exactly two record views, matching the two record slots that showHomeAds fills.
            for (int i = 0; i < 2; i++) {
                View view = getLayoutInflater().inflate(R.layout.home_ad_item, content, false);
                view.setVisibility(View.GONE);
                recordAdViews.add(view);
            }
            cardPager = (AutoScrollViewPager) getLayoutInflater().inflate(R.layout.home_card_pager, content, false);
            cardAdapter = new WebsitePagerAdapter(this);
            cardPager.setAdapter(cardAdapter);

            firstNativeAd = new y(context, getString(R.string.facebook_native_one_ad_key));
            firstNativeAd.a(new FirstAdListener(this));
            firstNativeAd.a();
            gameNativeAd = new y(context, getString(R.string.facebook_native_two_ad_key));
            gameNativeAd.a(new GameNativeAdListener(this));
            gameNativeAd.a();
            thirdNativeAd = new y(context, getString(R.string.facebook_native_three_ad_key));
            thirdNativeAd.a(new ThirdAdListener(this));
            thirdNativeAd.a();
        }
        // Runs for every home page, not only the first, and starts its own background load of the
        // websites.
        new Thread(new LoadWebsitesRunnable(this)).start();
    }

    /**
     * 广告视图放进要显示的主页的广告位（showAlbum 显示主页时调用）。
     */
    private void showHomeAds(View home) {
        // Every home layout must provide these four slot ids, because moveView casts each slot to
        // ViewGroup.
        moveView(homeAdView, home.findViewById(R.id.home_ad_slot));
        moveView((View) recordAdViews.get(0), home.findViewById(R.id.home_record_ad_slot));
        moveView((View) recordAdViews.get(1), home.findViewById(R.id.home_game_ad_slot));
        moveView(cardPager, home.findViewById(R.id.home_card_slot));
    }

    /**
     * Detaches the view from the home page that holds it first, since a view can have only one
     * parent. For example, showing home B after home A moves the ads and leaves A's slots empty.
     */
    private void moveView(View view, View slot) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ((ViewGroup) slot).addView(view);
    }

    /**
     * 离开编辑模式时各主页的网站格子收起删除标记。
     */
    void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            for (Album album : AlbumController.getAlbums()) {
                // Only home tabs have a website grid. A grid with no adapter yet is skipped.
                // Entering edit mode only sets the field.
                if (album.getFlag() == 258) {
                    GridView grid = ((View) album).findViewById(R.id.home_site_grid);
                    if (grid.getAdapter() != null) {
                        ((WebsiteGridAdapter) grid.getAdapter()).setEditMode(false);
                    }
                }
            }
        }
    }

    /**
     * 重新读取网站（含用户添加的），完成后 messageHandler 更新格子。
     */
    void refreshWebsiteList() {
        new Thread(new LoadWebsitesRunnable(this)).start();
    }

    /**
     * 广告被点击后为同一广告位（0 首页、1 记录、2 卡片）加载替换的广告，key 是被点击广告的标题。
     */
    void loadNativeAd(String key, int index) {
        // index chooses the placement: 0 the first key, 1 the second, 2 the third. Any other index
        // throws ArrayIndexOutOfBoundsException.
        int[] placements = {R.string.facebook_native_one_ad_key, R.string.facebook_native_two_ad_key,
                R.string.facebook_native_three_ad_key};
        adLoader = new y(context, getString(placements[index]));
        adLoader.a(new NativeAdListener(this, key, index));
        adLoader.a();
    }

    /**
     * Binds into the single homeAdView; each call overwrites the ad shown there before.
     */
    void showHomeAd(y ad, Context context) {
        bindAdView(ad, homeAdView);
    }

    /**
     * 记录广告依次放进两个位置，nativeAds 满两条后 GameNativeAdListener 不再请求。
     */
    void showRecordAd(y ad, Context context) {
        // nativeAds.size() is both the count bound so far and the next free slot. The first ad
        // goes to view 0, the second to view 1, and any later one is dropped.
        if (nativeAds.size() < recordAdViews.size()) {
            View view = (View) recordAdViews.get(nativeAds.size());
            nativeAds.add(ad);
            bindAdView(ad, view);
        }
    }

    void inflateCardAd(y ad, Context context) {
        // Each card ad gets its own page view. It is appended to adCardViews, with its ad.h() at
        // the same index in cardAdTitles, and the pager becomes visible once it has a page.
        View card = getLayoutInflater().inflate(R.layout.home_ad_item, cardPager, false);
        bindAdView(ad, card);
        adCardViews.add(card);
        cardAdTitles.add(ad.h());
        cardAdapter.notifyDataSetChanged();
        cardPager.setVisibility(View.VISIBLE);
    }

    /**
     * 新广告换下广告位 index 里标题为 key 的广告；它再被点击时按 adPositionMap 找回广告位。
     */
    void replaceGameAd(y ad, Context context, String key, int index) {
        // Slot 0 always takes the new ad. Slot 1 replaces the first record ad whose h() equals
        // key. Any other index searches the card titles for key. With no match, view stays null
        // and nothing is bound or recorded.
        View view = null;
        if (index == 0) {
            view = homeAdView;
        } else if (index == 1) {
            for (int i = 0; i < nativeAds.size(); i++) {
                if (((y) nativeAds.get(i)).h().equals(key)) {
                    nativeAds.set(i, ad);
                    view = (View) recordAdViews.get(i);
                    break;
                }
            }
        } else {
            int position = cardAdTitles.indexOf(key);
            if (position >= 0) {
                cardAdTitles.set(position, ad.h());
                view = (View) adCardViews.get(position);
            }
        }
        if (view != null) {
            adPositionMap.put(ad.h(), new AdPosition(index));
            bindAdView(ad, view);
        }
    }

    /**
     * 填入标题、正文、图标和封面，并登记视图，点击交给广告的监听器。
     */
    private void bindAdView(y ad, View view) {
        ((TextView) view.findViewById(R.id.home_ad_title)).setText(ad.h());
        ((TextView) view.findViewById(R.id.home_ad_body)).setText(ad.j());
        y.a(ad.e(), (ImageView) view.findViewById(R.id.home_ad_icon));
        y.a(ad.f(), (ImageView) view.findViewById(R.id.home_ad_cover));
        // Slot views start GONE in initHomePage, and binding is what makes them appear.
        view.setVisibility(View.VISIBLE);
        ad.a(view);
    }

    public void clearDownloadRecords() {
        // 与 DownloadReceiver 记录下载时用同一个库
        new io.github.fensalio.Ninja.Download.HistoryDatabase(context, 0).clear();
    }

    // BrowserCallback

    @Override
    public void setupSuggestions() {
        // Merged in a fixed order: bookmarks, history, stored hot words, then cached hot URLs and
        // hot words. No duplicates are removed in this method.
        BrowserDatabase db = new BrowserDatabase(this);
        db.open(false);
        List list = db.getBookmarks();
        list.addAll(db.getHistory());
        list.addAll(db.getHotwords());
        db.close();
        list.addAll(HotDataStore.loadHotUrls(this).getList());
        list.addAll(HotDataStore.loadHotWords(this).getList());

        CompleteAdapter adapter = new CompleteAdapter(this, R.layout.complete_item, list);
        // A new adapter replaces the old one on every call, so each refresh rebuilds the whole
        // suggestion list.
        omniboxInput.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            omniboxInput.setDropDownVerticalOffset(getResources().getDimensionPixelOffset(R.dimen.layout_height_6dp));
        }
        // The dropdown spans the full screen width rather than the input's width.
        omniboxInput.setDropDownWidth(DisplayUtils.getScreenWidth(this));
        omniboxInput.setOnItemClickListener(new SuggestionItemClickListener(this));
    }

    @Override
    public void updateProgress(int progress) {
        if (progress != progressBar.getProgress()) {
            // Rising progress animates from the current value. Falling progress restarts from 0;
            // for example, going from 100 to 10 animates 0 to 10 instead of shrinking the bar.
            // Equal values skip the animation.
            ObjectAnimator animator = progress > progressBar.getProgress()
                    ? ObjectAnimator.ofInt(progressBar, "progress", progress)
                    : ObjectAnimator.ofInt(progressBar, "progress", 0, progress);
            animator.setDuration(shortAnimDuration);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
        // Below 100 counts as loading: the refresh button shows the other icon and the bar stays
        // visible. At 100 the bar hides.
        updateRefreshIcon(progress < 100);
        progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
        // Kept until onActivityResult answers REQUEST_CODE_FIRST with the picked Uri or null.
        uploadMessage = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type, limited to content that can be opened as a stream.
        intent.setType("*/*");
        startActivityForResult(intent, IntentUtils.REQUEST_CODE_FIRST);
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
        filePathCallback = callback;
        // createIntent builds the picker from the page's chooser parameters; the answer comes back
        // under REQUEST_CODE_SECOND.
        startActivityForResult(fileChooserParams.createIntent(), IntentUtils.REQUEST_CODE_SECOND);
    }

    @Override
    public void onCreateWindow(WebView view, Message resultMsg) {
        // Posted to contentLayout, so the tab is created on a later pass of the main thread rather
        // than inside this callback. resultMsg goes with it for the new-window request.
        contentLayout.post(new NewTabRunnable(this, resultMsg));
    }

    /**
     * 全屏视频：放进盖住整个窗口的黑色容器，播完（MediaPlayerListener）或按返回键收起。
     */
    @Override
    public boolean onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view at a time: a second request is refused and its callback is told to
        // hide at once.
        if (customView != null) {
            callback.onCustomViewHidden();
            return false;
        }
        customView = view;
        customViewCallback = callback;
        // Saved so onHideCustomView can restore the orientation the activity had before.
        originalOrientation = getRequestedOrientation();
        // The black holder is added straight to the window's decor view, so it covers the omnibox,
        // the bottom bar and the page together.
        fullscreenHolder = new FrameLayout(this);
        fullscreenHolder.setBackgroundColor(Color.BLACK);
        fullscreenHolder.addView(view);
        ((FrameLayout) getWindow().getDecorView()).addView(fullscreenHolder);
        // Completion and error listeners are set only when the focused child of a FrameLayout is a
        // VideoView.
        if (view instanceof FrameLayout && ((FrameLayout) view).getFocusedChild() instanceof VideoView) {
            VideoView videoView = (VideoView) ((FrameLayout) view).getFocusedChild();
            MediaPlayerListener listener = new MediaPlayerListener(this);
            videoView.setOnCompletionListener(listener);
            videoView.setOnErrorListener(listener);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(requestedOrientation);
        return true;
    }

    @Override
    public boolean onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // The two-argument form keeps the current requested orientation.
        return onShowCustomView(view, getRequestedOrientation(), callback);
    }

    @Override
    public void onHideCustomView() {
        // Returns early when no custom view is shown, so a second call does nothing.
        if (customView == null) {
            return;
        }
        ((FrameLayout) getWindow().getDecorView()).removeView(fullscreenHolder);
        customView = null;
        fullscreenHolder = null;
        customViewCallback.onCustomViewHidden();
        // Fullscreen is put back to the stored setting rather than simply cleared, so a user who
        // browses in fullscreen stays there.
        setFullscreen(AppSettings.isFullscreen(this));
        setRequestedOrientation(originalOrientation);
    }

    @Override
    public void onUrlChanged(String url) {
        // Any URL change enables back, which updateOmnibox had disabled for non-web tabs.
        backButton.setEnabled(true);
        updateBookmarkIcon();
    }

    @Override
    public void setOmniboxText(String text) {
        if (text != null) {
            // The text goes through formatHtml and Html.fromHtml and is set as spannable text.
            omniboxInput.setText(Html.fromHtml(HtmlUtil.formatHtml(text)), TextView.BufferType.SPANNABLE);
        } else {
            omniboxInput.setText(null);
        }
        omniboxInput.clearFocus();
    }

    @Override
    public void onWebViewCreated(BrowserView browserView) {
        // 长按链接或图片弹出菜单
        browserView.setOnLongClickListener(new PageLongClickListener(this, browserView));
    }

    @Override
    public boolean hasCustomView() {
        return customView != null;
    }

    /**
     * 切换器里点了一个页签。
     */
    @Override
    public void onTabSelected(Album tab) {
        showAlbum(tab, false, true, true);
        closeAlbumPage();
    }

    /**
     * 页面加载完：记入历史（无痕模式除外），前台页签更新缩略图。
     */
    @Override
    public void onTabStateChanged(Album tab, boolean isForeground, boolean isLoading, boolean unused) {
        // Acts only once loading has ended, and only for web tabs.
        if (isLoading || !(tab instanceof BrowserView)) {
            return;
        }
        BrowserView view = (BrowserView) tab;
        // In incognito mode, or with no URL, nothing is written. Otherwise a history row with the
        // current time is added and suggestions are rebuilt to include it.
        if (!AppSettings.isIncognito(this) && view.getUrl() != null) {
            BrowserDatabase db = new BrowserDatabase(this);
            db.open(true);
            db.addHistory(new BrowserRecord(view.getTitle(), view.getUrl(), System.currentTimeMillis()));
            db.close();
            setupSuggestions();
        }
        if (isForeground) {
            // Only a foreground tab gets a new thumbnail, captured after shortAnimDuration;
            // background tabs keep their old one.
            contentLayout.postDelayed(new CaptureRunnable(this), shortAnimDuration);
        }
    }
}
