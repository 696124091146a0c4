/*
 * Plain mutable record describing one saved page: identity, pinning, folder, display text, URL and
 * favicon.
 */
package io.github.fensalio.Ninja.helper;

import android.graphics.Bitmap;

public class PageItem {

    public Long id;
    public boolean pinned;
    public String folder;

    public String title;
    public String url;
    public String note;
    public String tag;
    public String source;
    public Bitmap favicon;

}
