package com.synera.quicknotification;

class SizeChangeListener implements com.a.a.g {

    final Activity_Main activity;

    SizeChangeListener(Activity_Main main) {

        activity = main;
    }

    /**
     * This callback does nothing with the value it receives.
     */
    @Override
    public void a(int i) {

    }
}
