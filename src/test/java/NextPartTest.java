/*
 * Uses parts of 300, 60000 and 60000 bytes. A part3 file filled with 7s is written to the video
 * folder before the MIDlet asks for anything.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class NextPartTest {
	@Test
	public void endOfPartDownloadsTheNextNextButtonGoesToASavedOneAndPastTheLastPart() throws Exception {
		Emulator.start(Emulator.content(300, 60000, 60000));
		File part3 = Emulator.video("part3.3gp");
		part3.getParentFile().mkdirs();
		byte[] saved = new byte[60000];
		Arrays.fill(saved, (byte) 7);
		Files.write(part3.toPath(), saved);
		Emulator.waitFor(7, 15000);
		Emulator.tap(170, 130);
		Emulator.waitFor(8, 3000);

		// Manager plays 1000 bytes a second, so the 300-byte part1 ends after 0.3 s. The canvas
		// then returns to state 7 with currentPart 2 and part2 saved.
		Emulator.waitFor(7, 5000);
		assertEquals(2, Emulator.field("currentPart"));
		assertTrue(Emulator.video("part2.3gp").exists());

		Emulator.key('5');
		Emulator.waitFor(8, 3000);
		Emulator.key('6');
		Emulator.key('6');
		Emulator.key('5');
		assertEquals(7, Emulator.canvas.state);
		// Two '6' presses then '5' reach state 7 without part3 being downloaded over the saved
		// bytes.
		assertArrayEquals(saved, Files.readAllBytes(part3.toPath()));

		Emulator.key('5');
		Emulator.waitFor(8, 3000);
		Emulator.key('5');
		// Pressing '5' past the last part gives state 10.
		assertEquals(10, Emulator.canvas.state);
	}
}
