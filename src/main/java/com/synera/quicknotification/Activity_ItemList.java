/*
 * Runs the screen where the user chooses which items the notification shows, across four
 * categories with up to twelve picks in all. The picks live in the static selectedItems list,
 * which loadItems replaces with the saved list; addItem fills free entries in it, and updateCounts
 * and hasRoom count its occupied entries, where an entry with itemType 0 is free. onCreate binds
 * the views, shows category 0, then loads and counts the picks. Leaving with Back reloads the main
 * screen's items before refreshing the notification.
 */
package com.synera.quicknotification;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Activity_ItemList extends android.support.v7.app.AppCompatActivity {
	
	/**
	 * Static so the static updateCounts can reach them; they point at the views of the most
	 * recently created instance.
	 */
	private static TextView totalCountText;
	private static TextView[] countTexts = new TextView[4];
	/**
	 * Holds ItemData entries; an entry's position is its slot, and itemType 0 marks a free slot.
	 */
	protected static ArrayList selectedItems = new ArrayList();
	
	private Context appContext;
	private TextView categoryText;
	private ImageView[] categoryIcons = new ImageView[4];
	private TextView cleanButton;
	
	private int[] categoryIconIds = {
			R.id.itemlist_cat_iv0,
			R.id.itemlist_cat_iv1,
			R.id.itemlist_cat_iv2,
			R.id.itemlist_cat_iv3,
	};
	private int[] categoryIconResIds = {
			R.drawable.itemlist_apps0,
			R.drawable.itemlist_contact0,
			R.drawable.itemlist_control0,
			R.drawable.itemlist_addition0,
	};
	private int[] categorySelectedIconResIds = {
			R.drawable.itemlist_apps1,
			R.drawable.itemlist_contact1,
			R.drawable.itemlist_control1,
			R.drawable.itemlist_addition1,
	};
	private int[] countTextIds = {
			R.id.itemlist_catNo_tv0,
			R.id.itemlist_catNo_tv1,
			R.id.itemlist_catNo_tv2,
			R.id.itemlist_catNo_tv3,
	};
	private String[] categoryNames = new String[4];
	
	@Override
	public void onBackPressed() {
		//Back to notification and reload notification.
		Activity_Main.reloadItems();
		App_Application.refreshNotification(App_Application.appContext);
		super.onBackPressed();
		return;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.activity_itemlist);

		categoryNames[0] = App_Application.resources.getString(R.string.application);
		categoryNames[1] = App_Application.resources.getString(R.string.contact);
		categoryNames[2] = App_Application.resources.getString(R.string.control);
		categoryNames[3] = App_Application.resources.getString(R.string.addition);
		
		//Reset the selected item list.
		selectedItems.clear();
		
		appContext = getApplicationContext();
		
		//init
		for (int i = 0; i < categoryIcons.length; i++) {
			categoryIcons[i] = (ImageView) findViewById(categoryIconIds[i]);
			categoryIcons[i].setTag(Integer.valueOf(i));
		}
		
		categoryText = (TextView) findViewById(R.id.itemlist_cat_tv);
		
		for (int i = 0; i < countTexts.length; i++) {
			countTexts[i] = (TextView) findViewById(countTextIds[i]);
			countTexts[i].setTag(Integer.valueOf(i));
		}
		
		totalCountText = (TextView) findViewById(R.id.itemlist_totalCount_tv);
		
		cleanButton = (TextView) findViewById(R.id.itemlist_cleanSelected_tv);
		
		ItemClickListener itemListener = new ItemClickListener(this);
		for (int i = 0; i < categoryIcons.length; i++) {
			categoryIcons[i].setOnClickListener(itemListener);
		}
		
		showCategory(0);
		
		cleanButton.setOnClickListener(new CleanConfirmClickListener(this));

		//Load selected items.
		loadItems();
		// Runs after loadItems so the labels count the loaded list, not the cleared one.
		updateCounts();
		
		return;
	}
	
	/**
	 * Highlights the chosen icon, sets the title and swaps the container's fragment; index 3 falls
	 * to the default case and shows a plain empty Fragment, and an index outside 0 to 3 throws on
	 * the array lookups.
	 */
	void showCategory(int catIndex) {
		//Change category
		for (int i = 0; i < categoryIcons.length; i++) {
			if (i != catIndex) {
				categoryIcons[i].setImageResource(categoryIconResIds[i]);
			} else {
				categoryIcons[catIndex].setImageResource(categorySelectedIconResIds[catIndex]);
			}
		}
		categoryText.setText(categoryNames[catIndex]);
		
		android.support.v4.app.Fragment fragment = new android.support.v4.app.Fragment();
		switch (catIndex) {
		case 0:
			fragment = new AppListFragment();
			break;
			
		case 1:
			fragment = new ContactListFragment();
			break;
			
		case 2:
			fragment = new ControlListFragment();
			break;
			
		default:
			break;
		}
		//Use a transaction to put the fragment into the container.
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.itemlist_container, fragment);
		transaction.commit();
		
		return;
	}
	
	/**
	 * A match needs equal type and key: package name for type 1, contact id for type 2, control id
	 * for type 3. A match returns true without saving, and no other type ever matches. Otherwise
	 * the item takes the first free slot, e.g. types [1,0,2] put a new contact at index 1, which
	 * becomes its index, and the list is saved. The result is false only when no slot is free.
	 */
	protected final static boolean addItem(ItemData item) {
		for (ItemData i : (ArrayList<ItemData>)selectedItems) {
			if (i.itemType != item.itemType) {
				continue;
			}
			
			boolean same = false;
			switch (item.itemType) {
			case 1:
				if (i.packageName.equals(item.packageName)) {
					same = true;
				}
				break;
				
			case 2:
				if (i.contactId.equals(item.contactId)) {
					same = true;
				}
				break;
			
			case 3:
				if (i.controlId == item.controlId) {
					same = true;
				}
				break;
			
			default:
				break;
			}
			
			//Already in the list.
			if (same){
				return true;
			}
		}
		
		//Find available position.
		for (int i = 0; i < selectedItems.size(); i++) {
			if (((ItemData)(selectedItems.get(i))).itemType == 0) {
				item.index = i;
				selectedItems.set(i, item);
				//finished, so save the new notification.
				App_Application.saveItems(selectedItems);
				return true;
			}
		}
		
		return false;
	}

	protected static void loadItems() {
		selectedItems = App_Application.loadItems();
		
		return;
	}
	
	protected static void updateCounts() {
		// Sized for itemType 0 to 4; count[0] tallies free slots and is never shown, and label i
		// shows count[i + 1]. For example, types [1,1,0,3] give labels 2, 0, 1, 0 and a total of
		// 3.
		int[] count = new int[5];
		int totalCount = 0;
		
		for (ItemData item : (ArrayList<ItemData>)selectedItems) {
			count[item.itemType]++;
			totalCount = item.itemType != 0 ? totalCount + 1 : totalCount;
		}
		
		//Show the number of different category.
		for (int i = 0; i < countTexts.length; i++) {
			countTexts[i].setText("" + count[i + 1]); 
		}
		// The 12 shown here is the limit hasRoom checks.
		totalCountText.setText(App_Application.resources.getString(R.string.selected_str) + " : " + totalCount + "/12");
		
		return;
	}
	
	/**
	 * Counts entries whose type is not 0, so 11 occupied gives true and 12 gives false.
	 */
	protected final static boolean hasRoom() {
		int totalCount = 0;
		
		//Count the occupied places.
		for (ItemData item : (ArrayList<ItemData>)selectedItems) {
			totalCount = item.itemType != 0 ? totalCount + 1 : totalCount;
		}
		
		return totalCount < 12;
	}

}
