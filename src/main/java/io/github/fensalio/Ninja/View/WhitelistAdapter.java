/*
 * Adds no behaviour to ArrayAdapter. The row layout needs a TextView root, which shows each domain
 * string as text.
 */
package io.github.fensalio.Ninja.View;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 白名单列表：每行一个域名，行布局的根是 TextView（whitelist_item）。
 * 持有调用方的同一个 List，改动后调用 notifyDataSetChanged 即可刷新。
 */
public class WhitelistAdapter extends ArrayAdapter<String> {

    public WhitelistAdapter(Context context, int layoutResId, List<String> domains) {
        super(context, layoutResId, domains);
    }
}
