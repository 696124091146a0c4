package io.github.fensalio.Ninja.model;

import java.util.ArrayList;
import java.util.List;

import io.github.fensalio.Ninja.database.BrowserRecord;

/**
 * 热门网址：数据版本号 maxnum 与网址列表（title, url）
 */
public class HotUrls {
    private int maxNum;
    private ArrayList<BrowserRecord> records = new ArrayList<>();

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * Never null: the updater appends to it.
     */
    public ArrayList<BrowserRecord> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<BrowserRecord> records) {
        this.records = records == null ? new ArrayList<BrowserRecord>() : records;
    }

    /**
     * The records as items of the suggestion list.
     */
    public List<BrowserRecord> getList() {
        return records;
    }
}
