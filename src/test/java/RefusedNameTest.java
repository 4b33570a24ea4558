/*
 * Serves only a part file whose name decodes to "../part1.3gp". The canvas must leave partNames[1]
 * null and reach state 6.
 */
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class RefusedNameTest {
	@Test
	public void partNameHoldingAPathIsRefused() throws Exception {
		File content = Emulator.content();
		Files.write(new File(content, "clips/1001/..%2fpart1.3gp").toPath(), new byte[100]);
		Emulator.start(content);
		Emulator.waitFor(6, 15000);
		assertNull(((String[]) Emulator.field("partNames"))[1]);
	}
}
