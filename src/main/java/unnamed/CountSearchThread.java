package unnamed;

import com.melvoNex.CookBook.Chinese.Main;

import java.util.Hashtable;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Gauge;

/**
 * Groups all recipes by ingredient count off the UI thread.
 */
public final class CountSearchThread extends Thread
{
	private Gauge gauge;
	private Hashtable results;
	private Main midlet;
	private Displayable previous;
	// Set by the progress form's Back and Stop: the user has left it, so the screen is no longer the
	// worker's to change.
	volatile boolean left = false;
	

	public CountSearchThread(CountSearchForm form, Gauge gauge, Hashtable results, Main midlet, Displayable previous)
	{
		this.gauge = gauge;
		this.results = results;
		this.midlet = midlet;
		this.previous = previous;
	}


    public final void run()
	{
		synchronized (this)
		{
			// Returns early with partial results if cancelled.
			results = RecipeSearch.groupByIngredientCount(gauge, results);
			if (!left) midlet.display.setCurrent(new ComplexityList(midlet, previous, results));
			notify();
		}
	}
}
