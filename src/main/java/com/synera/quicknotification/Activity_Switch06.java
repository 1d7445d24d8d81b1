/*
 * Opens Activity_SwitchIntent with "pos" set to 6, the seventh notification slot, with no
 * transition animation, then finishes at once so no screen of its own is left behind.
 */
package com.synera.quicknotification;

import android.content.Intent;
import android.os.Bundle;

public class Activity_Switch06 extends android.support.v7.app.AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(getApplicationContext(), Activity_SwitchIntent.class).putExtra("pos", 6));
        overridePendingTransition(0, 0);
        finish();
    }
}
