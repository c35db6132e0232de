/*
 * Shows a BaseFragment as a full-screen dialog. It parks the fragment in a static field and starts
 * OperationActivity, which takes the fragment from that field when it is created.
 */
package com.ss.union.game.sdk.common.dialog;

import android.content.Context;
import android.content.Intent;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;

/**
 * Shows a BaseFragment as a blocking full-screen dialog over whatever is on screen: it starts
 * OperationActivity, which takes the fragment.
 */
public class OperationBuilder {
    /**
     * Only one fragment can wait at a time. If show runs twice before the activity is created, the
     * second fragment replaces the first.
     */
    static BaseFragment pending;

    private final BaseFragment fragment;

    public OperationBuilder(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void show() {
        pending = fragment;
        Context context = GlobalApplicationUtils.getContext();
        Intent intent = new Intent(context, OperationActivity.class);
        // The application context is not an activity, so starting an activity from it needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
