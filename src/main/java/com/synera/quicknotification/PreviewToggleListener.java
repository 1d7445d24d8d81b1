package com.synera.quicknotification;

import android.view.View;

class PreviewToggleListener implements View.OnClickListener {

    final Activity_Main activity;

    PreviewToggleListener(Activity_Main main) {

        activity = main;
    }

    /**
     * previewShown is flipped first, so the branch shows the new state: visible with the up arrow,
     * or gone with the down arrow.
     */
    @Override
    public void onClick(View view) {

        // stage
        activity.previewShown = !activity.previewShown;

        // show or hide the preview
        if (activity.previewShown) {
            activity.previewRootLayout.setVisibility(View.VISIBLE);
            activity.previewSwitchView.setImageResource(R.drawable.main_preview_up);
        } else {
            activity.previewRootLayout.setVisibility(View.GONE);
            activity.previewSwitchView.setImageResource(R.drawable.main_preview_down);
        }
    }
}
