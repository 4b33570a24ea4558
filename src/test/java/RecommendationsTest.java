/*
 * From state 10, keys and a tap must each lead to a URL being printed. Exit then Back must return
 * to the canvas still in state 10, and UP, LEFT and '5' must bring playback back to state 8.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class RecommendationsTest {
	@Test
	public void linksExitAndReplay() throws Exception {
		Emulator.startPlaying();
		Emulator.tap(200, 220);
		Emulator.waitFor(10, 1000);

		Emulator.key(Emulator.gameKey(Canvas.RIGHT));
		Emulator.key('5');
		Emulator.key(Emulator.gameKey(Canvas.DOWN));
		Emulator.key(Emulator.gameKey(Canvas.FIRE));
		Emulator.tap(250, 130);
		String printed = Emulator.printed.toString();
		// Emulator's TeeStream copies everything printed, and the check looks for each URL after
		// this prefix.
		String request = "the following URL: ";
		assertTrue(printed, printed.contains(request + "http://m.facebook.com/pages/VideoPortal/100000000000000"));
		assertTrue(printed, printed.contains(request + "http://videoapp.example/ipvpink/clip.aspx?getreq=2&get_id=1002"));
		// These are the plate URLs of list 2's first and last thumbnails, which ContentServer
		// builds from the file names 1002 and 1007.
		assertTrue(printed, printed.contains(request + "http://videoapp.example/ipvpink/clip.aspx?getreq=2&get_id=1007"));

		Emulator.tap(290, 215);
		assertTrue(Emulator.display().getCurrent() instanceof MenuScreen);
		Emulator.key(Emulator.gameKey(Canvas.FIRE));
		assertSame(Emulator.canvas, Emulator.display().getCurrent());
		// Back from the menu returns to the canvas without changing its state.
		assertEquals(10, Emulator.canvas.state);

		Emulator.key(Emulator.gameKey(Canvas.UP));
		Emulator.key(Emulator.gameKey(Canvas.LEFT));
		Emulator.key('5');
		Emulator.waitFor(8, 3000);
	}
}
