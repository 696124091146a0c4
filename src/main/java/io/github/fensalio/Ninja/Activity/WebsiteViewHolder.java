/*
 * Holds the label, icon and delete button views of one grid cell, so that getView looks them up
 * only once per inflated cell.
 */
package io.github.fensalio.Ninja.Activity;

import android.widget.ImageView;

import io.github.fensalio.Ninja.View.FoxTextView;

class WebsiteViewHolder {
    final WebsiteGridAdapter adapter;
    FoxTextView label;
    ImageView icon;
    ImageView deleteButton;

    WebsiteViewHolder(WebsiteGridAdapter adapter) {
        this.adapter = adapter;
    }

}
