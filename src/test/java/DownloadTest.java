/*
 * Serves clip 1001 in parts of 700 and 500 bytes. The state must pass through 1, 2, 3 and 7. The
 * fields that parseResponse fills must match ContentServer's answers. Only part1 may be saved.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import org.junit.Test;

public class DownloadTest {
	@Test
	public void logoSplashThenPartListRecommendationsAndFirstPart() throws Exception {
		Emulator.start(Emulator.content(700, 500));
		assertEquals(1, Emulator.canvas.state);
		Emulator.waitFor(2, 8000);
		Emulator.waitFor(3, 3000);
		Emulator.waitFor(7, 5000);
		// Slot 0 stays null because ContentServer numbers parts from nm1.
		assertArrayEquals(new String[] { null, "part1.3gp", "part2.3gp" }, (String[]) Emulator.field("partNames"));
		assertEquals("http://videoapp.example/clips/1001/part1.3gp", ((String[]) Emulator.field("partUrls"))[1]);
		assertEquals("http://videoapp.example/lists/2/1007.png", Emulator.canvas.thumbnailUrls[5]);
		assertEquals("http://videoapp.example/ipvpink/clip.aspx?getreq=2&get_id=1002", ((String[]) Emulator.field("plateUrls"))[0]);
		// content() writes 700 zero bytes for part1.
		assertArrayEquals(new byte[700], Files.readAllBytes(Emulator.video("part1.3gp").toPath()));
		assertEquals(false, Emulator.video("part2.3gp").exists());
	}
}
