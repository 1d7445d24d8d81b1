/*
 * One picked item of any kind. itemType says which field group is meaningful: apps 1, contacts 2,
 * controls 3, as ItemAdapter reads them. Unused fields keep their defaults. toJson and fromJson
 * write and read the same eight keys; index and selected are not stored.
 */
package com.synera.quicknotification;

import org.json.JSONException;
import org.json.JSONObject;

// Generic item data
public class ItemData {

    // Generic
    int index;
    int itemType = 0;
    /**
     * Set at runtime by the list fragments' refreshSelection and not persisted.
     */
    Boolean selected = false;

    // App
    String appName = "";
    String packageName = "";
    String appIconUri = "";

    // Contact
    String contactId = "";
    String contactName = "";
    String profilePicUri = "";

    // Control
    int controlId = -99;
    String controlName = "";

    public final JSONObject toJson() {

        JSONObject json = new JSONObject();

        try {
            // short data
            json.put("itemType", itemType);
            json.put("appName", appName);
            json.put("packageName", packageName);
            json.put("appIconUri_path", appIconUri);
            json.put("contactId", contactId);
            json.put("contactName", contactName);
            json.put("profilePicUri_path", profilePicUri);
            json.put("controlId", controlId);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }

        return json;
    }

    /**
     * A missing or mistyped key stops parsing at that key. Fields read before it take the new
     * values, later fields keep their old ones, and the error is only printed.
     */
    public final void fromJson(JSONObject json) {

        // parse item data
        try {

            // short data
            itemType = json.getInt("itemType");
            appName = json.getString("appName");
            packageName = json.getString("packageName");
            appIconUri = json.getString("appIconUri_path");
            contactId = json.getString("contactId");
            contactName = json.getString("contactName");
            profilePicUri = json.getString("profilePicUri_path");
            controlId = json.getInt("controlId");
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
