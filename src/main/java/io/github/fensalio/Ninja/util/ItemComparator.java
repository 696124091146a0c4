/*
 * Orders browser records by title with String.compareTo. That comparison is case-sensitive, so
 * "Zebra" sorts before "apple", and a null title throws NullPointerException.
 */
package io.github.fensalio.Ninja.util;

import io.github.fensalio.Ninja.database.BrowserRecord;

import java.util.Comparator;

class ItemComparator implements Comparator<BrowserRecord> {


    public int compareItems(BrowserRecord m1, BrowserRecord m2) {

        return m1.getTitle().compareTo(m2.getTitle());
    }

    @Override
    public int compare(BrowserRecord m1, BrowserRecord m2) {
        return compareItems(m1, m2);
    }
}
