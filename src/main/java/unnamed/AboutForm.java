/*
 * Builds a static About screen and returns to the screen passed in when Back is chosen. It shows
 * the logo, fixed text lines, the recipe count taken from RecipeData.recipes, and the heap totals
 * read right after a garbage collection hint. Exit asks the MIDlet to destroy itself.
 */
package unnamed;

import com.melvoNex.CookBook.Chinese.Main;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

public final class AboutForm extends Form implements CommandListener
{
	private Command backCommand;
	private Command exitCommand;
	private Displayable previous;
	private Main midlet;
	
	public AboutForm(Main midlet, Displayable previous)
	{
		super("About");

		// The command types only affect where the device places the commands; commandAction tells
		// them apart by object identity, not by type.
		backCommand = new Command("Back", Command.EXIT, 1);
		exitCommand = new Command("Exit", Command.SCREEN, 2);

		this.midlet = midlet;
		this.previous = previous;

		Image icon = null;
		try
		{
			icon = Image.createImage("/images/logo.png");
		}
		catch (IOException e)
		{
			// If the logo cannot be read, the first item gets a null image and an empty label, so
			// it shows nothing.
			icon = null;
		}

		append(new ImageItem("", icon, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_NEWLINE_AFTER, ""));
		append(new ImageItem("---------------", null, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_NEWLINE_AFTER, ""));
		append(new ImageItem("Cook Book", null, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_NEWLINE_AFTER, ""));
		append(new ImageItem("Version 1.0", null, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_NEWLINE_AFTER, ""));
		append(new ImageItem("Chinese Cuisine\n(Demo Edition)", null, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_NEWLINE_AFTER, ""));
		// The count is the number of rows in the shared recipe table, one row per recipe.
		append(new ImageItem("Number of Recipes: " + RecipeData.recipes.length, null, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_NEWLINE_AFTER, ""));
		append(new ImageItem("Copyright (c) 2006", null, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_NEWLINE_AFTER, ""));
		append(new ImageItem("www.recipe-publisher.example", null, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_NEWLINE_AFTER, ""));
		append(new ImageItem("---------------", null, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_NEWLINE_AFTER, ""));

		// The collection request comes before the memory is read, so the free figure can include
		// garbage reclaimed just now, to the extent the VM honours the hint.
		System.gc();
		append(new ImageItem("Total memory: " + Runtime.getRuntime().totalMemory() + " bytes", null, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_NEWLINE_AFTER, ""));
		append(new ImageItem("Free memory: " + Runtime.getRuntime().freeMemory() + " bytes", null, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_NEWLINE_AFTER, ""));


		addCommand(backCommand);
		addCommand(exitCommand);
		setCommandListener(this);
	}

	public final void commandAction (Command c, Displayable d)
	{
		if (c == backCommand)
			midlet.display.setCurrent(previous);	
		else if (c == exitCommand)
		{
			try
			{		
				// destroyApp already ends the app through quit. Any exception is swallowed, so if
				// destroyApp throws, the notifyDestroyed below is skipped and the form stays on
				// screen.
				midlet.destroyApp(false);
				midlet.notifyDestroyed();
			}
			catch (Exception e)
			{
			}		
		}
	}
}
