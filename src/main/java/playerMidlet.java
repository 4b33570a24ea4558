/*
 * Creates the canvas once, shows it and runs it on its own thread; a later startApp reuses it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class playerMidlet extends MIDlet {
	VideoPlayerCanvas canvas;

	protected void startApp() {
		if (canvas == null) {
			canvas = new VideoPlayerCanvas(this);
			Display.getDisplay(this).setCurrent(canvas);
			new Thread(canvas).start();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
