/*
 * Checks that Router.route makes the MainThreadDispatcher singleton notify its listeners by
 * posting to the main looper rather than calling them inline. Under Robolectric, nothing posted
 * runs until the main looper is idled. Listeners record their names in calls. Because the
 * singleton outlives each test, every test removes the listeners it added.
 */
package com.ss.union.game.sdk.vcenter.lifecycle;

import android.os.Looper;

import com.ss.union.game.sdk.vcenter.router.base.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainThreadDispatcherTest {

    private final List<String> calls = new ArrayList<>();

    private MainThreadDispatcher.Listener listener(final String name) {
        return new MainThreadDispatcher.Listener() {
            @Override
            public void onTrigger() {
                calls.add(name);
            }
        };
    }

    /**
     * Routes a request and checks that the result holds that same request object.
     */
    private Router.RouteResult route() {
        Router.RouteRequest request = new Router.RouteRequest(1003);
        Router.RouteResult result = Router.route(request, null);
        assertSame(request, result.request);
        return result;
    }

    @Test
    public void routeRunsEveryListenerLaterOnTheMainThread() {
        MainThreadDispatcher dispatcher = MainThreadDispatcher.getInstance();
        MainThreadDispatcher.Listener twice = listener("twice");
        MainThreadDispatcher.Listener removed = listener("removed");
        dispatcher.addListener(twice);
        // Adding the same listener twice keeps two entries, so it is expected to run twice per
        // dispatch.
        dispatcher.addListener(twice);
        dispatcher.addListener(removed);
        dispatcher.removeListener(removed);

        route();
        // calls is still empty right after route, because the listeners are only queued until
        // idle() runs them.
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("twice", "twice"), calls);

        dispatcher.removeListener(twice);
        // One removal drops one entry, so two removals are needed before twice stops being called,
        // and calls stays at 2.
        dispatcher.removeListener(twice);
        route();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls.size());
    }

    @Test
    public void throwingOrSelfRemovingListenersDoNotStopTheRest() {
        final MainThreadDispatcher dispatcher = MainThreadDispatcher.getInstance();
        MainThreadDispatcher.Listener thrower = new MainThreadDispatcher.Listener() {
            @Override
            public void onTrigger() {
                throw new IllegalStateException("listener fails");
            }
        };
        MainThreadDispatcher.Listener once = new MainThreadDispatcher.Listener() {
            @Override
            public void onTrigger() {
                calls.add("once");
                dispatcher.removeListener(this);
            }
        };
        MainThreadDispatcher.Listener last = listener("last");
        dispatcher.addListener(thrower);
        dispatcher.addListener(once);
        dispatcher.addListener(last);

        route();
        // Two routes before one idle queue two dispatches. The thrower's exception is expected to
        // stop neither dispatch. once removes itself during its first run, so it is skipped in the
        // second.
        route();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("once", "last", "last"), calls);

        // This cleans up the singleton; once has already removed itself.
        dispatcher.removeListener(thrower);
        dispatcher.removeListener(last);
    }
}
