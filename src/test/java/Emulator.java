import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.microedition.media.Player;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts playerMidlet in the emulator (Headless) as the README does, in this test's own JVM,
// with the stand-in content server on a content folder, and drives it as the host does.
class Emulator {
	static File home;
	static playerMidlet midlet;
	static VideoPlayerCanvas canvas;
	static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	// Starts the MIDlet; with no content folder, nothing answers at the proxy's port.
	static void start(File content) throws IOException {
		home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", home.getPath());
		int port;
		if (content != null) {
			port = ContentServer.start(0, content).getAddress().getPort();
		} else {
			ServerSocket closed = new ServerSocket(0);
			port = closed.getLocalPort();
			closed.close();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("fileconn.dir.videos", "file:///e/");
		System.setOut(new PrintStream(new TeeStream(System.out), true));
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--impl",
				"org.microemu.cldc.file.FileSystem", "--propertiesjad", "src/main/jad/VideoPlayer.jad", "playerMidlet" });
		midlet = (playerMidlet) MIDletBridge.getCurrentMIDlet();
		canvas = midlet.canvas;
	}

	// Starts the MIDlet on a clip of one part, a minute long, and plays it with the '5' key.
	static void startPlaying() throws IOException, InterruptedException {
		start(content(60000));
		waitFor(7, 15000);
		key('5');
		waitFor(8, 3000);
	}

	// A content folder with clip 1001 in parts of the given sizes, and list 2 with six thumbnails.
	static File content(int... partSizes) throws IOException {
		File folder = Files.createTempDirectory("content").toFile();
		File clip = new File(folder, "clips/1001");
		clip.mkdirs();
		for (int i = 0; i < partSizes.length; i++) {
			Files.write(new File(clip, "part" + (i + 1) + ".3gp").toPath(), new byte[partSizes[i]]);
		}
		File list = new File(folder, "lists/2");
		list.mkdirs();
		for (int i = 0; i < 6; i++) {
			Files.copy(new File("stubs/content/lists/2/" + (1002 + i) + ".png").toPath(), new File(list, (1002 + i) + ".png").toPath());
		}
		return folder;
	}

	static File video(String name) {
		return new File(home, ".microemulator/filesystem/e/" + name);
	}

	static void waitFor(int state, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (canvas.state != state && System.currentTimeMillis() < end) {
			Thread.sleep(1);
		}
		if (canvas.state != state) {
			throw new AssertionError("state " + canvas.state + ", not " + state);
		}
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static void key(int keyCode) throws InterruptedException {
		DisplayAccess display = display();
		display.keyPressed(keyCode);
		display.keyReleased(keyCode);
		Thread.sleep(100);
	}

	static int gameKey(int gameAction) {
		return canvas.getKeyCode(gameAction);
	}

	static void tap(int x, int y) throws InterruptedException {
		DisplayAccess display = display();
		display.pointerPressed(x, y);
		display.pointerReleased(x, y);
		Thread.sleep(100);
	}

	static Object field(String name) throws ReflectiveOperationException {
		return field(canvas, name);
	}

	static Object field(Object target, String name) throws ReflectiveOperationException {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	static Player player() throws ReflectiveOperationException {
		return (Player) field("player");
	}

	private static class TeeStream extends java.io.FilterOutputStream {
		TeeStream(PrintStream out) {
			super(out);
		}

		public void write(int b) throws IOException {
			printed.write(b);
			super.write(b);
		}
	}
}
