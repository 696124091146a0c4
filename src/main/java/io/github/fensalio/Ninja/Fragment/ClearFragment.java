/*
 * Shows the clear-data checklist from an XML preference resource. The framework stores each
 * checkbox in the default shared preferences, which is where the clear screen reads them.
 */
package io.github.fensalio.Ninja.Fragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.privacy.browser.R;

/**
 * 清除数据页：六个勾选项（sp_clear_*），默认值与 ClearActivity 读取时一致。
 */
public class ClearFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_clear);
    }
}
