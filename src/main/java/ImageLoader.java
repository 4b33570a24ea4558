import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// Loads an image that Downloader stored under a name, scaled to the size asked for.
public class ImageLoader {
	public Image loadImage(String name, int w, int h) {
		byte[] data;
		try {
			RecordStore store = RecordStore.openRecordStore(name, false);
			data = store.getRecord(1);
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			return Image.createImage(w, h);
		}
		Image image = Image.createImage(data, 0, data.length);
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
