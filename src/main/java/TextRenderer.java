import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Draws and measures text in the system font of the given style.
public class TextRenderer {
	public void drawText(Graphics g, String text, int x, int y, int style) {
		g.setFont(Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_MEDIUM));
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public static int textWidth(String text, int style) {
		return Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_MEDIUM).stringWidth(text);
	}
}
