package com.RenlaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;

/** Rating for 50 coins. The test hosts file points the online check at this machine. */
public class RateTest extends GameTestBase {

	@Test
	public void rateOfferHintsOfflineAndPaysFiftyCoinsOnceAfterTheStorePage() throws Exception {
		setCoins(10);
		HelpActivity help = start(HelpActivity.class, new Intent());
		assertEquals(help.getString(R.string.rate), text(help, "getT"));
		touch(view(help, "getR"));
		waitFor(() -> help.getString(R.string.noInternet).equals(text(help, "hintT")));
		assertNull(shadowOf(help).getNextStartedActivity());

		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			touch(view(help, "getR"));
			waitFor(() -> shadowOf(help).peekNextStartedActivity() != null);
		} finally {
			server.stop(0);
		}
		Intent store = shadowOf(help).getNextStartedActivity();
		assertEquals("market://details?id=com.RenlaRix", store.getDataString());
		shadowOf(help).receiveResult(store, Activity.RESULT_CANCELED, null);
		assertEquals(60, coins());
		assertEquals(help.getString(R.string.earncoins), text(help, "getT"));

		BuyStageActivity buy = start(BuyStageActivity.class, 0, 1);
		assertEquals(buy.getString(R.string.earncoins), text(buy, "getT"));
		touch(view(buy, "getR"));
		idle(1000);
		assertNull(shadowOf(buy).getNextStartedActivity());
	}

	@Test
	public void buyStageOffersTheRateRewardOnAFreshStart() {
		setCoins(0);
		BuyStageActivity buy = start(BuyStageActivity.class, 0, 1);
		assertEquals(buy.getString(R.string.rate), text(buy, "getT"));
		buy.onActivityResult(5, Activity.RESULT_OK, null);
		assertEquals(50, coins());
		assertEquals(buy.getString(R.string.earncoins), text(buy, "getT"));
	}
}
