/*
 * Acts on a tapped notification slot without showing any screen of its own. It reads the slot
 * number from the "pos" extra, looks up that slot's item in the list from
 * App_Application.loadItems, and branches on its type. Type 1 launches an app by package name, and
 * type 2 opens a contact by id. It then finishes with no animation whatever the outcome.
 */
package com.synera.quicknotification;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

public class Activity_SwitchIntent extends android.support.v7.app.AppCompatActivity {
    /**
     * Sentinel meaning no usable "pos" extra arrived; it lies outside the slot range 0–11.
     */
    private static final int NO_POSITION = -99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int position = NO_POSITION;
        // When the intent carries no extras, getExtras returns null and the call throws; the catch
        // leaves position at NO_POSITION, so the error toast below is shown.
        try {
            position = getIntent().getExtras().getInt("pos", NO_POSITION);
        } catch (Exception e) {
        }
        if (position != NO_POSITION) {
            // loadItems always returns twelve entries, so any position from 0 to 11 is in range.
            ItemData item = App_Application.loadItems().get(position);
            switch (item.itemType) {
                case 1: {
                    try {
                        // If the package has no launch intent, this returns null and addCategory
                        // throws; the catch turns that into the "cannot find app" toast.
                        Intent intent = getPackageManager()
                                .getLaunchIntentForPackage(item.packageName);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } catch (Exception cannotFindApp) {
                        App_Application.toaster.show(App_Application.resources.getString(R.string.cannotFindApp));
                    }
                }
                break;
                case 2: {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Builds the contact's URI by appending the stored id to the contacts content
                    // URI.
                    intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,
                            String.valueOf(item.contactId)));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                break;
                case 3: {
                    switch (item.controlId) {
                        default:
                            break;
                    }
                }
                break;
                default:
                    break;
            }
        } else {
            App_Application.toaster.show(App_Application.resources.getString(R.string.openError));
        }
        // Suppresses the exit animation so the hand-off to the target app or contact looks direct.
        overridePendingTransition(0, 0);
        finish();
    }
}
