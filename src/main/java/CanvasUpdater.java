// Made by the canvas with itself; the canvas asks nothing more of it.
public class CanvasUpdater {
	CanvasUpdater(VideoPlayerCanvas canvas) {
	}
}
