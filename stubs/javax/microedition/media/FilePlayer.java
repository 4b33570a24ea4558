// Stand-in for a phone's video player, made by the stand-in Manager: it renders no picture,
// keeps the media time while started and tells its listeners at the end of the file.
package javax.microedition.media;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

final class FilePlayer implements Player, VideoControl, VolumeControl {
	private final long duration;
	private final List<PlayerListener> listeners = new ArrayList<>();
	private int state = UNREALIZED;
	private long mediaTime, startedAt;
	// Counts the starts, so that the clock of an earlier start stops.
	private int plays;
	private boolean displayModeSet, muted;
	private int displayWidth, displayHeight, level = 100;

	FilePlayer(long duration) {
		this.duration = duration;
	}

	public synchronized void realize() {
		if (state == UNREALIZED) {
			state = REALIZED;
		}
	}

	public synchronized void prefetch() {
		realize();
		if (state == REALIZED) {
			state = PREFETCHED;
		}
	}

	/**
	 * Unlike a JSR-135 player, this stub posts no STARTED event, and on a closed player it returns
	 * quietly instead of throwing IllegalStateException.
	 */
	public synchronized void start() {
		prefetch();
		if (state != PREFETCHED) {
			return;
		}
		state = STARTED;
		startedAt = System.currentTimeMillis() - mediaTime / 1000;
		int play = ++plays;
		Thread clock = new Thread(() -> keepTime(play));
		clock.setDaemon(true);
		clock.start();
	}

	private void keepTime(int play) {
		synchronized (this) {
			long left;
			while (play == plays && state == STARTED && (left = duration - getMediaTime()) > 0) {
				try {
					wait(left / 1000 + 1);
				} catch (InterruptedException e) {
					return;
				}
			}
			if (play != plays || state != STARTED) {
				return;
			}
			mediaTime = duration;
			state = PREFETCHED;
		}
		for (PlayerListener listener : new ArrayList<>(listeners)) {
			listener.playerUpdate(this, PlayerListener.END_OF_MEDIA, duration);
		}
	}

	public synchronized void stop() {
		if (state == STARTED) {
			mediaTime = getMediaTime();
			state = PREFETCHED;
			notifyAll();
		}
	}

	/**
	 * Empty here, while a JSR-135 player moves from PREFETCHED back to REALIZED.
	 */
	public void deallocate() {
	}

	public synchronized void close() {
		stop();
		state = CLOSED;
	}

	/**
	 * Always throws here, while a JSR-135 player seeks and returns the time it set.
	 */
	public long setMediaTime(long time) throws MediaException {
		throw new MediaException("The stand-in player does not seek");
	}

	public synchronized long getMediaTime() {
		return state == STARTED ? Math.min(duration, (System.currentTimeMillis() - startedAt) * 1000) : mediaTime;
	}

	public synchronized int getState() {
		return state;
	}

	public long getDuration() {
		return duration;
	}

	public String getContentType() {
		return "video/3gpp";
	}

	/**
	 * Ignored here, while a JSR-135 player repeats the media that many times.
	 */
	public void setLoopCount(int count) {
	}

	public void addPlayerListener(PlayerListener listener) {
		listeners.add(listener);
	}

	public void removePlayerListener(PlayerListener listener) {
		listeners.remove(listener);
	}

	public Control[] getControls() {
		return new Control[] { this };
	}

	public Control getControl(String type) {
		String name = type.indexOf('.') < 0 ? "javax.microedition.media.control." + type : type;
		return name.equals(VideoControl.class.getName()) || name.equals(VolumeControl.class.getName()) ? this : null;
	}

	public Object initDisplayMode(int mode, Object arg) {
		if (displayModeSet) {
			throw new IllegalStateException("The display mode is set already");
		}
		displayModeSet = true;
		return null;
	}

	public void setVisible(boolean visible) {
	}

	public void setDisplaySize(int width, int height) {
		displayWidth = width;
		displayHeight = height;
	}

	public void setDisplayFullScreen(boolean fullScreen) {
	}

	public void setMute(boolean muted) {
		this.muted = muted;
	}

	public boolean isMuted() {
		return muted;
	}

	public int setLevel(int level) {
		return this.level = Math.max(0, Math.min(100, level));
	}

	public int getLevel() {
		return level;
	}
}
