package com.ss.union.game.sdk.vcenter.router.base;

/**
 * Receives the result of a route that completes later.
 */
public interface RouteCallback {
}
