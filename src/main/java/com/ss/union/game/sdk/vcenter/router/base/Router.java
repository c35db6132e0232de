/*
 * Keeps a static table that maps a request type to a handler. Handlers add themselves to it, and
 * route looks up the handler for a request's type and calls its dispatch.
 */
package com.ss.union.game.sdk.vcenter.router.base;

import android.content.Intent;
import android.util.SparseArray;

/**
 * Hands each route request to the handler of its type.
 */
public class Router {

    public static class RouteRequest {
        public final int type;

        public RouteRequest(int type) {
            this.type = type;
        }
    }

    public static class RouteResult {
        public final RouteRequest request;

        private RouteResult(RouteRequest request) {
            this.request = request;
        }

        public static RouteResult from(RouteRequest request) {
            return new RouteResult(request);
        }
    }

    /**
     * Holds one handler per type, so registering the same type again replaces the earlier handler.
     */
    private static final SparseArray<BaseRouteHandler> handlers = new SparseArray<>();

    static synchronized void register(BaseRouteHandler handler) {
        handlers.put(handler.getType(), handler);
    }

    /**
     * @return the handler's result, or null when no handler has the request's type
     */
    public static RouteResult route(RouteRequest request, Intent intent) {
        BaseRouteHandler handler;
        // Only the lookup holds the lock, so a slow dispatch does not hold up registration or
        // other lookups.
        synchronized (Router.class) {
            handler = handlers.get(request.type);
        }
        return handler == null ? null : handler.dispatch(request, intent);
    }
}
