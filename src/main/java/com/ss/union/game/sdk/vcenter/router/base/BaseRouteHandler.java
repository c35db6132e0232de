/*
 * Base for route handlers, each of which registers with Router under its own type when it is
 * constructed.
 */
package com.ss.union.game.sdk.vcenter.router.base;

import android.content.Intent;

/**
 * Handles the route requests of one type. Each handler joins the Router when it is built.
 */
public abstract class BaseRouteHandler {

    /**
     * getType runs here before subclass fields are initialised, so it must not depend on them.
     */
    protected BaseRouteHandler() {
        Router.register(this);
    }

    public abstract int getType();

    public abstract Router.RouteResult dispatch(Router.RouteRequest routeRequest, Intent intent);

    public abstract void onAsyncResult(Router.RouteRequest routeRequest, Intent intent, RouteCallback routeCallback);
}
