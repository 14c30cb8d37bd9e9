package unnamed;

import com.melvoNex.CookBook.Chinese.Main;

import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

/**
 * Progress screen for grouping recipes by ingredient count; the worker thread shows a
 * ComplexityList when done.
 */
public final class CountSearchForm extends Form implements CommandListener
{
	private Hashtable results;
	private Command backCommand;
	private Command stopCommand;
	private Displayable previous;
	private Main midlet;
	private CountSearchThread searchThread;

	public CountSearchForm(Main midlet, Displayable previous)
	{
		super("Search Progress");

		backCommand = new Command("Back", Command.EXIT, 1);
		stopCommand = new Command("Stop", Command.SCREEN, 2);

		this.midlet = midlet;
		this.previous = previous;

		addCommand(backCommand);
		addCommand(stopCommand);
		setCommandListener(this);

		Gauge progress = new Gauge("Searching...", false, RecipeData.recipes.length, 0);
		append(progress);

		// Filled in place by the worker, so Stop can show the partial grouping.
		results = new Hashtable();

		// Current before the worker starts, so the worker's list is never hidden behind this form.
		midlet.display.setCurrent(this);
		// Clears the flag that a Stop or Back left raised after an earlier search had ended.
		RecipeSearch.cancelled = false;
		searchThread = new CountSearchThread(this, progress, results, midlet, previous);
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
			// The worker, told the user has left, ends once its loop sees the flag and no longer
			// replaces this list with its own.
			searchThread.left = true;
			RecipeSearch.cancel();
			midlet.display.setCurrent(new ComplexityList(midlet, previous, results));
		}
	}

}
