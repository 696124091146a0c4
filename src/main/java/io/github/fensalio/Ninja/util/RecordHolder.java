/*
 * One static slot shared by the whole process: setRecord replaces what is stored, and getRecord
 * returns it without clearing it, giving null until the first set.
 */
package io.github.fensalio.Ninja.util;

import io.github.fensalio.Ninja.database.BrowserRecord;

/**
 * HolderActivity 把要在后台打开的链接放在这里，HolderService 启动后取走。
 */
public class RecordHolder {
    private static BrowserRecord record = null;

    public static void setRecord(BrowserRecord newRecord) {
        record = newRecord;
    }

    public static BrowserRecord getRecord() {
        return record;
    }
}
