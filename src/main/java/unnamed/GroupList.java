/*
 * Shows search results as a sorted list of categories, each with its recipe count. The input maps
 * each category name to a Vector of recipe indices. Select cuts the count suffix off the chosen
 * line and opens a RecipeList for that category, passing the whole map along. A null or empty map
 * produces a one-line message with only Back.
 */
package unnamed;

import com.melvoNex.CookBook.Chinese.Main;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class GroupList extends List implements CommandListener
{
	/**
	 * Keys are category strings; values are Vectors of Integer row indices into
	 * RecipeData.recipes.
	 */
	private Hashtable categories;
	private Command backCommand;
	private Command selectCommand;
	private Displayable previous;
	private Main midlet;

	public GroupList(Main midlet, Displayable previous, Hashtable categories)
	{
		// The title stays empty unless entries exist, in which case it becomes "Select Category".
		super("", List.IMPLICIT);

		backCommand = new Command("Back", Command.EXIT, 1);
		selectCommand = new Command("Select", Command.SCREEN, 2);

		this.midlet = midlet;
		this.previous = previous;
		this.categories = categories;

		Image icon = null;
		try
		{
			icon = Image.createImage("/icons/chapter.png");
		}
		catch (IOException e)
		{
			icon = null;
		}

		if ((categories != null) && (categories.size() > 0))
		{
			setTitle("Select Category");

			Enumeration keys = categories.keys();
			// A Hashtable holds no null keys or values, so every slot of this array gets filled.
			String[] elements = new String[categories.size()];

			int i = 0;
			while (keys.hasMoreElements())
			{
				String category = (String)keys.nextElement();
				if (category == null) continue; //while

				Vector group = (Vector)categories.get(category);
				if (group == null) continue; //while

				int count = group.size();
				// For example, "Soups" with 1 entry gives "Soups (1 recipe)", and with 3 entries
				// gives "Soups (3 recipes)".
				elements[i++] = new StringBuffer(category).append(" (").append(count).append(
					" recipe").append((count == 1) ? "" : "s").append(")").toString();
			}

			System.gc();

			// Sorting uses String.compareTo, which orders by character code, so upper case comes
			// before lower case.
			sortStrings(elements);

			for (i = 0; i < elements.length; i++)
				append(elements[i], icon);

			System.gc();

			addCommand(backCommand);
			addCommand(selectCommand);
			// In an IMPLICIT list, pressing an item fires selectCommand, so a tap and the Select
			// command both reach the same branch.
			setSelectCommand(selectCommand);
		}
		else
		{
			Image errorIcon = null;
			try
			{
				errorIcon = Image.createImage("/icons/error.png");
			}
			catch (IOException e)
			{
				errorIcon = null;
			}

			append("No recipes found.", errorIcon);
			addCommand(backCommand);
		}

		setCommandListener(this);
	}


	// bubble sort
	private static void sortStrings(String[] a)
	{
		boolean swapped;
		do
		{
			swapped = false;
			for (int i = 0; i < (a.length - 1); i++)
			{
				if (a[i].compareTo(a[i + 1]) > 0)
				{
					String t = a[i + 1];
					a[i + 1] = a[i];
					a[i] = t;
					swapped = true;
				}
			}
		}
		while (swapped);
	}


	public final void commandAction(Command c, Displayable d)
	{
		if (c == backCommand)
		{
			midlet.display.setCurrent(previous);
		}
		else if (c == selectCommand)
		{
			String selectedString = getString(getSelectedIndex());
			// The category is recovered from the displayed text by cutting at the first " (", so
			// "Soups (3 recipes)" gives "Soups". This relies on category names not containing "
			// (".
			String selectedCategory = selectedString.substring(0, selectedString.indexOf(" ("));
			// Passing this as the previous screen means Back in the recipe list returns here.
			midlet.display.setCurrent(new RecipeList(midlet, this, categories, selectedCategory));
		}
	}
}
