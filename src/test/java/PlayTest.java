/*
 * Starts playback and checks one pixel of each of the six thumbnails. The player must run for the
 * part's full length. After a tap the state is 10; if the saved part is then deleted, '5' must
 * lead to state 6.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;

public class PlayTest {
	@Test
	public void fiveKeyLoadsThumbnailsAndPlaysTheSavedPartAndAGoneOneShowsTheError() throws Exception {
		Emulator.startPlaying();
		int[] colours = { 0xc0392b, 0xe67e22, 0xf1c40f, 0x27ae60, 0x2980b9, 0x8e44ad };
		Image[] thumbnails = (Image[]) Emulator.field("recommendationImages");
		for (int i = 0; i < 6; i++) {
			int[] pixel = new int[1];
			// Reads pixel (32, 32) of each scaled thumbnail, which must be the listed colour with
			// full alpha.
			thumbnails[i].getRGB(pixel, 0, 1, 32, 32, 1, 1);
			assertEquals(0xff000000 | colours[i], pixel[0]);
		}
		Thread.sleep(300);
		assertEquals(Player.STARTED, Emulator.player().getState());
		assertEquals(Boolean.TRUE, Emulator.field("playing"));
		// 60000 bytes at Manager's 1000 bytes a second give 60 s, which is 60000000 microseconds.
		assertEquals(60000000, Emulator.player().getDuration());

		Emulator.tap(200, 220);
		Emulator.waitFor(10, 1000);
		Emulator.video("part1.3gp").delete();
		Emulator.key('5');
		// Manager throws MediaException for a missing file, and the test expects state 6 after
		// that.
		Emulator.waitFor(6, 3000);
	}
}
