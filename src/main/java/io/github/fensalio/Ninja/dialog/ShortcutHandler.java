/*
 * Each call opens its own writable BrowserDatabase, makes one whitelist change and closes the
 * database again, so no connection is kept between calls.
 */
package io.github.fensalio.Ninja.dialog;

import android.content.Context;

import io.github.fensalio.Ninja.database.BrowserDatabase;

/**
 * 白名单的增删，经 BrowserDatabase 写入 WHITELIST 表。
 */
public class ShortcutHandler {
    private final Context context;

    public ShortcutHandler(Context context) {
        this.context = context;
    }

    public void addDomain(String domain) {
        BrowserDatabase database = new BrowserDatabase(context);
        database.open(true);
        database.addWhitelistDomain(domain);
        database.close();
    }

    /**
     * Works the same way as addDomain but calls clearWhitelist instead.
     */
    public void clear() {
        BrowserDatabase database = new BrowserDatabase(context);
        database.open(true);
        database.clearWhitelist();
        database.close();
    }
}
