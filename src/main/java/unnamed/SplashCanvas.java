/*
 * Shows a centred splash image until a key or pointer press, or until 5 seconds after it becomes
 * visible, and then switches to the next screen. The timer task is scheduled in showNotify. close
 * cancels the timer and sets the next screen current.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas
{
    private Display display;
    private Displayable next;
    private Timer timer;
    private Image splash;
    private int splashHeight;
    private int splashWidth;
	

    public SplashCanvas(Display display, Displayable next)
    {	
	timer = new Timer();
	splashHeight=0;
	splashWidth=0;
	this.display = display;
	this.next = next;
	// The canvas makes itself current here, so the caller need not keep a reference to it.
	display.setCurrent(this);
    }

    
    public final void keyPressed(int keyCode)
    {
	close();
    }


    
    public final void paint(Graphics g)
    {
	int cw = getWidth();
	int ch = getHeight();

	// The image is loaded on the first paint and cached. On a failure, an error message is drawn
	// and the method returns, so every repaint tries the load again.
	if (splash == null)
	    {
		try {
		    splash = Image.createImage("/images/splash.png");
		    splashHeight = splash.getHeight();
		    splashWidth = splash.getWidth();
		} catch (IOException e) {
		    g.setColor(0x000FFFFF);
		    g.drawString("Failed to load the image!\n" +
				 e.getMessage(), 0, 0, Graphics.TOP | 
				 Graphics.LEFT);
		    return;	
		}
	    }

	if (splash != null)
	    {
		// For example, a 100-pixel-wide image on a 176-pixel-wide screen gets x = 38.
		int x = (cw - splashWidth)  / 2;
		int y = (ch - splashHeight) / 2;
		// The outline spans x-2 to x+width+1, which leaves a one-pixel gap around the image.
		g.drawRect(x - 2, y - 2, splashWidth + 3, 
			   splashHeight + 3);
		g.drawImage(splash, x, y, Graphics.TOP | 
			    Graphics.LEFT);
	    }
	else
	    {
		g.setColor(0x00FF0000);
		g.drawString("Cocktail Book", 5, 10, Graphics.TOP | 
			     Graphics.LEFT);
	    }

    }
    
    public final void pointerPressed(int x, int y)
    {
	close();
    }

    
    public final void showNotify()
    {
	TimerTask closeSplashTask = new TimerTask()
	{
	    public final void run()
	    {
		closeSplash(SplashCanvas.this);
	    }
	};

	// After 5000 ms, the task closes the splash on the timer's thread.
	timer.schedule(closeSplashTask, 5000);
    }

   
    private void close()
    {
	// Cancelling the timer drops the pending task, so it cannot switch screens after a key press
	// has already done so.
	timer.cancel();
	display.setCurrent(next);
    }

   
    public static void closeSplash(SplashCanvas canvas)
    {
	canvas.close();
    }
}
