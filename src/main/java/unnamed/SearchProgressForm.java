package unnamed;

import com.melvoNex.CookBook.Chinese.Main;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

/**
 * Progress screen for a keyword search; the worker thread replaces this screen with a GroupList
 * when it finishes.
 */
public final class SearchProgressForm extends Form implements CommandListener
{
	private Hashtable results;
	private Command backCommand;
	private Command stopCommand;
	private Displayable previous;
	private Main midlet;
	private SearchThread searchThread;

	public SearchProgressForm(Main midlet, Displayable previous, boolean[] options,
					Vector keywords)
	{
		super("Search Progress");

		backCommand = new Command("Back", Command.EXIT, 1);
		stopCommand = new Command("Stop", Command.SCREEN, 2);

		this.midlet = midlet;
		this.previous = previous;

		addCommand(backCommand);
		addCommand(stopCommand);
		setCommandListener(this);

		// The search resets the maximum to one less than the recipe count before updating the
		// value.
		Gauge progress = new Gauge("Searching...", false, RecipeData.recipes.length, 0);
		append(progress);

		// Shared with the worker thread, which adds to it in place, so Stop can list the matches
		// found so far.
		results = new Hashtable();

		// Current before the worker starts, so the worker's list is never hidden behind this form.
		midlet.display.setCurrent(this);
		// Clears the flag that a Stop or Back left raised after an earlier search had ended.
		RecipeSearch.cancelled = false;
		searchThread = new SearchThread(this, progress, results, midlet, previous, options, keywords);
		searchThread.start();
	}


	public final void commandAction(Command c, Displayable d)
	{
		if (c == backCommand)
		{
			searchThread.left = true;
			RecipeSearch.cancel();
			midlet.display.setCurrent(previous);
		}		
		else if (c == stopCommand)
		{
			// Stop raises the shared flag; the worker, told the user has left, no longer replaces
			// this list with its own.
			searchThread.left = true;
			RecipeSearch.cancel();
			midlet.display.setCurrent(new GroupList(midlet, previous, results));
		}
	}

}
