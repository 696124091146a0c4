package io.github.fensalio.Ninja.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page data parsed from pref data_json: the site grid (type 2), videos (type 3) and games
 * (type 5), each a list of PageItem.
 */
public class HomeData {
    public List pages = new ArrayList();
    public List videos = new ArrayList();
    public List games = new ArrayList();
}
