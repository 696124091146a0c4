/*
 * Supplies the per-line rule for whitelist import to ImportLinesTask: each trimmed line must pass
 * HtmlUtil.isValidDomain and is added only if it is not yet whitelisted.
 */
package io.github.fensalio.Ninja.task;

import com.privacy.browser.R;

import java.io.File;

import io.github.fensalio.Ninja.Fragment.SettingFragment;
import io.github.fensalio.Ninja.database.BrowserDatabase;
import io.github.fensalio.Ninja.util.HtmlUtil;

/**
 * 从文本文件导入白名单：一行一个域名。已在白名单的跳过；
 * 文件读不了或没有一行是合法域名时提示导入失败。
 */
public class ImportWhitelistTask extends ImportLinesTask {

    public ImportWhitelistTask(SettingFragment fragment, File file) {
        super(fragment, file, R.string.toast_import_whitelist_failed, R.string.toast_import_whitelist_successful);
    }

    @Override
    int importLine(BrowserDatabase database, String line, int added) {
        String domain = line.trim();
        if (!HtmlUtil.isValidDomain(domain)) {
            return -1;
        }
        // A valid domain that addWhitelistDomain rejects still counts as valid, returning 0.
        return !database.isWhitelisted(domain) && database.addWhitelistDomain(domain) ? 1 : 0;
    }
}
