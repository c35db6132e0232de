/*
 * Drives the game SDK inside Robolectric as a game would. It loads a reward video ad and waits for
 * its listener, then opens the anti-addiction dialog, checks how it reacts to the back key and to
 * its confirm button, and finally stores game options and reads them back. Each step prints what
 * came back, so the output shows the SDK's behaviour rather than asserting it. The steps share one
 * host activity and run in order on the test thread.
 */
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.c.PangleMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.common.dialog.OperationActivity;
import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;
import com.ss.union.game.sdk.core.antiAddiction.fragment.AntiAddictionFragment;
import com.ss.union.game.sdk.core.init.bean.GameSDKOption;
import com.ss.union.game.sdk.core.init.config.GameOptionConfig;
import com.ss.union.game.sdk.core.realName.LGRealNameManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * A game's part for the SDK under com.ss.union.game.sdk: loads a reward video ad, shows the
 * anti-addiction dialog and confirms it, applies game options. Prints what comes back.
 * Run: mvn -q test -Dtest=GameSdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameSdkExample {

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so it stands in for a game
        // screen that is already showing when the ad is requested.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        PangleMediationAdService ads = PangleMediationAdService.getInstance();
        System.out.println("ad SDK version: " + ads.getSDKVersion());
        LGMediationAdRewardVideoAdDTO reward = new LGMediationAdRewardVideoAdDTO();
        reward.codeID = "reward-code-1";
        // The listener has two success stages: onRewardVideoAdLoad when the ad arrives, and
        // onRewardVideoCached once it is ready to show. Either stage may be skipped if onError is
        // called instead.
        ads.loadRewardVideoAd(game, reward, new LGMediationAdService.MediationRewardVideoAdListener() {
            public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad) {
                System.out.println("reward video loaded: " + ad);
            }

            public void onRewardVideoCached(LGMediationAdRewardVideoAd ad) {
                System.out.println("reward video cached: " + ad);
            }

            public void onError(int code, String message) {
                System.out.println("reward video error " + code + " '" + message + "'");
            }
        });
        // Listeners are delivered on the main thread, so idling its looper runs every queued
        // callback before the dialog steps begin. Without this, the ad output could be missing or
        // appear later in the log.
        shadowOf(Looper.getMainLooper()).idle();

        // The callback is set before the dialog is shown, so any result reported while the dialog
        // is open is printed.
        LGRealNameManagerImpl.getInstance().setAntiAddictionGlobalCallback(new LGRealNameManagerImpl.AntiAddictionGlobalCallback() {
            public void onAntiAddictionResult(LGAntiAddictionGlobalResult result) {
                System.out.println("anti-addiction result: autoPopup=" + result.autoPopup + " errno=" + result.getErrno());
            }
        });
        AntiAddictionFragment.show(AntiAddictionFragment.KEY_TYPE_TEENAGER_UN_HOLIDAY);
        // The show call is expected to start an activity. The intent it started is passed on so
        // that OperationActivity is created exactly as the system would create it, and it then
        // picks up the pending fragment.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OperationActivity dialog = Robolectric.buildActivity(OperationActivity.class, started).setup().get();
        // View ids are looked up by resource name, just as the dialog's own fragment finds them.
        int id = dialog.getResources().getIdentifier("msg_tv", "id", dialog.getPackageName());
        System.out.println("dialog shows: " + ((TextView) dialog.findViewById(id)).getText());
        // The back key reaches the fragment first. isFinishing becomes true only if the fragment
        // left the key unhandled and the activity finished.
        dialog.onBackPressed();
        System.out.println("back key pressed; dialog closed: " + dialog.isFinishing());
        dialog.findViewById(dialog.getResources().getIdentifier("confirm_btn", "id", dialog.getPackageName())).performClick();
        System.out.println("confirm clicked; dialog closed: " + dialog.isFinishing());

        // Only the video and splash parts are set. Every other part stays null, which keeps
        // whatever was stored for it earlier.
        GameSDKOption option = new GameSDKOption();
        option.highQualityVideoConfig = new GameSDKOption.HighQualityVideoConfig();
        option.highQualityVideoConfig.shareCount = 3;
        option.highQualityVideoConfig.videoShareConfigs = Arrays.asList(new GameSDKOption.VideoShareConfig("v1", "https://example.com/v1.mp4"));
        option.splashAdConfig = new GameSDKOption.SplashAdConfig();
        // "B3" is one of the GroupType names, and an enable value of 1 means the splash test is
        // switched on.
        option.splashAdConfig.group = "B3";
        option.splashAdConfig.enable = 1;
        GameOptionConfig.GameOption.updateGameOption(option);
        // With the single config v1 given above, v1 is the video expected back.
        GameSDKOption.VideoShareConfig video = GameOptionConfig.GameOption.HighQualityVideo.queryShouldShowVideo();
        System.out.println("game options applied: share count " + GameOptionConfig.GameOption.HighQualityVideo.getShareCount()
                + ", video to share " + video.id + " " + video.videoUrl
                + ", splash group " + GameOptionConfig.GameOption.SplashAdTest.getGroupType()
                + ", can load splash ad " + GameOptionConfig.GameOption.SplashAdTest.isCanLoadAd());
    }
}
