/*
 * Tests, under Robolectric, the stack of screens that ScreenManager keeps. StartPage with true
 * keeps the current screen and starts the intent. StartPage with false finishes the current screen
 * instead. goBlackPage returns true while a kept screen is left to step back to, and false once
 * none is left. clearAllActivity finishes every kept screen. The manager comes from a static
 * getter, so its stack can outlast one test.
 */
package cn.com.renvarex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenManagerTest {
	/**
	 * A bare Activity, so real screens can be built and intents can name a class that exists.
	 */
	public static class Screen extends Activity {
	}

	private final ScreenManager sm = ScreenManager.getScreenManager();

	private Activity open() {
		// setup() drives the activity through create, start and resume, so it is live and not
		// finishing when a test begins.
		return Robolectric.buildActivity(Screen.class).setup().get();
	}

	@Before
	public void emptyStack() {
		// The stack can outlive a test, so it is cleared before each one, which finishes anything
		// left kept.
		sm.clearAllActivity();
	}

	@Test
	public void keptScreensAreSteppedBackToThenTheRootExits() {
		Activity main = open();
		Activity list = open();
		Intent toList = new Intent(main, Screen.class);
		sm.StartPage(main, toList, true);
		assertEquals(toList, shadowOf(main).getNextStartedActivity());
		sm.StartPage(list, new Intent(list, Screen.class), true);
		assertFalse(main.isFinishing() || list.isFinishing());

		sm.StartPage(main, toList, true); // a screen is kept once
		assertTrue(sm.goBlackPage()); // -> main
		assertTrue(sm.goBlackPage()); // -> list
		// The two kept screens are used up by the two steps back, so a third step finds nothing
		// and gives false.
		assertFalse(sm.goBlackPage()); // the root: double-back exit

		sm.StartPage(list, toList, true);
		// A kept screen finished outside the manager is passed over by goBlackPage, which then
		// returns false because nothing else is kept.
		list.finish(); // closed without stepping back: skipped
		assertFalse(sm.goBlackPage());
	}

	@Test
	public void replacingClosesTheCurrentScreenAndKeepsTheStack() {
		Activity main = open();
		Activity form = open();
		sm.StartPage(main, new Intent(main, Screen.class), true);
		Intent next = new Intent(form, Screen.class);
		sm.StartPage(form, next, false);
		// With false the current screen finishes after starting the next one, while main stays
		// kept, so one step back succeeds and the next fails.
		assertTrue(form.isFinishing());
		assertEquals(next, shadowOf(form).getNextStartedActivity());
		assertTrue(sm.goBlackPage());
		assertFalse(sm.goBlackPage());
	}

	@Test
	public void clearAllActivityFinishesEveryKeptScreen() {
		Activity a = open();
		Activity b = open();
		sm.StartPage(a, new Intent(a, Screen.class), true);
		sm.StartPage(b, new Intent(b, Screen.class), true);
		sm.clearAllActivity();
		assertTrue(a.isFinishing() && b.isFinishing());
		assertFalse(sm.goBlackPage());
	}
}
