/*
 * Orders ItemData entries by appName, ignoring case, so the app list reads alphabetically. The
 * stored fragment is never read by the comparison.
 */
package com.synera.quicknotification;

import java.util.Comparator;

// Sorts items by app name
class AppNameComparator implements Comparator {

    final AppListFragment fragment;

    AppNameComparator(AppListFragment appListFragment) {
        this.fragment = appListFragment;
    }

    public int compareByName(ItemData one, ItemData other) {
        // Both names are lower-cased before compareTo, so "Calendar" sorts before "camera" because
        // "cal" comes before "cam".
        return one.appName.toLowerCase().compareTo(other.appName.toLowerCase());
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByName((ItemData)obj1, (ItemData)obj2);
    }
}
