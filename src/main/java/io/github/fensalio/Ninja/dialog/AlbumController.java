/*
 * Holds one static list, and getAlbums returns that live list itself, so any change a caller makes
 * is seen everywhere.
 */
package io.github.fensalio.Ninja.dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前打开的全部页签，整个进程共用一份。
 */
public class AlbumController {
    private static final List<Album> albums = new ArrayList<>();

    public static List<Album> getAlbums() {
        return albums;
    }
}
