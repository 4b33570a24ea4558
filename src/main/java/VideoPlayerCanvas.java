/*
 * Drives a video player screen as a numbered state machine held in the state field. The screens
 * run in this order: a timed logo and splash, downloads of a clip list and a tile list, fetching
 * of each video part into the device video folder, a tap-to-play screen, playback with on-screen
 * controls, an end screen of six recommendation tiles, and a connection error screen. The run loop
 * advances the download and player states and calls repaint on each pass, while paint draws the
 * current state and records it in lastPaintedState so showNotify can restore it. Pointer and key
 * handlers change state, the focused control and the video size, and playerUpdate moves on to the
 * next part when one ends. parseResponse fills the part and tile arrays from '#'-terminated
 * key=value text, and parts are numbered from 1 and played from files named by partNames under
 * videoDirectory.
 */
import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

/**
 * Implements Runnable for the background loop in run, and PlayerListener so that playerUpdate
 * receives end-of-media events from each player that state 9 creates.
 */
public final class VideoPlayerCanvas extends Canvas implements Runnable, PlayerListener{
	private playerMidlet midlet;
	private TextRenderer textRenderer = new TextRenderer();
	private Downloader downloader = new Downloader(this);
	private CanvasUpdater canvasUpdater = new CanvasUpdater(this);
	private ImageLoader imageLoader = new ImageLoader();
	/**
	 * Fetched again from the player on each paint of the playback screen while the knob has been
	 * moved.
	 */
	private VolumeControl volumeControl = null;

	/**
	 * Fixed screen size in pixels. Every position below is a percentage of these, rounded down by
	 * integer division, so 34 * 320 / 100 gives 108.
	 */
	private int canvasWidth = 320, canvasHeight = 240;
	private Display display;
	private Player player;
	private VideoControl videoControl = null;
	private FileConnection fileConnection;
	private MenuScreen menuScreen;
	/**
	 * Focused control on the playback screen, kept in 0..5 by keyPressed: 0 volume knob, 1 play or
	 * pause, 2 next part, 3 end-screen button, 4 video size toggle, 5 exit to menu.
	 */
	private int selectedButton = 0;
	/**
	 * Focused item on the end screen, kept in 0..8 by keyPressed: 0 replay, 1 external page link,
	 * 2 to 7 the six tiles, 8 exit to menu.
	 */
	private int menuSelection = 0;
	/**
	 * True while the video is shrunk to the top 85 percent of the screen above the control strip;
	 * false while it fills the whole canvas.
	 */
	private boolean videoFramed = true;
	/**
	 * Source {x, width} of two 30-pixel-wide frames inside fullscreenExitImage and its focused
	 * variant: index 0 is the size toggle and index 1 the exit button.
	 */
	private int[][] controlRegions = { { 0, 30 }, { 35, 30 } };
	/**
	 * Source {x, width} of sprites inside playPauseImage, paired by index with {y, height} in
	 * buttonSourceY. Paint uses 0 and 2 for the two play/pause looks, 1 for the end-screen button,
	 * 5 for next part, 3 for the volume knob and 6 as an empty region.
	 */
	private int[][] buttonSourceX = { { 0, 39 }, { 40, 39 }, { 81, 39 }, { 125, 10 }, { 141, 20 }, { 164, 39 }, { 0, 0 } };
	private int[][] buttonSourceY = { { 0, 27 }, { 0, 27 }, { 0, 27 }, { 10, 9 }, { 7, 15 }, { 0, 27 }, { 0, 0 } };
	private int[][] buttonScreenX = { { 0, 85 }, { 90, 85 }, { 180, 85 }, { 270, 85 }, { 360, 85 }, { 450, 85 } };
	private int[][] buttonScreenY = { { 0, 10 }, { 0, 10 }, { 0, 10 }, { 0, 10 }, { 0, 10 }, { 0, 10 } };
	private int spinnerFrame = 0;
	/**
	 * Current screen: 1 logo, 2 splash, 3 to 5 downloads, 6 error, 7 tap to play, 8 playback, 9
	 * player creation, 10 end screen. It is written by the input handlers, run, paint and
	 * playerUpdate.
	 */
	int state = 1;
	/**
	 * Counts play/pause presses. An even count pauses on the next press and an odd count resumes.
	 */
	private int playToggleCount = 0;
	private boolean imagesLoaded = false;
	/**
	 * appId comes from the 'id' application property and is appended to contentUrlBase to request
	 * the clip list.
	 */
	private String appId, contentUrlBase = "http://videoapp.example/ipvpink/clip.aspx?getreq=2&get_id=";
	/**
	 * Start time of the current timed screen, compared against delayMillis in run.
	 */
	private long lastStateTime;
	
	private Image logoImage,splashImage,fullscreenExitImage,playPauseImage,menuBackImage,facebookImage,backgroundImage,clickPlayImage;
	private Image focusPlayPauseImage,focusFullscreenExitImage;
	private Image replyImage,focusSelectionImage,writeReplyImage,footerImage,iconImage,lastBackgroundImage,crossExitImage;
	private Image focusFacebookImage,focusWriteReplyImage,focusCrossExitImage;
	/**
	 * Indexed by part number from 1; parseResponse leaves slot 0 null.
	 */
	private String[] partUrls,partNames;
	String[] thumbnailUrls;
	/**
	 * Link targets for the six end-screen tiles, opened by index 0..5.
	 */
	private String[] plateUrls;
	private int partCount,thumbnailCount,partLoopIndex;
	static String currentFileName;
	/**
	 * File URL of the device video folder, read from the JSR-75 system property. Part files are
	 * looked up and played from here by prefixing it to a file name.
	 */
	public static String videoDirectory = System.getProperty("fileconn.dir.videos");
	/**
	 * The logo shows for 4000 ms, then run lowers this to 2000 for the splash.
	 */
	private long delayMillis = 4000;
	/**
	 * Set by pointerPressed when a press lands on any control of the current screen.
	 * pointerReleased requires it and clears it before a control acts, so a tap counts only if it
	 * also started on a control.
	 */
	private boolean pointerHeld = false;
	/**
	 * True from fetchData until parseResponse handles the reply; run waits on it before each next
	 * step.
	 */
	boolean loading = false;
	/**
	 * Keeps run from requesting the same part twice while in state 5. It is cleared whenever
	 * currentPart advances.
	 */
	private boolean partStarted = false;
	private String currentPartUrl;
	/**
	 * Part now selected. It starts at 1 because parts are stored from index 1.
	 */
	private int currentPart = 1;
	/**
	 * Six 64x64 tile images, loaded when the user leaves the tap-to-play screen.
	 */
	private Image[] recommendationImages = new Image[6];
	/**
	 * Volume knob x position, starting at 5 percent (16 px). It can use canvasWidth here because
	 * field initializers run in declaration order, so canvasWidth is already 320.
	 */
	private int  sliderOrigin = 0, sliderX = 5 * canvasWidth / 100;
	private boolean sliderDragged = false;
	/**
	 * lastSliderX is the knob position last applied to the volume, so paint adds only the movement
	 * since then. volumeLevel starts at 90.
	 */
	private int lastSliderX = 5 * canvasWidth / 100, sliderDelta = 0, volumeLevel = 90;
	
	private int pointerX,pointerY;
	/**
	 * Whether playback is running; paint picks the play or pause sprite from it.
	 */
	private boolean playing = true;
	/**
	 * Set by every pointer event and cleared by the next paint of the tap-to-play screen, so the
	 * wait text shows once after a touch.
	 */
	private boolean showWait = false;
	
	/**
	 * Reads the application id and loads all images once. An IOException stops loading at the
	 * failing image and leaves imagesLoaded false, so paint then draws only a placeholder.
	 */
	VideoPlayerCanvas(playerMidlet midlet) {
		this.midlet = midlet;
		System.out.println(this.midlet.getAppProperty("id"));
		appId = this.midlet.getAppProperty("id");
		display = Display.getDisplay(this.midlet);
		setFullScreenMode(true);
		menuScreen = new MenuScreen(this.midlet);
		// Starts the logo timer that run checks in state 1.
		lastStateTime = System.currentTimeMillis();
		try {
			if (!imagesLoaded) {
				logoImage = Image.createImage("/logo.PNG");
				splashImage = Image.createImage("/splash.png");
				fullscreenExitImage = Image.createImage("/fullscr_exit.png");
				playPauseImage = Image.createImage("/menu_play_pause.png");
				focusPlayPauseImage = Image.createImage("/f_menu_play_pause.png");
				focusFullscreenExitImage = Image.createImage("/f_fullscr_exit.png");
		        replyImage = Image.createImage("/icon_reply.png");
		        focusSelectionImage = Image.createImage("/f_slection.png");
				menuBackImage = Image.createImage("/menu_back.png");
				facebookImage = Image.createImage("/facebook.png");
				focusFacebookImage = Image.createImage("/f_facebook.png");
				backgroundImage = Image.createImage("/background.png");
				clickPlayImage = Image.createImage("/click_play.png");
				Image.createImage("/progressbar.png");
				Image.createImage("/recomendation.png");
				Image.createImage("/downloading.png");
				Image.createImage("/next-part.png");
				writeReplyImage = Image.createImage("/write_reply.png");
				focusWriteReplyImage = Image.createImage("/f_write_reply.png");
				footerImage = Image.createImage("/footer.png");
				focusCrossExitImage = Image.createImage("/f_cross_exit.png");
				iconImage = Image.createImage("/icon.png");
				lastBackgroundImage = Image.createImage("/last_background.png");
				crossExitImage = Image.createImage("/cross_exit.png");
				imagesLoaded = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Draws the download screen with a rotating ring of twelve dots.
	private void drawSpinner(Graphics graphics, int x, int y, int w, int h) {
		int i, startX, startY, dx, dy, diameter, minimum, distance;
		double angle, radius;
		graphics.drawImage(backgroundImage, 0, 0, 0);
		graphics.setColor(255, 255, 255);
        graphics.drawString("Please be Patience,Your", (30 * canvasWidth) / 100, 20 * canvasHeight / 100, 0);
        graphics.drawString("Download is in Progress...", (30 * canvasWidth) / 100, (25 * canvasHeight) / 100, 0);
		// With the 130 by 130 box that paint passes, minimum is 130, each dot is 21 px wide, the
		// ring radius is 43 and offset is 55, so the ring sits centred in the box.
		minimum = Math.min(w, h);
		diameter = minimum / 6;
		radius = minimum / 3;
		int offset = minimum / 2 - (diameter / 2);
		startX = x + offset;
		startY = y + offset;
		// Centres horizontally when the box is wider than tall; the height gets no matching
		// adjustment.
		startX += (w - minimum) / 2;
		for (i = 1; i <= 12; i++) {
			// Places dot i at clock position i. For example, i = 3 gives 0 degrees (right), i = 12
			// gives 90 degrees (top) and i = 1 gives 60 degrees.
			angle = Math.toRadians(((360 + (i - 3) * -30) % 360));
			dx = (int) (Math.cos(angle) * radius);
			// Screen y grows downward, so the sine is negated.
			dy = -(int) (Math.sin(angle) * radius);
			// Steps behind the current frame, 0..11. The dot at spinnerFrame is pure green and
			// each further dot shifts by 21 toward red; distance 11 gives the color (231, 24, 0).
			distance = (i - spinnerFrame + 12) % 12;
			graphics.setColor(distance * 21, 255 - distance * 21, 0);
			graphics.fillRoundRect(startX + dx, startY + dy, diameter, diameter, diameter, diameter);
		}
		// Cycles spinnerFrame through 0..11, moving the bright dot one step per paint.
		if (spinnerFrame <= 10)
			spinnerFrame++;
		else
			spinnerFrame = 0;
	}

	/**
	 * Only arms pointerHeld; the actions happen on release. Each test is strict on both sides of
	 * an image-sized box at percentage offsets; for example, the play button in state 8 spans x
	 * 109..146 and y 212..237 on the 320 by 240 screen.
	 */
	public final void pointerPressed(int x, int y) {
	// Any touch asks for the wait text and resets volumeLevel to 98, which lets paint apply knob
	// moves to the volume again.
	showWait = true;
	volumeLevel = 98;
	  pointerX = x;
	  pointerY = y;
	switch(state)
	{
	// Error screen: exit button only.
	case 6:
		if (x > (88 * canvasWidth) / 100 && x < ((controlRegions[1][1]) + ((88 * canvasWidth) / 100))
		&& y > (86 * canvasHeight) / 100 && y < (fullscreenExitImage.getHeight() + ((86 * canvasHeight) / 100))){
			pointerHeld = true;
			}
			break;
		
		case 7:
			if (x > (45 * canvasWidth) / 100 && x < ((clickPlayImage.getWidth()) + ((45 * canvasWidth) / 100))
			&& y > (45 * canvasHeight) / 100 && y < (clickPlayImage.getHeight() + ((45 * canvasHeight) / 100))){
				pointerHeld = true;
				}
					break;
		// Playback screen, in order: play/pause, end-screen button, size toggle, next part and
		// exit.
		case 8:
					
			if (x > (34 * canvasWidth) / 100 && x < ((buttonSourceX[0][1]) + ((34 * canvasWidth) / 100))
			&& y > (88 * canvasHeight) / 100 && y < (buttonSourceY[0][1] + ((88 * canvasHeight) / 100)))
				pointerHeld = true;
			if (x > (58 * canvasWidth) / 100 && x < (buttonSourceX[1][1] + ((58 * canvasWidth) / 100))
			&& y > (88 * canvasHeight) / 100 && y < (buttonSourceY[1][1] + ((88 * canvasHeight) / 100)))
				pointerHeld = true;
				if (x > (83 * canvasWidth) / 100 && x < ((controlRegions[0][1]) + ((83 * canvasWidth) / 100))
				&& y > (86 * canvasHeight) / 100 && y < (fullscreenExitImage.getHeight() + ((86 * canvasHeight) / 100)))
					pointerHeld = true;
				if (x > (46 * canvasWidth) / 100 && x < (buttonSourceX[5][1] + ((46 * canvasWidth) / 100))
				&& y > (88 * canvasHeight) / 100 && y < (buttonSourceY[5][1] + ((88 * canvasHeight) / 100)))
					pointerHeld = true;
				
			if (x > (92 * canvasWidth) / 100 && x < ((controlRegions[1][1]) + ((92 * canvasWidth) / 100))
	    	&& y > (86 * canvasHeight) / 100 && y < (fullscreenExitImage.getHeight() + ((86 * canvasHeight) / 100))){
				pointerHeld = true;
				}
		break;
		
		// End screen: replay, external link, six tiles in two rows of three, and exit.
		case 10:
			
				
			if (x > (6 * canvasWidth) / 100 && x < ((replyImage.getWidth()) + ((6 * canvasWidth) / 100))
					&& y > ((35 * canvasHeight) / 100) && y < (replyImage.getHeight() + ((35 * canvasHeight) / 100))) {
				pointerHeld = true;
			}
			if (x > (1 * canvasWidth) / 100 && x < ((facebookImage.getWidth()) + ((1 * canvasWidth) / 100))
					&& y > ((87 * canvasHeight) / 100) && y < (facebookImage.getHeight() + ((87 * canvasHeight) / 100))) {
				pointerHeld = true;
			}
			if (x > (30 * canvasWidth) / 100 && x < ((iconImage.getWidth()) + ((30 * canvasWidth) / 100))
					&& y > ((20 * canvasHeight) / 100) && y < (iconImage.getHeight() + ((20 * canvasHeight) / 100))) {
				pointerHeld = true;
			}
			if (x > (30 * canvasWidth) / 100 && x < ((iconImage.getWidth()) + ((30 * canvasWidth) / 100))
					&& y > ((50 * canvasHeight) / 100) && y < (iconImage.getHeight() + ((50 * canvasHeight) / 100))) {
				pointerHeld = true;
			}
			if (x > (53 * canvasWidth) / 100 && x < ((iconImage.getWidth()) + ((53 * canvasWidth) / 100))
					&& y > ((20 * canvasHeight) / 100) && y < (iconImage.getHeight() + ((20 * canvasHeight) / 100))) {
				pointerHeld = true;
			}
			if (x > (53 * canvasWidth) / 100 && x < ((iconImage.getWidth()) + ((53 * canvasWidth) / 100))
					&& y > ((50 * canvasHeight) / 100) && y < (iconImage.getHeight() + ((50 * canvasHeight) / 100))) {
				pointerHeld = true;
			}
			if (x > (76 * canvasWidth) / 100 && x < ((iconImage.getWidth()) + ((76 * canvasWidth) / 100))
					&& y > ((20 * canvasHeight) / 100) && y < (iconImage.getHeight() + ((20 * canvasHeight) / 100))) {
				pointerHeld = true;
			}
			if (x > (76 * canvasWidth) / 100 && x < ((iconImage.getWidth()) + ((76 * canvasWidth) / 100))
					&& y > ((50 * canvasHeight) / 100) && y < (iconImage.getHeight() + ((50 * canvasHeight) / 100))) {
				pointerHeld = true;
			}
			if (x > (88 * canvasWidth) / 100 && x < ((crossExitImage.getWidth()) + ((88 * canvasWidth) / 100))
					&& y > ((85 * canvasHeight) / 100) && y < (crossExitImage.getHeight() + ((85 * canvasHeight) / 100))) {
				pointerHeld = true;
			}
			
		break;
	}
	}

	/**
	 * Runs the action of the control under the release point, but only when pointerHeld is set; it
	 * clears the flag first.
	 */
	public final void pointerReleased(int x, int y) {
		showWait = true;
		volumeLevel = 98;
		pointerX = x;
		pointerY = y;
		
		switch (state) {
		
		// Stops playback if a player exists and returns to the menu screen.
		case 6:
			if (x > (88 * canvasWidth) / 100 && x < ((controlRegions[0][1]) + ((88 * canvasWidth) / 100))
			&& y > (86 * canvasHeight) / 100 && y < (fullscreenExitImage.getHeight() + ((86 * canvasHeight) / 100))){
				if(pointerHeld==true){
					pointerHeld=false;
			if (player != null)
				   {
						try {
							player.stop();
						} catch (MediaException e) {
							e.printStackTrace();
						}
					}
		if (player != null)
		{
			try {
				player.stop();
				} catch (MediaException e) {
				e.printStackTrace();
					}
				}
			MenuScreen.show(midlet, menuScreen);
					}
			}

	break;
		
		case 7:
				if (x > (45 * canvasWidth) / 100 && x < ((clickPlayImage.getWidth()) + ((45 * canvasWidth) / 100))
				&& y > (45 * canvasHeight) / 100 && y < (clickPlayImage.getHeight() + ((45 * canvasHeight) / 100))){
					if(pointerHeld==true){
						pointerHeld = false;
						try {
							// Loads the six tile images under keys recimg0 to recimg5. A failure
							// is ignored and the tiles keep whatever has loaded.
							for (int i = 0; i < 6; i++) {
								recommendationImages[i] = imageLoader.loadImage("recimg"+ i, 64,64);
							}
						} catch (Exception e) {
						}
						// State 9 makes run create the player for currentFileName; return skips
						// the rest of the handler.
						state = 9;
						return;
						
						
						}
				 }
		       break;
		
		case 8:
			if (x > (34 * canvasWidth) / 100 && x < (buttonSourceX[0][1] + ((34 * canvasWidth) / 100))
			&& y > (88 * canvasHeight) / 100 && y < (buttonSourceY[0][1] + ((88 * canvasHeight) / 100))){
			if(pointerHeld==true){
				pointerHeld = false;
				// Be Play and Pause
				if ((playToggleCount++ % 2) == 0) {
					playing = false;
					if (playing == false) {
						try {
							player.stop();
						} catch (MediaException e) {
							e.printStackTrace();
						}
					}

				} else {
					playing = true;
				}
				if (playing) {
					try {
						player.start();
					} catch (MediaException e) {
						e.printStackTrace();
					}
				}
				
				
			}
			}
			
			if (x > (58 * canvasWidth) / 100 && x < (buttonSourceX[1][1] + ((58 * canvasWidth) / 100))
			&& y > (88 * canvasHeight) / 100 && y < (buttonSourceY[1][1] + ((88 * canvasHeight) / 100))){
				if(pointerHeld==true){
					pointerHeld = false;
					// Closing the player and moving to state 10 shows the end screen.
					if(player!=null)
						player.close();
					state = 10;
				}
				}
			// While the video fills the whole canvas, a release anywhere on it brings back the
			// framed layout.
			if(videoFramed==false)
			if (x > (0) && x < (canvasWidth)
			&& y > (0) && y < (canvasHeight)){
					videoFramed = true;
				}
				
				if (x > (83 * canvasWidth) / 100 && x < ((controlRegions[0][1]) + ((83 * canvasWidth) / 100))
				&& y > (86 * canvasHeight) / 100 && y < (fullscreenExitImage.getHeight() + ((86 * canvasHeight) / 100))){
					if(pointerHeld==true){
						pointerHeld = false;
						if (videoFramed){
							videoFramed = false;
					   }
						else{
							videoFramed = true;
				  }
				}
				}
				// Reapplied on every release in this state: the full canvas, 320 by 240, or 320 by
				// 204 to leave the bottom 15 percent for the controls.
				if(videoFramed == false){
		        	try {
					videoControl.setDisplayFullScreen(false);
					videoControl.setDisplaySize(canvasWidth, canvasHeight);
					} catch (MediaException e) {
					e.printStackTrace();
				}
				}else{
					try {
						videoControl.setDisplayFullScreen(false);
						videoControl.setDisplaySize(canvasWidth, (85*canvasHeight)/100);
						} catch (Exception e) {
						e.printStackTrace();
					}
					}
	
	// Next part is offered only while currentPart < partCount - 1, since slots 1..partCount-1 hold
	// parts; with partCount 3 it applies only on part 1.
	if (x > (46 * canvasWidth) / 100 && x < (buttonSourceX[5][1] + ((46 * canvasWidth) / 100))
		&& y > (88 * canvasHeight / 100) && y < (buttonSourceY[5][1] + ((88 * canvasHeight) / 100))){
			if(pointerHeld==true){
				pointerHeld = false;
				if (currentPart < (partCount - 1)) {
					player.close();
					try {
						partStarted = false;
						++currentPart;
						currentPartUrl = partUrls[currentPart];
						currentFileName = partNames[currentPart];
						
						if (currentPart <partCount) {
							try {
								currentFileName = partNames[currentPart];
							// Opens the part's file in the video folder only to test whether it
							// was already downloaded.
							fileConnection = (FileConnection) Connector.open(videoDirectory + currentFileName,Connector.READ_WRITE);
						} catch (IOException e) {
							e.printStackTrace();
						}
						// A missing file goes to state 5 to download it; a present file goes
						// straight to tap-to-play.
						if (!fileConnection.exists()) {
							state = 5;
						} else {
							state = 7;
						}
						fileConnection.close();
					}
					if (currentPart >= partCount) {
						state = 10;
					}
					} catch (Exception e) {
						// Any failure here, such as an index past the arrays, ends on the end
						// screen.
						state = 10;
					}
					
				} 
			}
		}
	// Exit: stops playback and shows the menu screen.
	if (x > (92 * canvasWidth) / 100 && x < ((controlRegions[1][1]) + ((92 * canvasWidth) / 100))
    	&& y > (86 * canvasHeight) / 100 && y < (fullscreenExitImage.getHeight() + ((86 * canvasHeight) / 100))){
			if(pointerHeld==true){
				pointerHeld = false;
				if (player != null)
				   {
						try {
							player.stop();
							} catch (MediaException e) {
							e.printStackTrace();
							}
					}
					MenuScreen.show(midlet, menuScreen);
				return;
			}
		}
			
	
	break;
		
		
	// Tiles map column by column: the left column opens 0 and 1, the middle 2 and 3, the right 4
	// and 5, with the top row first in each column.
	case 10:
		if (x > (6 * canvasWidth) / 100 && x < ((replyImage.getWidth()) + ((6 * canvasWidth) / 100))
				&& y > ((35 * canvasHeight) / 100) && y < (replyImage.getHeight() + ((35 * canvasHeight) / 100))){
			if(pointerHeld==true){
				pointerHeld = false;
				// Replays the current part, since state 9 recreates the player from
				// currentFileName.
				state = 9;
			}
		}
		if (x > (1 * canvasWidth) / 100 && x < ((facebookImage.getWidth()) + ((1 * canvasWidth) / 100))
				&& y > ((87 * canvasHeight) / 100) && y < (facebookImage.getHeight() + ((87 * canvasHeight) / 100))){
			if(pointerHeld==true){
				pointerHeld = false;
				
				try {
					// Asks the platform to open the fixed external page.
					midlet.platformRequest("http://m.facebook.com/pages/VideoPortal/100000000000000");
				} catch (ConnectionNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		
		if (x > (30 * canvasWidth) / 100 && x < ((iconImage.getWidth()) + ((30 * canvasWidth) / 100))
				&& y > ((20 * canvasHeight) / 100) && y < (iconImage.getHeight() + ((20 * canvasHeight) / 100))){
			if(pointerHeld==true){
				pointerHeld = false;
				
				try {
					// Opens the tile's link through the platform; plateUrls comes from the second
					// download.
					midlet.platformRequest(plateUrls[0]);
				} catch (ConnectionNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		if (x > (30 * canvasWidth) / 100 && x < ((iconImage.getWidth()) + ((30 * canvasWidth) / 100))
				&& y > ((50 * canvasHeight) / 100) && y < (iconImage.getHeight() + ((50 * canvasHeight) / 100))){
			if(pointerHeld==true){
				pointerHeld = false;
				
				try {
					midlet.platformRequest(plateUrls[1]);
				} catch (ConnectionNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		if (x > (53 * canvasWidth) / 100 && x < ((iconImage.getWidth()) + ((53 * canvasWidth) / 100))
				&& y > ((20 * canvasHeight) / 100) && y < (iconImage.getHeight() + ((20 * canvasHeight) / 100))){
			if(pointerHeld==true){
				pointerHeld = false;
				
				try {
					midlet.platformRequest(plateUrls[2]);
				} catch (ConnectionNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		if (x > (53 * canvasWidth) / 100 && x < ((iconImage.getWidth()) + ((53 * canvasWidth) / 100))
				&& y > ((50 * canvasHeight) / 100) && y < (iconImage.getHeight() + ((50 * canvasHeight) / 100))){
			if(pointerHeld==true){
				pointerHeld = false;
				
				try {
					midlet.platformRequest(plateUrls[3]);
				} catch (ConnectionNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		if (x > (76 * canvasWidth) / 100 && x < ((iconImage.getWidth()) + ((76 * canvasWidth) / 100))
				&& y > ((20 * canvasHeight) / 100) && y < (iconImage.getHeight() + ((20 * canvasHeight) / 100))){
			if(pointerHeld==true){
				pointerHeld = false;
				
				try {
					midlet.platformRequest(plateUrls[4]);
				} catch (ConnectionNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		if (x > (76 * canvasWidth) / 100 && x < ((iconImage.getWidth()) + ((76 * canvasWidth) / 100))
				&& y > ((50 * canvasHeight) / 100) && y < (iconImage.getHeight() + ((50 * canvasHeight) / 100))){
			if(pointerHeld==true){
				pointerHeld = false;
				
				try {
					midlet.platformRequest(plateUrls[5]);
				} catch (ConnectionNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		if (x > (88 * canvasWidth) / 100 && x < ((crossExitImage.getWidth()) + ((88 * canvasWidth) / 100))
				&& y > ((85 * canvasHeight) / 100) && y < (crossExitImage.getHeight() + ((85 * canvasHeight) / 100))){
			if(pointerHeld==true){
				pointerHeld = false;
				if (player != null)
				   {
						try {
							player.stop();
							} catch (MediaException e) {
							e.printStackTrace();
							}
					}
					MenuScreen.show(midlet, menuScreen);
				return;
			}
		}
		
		break;
		
	}
	}

		/**
		 * Moves the volume knob while dragging inside its track: x 17..62 (5 to 19.5 percent) and
		 * y 209..219. Paint then applies the change to the volume.
		 */
		public final void pointerDragged(int x, int y) {
		switch (state) {
		case 8:
			if (x > (5 * canvasWidth) / 100 && x < 19.5 * canvasWidth / 100.0 && y > (87 * canvasHeight) / 100
					&& y < (92 * canvasHeight) / 100) {
				sliderX = x;
				sliderDragged = true;
			}
			break;
		
		}
	}
		
		
	
	/**
	 * Turns the key into an action, then acts on it by state, mostly matching the pointer
	 * controls: arrows move the focus and FIRE or 5 activates the focused item.
	 */
	public final void keyPressed(int keyCode) {

		boolean keyPadFlag = false;

		// Uses the game action when the device defines one, or else the raw key code. The game
		// action values are small numbers that do not collide with the digit characters tested
		// below.
		int keyAction = getGameAction(keyCode) != 0 ? getGameAction(keyCode) : keyCode;
				
		// When the digit keys carry no game action, map QWERTY letter keys
		// to the keypad characters they stand for.
		if ((getGameAction('0') == 0) && (getGameAction('1') == 0) && (getGameAction('2') == 0)
				&& (getGameAction('3') == 0) && (getGameAction('4') == 0) && (getGameAction('5') == 0)
				&& (getGameAction('6') == 0) && (getGameAction('7') == 0) && (getGameAction('8') == 0)
				&& (getGameAction('9') == 0)) {
			
			// Each mapped value is a digit, '#' or '*', never a letter, so at most one of these
			// tests matches.
			if (keyAction == 'j') {
				keyAction = '#';
				keyPadFlag = true;
			}
			
			if (keyAction == 'u') {
				keyAction = '*';
				keyPadFlag = true;
			}
			
			if (keyAction == 'm') {
				keyAction = '0';
				keyPadFlag = true;
			}
			
			if (keyAction == 'r') {
				keyAction = '1';
				keyPadFlag = true;
			}
			
			if (keyAction == 't') {
				keyAction = '2';
				keyPadFlag = true;
			}
			
			if (keyAction == 'y' && !keyPadFlag) {
				keyAction = '3';
				keyPadFlag = true;
			}
			
			if (keyAction == 'f' && !keyPadFlag) {
				keyAction = '4';
				keyPadFlag = true;
			}
			
			if (keyAction == 'g' && !keyPadFlag) {
				keyAction = '5';
				keyPadFlag = true;
			}
			
			if (keyAction == 'h' && !keyPadFlag) {
				keyAction = '6';
				keyPadFlag = true;
			}
			
			if (keyAction == 'v' && !keyPadFlag) {
				keyAction = '7';
				keyPadFlag = true;
			}
			
			if (keyAction == 'b' && !keyPadFlag) {
				keyAction = '8';
				keyPadFlag = true;
			}
			
			if (keyAction == 'n' && !keyPadFlag) {
				keyAction = '9';
			}
		}
		
		switch (state) {
		
		// FIRE or 5 leaves the error screen for the menu.
		case 6:
			if (keyAction == Canvas.FIRE || keyAction == '5') {
				if (player != null)
	   {
			try {
				player.stop();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}
				MenuScreen.show(midlet, menuScreen);
			}
			break;
		
		// Same as tapping play: load the tiles, then let run create the player.
		case 7:
			if (keyAction == Canvas.FIRE || keyAction == '5') {
				for (int i = 0; i < 6; i++) {
					recommendationImages[i] = imageLoader.loadImage("recimg"
							+ i, 64,64);
				}
				state = 9;
		return;	
		}
		break;
		
		
		
		
		case 8:
			// Focus moves right up to 5; at 5 it drops to 4 and then adds 1, so it stays at 5.
			if (keyAction == Canvas.RIGHT || keyAction == '6') {
				videoFramed = true;
			if (selectedButton >= 5)
				selectedButton = 4;
			selectedButton += 1;
		}
		// Focus moves left down to 0 by the same clamp.
		if (keyAction == Canvas.LEFT || keyAction == '4') {
			videoFramed = true;
			if (selectedButton <= 0)
				selectedButton = 1;
			selectedButton -= 1;
		}
		if (keyAction == Canvas.FIRE || keyAction == '5') {
			if (selectedButton == 1) {
				// Be Play and Pause
				if ((playToggleCount++ % 2) == 0) {
					playing = false;
					if (playing == false) {
						try {
							player.stop();
						} catch (MediaException e) {
							e.printStackTrace();
						}
					}
				}else{
					playing = true;
				}
			if(playing){
			try {
				player.start();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}

		// Same advance as the touch next-part control. With partCount 3 on part 2, currentPart
		// becomes 3, partUrls[3] throws, and the catch sends the canvas to state 10.
		if (selectedButton == 2) {
			player.close();
			try {
				partStarted = false;
				++currentPart;
				currentPartUrl = partUrls[currentPart];
				currentFileName = partNames[currentPart];
					if (currentPart < partCount) {
						try {
						currentFileName = partNames[currentPart];
						fileConnection = (FileConnection) Connector.open(videoDirectory + currentFileName,Connector.READ_WRITE);
						}	catch (IOException e) {
							e.printStackTrace();
						}
						if (!fileConnection.exists()) {
							state = 5;
							} else {
								state = 7;
								}
						fileConnection.close();
								}
								if (currentPart >= partCount) {
									state = 10;
								}
								} catch (Exception e) {
									state = 10;
								}
			}
		if (selectedButton == 3) {
			if (player != null) {
				player.close();
			}
			state = 10;
		}
			// FIRE first forces the framed layout, so selecting button 4 then sets full size, and
			// any other button leaves the video framed.
			if (videoFramed == false) {
				videoFramed = true;
			}

			if (selectedButton == 4) {
				if (videoFramed) {
					videoFramed = false;
				} else {
					videoFramed = true;
				}
		}

		// Applies the chosen size: full canvas when unframed, or the top 85 percent otherwise.
		if (videoFramed == false) {

			try {

				videoControl.setDisplayFullScreen(false);
				videoControl.setDisplaySize(canvasWidth, canvasHeight);

			} catch (MediaException e) {
				e.printStackTrace();
			}

		} else {

			try {
				videoControl.setDisplayFullScreen(false);
			    videoControl.setDisplaySize(canvasWidth,(85 * canvasHeight) / 100);
			} catch (MediaException e) {
				e.printStackTrace();
			}

	}

		if (selectedButton == 5) {
			if (player != null) {
				try {
					player.stop();
				} catch (MediaException e) {
					e.printStackTrace();
				}
			}

			MenuScreen.show(midlet, menuScreen);

			}

			}
			
			// Volume slider
			if (keyAction == Canvas.UP || keyAction == '2') {
				// UP or 2 moves the knob 5 px right. At or past 18 percent (57 px) it first snaps
				// to 60, so the right end is 65.
				if (sliderX >= (18 * canvasWidth) / 100)
					sliderX = (19 * canvasWidth) / 100;
				sliderX += 5;
				sliderDragged = true;
			}
			// DOWN or 4 moves the knob 5 px left. Below 7 percent (22 px) it first snaps to 19, so
			// the left end is 14.
			if (keyAction == Canvas.DOWN || keyAction == '4') {
				if (sliderX < (7 * canvasWidth) / 100)
					sliderX = (6 * canvasWidth) / 100;
				sliderX -= 5;
				sliderDragged = true;
			}
			break;
			
			
		
			
		// Right and left step between replay (0), link (1) and tile 4. Testing 1 before 0 keeps
		// one press from moving two places, so RIGHT from 0 lands on 1, not 4.
		case 10:
		if (keyAction == Canvas.RIGHT || keyAction == '6') {
					if (menuSelection == 1)
						menuSelection = 4;
					if (menuSelection == 0)
						menuSelection = 1;
					}
			if (keyAction == Canvas.LEFT || keyAction == '4') {
					if (menuSelection == 1)
					menuSelection = 0;
					if (menuSelection == 4)
					menuSelection = 1;
					}
				
				
				
			
			// Down and up walk all nine items in order, clamped to 0..8.
			if (keyAction == Canvas.DOWN || keyAction == '8') {
					if (menuSelection > 7)
						menuSelection = 7;
					menuSelection += 1;
			}
			if (keyAction == Canvas.UP || keyAction == '2') {
					if (menuSelection <= 1)
					menuSelection = 1;
					menuSelection -= 1;
					}
			
			// FIRE acts on the focused item: 0 replays, 1 opens the link, 2..7 open
			// plateUrls[0..5], and 8 returns to the menu.
			if (keyAction == Canvas.FIRE || keyAction == '5') {
				
				if (menuSelection == 0) {
					state = 9;
				   }
				if (menuSelection == 1) {
					try {
						midlet.platformRequest("http://m.facebook.com/pages/VideoPortal/100000000000000");
					} catch (ConnectionNotFoundException e) {
						e.printStackTrace();
					}
				}
				if (menuSelection == 2) {
					try {
						midlet.platformRequest(plateUrls[0]);
					} catch (ConnectionNotFoundException e) {
						e.printStackTrace();
					}
				}
				if (menuSelection == 3) {
					try {
						midlet.platformRequest(plateUrls[1]);
					} catch (ConnectionNotFoundException e) {
						e.printStackTrace();
					}
				}
				if (menuSelection == 4) {
					try {
						midlet.platformRequest(plateUrls[2]);
					} catch (ConnectionNotFoundException e) {
						e.printStackTrace();
					}
				}
				if (menuSelection == 5) {
					try {
						midlet.platformRequest(plateUrls[3]);
					} catch (ConnectionNotFoundException e) {
						e.printStackTrace();
					}
				}
				if (menuSelection == 6) {
					try {
						midlet.platformRequest(plateUrls[4]);
					} catch (ConnectionNotFoundException e) {
						e.printStackTrace();
					}
				}
				if (menuSelection == 7) {
					try {
						midlet.platformRequest(plateUrls[5]);
					} catch (ConnectionNotFoundException e) {
						e.printStackTrace();
					}
				}
				if (menuSelection == 8) {
					 MenuScreen.show(midlet, menuScreen);
					return;
				}
				}
		    break;
		}
	}
	
	public final void hideNotify() {
	}
		
	// Restores the screen that was showing before the canvas was hidden.
	public final void showNotify() {
		// Maps the last painted screen back to a state, and the splash returns to the logo. Paint
		// records 9 for playback and 8 for player creation, so a hidden playback screen comes back
		// paused with play/pause focused, while a hidden state 9 reruns player creation.
		switch (lastPaintedState) {
		case 1:
			state = 1;
			break;
		case 2:
			state = 1;
			break;
		case 3:
			state = 3;
			break;
		case 4:
			state = 4;
			break;
		case 5:
			state = 5;
			break;
		case 6:
			state = 6;
			break;
		case 7:
			state = 7;
			break;
		case 8:
			state = 9;
			break;
		case 9:
			state = 8;
			playing = false;
			selectedButton = 1;
			if (!playing && selectedButton == 1) {
				try {
					player.stop();
				} catch (MediaException e) {
					e.printStackTrace();
				}
			}
			break;
		case 10:
			state = 10;
			break;
		}
	}

	/**
	 * On end of media, closes the finished player and moves to the next part. It then picks
	 * download (5), tap-to-play (7) or the end screen (10), the same way as the next-part control.
	 * With partCount 3 and part 2 ending, partUrls[3] throws and the catch chooses state 10.
	 */
	public final void playerUpdate(Player source, String event, Object eventData) {
		try{
		// Compared by reference with the PlayerListener constant.
		if (event == END_OF_MEDIA) {
		source.close();
		volumeLevel = 98;
		partStarted = false;
		++currentPart;
		currentPartUrl = partUrls[currentPart];
		currentFileName = partNames[currentPart];
		if(currentPart<partCount){
			try {
				currentFileName = partNames[currentPart];
				fileConnection = (FileConnection) Connector
				.open(videoDirectory + currentFileName,
						Connector.READ_WRITE);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (!fileConnection.exists()) {
				state = 5;
			} else {
				state = 7;
			}	
			fileConnection.close();
		}	
		if (currentPart >= partCount) {
			state = 10;
		}
	   }
		}
		catch (Exception e) {
			state = 10;
		}
	}
	
	
	
	/**
	 * Last screen drawn by paint, read by showNotify. It is static, so all instances share it.
	 */
	private static int lastPaintedState;

	/**
	 * Draws the current state. Paint also drives the flow: state 4 moves on to 5, and states 7 and
	 * 10 reset playback fields while drawing.
	 */
	public final void paint(Graphics g) {
		if (imagesLoaded == true) {
			switch (state) {
			case 1:
				lastPaintedState = 1;
				{
					// Clear BackGround With WHITE.
		            g.setColor(255, 255, 255);
					// Logo centred on a white background.
					g.fillRect(0,0, canvasWidth, canvasHeight);
				    g.drawImage(logoImage, (canvasWidth - logoImage.getWidth()) / 2, (canvasHeight - logoImage.getHeight()) / 2,0);
				return;	
				}
				
			case 2:
				lastPaintedState = 2;
				g.drawImage(splashImage, 0, 0, 0);
				break;
			
			case 3:
				lastPaintedState = 3;
				drawSpinner(g, (30 * canvasWidth) / 100,(30 * canvasHeight) / 100, 130, 130);
				break;
			case 4:
				lastPaintedState = 4;
				drawSpinner(g, (30 * canvasWidth) / 100,(30 * canvasHeight) / 100, 130, 130);
				try {
					// Starts downloads with part 1 and moves to state 5. If the arrays are not
					// filled yet, the catch leaves state 4 for the next paint.
					currentPartUrl = partUrls[1];
					currentFileName = partNames[1];
					state = 5;
				} catch (Exception e) {
					
				}
				break;
			case 5:
				lastPaintedState = 5;
				drawSpinner(g, (30 * canvasWidth) / 100,(30 * canvasHeight) / 100, 130, 130);
				break;
			case 6:
				lastPaintedState = 6;
				g.drawImage(backgroundImage, 0, 0, 0);
				// Centres each line at half the width by subtracting half its rendered width.
				textRenderer.drawText(g, "CONNECTION ERROR  !!",(50 * canvasWidth) / 100- TextRenderer.textWidth("CONNECTION ERROR  !!", 1) / 2,(43 * canvasHeight) / 100, 1);
				textRenderer.drawText(g,"PLEASE TRY LATER",(50 * canvasWidth) / 100- TextRenderer.textWidth("PLEASE TRY LATER", 1) / 2,(50 * canvasHeight) / 100, 1);
				if (menuSelection == 7) {
					g.drawRegion(focusFullscreenExitImage, controlRegions[1][0],0, controlRegions[1][1],focusFullscreenExitImage.getHeight(),
							0, (92 * canvasWidth) / 100,(86 * canvasHeight) / 100,
							0);
				}
				else {
					g.drawRegion(fullscreenExitImage, controlRegions[1][0],0, controlRegions[1][1],fullscreenExitImage.getHeight(),
							0, (88 * canvasWidth) / 100,(86 * canvasHeight) / 100,
							0);
				}
				break;
			case 7:
              	g.drawImage(backgroundImage, 0, 0, 0);
              	lastPaintedState = 7;
            	if(showWait == true){
            		textRenderer.drawText(g, "Please Wait . . ",
            				(48 * canvasWidth) / 100 - TextRenderer.textWidth("Please Wait . .", 1) / 2,(25 * canvasHeight) / 100, 1);
             }
            	g.drawImage(clickPlayImage,(45 * canvasWidth) / 100,(43 * canvasHeight) / 100,0);
            	// Resets to playing so the playback screen opens with its playing look.
            	playing = true;
            	// The Next Part label appears from part 2 on.
            	if(currentPart>1){
            		textRenderer.drawText(g,"Next Part",(35 * canvasWidth) / 100, (30 * canvasHeight) / 100,1);	
            }
            	showWait = false;
            	
			break;

			case 8:
				// Records 9 for playback; showNotify maps it back to a paused state 8.
				lastPaintedState = 9;
				g.drawImage(menuBackImage, 0, (85 * canvasHeight) / 100, 0);
				if (playing) {
					g.drawRegion(playPauseImage,buttonSourceX[0][0], buttonSourceY[0][0],buttonSourceX[0][1], buttonSourceY[0][1],0,
							(34 * canvasWidth) / 100,(88 * canvasHeight) / 100,0);
					if (selectedButton == 1)
						g.drawRegion(focusPlayPauseImage,buttonSourceX[0][0], buttonSourceY[0][0],buttonSourceX[0][1], buttonSourceY[0][1],0,
								(34 * canvasWidth) / 100,(88 * canvasHeight) / 100,0);
					else
						g.drawRegion(playPauseImage,buttonSourceX[0][0], buttonSourceY[0][0],buttonSourceX[0][1], buttonSourceY[0][1],0,
								(34 * canvasWidth) / 100,(88 * canvasHeight) / 100,0);
				}else if(playing==false){
					if (selectedButton == 1){
						g.drawRegion(focusPlayPauseImage,buttonSourceX[2][0], buttonSourceY[2][0],buttonSourceX[2][1], buttonSourceY[2][1],0,
							(34 * canvasWidth) / 100,(88 * canvasHeight) / 100,0);
					}else{
					g.drawRegion(playPauseImage,buttonSourceX[2][0], buttonSourceY[2][0],buttonSourceX[2][1], buttonSourceY[2][1],0,
							(34 * canvasWidth) / 100,(88 * canvasHeight) / 100,0);
				}
			}
				// The next-part button is drawn only if another part follows, matching the touch
				// test.
				if(currentPart<(partCount-1)){
					g.drawRegion(playPauseImage,buttonSourceX[5][0], buttonSourceY[5][0],buttonSourceX[5][1], buttonSourceY[5][1],0,
							(46 * canvasWidth) / 100,(88 * canvasHeight) / 100,0);
			if (selectedButton == 2)
				g.drawRegion(focusPlayPauseImage,buttonSourceX[5][0], buttonSourceY[5][0],buttonSourceX[5][1], buttonSourceY[5][1],0,
					        (46 * canvasWidth) / 100,(88 * canvasHeight) / 100,0);
		}
				g.drawRegion(playPauseImage,buttonSourceX[1][0], buttonSourceY[1][0],buttonSourceX[1][1], buttonSourceY[1][1],0,
							(58 * canvasWidth) / 100,(88 * canvasHeight) / 100,0);
				if (selectedButton == 3){
					g.drawRegion(focusPlayPauseImage,buttonSourceX[1][0], buttonSourceY[1][0],buttonSourceX[1][1], buttonSourceY[1][1],0,
								(58 * canvasWidth) / 100,(88 * canvasHeight) / 100,0);
			}
				g.drawRegion(fullscreenExitImage, controlRegions[1][0], 0,
				  controlRegions[1][1],fullscreenExitImage.getHeight(), 0,
					(92 * canvasWidth) / 100,
					(86 * canvasHeight) / 100, 0);
				
					g.drawRegion(fullscreenExitImage, controlRegions[0][0],
						  0,controlRegions[0][1],fullscreenExitImage.getHeight(), 0,
							(83 * canvasWidth) / 100,
							(86 * canvasHeight) / 100, 0);
				if (selectedButton == 4) {
					g.drawRegion(focusFullscreenExitImage,controlRegions[0][0], 0, controlRegions[0][1],focusFullscreenExitImage.getHeight(), 0,
							(83 * canvasWidth) / 100,(86 * canvasHeight) / 100,0);
				}
				if (selectedButton == 5) {
					g.drawRegion(focusFullscreenExitImage,controlRegions[1][0], 0, controlRegions[1][1],focusFullscreenExitImage.getHeight(), 0,
							(92 * canvasWidth) / 100,(86 * canvasHeight) / 100,0);
				}
					// Volume slider knob; a moved knob adjusts the player volume.
					g.drawRegion(playPauseImage, buttonSourceX[3][0],buttonSourceY[3][0], buttonSourceX[3][1],buttonSourceY[3][1],
					     0, sliderX,(90 * canvasHeight) / 100,0);
					if(sliderDragged){
						g.drawRegion(playPauseImage, buttonSourceX[3][0],buttonSourceY[3][0], buttonSourceX[3][1],buttonSourceY[3][1],
						     0, sliderX,(90 * canvasHeight) / 100,0);
					 // While the knob has been moved, each paint adds the knob's movement since
					 // the last applied position to volumeLevel; moving from 16 to 21 px takes 98
					 // to 103. VolumeControl.setLevel limits the level to 0..100, and once
					 // volumeLevel passes 100 no further change applies until a pointer event
					 // resets it.
					 volumeControl = (VolumeControl) player.getControl("VolumeControl");
					 if (volumeControl != null){
						 if(volumeLevel<=100){
							sliderDelta = sliderX - lastSliderX;
							 lastSliderX = sliderX;
							 volumeLevel += sliderDelta;
							 volumeControl.setLevel(volumeLevel);
						 }
					} 
				}
				 // With the knob focused, draws its focused sprite at the same spot.
				 if (selectedButton == 0) {
					g.drawRegion(focusPlayPauseImage, buttonSourceX[3][0],buttonSourceY[3][0], buttonSourceX[3][1],buttonSourceY[3][1],
						   0, sliderX,(90 * canvasHeight) / 100,0);
					if(sliderDragged){
					g.drawRegion(focusPlayPauseImage, buttonSourceX[3][0],buttonSourceY[3][0], buttonSourceX[3][1],buttonSourceY[3][1],
							   0, sliderX,(90 * canvasHeight) / 100,0);
					volumeControl = (VolumeControl) player.getControl("VolumeControl");
					if (volumeControl != null){
						if(volumeLevel<100){
							sliderDelta = sliderX - lastSliderX;
							lastSliderX = sliderX;
							volumeLevel += sliderDelta;
							volumeControl.setLevel(volumeLevel);
							 }
						}
					}
				}
				// In full-size mode, a last pointer position near the size toggle, or focus on
				// button 3, draws the background image over the screen.
				if (pointerX > (83 * canvasWidth) / 100 && pointerX < ((controlRegions[1][1]) + ((83 * canvasWidth) / 100)) && pointerY > (90 * canvasHeight) / 100
						  && pointerY < (fullscreenExitImage.getHeight() + ((90 * canvasHeight) / 100)))
						  if(videoFramed == false){
						  g.drawImage(backgroundImage, 0, 0, 0);  
						  g.drawRegion(playPauseImage,buttonSourceX[6][0], buttonSourceY[6][0],buttonSourceX[6][1], buttonSourceY[6][1],0,
						  (95 * canvasWidth) / 100,(75 * canvasHeight) / 100,0);
			    }
				if(selectedButton == 3){
						  if(videoFramed == false){
						  g.drawImage(backgroundImage, 0, 0, 0);  
						  g.drawRegion(playPauseImage,buttonSourceX[6][0], buttonSourceY[6][0],buttonSourceX[6][1], buttonSourceY[6][1],0,
						  (95 * canvasWidth) / 100,(75 * canvasHeight) / 100,0);
			}
		}
		break;
			
		case 9:
			// Records 8 for player creation; showNotify maps it back to state 9.
			lastPaintedState = 8;
			break;
			
		case 10:
			lastPaintedState = 10;
			g.drawImage(backgroundImage, 0, 0, 0);
			
				// Each item draws its normal image and, when focused, a frame image offset 1
				// percent up and left.
				if (menuSelection == 0) {					
                	g.drawImage(lastBackgroundImage, 0, 0, 0);
					g.drawImage(replyImage ,(6 *canvasWidth) / 100, (35 * canvasHeight) / 100, 0);
                    g.drawImage(focusWriteReplyImage,(5 *canvasWidth) / 100,(34 *canvasHeight) / 100, 0);  
                    
				} else {
					g.drawImage(lastBackgroundImage, 0, 0, 0);  
					g.drawImage(replyImage ,(6 *canvasWidth) / 100, (35 * canvasHeight) / 100, 0);
				}
				
				if (menuSelection == 2) {
					// A focused tile shows its image under the selection frame; other tiles show
					// the icon with the tile image drawn over it.
					g.drawImage(recommendationImages[0],(30 * canvasWidth) / 100,(20 * canvasHeight) / 100, 0);
					g.drawImage(focusSelectionImage,(29 * canvasWidth) / 100,(19 * canvasHeight) / 100, 0);
				} else {
					g.drawImage(iconImage,(30 * canvasWidth) / 100,(20 * canvasHeight) / 100, 0);
					g.drawImage(recommendationImages[0],(30 * canvasWidth) / 100,(20 * canvasHeight) / 100, 0);
				}
				if (menuSelection == 3) {
					g.drawImage(recommendationImages[1],(30 * canvasWidth) / 100,(50 * canvasHeight) / 100, 0);
					g.drawImage(focusSelectionImage,(29 * canvasWidth) / 100,(49 * canvasHeight) / 100, 0);
				} else {
					g.drawImage(iconImage,(30 * canvasWidth) / 100,(50 * canvasHeight) / 100, 0);
					g.drawImage(recommendationImages[1],(30 * canvasWidth) / 100,(50 * canvasHeight) / 100, 0);
				}
				if (menuSelection == 4) {
					g.drawImage(recommendationImages[2],(53 * canvasWidth) / 100,(20 * canvasHeight) / 100, 0);
					g.drawImage(focusSelectionImage,(52 * canvasWidth) / 100,(19 * canvasHeight) / 100, 0);
				} else {
					g.drawImage(iconImage,(53 * canvasWidth) / 100,(20 * canvasHeight) / 100, 0);
					g.drawImage(recommendationImages[2],(53 * canvasWidth) / 100,(20 * canvasHeight) / 100, 0);
				}
				if (menuSelection == 5) {
					g.drawImage(recommendationImages[3],(53 * canvasWidth) / 100,(50 * canvasHeight) / 100, 0);
					g.drawImage(focusSelectionImage,(52 * canvasWidth) / 100,(49 * canvasHeight) / 100, 0);
				} else {
					g.drawImage(iconImage,(53 * canvasWidth) / 100,(50 * canvasHeight) / 100, 0);
					g.drawImage(recommendationImages[3],(53 * canvasWidth) / 100,(50 * canvasHeight) / 100, 0);
				}
				if (menuSelection == 6) {
					g.drawImage(recommendationImages[4],(76 * canvasWidth) / 100,(20 * canvasHeight) / 100, 0);
					g.drawImage(focusSelectionImage,(75 * canvasWidth) / 100,(19 * canvasHeight) / 100, 0);
				} else {
					g.drawImage(iconImage,(76 * canvasWidth) / 100,(20 * canvasHeight) / 100, 0);
					g.drawImage(recommendationImages[4],(76 * canvasWidth) / 100,(20 * canvasHeight) / 100, 0);
				}
				if (menuSelection == 7) {
					g.drawImage(recommendationImages[5],(76 * canvasWidth) / 100,(50 * canvasHeight) / 100, 0);
					g.drawImage(focusSelectionImage,(75 * canvasWidth) / 100,(49 * canvasHeight) / 100, 0);
				} else {
					g.drawImage(iconImage,(76 * canvasWidth) / 100,(50 * canvasHeight) / 100, 0);
					g.drawImage(recommendationImages[5],(76 * canvasWidth) / 100,(50 * canvasHeight) / 100, 0);
				}
                 
		       	g.drawImage(footerImage, 0, (85 * canvasHeight) / 100, 0);
	        	g.drawImage(writeReplyImage, (8 * canvasWidth) / 100,(60 * canvasHeight) / 100, 0);
		    	textRenderer.drawText(g,"Most Hot Videos",(45 * canvasWidth) / 100, (10 * canvasHeight) / 100,1);
		    	
		    
				
			if (menuSelection == 8) {
					g.drawImage(crossExitImage,(88 * canvasWidth) / 100,(85 * canvasHeight) / 100, 0);
					g.drawImage(focusCrossExitImage,(87 * canvasWidth) / 100,(84 * canvasHeight) / 100, 0);
				} else {
					g.drawImage(crossExitImage,(88 * canvasWidth) / 100,(85 * canvasHeight) / 100, 0);  
				}
				
			if (menuSelection == 1) {
				g.drawImage(facebookImage,1 * canvasWidth / 100,(87 * canvasHeight) / 100, 0);
					g.drawImage(focusFacebookImage, 0,(86 * canvasHeight) / 100, 0);
				} else {
					g.drawImage(facebookImage,1 * canvasWidth / 100,(87 * canvasHeight) / 100, 0);
				}
				  // Leaving the end screen therefore starts playback in the playing look at volume
				  // 98.
				  playing = true;
				  volumeLevel = 98;
			break;
			
		    }
	    }else {
			// Placeholder shown when image loading failed in the constructor.
			g.drawString("0",10, 10, 0);
		}
	}
	

		/**
		 * Starts the request for a download step and sets loading until the reply is handled.
		 * Action 3 asks for the clip list (reply id 1, URL ending in appId), 4 for the tile list
		 * (id 2) and 5 for the current part (id 3); any other action only sets the flags.
		 */
		private void fetchData(int action) {
	  if (downloader != null) {
		  downloader.cancelled = false;
		  loading = true;
			switch (action) {
			case 3:
				downloader.request(contentUrlBase + appId, 1);
				break;
			case 4:
				downloader.request("http://videoapp.example/ipvpink/clip.aspx?getreq=1&get_id=2", 2);
				break;
			case 5:
				downloader.request(currentPartUrl, 3);
				break;
			}
		}
	}

	/**
	 * Loops forever over the state, advancing states 1, 2, 3, 5, 8 and 9 here, and calls repaint
	 * on every pass with no pause.
	 */
	public final void run() {
		while (true) {
			switch (state) {
			case 1:
				// After 4 seconds of logo, shows the splash and sets a 2-second splash time.
				if ((System.currentTimeMillis() - lastStateTime) > delayMillis) {
					state = 2;
					lastStateTime = System.currentTimeMillis();
					delayMillis = 2000;
				}
				break;
			case 2:
				if((System.currentTimeMillis() - lastStateTime) > delayMillis){
					// Requests the clip list only when nothing is loading and the downloader
					// reports stage 1.
					if(loading == false && downloader.stage == 1){
						try {
							fetchData(3);
						} catch (Exception e) {
						}state = 3;
					}
				}
				break;
			case 3:
				// Once the downloader is past stage 1, requests the tile list; paint then moves
				// state 4 on to 5.
				if(loading == false && downloader.stage > 1){
					fetchData(4);
					state =4;
				}
				break;
			case 5:
				// Requests the current part once per visit; partStarted blocks repeats after
				// loading turns false again.
				if(loading == false && partStarted == false && downloader.stage > 2){
					partStarted = true;
					try {
						fetchData(5);
					} catch (Exception e) {
					}
				}
				// Once the downloader reports a stage above 3, moves to tap-to-play.
				if(loading == false && downloader.stage > 3){
					state = 7;
				}
				break;
			// Attaches the video to this canvas in the top 85 percent and starts the player. This
			// runs on every pass while the state stays 8, and the inner catch discards any
			// failure.
			case 8:
			    try {
					try {
						videoControl = (VideoControl) player
								.getControl("javax.microedition.media.control.VideoControl");
						if (videoControl == null) {
							throw new Exception(
									"No VideoControl!!");
						}
						videoControl.initDisplayMode(
								VideoControl.USE_DIRECT_VIDEO, this);
						videoControl.setVisible(true);
						videoControl.setDisplaySize(canvasWidth,(85 * canvasHeight) / 100);
						player.start();
					} catch (Exception e) {
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 9:
				try {
					// Builds the player from the part file in the video folder, and realize and
					// prefetch block until it is ready. On success playback takes over; any
					// failure shows the error screen.
					player = Manager.createPlayer(videoDirectory
							+ currentFileName);
					player.addPlayerListener(this);
					player.realize();
					player.prefetch();
					state = 8;
				} catch (Exception e) {
					e.printStackTrace();
					state = 6;
				}
				break;
			}
			repaint();
		}
	}

	// Returns the text between "key=" and the next '#'.
	private static String extractValue(String source, String key) {
		// Trims both strings, then takes the text from one character past the first match of key
		// up to the next '#'. For 'a=5#nm1=clip.3gp#' and key 'nm1', the start is 4 + 3 + 1 = 8
		// and the end is 16, giving 'clip.3gp'.
		key = key.trim();
		source = source.trim();
		int i;
		return source.substring(i = source.indexOf(key) + key.length() + 1,
				source.indexOf("#", i));
	}

	// Accepts a plain file name that names an entry inside the video folder.
	private static String checkFileName(String name) {
		// Lowercases first so the percent-encoded checks ignore case. It throws
		// IllegalArgumentException for names with a slash or backslash, their encoded forms, any
		// encoded dot, or exactly '.' or '..', and returns other names unchanged.
		String lower = name.toLowerCase();
		if (lower.indexOf('/') >= 0 || lower.indexOf('\\') >= 0
				|| lower.indexOf("%2f") >= 0 || lower.indexOf("%5c") >= 0
				|| lower.indexOf("%2e") >= 0
				|| lower.equals(".") || lower.equals("..")) {
			throw new IllegalArgumentException("Invalid file name: " + name);
		}
		return name;
	}

	/**
	 * Fills the arrays from replies whose ids match those fetchData passes to the downloader, then
	 * clears loading so run can continue.
	 */
	public final void parseResponse(String response, int responseId) {
		switch (responseId) {
		case 1:
			// Parts fill slots 1..partCount-1: with showlist 3 it reads nm1, urlvid1, nm2 and
			// urlvid2, leaving slot 0 null. If checkFileName throws, the exception leaves the
			// method before loading is cleared.
			partCount = Integer.parseInt(extractValue(response, "showlist"));
			partUrls = new String[partCount];
			partNames = new String[partCount];
			for (partLoopIndex = 1; partLoopIndex < partCount; partLoopIndex++) {
				partNames[partLoopIndex] = checkFileName(extractValue(response, "nm"+ partLoopIndex));
			partUrls[partLoopIndex] = extractValue(response, "urlvid"+ partLoopIndex);
			}
			loading = false;
			break;
		case 2:
			// Tiles fill slots 0..thumbnailCount-1 from the imgurl and st_plate keys.
			thumbnailCount = Integer.parseInt(extractValue(response,"showlist"));
			plateUrls = new String[thumbnailCount];
			thumbnailUrls = new String[thumbnailCount];
			for (partLoopIndex = 0; partLoopIndex < thumbnailCount; partLoopIndex++) {
				thumbnailUrls[partLoopIndex] = extractValue(response,"imgurl"+ partLoopIndex);
				plateUrls[partLoopIndex] = extractValue(response,"st_plate"+ partLoopIndex);
			}
			loading = false;
			break;
	    }
      }
    }
