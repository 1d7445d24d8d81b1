/*
 * Startup screen that bumps the open count and forwards to Activity_Main, first waiting for a
 * layout pass of startView when no preview size is stored.
 */
package com.synera.quicknotification;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

public class Activity_Start extends android.support.v7.app.AppCompatActivity {

    View startView;

    /**
     * finish removes this screen from the back stack, and overridePendingTransition(0, 0) right
     * after turns off the switch animation.
     */
    final void launchMainActivity() {
        Intent mainIntent = new Intent(getApplicationContext(), Activity_Main.class);
        startActivity(mainIntent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //don't rotate
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_start);


        App_Application.incrementOpenCount();


        // check prefer have width and height . if have , go to main. else. get width height . store in prefer
        final boolean hasPreviewSize = App_Application.getPreviewWidth() != 0 && App_Application.getPreviewHeight() != 0;


        // Either stored dimension being 0 counts as missing; PreviewSizeListener then gets this
        // activity and waits for startView's layout.
        if (!hasPreviewSize) {
            startView = findViewById(R.id.start_getSize_v);
            startView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewSizeListener(this));

        } else {
            launchMainActivity();
        }

    }

}
