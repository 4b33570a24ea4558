/*
 * Drives a playing one-part clip with keys and the pointer. The test checks the player state after
 * '6' then '5' and after FIRE, the volume after '2' and after a drag, and the player's
 * displayHeight after the display changes. It ends when LEFT then '5' closes the player.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;

public class ControlsTest {
	@Test
	public void playPauseVolumeFullScreenAndRecommendationsButton() throws Exception {
		Emulator.startPlaying();
		Player player = Emulator.player();
		Emulator.key('6');
		Emulator.key('5');
		assertEquals(Player.PREFETCHED, player.getState());
		Emulator.key(Emulator.gameKey(Canvas.FIRE));
		assertEquals(Player.STARTED, player.getState());

		VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
		Emulator.key('2');
		// The player starts at level 100, so one '2' press gives 95. The 3-pixel drag to the left
		// then gives 94.
		assertEquals(95, volume.getLevel());
		Emulator.display().pointerPressed(20, 214);
		Emulator.display().pointerDragged(17, 214);
		// The pointer stays pressed while the level is read. The sleep gives the canvas time to
		// act on the drag first.
		Thread.sleep(100);
		assertEquals(94, volume.getLevel());
		Emulator.display().pointerReleased(17, 214);

		Emulator.key(Emulator.gameKey(Canvas.RIGHT));
		Emulator.key(Emulator.gameKey(Canvas.RIGHT));
		Emulator.key(Emulator.gameKey(Canvas.RIGHT));
		Emulator.key('5');
		assertEquals(240, Emulator.field(player, "displayHeight"));
		Emulator.tap(160, 100);
		// Three RIGHT presses and '5' give a height of 240; a tap at the centre gives 204.
		assertEquals(204, Emulator.field(player, "displayHeight"));

		Emulator.key(Emulator.gameKey(Canvas.LEFT));
		Emulator.key('5');
		assertEquals(Player.CLOSED, player.getState());
		// LEFT then '5' closes the player and leaves the canvas in state 10.
		assertEquals(10, Emulator.canvas.state);
	}
}
