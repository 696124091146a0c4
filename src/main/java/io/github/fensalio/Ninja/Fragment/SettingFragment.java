/*
 * The settings screen inflates its preferences from XML and routes taps on five keys by hand. The
 * two import entries open a plain-text file picker, clear data opens ClearActivity, and whitelist
 * and token open their own screens. Each picker and the ClearActivity start use the hosting
 * activity's startActivityForResult with a distinct request code, so the host can tell the results
 * apart. Other keys fall through to the framework's default handling, and onDatabaseChanged lets
 * later work report back through the activity's result.
 */
package io.github.fensalio.Ninja.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Activity.ClearActivity;
import io.github.fensalio.Ninja.Activity.TokenActivity;
import io.github.fensalio.Ninja.Activity.WhitelistActivity;
import io.github.fensalio.Ninja.dialog.AppSettings;
import io.github.fensalio.Ninja.util.IntentUtils;

/**
 * 设置页：选项写入默认 SharedPreferences；导入与清除数据经 Activity 启动，
 * 结果由 SettingActivity.onActivityResult 接收。
 */
public class SettingFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_setting);
    }

    public boolean isCookiesEnabled() {
        // Defaults to true, so cookies count as enabled until the user turns them off.
        return PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean(getString(R.string.sp_cookies), true);
    }

    public boolean isNightMode() {
        return AppSettings.isNightMode(getActivity());
    }

    /**
     * 书签、历史或白名单有变动时，把 DB_CHANGE 作为设置页的结果交给启动它的页面。
     * 导入任务结束时设置页可能已关闭，此时不再设置。
     */
    public void onDatabaseChanged(boolean changed) {
        // A false flag leaves any earlier result untouched, and nothing here resets a true result
        // that was already set.
        if (changed && getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra(ClearActivity.dbChangeExtra, true);
            // The result is set on the activity, not the fragment, so it reaches whoever started
            // the settings activity once that activity finishes.
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
        String key = preference.getKey();
        Activity activity = getActivity();
        // The constant string is on the left, so a preference with no key compares false instead
        // of throwing.
        if (getString(R.string.sp_import_bookmarks).equals(key)) {
            activity.startActivityForResult(pickFile(), IntentUtils.REQUEST_CODE_FIRST);
        } else if (getString(R.string.sp_import_whitelist).equals(key)) {
            activity.startActivityForResult(pickFile(), IntentUtils.REQUEST_CODE_FOURTH);
        } else if (getString(R.string.sp_clear_data).equals(key)) {
            activity.startActivityForResult(new Intent(activity, ClearActivity.class), IntentUtils.REQUEST_CODE_FIFTH);
        } else if (getString(R.string.sp_whitelist).equals(key)) {
            // Started without asking for a result, since nothing here waits on these screens.
            activity.startActivity(new Intent(activity, WhitelistActivity.class));
        } else if (getString(R.string.sp_token).equals(key)) {
            activity.startActivity(new Intent(activity, TokenActivity.class));
        } else {
            return super.onPreferenceTreeClick(screen, preference);
        }
        // Returning true tells the framework the tap was handled.
        return true;
    }

    private Intent pickFile() {
        // GET_CONTENT with CATEGORY_OPENABLE asks for content that can be opened as a stream,
        // filtered to the plain-text MIME type.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(IntentUtils.MIME_TEXT_PLAIN);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }
}
