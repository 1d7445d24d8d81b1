/*
 * Orders ItemData entries by contactName, ignoring case, so the contact tab lists names
 * alphabetically. The stored fragment is never read by the comparison.
 */
package com.synera.quicknotification;

import java.util.Comparator;

// Sorts items by contact name
class ContactNameComparator implements Comparator {

    final ContactListFragment fragment;

    ContactNameComparator(ContactListFragment contactListFragment) {
        this.fragment = contactListFragment;
    }

    public int compareByName(ItemData one, ItemData other) {
        return one.contactName.toLowerCase().compareTo(other.contactName.toLowerCase());
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByName((ItemData)obj1, (ItemData)obj2);
    }
}
