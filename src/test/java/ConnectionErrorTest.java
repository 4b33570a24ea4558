/*
 * With no server at the proxy port, a request fails and the state reaches 6; a tap must then open
 * MenuScreen.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConnectionErrorTest {
	@Test
	public void noServerShowsConnectionErrorWhoseExitOpensTheMenu() throws Exception {
		Emulator.start(null);
		Emulator.waitFor(6, 15000);
		Emulator.tap(290, 215);
		assertTrue(Emulator.display().getCurrent() instanceof MenuScreen);
	}
}
