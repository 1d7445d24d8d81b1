/*
 * Builds the contact tab of the item picker. It reads every device contact, keeps those that
 * report a phone number, sorts them by name and shows them through a DetailItemListAdapter.
 * refreshSelection then matches the contact-type entries of the shared
 * Activity_ItemList.selectedItems against this list by contactId. Matches are marked selected, and
 * saved items whose contact no longer appears are removed. selectedContacts is static and cleared
 * each time the view is created, so it holds the rows of the latest view.
 */
package com.synera.quicknotification;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

// Contact list fragment
public class ContactListFragment extends android.support.v4.app.Fragment {

    protected static ArrayList selectedContacts = new ArrayList();
    /**
     * Type code 2 marks contact items; ItemAdapter draws the same code as a contact row.
     */
    private static int itemType = 2;
    /**
     * Must run after selectedContacts is filled, or every saved contact finds no match and is
     * removed. Example: saved ids 7 and 9 against a list holding only 7: id 7 is marked selected
     * on both sides, while id 9 stays unselected and is removed.
     */
    protected static final void refreshSelection() {

        // get own type items from the list
        ArrayList toCheck = new ArrayList();

        for(ItemData data : (ArrayList<ItemData>)Activity_ItemList.selectedItems) {
            if(data.itemType == itemType) {
                toCheck.add(data);
            }
        }

        // check selected items
        for(int c=0; c<toCheck.size(); c++) {

            String idToCheck = ((ItemData)toCheck.get(c)).contactId;

            // search for item
            for(int i=0; i<selectedContacts.size(); i++) {
                // Ids are matched as strings with equals. The break stops at the first match, so a
                // duplicated id marks only one row.
                if(((ItemData)selectedContacts.get(i)).contactId.equals(idToCheck)) {

                    // found, mark as selected
                    ((ItemData)selectedContacts.get(i)).selected = true;

                    ((ItemData)toCheck.get(c)).selected = true;
                    break;
                }
            }
        }

        // remove unselected items
        for(ItemData data : (ArrayList<ItemData>)toCheck) {
            // The loop runs over the toCheck copy, so the loadItems reload after each removal does
            // not disturb it.
            if(!data.selected) {

                // remove item
                App_Application.removeItem(data);
                Activity_ItemList.loadItems();
            }
        }

        // update adapter
        Activity_ItemList.updateCounts();
    }

    // contact list view adapter
    private ListView listView;
    private static DetailItemListAdapter contactAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // object to return
        final View view = inflater.inflate(R.layout.fragment_contactlist, container, false);

        // clear
        selectedContacts.clear();

        // init list
        listView = (ListView)view.findViewById(R.id.applist_lv);
        // The adapter gets the static list. The later updateItems call pushes the sorted order and
        // the selection flags.
        contactAdapter = new DetailItemListAdapter(getActivity(),R.layout.list_item_item_lv,selectedContacts, getActivity());
        listView.setAdapter(contactAdapter);

        // read all Android contacts
        Cursor cur = getActivity().getContentResolver()
                .query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

        // An empty cursor skips the loop, leaving the list empty, so refreshSelection then removes
        // every saved contact item.
        if(cur.getCount() > 0) {

            // browse all contacts
            while (cur.moveToNext()) {

                ItemData detailItem = new ItemData();
                detailItem.itemType = itemType;

                // Column indexes are looked up by name for each row.
                String id   = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String prof_pic = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));

                detailItem.contactId = id;
                detailItem.contactName = name;
                detailItem.profilePicUri = prof_pic;

                // Replace default profile picture
                if(detailItem.profilePicUri == null || detailItem.profilePicUri.equals("null"))
                    detailItem.profilePicUri = App_Application.getResourceUri(App_Application.appContext, R.drawable.ic_default_profile);

                // keep only contacts with phone numbers
                if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    // throw to the list
                    selectedContacts.add(detailItem);
                }
            }
        }
        // Closed after the loop whether or not any rows were read.
        cur.close();

        // sort the list
        Collections.sort(selectedContacts, new ContactNameComparator(this));

        // check if any is selected
        refreshSelection();

        // update list
        contactAdapter.updateItems(selectedContacts);

        // return view
        return view;
    }
}
