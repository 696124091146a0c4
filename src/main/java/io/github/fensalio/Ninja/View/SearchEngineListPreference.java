/*
 * A search engine ListPreference whose custom entry, value "5", is never saved by the list itself.
 * callChangeListener intercepts that value and opens the text dialog from onCustomEngineClick. The
 * positive button opens the same flow through SearchEngineClickListener. The editor listener
 * writes the preference directly, so showDialog reloads the persisted value each time the list
 * opens; this keeps the checked row in line with storage.
 */
package io.github.fensalio.Ninja.View;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.privacy.browser.R;

/**
 * 搜索引擎选择。"5" 为自定义：选中或点“自定义”按钮时弹出输入框，
 * 由 SearchEngineEditorListener 校验域名后写入 sp_search_engine / sp_search_engine_custom。
 */
public class SearchEngineListPreference extends ListPreference {
    private static final String CUSTOM = "5";

    public SearchEngineListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void showDialog(Bundle state) {
        // 自定义引擎由输入框直接写入偏好，打开列表前重新读取
        setValue(getPersistedString(getValue()));
        super.showDialog(state);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        builder.setPositiveButton(R.string.setting_search_engine_custom, new SearchEngineClickListener(this));
    }

    @Override
    protected boolean callChangeListener(Object newValue) {
        // 选中自定义时先输入域名，输入合法后才保存
        if (CUSTOM.equals(newValue)) {
            onCustomEngineClick();
            // Returning false makes ListPreference skip persisting "5". Any other value goes
            // through the normal listener check and save.
            return false;
        }
        return super.callChangeListener(newValue);
    }

    void onCustomEngineClick() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        EditText editText = new EditText(getContext());
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setHint(R.string.setting_search_engine_custom_hint);
        // Prefilled with the saved custom domain, or left empty when none has been saved.
        editText.setText(preferences.getString(getContext().getString(R.string.sp_search_engine_custom), ""));

        // The dialog has no buttons. The input is read only by SearchEngineEditorListener, which
        // handles the keyboard's Done action and receives this dialog and the preferences.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.setting_search_engine_custom)
                .setView(editText)
                .create();
        editText.setOnEditorActionListener(new SearchEngineEditorListener(this, editText, preferences, dialog));
        dialog.show();
    }

    /**
     * Hides the soft keyboard using the window token of view, so view must still be attached to a
     * window.
     */
    void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
