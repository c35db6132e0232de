/*
 * Hosts the fragment that OperationBuilder queued and forwards the back key to it. The fragment
 * travels through the static OperationBuilder.pending field rather than through the intent. That
 * is why it is taken, then cleared, only on a first creation.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Activity;
import android.os.Bundle;

/**
 * Translucent host of the dialog that OperationBuilder shows. The back key goes to the fragment
 * first, and closes the dialog only when the fragment leaves it.
 */
public class OperationActivity extends Activity {
    /**
     * The tag lets onBackPressed find the fragment again, including one the fragment manager
     * restored.
     */
    private static final String FRAGMENT_TAG = "operation_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager has restored the fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, OperationBuilder.pending, FRAGMENT_TAG)
                    .commit();
            // Clearing the field drops the static reference, so a later show cannot reuse this
            // fragment by mistake.
            OperationBuilder.pending = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The cast assumes that the tagged fragment is a BaseFragment.
        BaseFragment fragment = (BaseFragment) getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
