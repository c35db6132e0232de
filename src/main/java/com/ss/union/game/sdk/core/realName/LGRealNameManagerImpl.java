/*
 * Keeps one process-wide instance that stores a single callback set by the game and forwards each
 * anti-addiction result to it; results passed while no callback is set are dropped.
 */
package com.ss.union.game.sdk.core.realName;

import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;

/**
 * Hands anti-addiction results to the callback the game set.
 */
public class LGRealNameManagerImpl {

    public interface AntiAddictionGlobalCallback {
        void onAntiAddictionResult(LGAntiAddictionGlobalResult result);
    }

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final LGRealNameManagerImpl instance = new LGRealNameManagerImpl();

    /**
     * Only the most recently set callback is kept, and setting null stops delivery.
     */
    private AntiAddictionGlobalCallback antiAddictionGlobalCallback;

    public static LGRealNameManagerImpl getInstance() {
        return instance;
    }

    public void setAntiAddictionGlobalCallback(AntiAddictionGlobalCallback callback) {
        this.antiAddictionGlobalCallback = callback;
    }

    public void globalAntiAddiction(LGAntiAddictionGlobalResult result) {
        if (antiAddictionGlobalCallback != null) {
            antiAddictionGlobalCallback.onAntiAddictionResult(result);
        }
    }
}
