/*
 * Starts the cookbook as a MIDlet. On its first start it takes the Display and passes it to a
 * splash screen, which then shows the main menu. Every screen switches views through the public
 * display field. Destroying the app or firing any command this class listens for ends it through
 * notifyDestroyed.
 */
package com.melvoNex.CookBook.Chinese;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.MainMenu;
import unnamed.SplashCanvas;

public class Main extends MIDlet implements CommandListener {
    public Display  display;

    public Main() {
    }

    public void startApp() throws MIDletStateChangeException {
	    // display stays null until the first start, so resuming after a pause does not show the
	    // splash again.
	    if(display == null)
	    showSplash();	    
    }

    private void showSplash()
    {
	display = Display.getDisplay(this);	
	new SplashCanvas(display, 
					    new MainMenu(this));
	
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional)
            throws MIDletStateChangeException {
        quit();
    }

    public final void quit() {
        notifyDestroyed();
    }

    /**
     * Every command ends the app, whatever its type.
     */
    public void commandAction(Command c, Displayable s) {
        quit();
    }   
}
