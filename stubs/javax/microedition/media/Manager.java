// Stand-in for the phone's media engine (JSR-135), which the emulator lacks. It comes before
// microemu-midp on every classpath, so it replaces the emulator's Manager, whose createPlayer
// answers null. Its players show no picture: they keep the time of a file played at a fixed
// byte rate and tell their listeners when it ends.
package javax.microedition.media;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public final class Manager {
	// How many bytes of a file a stand-in player plays in a second.
	static final long BYTES_PER_SECOND = 1000;

	public static Player createPlayer(String locator) throws IOException, MediaException {
		FileConnection file = (FileConnection) Connector.open(locator, Connector.READ);
		try {
			if (!file.exists()) {
				throw new MediaException("No such file: " + locator);
			}
			return new FilePlayer(file.fileSize() * 1000000 / BYTES_PER_SECOND);
		} finally {
			file.close();
		}
	}
}
