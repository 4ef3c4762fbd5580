/*
 * Robolectric tests that start the game's activity and then read the state kept by the stubbed
 * SDKs and ShadowGunshipBaidu. start() builds com.galvano.warshipbattle.baidu.Main, which must
 * extend this package's Main for its return to compile. That state is static and outlives each
 * test. So tests clear it first, compare against a count taken earlier, or reset it in finally.
 */
package com.example.jniexample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.Process;

import com.baidu.android.pushservice.PushManager;
import com.baidu.frontia.FrontiaApplication;
import com.directtap.DirectTap;
import com.duoku.platform.single.DKPlatform;
import com.galvano.warshipbattle.baidu.GunshipApplication;
import com.galvano.warshipbattle.baidu.StartExample;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

// The start, the billing calls of GunshipBaidu and the ads, with Main started as the game starts.
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	static Main start() {
		// setup() runs create, start, post-create, resume and visible, so every part is as it is
		// once the game shows.
		return Robolectric.buildActivity(com.galvano.warshipbattle.baidu.Main.class).setup().get();
	}

	@Test
	public void startsEveryPartFromTheManifest() throws Exception {
		Main main = (Main) Robolectric.buildActivity(StartExample.launcherActivity()).setup().get();
		assertTrue(RuntimeEnvironment.getApplication() instanceof GunshipApplication);
		assertSame(RuntimeEnvironment.getApplication(), GunshipApplication.getInstance());
		assertSame(RuntimeEnvironment.getApplication(), FrontiaApplication.context);
		// The DKPlatform stub sets gameInited only if init ran first, so this also proves that
		// init came before bdgameInit.
		assertTrue(DKPlatform.getInstance().gameInited);
		assertTrue(DirectTap.started.contains(main));
		assertTrue(main.m_GooglePuls.isGooglePulsSignedIn());
		boolean iconShown = false;
		// overlays is static and may hold icons left by other tests, so the check looks for any
		// icon of this activity.
		for (DirectTap.Icon icon : DirectTap.Icon.overlays) iconShown |= icon.activity == main;
		assertTrue(iconShown);
	}

	@Test
	public void payReachesTheGameOnlyWhenPaid() throws Exception {
		start();
		GunshipBaidu game = new GunshipBaidu();
		ShadowGunshipBaidu.payments.clear();
		// With no test payment set, the stub answers PAY_UNPAID, so doPay still returns 0 but the
		// game hears nothing.
		assertEquals(0, game.doPay("item01", "1", "gold100", false));
		assertEquals("item01", DKPlatform.getInstance().payCenterProps.itemId);
		assertTrue(ShadowGunshipBaidu.payments.isEmpty());

		DKPlatform.getInstance().setTestPayment("alipay", "success");
		try {
			game.doPay("item01", "1", "no such fee", false);
		} finally {
			// The DKPlatform singleton outlives this test, so the paying channel is cleared even
			// if doPay throws.
			DKPlatform.getInstance().setTestPayment(null, null);
		}
		// The stub's bd_order_* answer reaches the game renamed: item01 as OrderProductId, price 1
		// as OrderPrice, status success as OrderStatus, and the stub's random UUID as OrderId.
		JSONObject paid = new JSONObject(ShadowGunshipBaidu.payments.get(0));
		assertEquals("item01", paid.getString("OrderProductId"));
		assertEquals("1", paid.getString("OrderPrice"));
		assertEquals("success", paid.getString("OrderStatus"));
		assertFalse(paid.getString("OrderId").isEmpty());
	}

	@Test
	public void pauseMenuAnswers() {
		start();
		assertEquals(0, new GunshipBaidu().DKGamePause());
		boolean answered = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(BaiduBilling.TAG))
			answered |= item.msg.equals("DKGamePause Call success");
		assertTrue(answered);
	}

	@Test
	public void exitTellsTheGameThenKillsTheProcess() {
		start();
		// exits is static, so it is read first, and the test expects one more than that.
		int exits = ShadowGunshipBaidu.exits;
		assertEquals(0, new GunshipBaidu().DKGameExit());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(exits + 1, ShadowGunshipBaidu.exits);
		// The shadow records, at callback time, whether the process had been killed; false means
		// the game heard of the exit before the kill.
		assertFalse(ShadowGunshipBaidu.killedBeforeExit);
	}

	@Test
	public void pauseResumeAndDestroyReachBillingAndPush() {
		ActivityController<com.galvano.warshipbattle.baidu.Main> main =
				Robolectric.buildActivity(com.galvano.warshipbattle.baidu.Main.class).setup();
		main.pause();
		assertTrue(DKPlatform.getInstance().statisticPaused);
		main.resume();
		assertFalse(DKPlatform.getInstance().statisticPaused);
		main.pause().stop().destroy();
		assertTrue(PushManager.unbound && PushManager.workStopped);
		assertSame(main.get(), PushManager.stoppedActivity);
	}

	@Test
	public void iconShowsAndHides() {
		Main main = start();
		main.m_DirectTap.ShowDirectTapIcon(0);
		assertTrue(DirectTap.Icon.overlays.contains(main.m_DirectTap.m_dAdIconBanner));
		main.m_DirectTap.HideDirectTapIcon();
		assertFalse(DirectTap.Icon.overlays.contains(main.m_DirectTap.m_dAdIconBanner));
	}

	@Test
	public void fullScreenAdsShowTheSpinnerWhileLoading() {
		Main main = start();
		main.m_DirectTap.ShowFullBenner();
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		// The DirectTap stub posts the ad's showing to the main looper, so the spinner from
		// onStartWaiting stays up until idle runs that post.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(spinner.isShowing());

		main.m_DirectTap.ShowFinishIcon();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
