package com.synera.quicknotification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

// Control list fragment
public class ControlListFragment extends android.support.v4.app.Fragment {

    /**
     * One slot per control. Each item's controlId is its index here, and the adapter uses it to
     * index controlIconIds.
     */
    protected static String[] controlNames = new String[1];

    protected static ArrayList controlItems = new ArrayList();

    private static int itemType = 3;
    /**
     * Matches saved control items by controlId and removes those not found among controlItems.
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

            int idToCheck = ((ItemData)toCheck.get(c)).controlId;

            // search for item
            for(int i=0; i<controlItems.size(); i++) {
                if(((ItemData)controlItems.get(i)).controlId == idToCheck) {

                    // found, mark as selected
                    ((ItemData)controlItems.get(i)).selected = true;
                    ((ItemData)toCheck.get(c)).selected = true;
                    break;
                }
            }
        }

        // remove unselected items
        for(ItemData data : (ArrayList<ItemData>)toCheck) {
            if(!data.selected) {

                // remove item
                App_Application.removeItem(data);
                Activity_ItemList.loadItems();
            }
        }

        // update adapter
        Activity_ItemList.updateCounts();
    }

    // controls list view adapter
    private ListView listView;
    private static ColoredItemListAdapter controlAdapter;

    /**
     * Control names are filled before the items are built, since each item copies its name from
     * controlNames.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // object to return
        final View view = inflater.inflate(R.layout.fragment_controllist, container, false);

        // add controls
        controlNames[0] = App_Application.resources.getString(R.string.foldupNotification);

        // clear
        controlItems.clear();

        // init list
        listView = (ListView)view.findViewById(R.id.controllist_lv);
        controlAdapter = new ColoredItemListAdapter(getActivity(),R.layout.list_item_item_lv,controlItems, getActivity());
        listView.setAdapter(controlAdapter);

        // build control items
        for(int c=0; c<controlNames.length; c++) {

            ItemData item = new ItemData();

            item.itemType = itemType;
            // controlId equals the array index: 0 for the first control.
            item.controlId = c;
            item.controlName = controlNames[c];

            // add to the list
            controlItems.add(item);
        }

        // check if any is selected
        refreshSelection();

        // update list
        controlAdapter.updateItems(controlItems);

        // return view
        return view;
    }
}
