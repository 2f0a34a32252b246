/*
 * Checks the paid offers: in this environment an attempt comes back unpaid, leaves the wallet as
 * it was and returns to the screen it came from, so it can be tried again, while paySuccess grants
 * what the chosen offer names. wallet packs gold and the three ticket counts into one array for
 * before and after comparisons.
 */
package galmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import secondaryMenu.Charging_010;

public class BillingTest extends GameCase {

	private int[] wallet() {
		return new int[] { SaveData.getGold(), SaveData.getGodWrathTickets(), SaveData.getReviveTickets(),
				SaveData.getRecruitTickets() };
	}

	@Test
	public void purchasesAnswerUnpaidAndCanBeTriedAgain() throws Exception {
		startToMenu();
		// A day on which the login gift pack is still on offer.
		Charging_010.isGet = true;
		int[] before = wallet();
		// Two rounds show that a second attempt behaves as the first.
		for (int attempt = 0; attempt < 2; attempt++) {
			// The login gift pack from the main menu.
			Charging.smsIndex = 0;
			host.tap(40, 300);
			host.step(5);
			assertEquals(18, MyState.getSecondState());
			// The buy button of the offer dialog, second state 18.
			host.tap(225, 625);
			host.step(3);
			assertEquals(Charging.RECHARGE_LAND, Charging.smsIndex);
			assertFalse(Charging.runSMS);
			assertEquals(0, MyState.getSecondState());
			assertEquals(0, MyState.getThirdState());
			assertEquals(2, MyState.getZerothState());
		}
		// The gold pack from the shop.
		MyState.setZerothState((byte) 6);
		host.step(5);
		host.tap(409, 350);
		host.step(5);
		assertEquals(10, MyState.getSecondState());
		host.tap(225, 625);
		host.step(3);
		assertEquals(Charging.RECHARGE_GOLD, Charging.smsIndex);
		assertFalse(Charging.runSMS);
		assertEquals(before[0], wallet()[0]);
		// assertEquals on two int arrays would compare references, so the arrays are compared as
		// strings, e.g. "[1000, 0, 0, 0]".
		assertEquals(java.util.Arrays.toString(before), java.util.Arrays.toString(wallet()));
	}

	@Test
	public void aPaidAnswerGrantsWhatTheOfferSays() throws Exception {
		startToMenu();
		int[] before = wallet();
		// paySuccess reads smsIndex to pick the offer, so it is set first: the gold offer adds
		// 100000 gold, the login pack one ticket of each kind.
		Charging.smsIndex = Charging.RECHARGE_GOLD;
		Charging.paySuccess();
		assertEquals(before[0] + 100000, SaveData.getGold());
		Charging.smsIndex = Charging.RECHARGE_LAND;
		Charging.paySuccess();
		assertEquals(before[1] + 1, SaveData.getGodWrathTickets());
		assertEquals(before[2] + 1, SaveData.getReviveTickets());
		assertEquals(before[3] + 1, SaveData.getRecruitTickets());
		// The daily gift pack is taken for today.
		assertFalse(Charging_010.isGet);
	}
}
