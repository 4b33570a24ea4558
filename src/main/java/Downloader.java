/*
 * Runs each network job on a new thread for the canvas. Ids 1 and 2 fetch a text answer, decode it
 * as UTF-8 and pass it to canvas.parseResponse. Id 2 then fetches every URL in
 * canvas.thumbnailUrls into record stores recimg0, recimg1 and so on. Id 3 streams a part into the
 * video folder. A job that finishes sets stage to id + 1. Any exception sets canvas.state to 6
 * instead. Setting cancelled cuts every copy loop short.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// Fetches the part list (request 1), the recommendations and their thumbnails (request 2)
// and a part into the video folder (request 3), each on a thread of its own.
public class Downloader {
	private VideoPlayerCanvas canvas;
	/**
	 * Checked before each buffer read in fetch. A cut-short copy throws nothing, so the job still
	 * sets stage and, for a part, clears loading.
	 */
	boolean cancelled = false;
	/**
	 * Becomes id + 1 only when a job ends without an exception; for example, request(url, 2)
	 * leaves 3.
	 */
	int stage = 1;

	Downloader(VideoPlayerCanvas canvas) {
		this.canvas = canvas;
	}

	public void request(final String url, final int id) {
		new Thread(new Runnable() {
			public void run() {
				try {
					if (id == 3) {
						savePart(url);
					} else {
						ByteArrayOutputStream answer = new ByteArrayOutputStream();
						fetch(url, answer);
						// The answer is parsed before the thumbnail loop because that loop reads
						// canvas.thumbnailUrls after this call.
						canvas.parseResponse(new String(answer.toByteArray(), "UTF-8"), id);
						if (id == 2) {
							for (int i = 0; i < canvas.thumbnailUrls.length; i++) {
								ByteArrayOutputStream thumbnail = new ByteArrayOutputStream();
								fetch(canvas.thumbnailUrls[i], thumbnail);
								// Thumbnail i goes to store "recimg" + i, so the sixth goes to
								// recimg5; ImageLoader reads record 1 of it. One failed thumbnail
								// skips the rest.
								store("recimg" + i, thumbnail.toByteArray());
							}
						}
					}
					stage = id + 1;
				} catch (Exception e) {
					e.printStackTrace();
					// On failure stage is left as it was.
					canvas.state = 6;
				}
			}
		}).start();
	}

	private void savePart(String url) throws IOException {
		FileConnection file = (FileConnection) Connector.open(VideoPlayerCanvas.videoDirectory
				+ VideoPlayerCanvas.currentFileName, Connector.READ_WRITE);
		try {
			// Truncating keeps a shorter new part from keeping the tail bytes of an older, longer
			// file of the same name.
			if (file.exists()) {
				file.truncate(0);
			} else {
				file.create();
			}
			OutputStream out = file.openOutputStream();
			fetch(url, out);
			out.close();
		} finally {
			file.close();
		}
		// Not reached if opening or writing throws, so loading keeps its value and the state
		// becomes 6.
		canvas.loading = false;
	}

	private void fetch(String url, OutputStream out) throws IOException {
		HttpConnection connection = (HttpConnection) Connector.open(url);
		try {
			// Any other code, redirects included, becomes an IOException, which request turns into
			// state 6.
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new IOException(url + ": " + connection.getResponseCode());
			}
			InputStream in = connection.openInputStream();
			byte[] buffer = new byte[4096];
			int length;
			while (!cancelled && (length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			in.close();
		} finally {
			connection.close();
		}
	}

	private static void store(String name, byte[] data) throws RecordStoreException {
		RecordStore store = RecordStore.openRecordStore(name, true);
		// Keeps a single record per store: a new store gets record ID 1, and later calls overwrite
		// that record.
		if (store.getNumRecords() == 0) {
			store.addRecord(data, 0, data.length);
		} else {
			store.setRecord(1, data, 0, data.length);
		}
		store.closeRecordStore();
	}
}
