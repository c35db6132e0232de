/*
 * Converts the game's ad options into an ad library AdSlot by mapping the code ID and the ad type.
 */
package com.ss.union.game.sdk.ad.ad_mediation.d;

import com.bytedance.msdk.api.AdSlot;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;

public class AdSlotFactory {
    public static AdSlot createAdSlot(LGMediationAdBaseConfigAdDTO options) {
        return new AdSlot(options.codeID,
                options.type == LGMediationAdBaseConfigAdDTO.Type.TYPE_EXPRESS_AD ? AdSlot.TYPE_EXPRESS_AD : AdSlot.TYPE_NATIVE_AD);
    }
}
