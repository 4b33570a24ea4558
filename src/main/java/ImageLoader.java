import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

// Loads an image that Downloader stored under a name, scaled to the size asked for;
// a blank one when nothing readable is stored.
public class ImageLoader {
	public Image loadImage(String name, int w, int h) {
		Image image;
		try {
			RecordStore store = RecordStore.openRecordStore(name, false);
			byte[] data = store.getRecord(1);
			store.closeRecordStore();
			image = Image.createImage(data, 0, data.length);
		} catch (Exception e) {
			return Image.createImage(w, h);
		}
		int width = image.getWidth(), height = image.getHeight();
		int[] source = new int[width * height];
		image.getRGB(source, 0, width, 0, 0, width, height);
		int[] scaled = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				scaled[y * w + x] = source[(y * height / h) * width + x * width / w];
			}
		}
		return Image.createRGBImage(scaled, w, h, true);
	}
}
