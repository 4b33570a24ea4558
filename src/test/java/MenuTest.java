/*
 * Opening the menu during playback must pause the player. Back via FIRE returns to the canvas in
 * state 8 with playing false and the player still PREFETCHED. DOWN then FIRE chooses Exit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {
	@Test
	public void exitButtonOpensMenuWhoseBackReturnsPausedAndExitEndsTheMIDlet() throws Exception {
		Emulator.startPlaying();
		Emulator.tap(305, 215);
		assertTrue(Emulator.display().getCurrent() instanceof MenuScreen);
		assertEquals(Player.PREFETCHED, Emulator.player().getState());

		Emulator.key(Emulator.gameKey(Canvas.FIRE));
		assertSame(Emulator.canvas, Emulator.display().getCurrent());
		assertEquals(8, Emulator.canvas.state);
		assertEquals(Boolean.FALSE, Emulator.field("playing"));
		assertEquals(Player.PREFETCHED, Emulator.player().getState());

		Emulator.tap(305, 215);
		Emulator.key(Emulator.gameKey(Canvas.DOWN));
		Emulator.key(Emulator.gameKey(Canvas.FIRE));
		// After Exit calls notifyDestroyed, the emulator's current MIDlet is no longer this one.
		assertNotSame(Emulator.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
