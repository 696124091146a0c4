/*
 * An ArrayAdapter of plain strings. layoutResId must have a TextView root, because ArrayAdapter
 * fills each row by setting that TextView's text.
 */
package io.github.fensalio.Ninja.View;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 对话框列表：每行一段文字，行布局的根是 TextView（dialog_text_item）。
 */
public class TextItemAdapter extends ArrayAdapter<String> {
    public TextItemAdapter(Context context, int layoutResId, List<String> items) {
        super(context, layoutResId, items);
    }
}
