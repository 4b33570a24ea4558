/*
 * Shows an implicit list with Back and Exit items. Index 0 puts midlet.canvas back on the display,
 * and any other index ends the MIDlet with notifyDestroyed. The handler goes by the selected
 * index, not by which command fired.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

// The menu that the canvas's exit buttons open: back to the canvas, or exit the MIDlet.
public class MenuScreen extends List implements CommandListener {
	private playerMidlet midlet;

	MenuScreen(playerMidlet midlet) {
		super("Menu", List.IMPLICIT, new String[] { "Back", "Exit" }, null);
		this.midlet = midlet;
		setCommandListener(this);
	}

	static void show(playerMidlet midlet, MenuScreen menuScreen) {
		Display.getDisplay(midlet).setCurrent(menuScreen);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (getSelectedIndex() == 0) {
			Display.getDisplay(midlet).setCurrent(midlet.canvas);
		} else {
			midlet.notifyDestroyed();
		}
	}
}
