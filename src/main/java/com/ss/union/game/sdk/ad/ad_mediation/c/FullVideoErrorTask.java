/*
 * Reports a full-screen video load failure to the callback's listener on the main thread, with the
 * code and message captured at failure time.
 */
package com.ss.union.game.sdk.ad.ad_mediation.c;

class FullVideoErrorTask implements Runnable {
    FullVideoLoadCallback callback;
    int code;
    String message;

    FullVideoErrorTask(FullVideoLoadCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        callback.listener.onError(this.code, this.message);
    }
}
