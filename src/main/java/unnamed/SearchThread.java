package unnamed;

import com.melvoNex.CookBook.Chinese.Main;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Gauge;

/**
 * Runs one keyword search off the UI thread and shows its grouped results.
 */
public final class SearchThread extends Thread
{
	private Gauge gauge;
	private Hashtable results;
	private Main midlet;
	private Displayable previous;
	private boolean[] options;
	private Vector keywords;
	// Set by the progress form's Back and Stop: the user has left it, so the screen is no longer the
	// worker's to change.
	volatile boolean left = false;


	public SearchThread(SearchProgressForm form, Gauge gauge, Hashtable results, Main midlet, Displayable previous, boolean[] options, Vector keywords)
	{
		this.gauge = gauge;
		this.results = results;
		this.midlet = midlet;
		this.previous = previous;
		this.options = options;
		this.keywords = keywords;
	}


    public final void run()
	{
		synchronized (this)
		{
			// Blocks until every recipe is checked or the search is cancelled.
			results = RecipeSearch.search(options, keywords, gauge, results);
			// setCurrent is called from this worker thread, not from a UI callback.
			if (!left) midlet.display.setCurrent(new GroupList(midlet, previous, results));
			notify();
		}
	}
}
