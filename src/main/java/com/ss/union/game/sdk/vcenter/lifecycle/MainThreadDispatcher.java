/*
 * A singleton route handler of type 1003 turns each dispatched route into a main-thread
 * notification of every registered listener. Dispatch returns a result built from the request at
 * once, before any listener has run. Listeners are registered and removed through addListener and
 * removeListener on the shared instance.
 */
package com.ss.union.game.sdk.vcenter.lifecycle;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.vcenter.router.base.BaseRouteHandler;
import com.ss.union.game.sdk.vcenter.router.base.RouteCallback;
import com.ss.union.game.sdk.vcenter.router.base.Router.RouteRequest;
import com.ss.union.game.sdk.vcenter.router.base.Router.RouteResult;

import java.util.ArrayList;
import java.util.List;

public class MainThreadDispatcher extends BaseRouteHandler {

    public interface Listener {
        void onTrigger();
    }

    /**
     * Created eagerly, so every getInstance call returns this same object and shares one listener
     * list.
     */
    private static MainThreadDispatcher instance = new MainThreadDispatcher();

    public static MainThreadDispatcher getInstance() {
        return instance;
    }

    private List<Listener> listeners = new ArrayList<>();

    @Override
    public int getType() {
        return 1003;
    }

    @Override
    public RouteResult dispatch(RouteRequest routeRequest, Intent intent) {
        // Posting to the main looper makes the caller's thread irrelevant: listeners always run on
        // the main thread, after dispatch has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Iterate over a snapshot so listeners may unregister themselves while being notified
                for (Listener listener : listeners.toArray(new Listener[]{})) {
                    // A throwing listener is only logged, so the listeners after it in the
                    // snapshot are still notified.
                    try {
                        listener.onTrigger();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return RouteResult.from(routeRequest);
    }

    /**
     * Left empty because this handler answers only through dispatch.
     */
    @Override
    public void onAsyncResult(RouteRequest routeRequest, Intent intent, RouteCallback routeCallback) {
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * There is no duplicate check: a listener added twice fires twice per dispatch, and one remove
     * drops only one copy.
     */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }
}
