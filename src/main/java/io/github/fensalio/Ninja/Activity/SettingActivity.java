/*
 * Shows a settings screen that holds one SettingFragment and routes results from other screens
 * back into it. Bookmark and whitelist file picks start background import tasks. A database-change
 * flag is passed to the fragment. Leaving through the back key or the home item copies the
 * fragment's cookie and night-mode choices into IntentUtils before finishing.
 */
package io.github.fensalio.Ninja.Activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Fragment.SettingFragment;
import io.github.fensalio.Ninja.View.ToastUtil;
import io.github.fensalio.Ninja.task.ImportBookmarksTask;
import io.github.fensalio.Ninja.task.ImportWhitelistTask;
import io.github.fensalio.Ninja.util.IntentUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    /**
     * Created in onCreate; every result and exit path below calls into it, so it must exist before
     * those run.
     */
    SettingFragment settingFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == IntentUtils.REQUEST_CODE_FIRST) {//导入书签文件
            // The import proceeds only on RESULT_OK with a data Uri; otherwise, including a null
            // intent, a failure toast is shown.
            if (resultCode == Activity.RESULT_OK
                    && intent != null && intent.getData() != null) {
                File file = toFile(intent.getData());
                ImportBookmarksTask task = new ImportBookmarksTask(settingFragment, file);
                task.execute();
            } else {
                ToastUtil.show(this, R.string.toast_import_bookmarks_failed);
            }
        } else if (requestCode == IntentUtils.REQUEST_CODE_FOURTH) {//导入白名单文件
            if (resultCode == Activity.RESULT_OK
                    && intent != null && intent.getData() != null) {
                File file = toFile(intent.getData());
                ImportWhitelistTask task = new ImportWhitelistTask(settingFragment, file);
                task.execute();
            } else {
                ToastUtil.show(this, R.string.toast_import_whitelist_failed);
            }
        } else if (requestCode == IntentUtils.REQUEST_CODE_FIFTH) {//数据库有变动时通知设置页
            if (resultCode == Activity.RESULT_OK
                    && intent != null && intent.hasExtra("DB_CHANGE")) {
                boolean isDBChange = intent.getBooleanExtra("DB_CHANGE", false);
                settingFragment.onDatabaseChanged(isDBChange);
            }
        }
    }

    /**
     * 文件选择器多返回 content:// Uri，其 path 不是真实文件路径，先把内容复制到缓存文件。
     */
    private File toFile(Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(getCacheDir(), "import.txt");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (Exception e) {
            file.delete();
        }
        return file;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);

        settingFragment = new SettingFragment();
        getFragmentManager().beginTransaction().replace(R.id.content,
                settingFragment).commit();

        findViewById(R.id.setting_back).setOnClickListener(new SettingSaveClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.setting_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Settings are copied out of the fragment before finish, so the next screen sees the
            // latest choices.
            IntentUtils.setCookiesEnabled(settingFragment.isCookiesEnabled());
            IntentUtils.setNightMode(settingFragment.isNightMode());
            finish();

            return true;
        }

        // Keys other than back return false without reaching the superclass handler.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                IntentUtils.setCookiesEnabled(settingFragment.isCookiesEnabled());
                IntentUtils.setNightMode(settingFragment.isNightMode());
                finish();
                return true;
        }

        // Every menu item is reported as handled, whether or not it matched.
        return true;
    }
}
