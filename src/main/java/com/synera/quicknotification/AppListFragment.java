package com.synera.quicknotification;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// App list fragment
public class AppListFragment extends android.support.v4.app.Fragment {

    /**
     * Static list of launchable apps. It is also the adapter's backing list and is cleared and
     * refilled on each view creation.
     */
    protected static ArrayList selectedApps = new ArrayList();
    private static int itemType = 1;
    /**
     * Marks saved app items found in selectedApps by package name, and removes saved app items not
     * found there. selectedApps must be filled first, or every saved app item is removed.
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

            String pkgToCheck = ((ItemData)toCheck.get(c)).packageName;

            // search for item
            for(int i=0; i<selectedApps.size(); i++) {
                if(((ItemData)selectedApps.get(i)).packageName.equals(pkgToCheck)) {

                    // found, mark as selected
                    ((ItemData)selectedApps.get(i)).selected = true;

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
                // The item list is reloaded after each single removal.
                Activity_ItemList.loadItems();
            }
        }

        // update adapter
        Activity_ItemList.updateCounts();
    }

    // apps list view adapter
    private ListView listView;
    private static ItemListAdapter appAdapter;

    /**
     * Rebuilds the app list from installed packages each time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // object to return
        final View view = inflater.inflate(R.layout.fragment_applist, container, false);

        // clear
        selectedApps.clear();

        // init list
        listView = (ListView)view.findViewById(R.id.applist_lv);
        appAdapter = new ItemListAdapter(getActivity(),R.layout.list_item_item_lv,selectedApps, getActivity());
        listView.setAdapter(appAdapter);

        // load installed apps
        PackageManager pm = getActivity().getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        // Apps are listed in case-insensitive name order. Selection is refreshed before the
        // adapter gets the list.
        for(ApplicationInfo info : apps) {

            String packageName = info.packageName;

            // skip if there is no main activity for this app
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            // Apps without a launch intent are left out.
            if(intent == null) continue;

            ItemData item = new ItemData();
            item.itemType = itemType;

            // init vars
            ApplicationInfo detail = null;

            // load detailed info
            try {
                detail = pm.getApplicationInfo(packageName, 0);
            }
            catch (PackageManager.NameNotFoundException e) {}

            // app name
            item.appName = (String) (detail != null ? pm.getApplicationLabel(detail) : "(unknown)");
            item.packageName = packageName;
            item.appIconUri = "android.resource://" + packageName + "/" + (detail != null ? detail.icon : 0);

            // add to the list
            selectedApps.add(item);
        }

        // sort the list
        Collections.sort(selectedApps, new AppNameComparator(this));

        // check if any is selected
        refreshSelection();

        // update list
        appAdapter.updateItems(selectedApps);

        // return view
        return view;
    }
}
