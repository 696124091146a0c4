package io.github.fensalio.Ninja.task;

import android.content.Context;
import android.os.AsyncTask;

import com.privacy.browser.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import io.github.fensalio.Ninja.Fragment.SettingFragment;
import io.github.fensalio.Ninja.View.ToastUtil;
import io.github.fensalio.Ninja.database.BrowserDatabase;
import io.github.fensalio.Ninja.util.HtmlUtil;

/**
 * 从文本文件导入白名单：一行一个域名。已在白名单的跳过；
 * 文件读不了或没有一行是合法域名时提示导入失败。
 */
public class ImportWhitelistTask extends AsyncTask<Void, Void, Integer> {
    private final SettingFragment fragment;
    private final Context context;
    private final File file;

    public ImportWhitelistTask(SettingFragment fragment, File file) {
        this.fragment = fragment;
        this.context = fragment.getActivity().getApplicationContext();
        this.file = file;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        BrowserDatabase database = new BrowserDatabase(context);
        database.open(true);
        int valid = 0;
        int added = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String domain = line.trim();
                if (!HtmlUtil.isValidDomain(domain)) {
                    continue;
                }
                valid++;
                if (!database.isWhitelisted(domain) && database.addWhitelistDomain(domain)) {
                    added++;
                }
            }
        } catch (Exception e) {
            valid = 0;
        } finally {
            database.close();
        }
        return valid == 0 ? -1 : added;
    }

    @Override
    protected void onPostExecute(Integer added) {
        if (added < 0) {
            ToastUtil.show(context, R.string.toast_import_whitelist_failed);
        } else {
            ToastUtil.show(context, context.getString(R.string.toast_import_whitelist_successful, added));
            fragment.onDatabaseChanged(added > 0);
        }
    }
}
