/*
 * Displays one recipe row laid out as name, category, servings, ingredients and directions. The
 * name constructor finds the first row whose name matches exactly and offers Exit. The row
 * constructor shows the given row and offers Random, which redraws the same form with a randomly
 * chosen recipe. showRecipe builds every item and is the only place that adds Back and the
 * listener. Ingredients are split into one line each. The category becomes the title and the name
 * appears quoted beneath it.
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

public final class RecipeForm extends Form implements CommandListener
{
	private Command backCommand;
	private Command exitCommand;
	private Command randomCommand;
	private Displayable previous;
	private Main midlet;


	/**
	 * When no name matches, only the error text is added, and since showRecipe never runs, the
	 * form carries no commands.
	 */
	public RecipeForm(Main midlet, Displayable previous, String name)
	{
		super("");

		backCommand = new Command("Back", Command.EXIT, 1);
		exitCommand = new Command("Exit", Command.SCREEN, 2);
		// Both constructors create randomCommand, but only the row constructor adds it;
		// commandAction treats any command other than Back and Exit as Random.
		randomCommand = new Command("Random", Command.SCREEN, 2);

		this.midlet = midlet;
		this.previous = previous;

		String[] selectedRecipe = null;

		for (int i = 0; i < RecipeData.recipes.length; i++)
		{
			if (RecipeData.recipes[i][0].equals(name))
			{
				selectedRecipe = RecipeData.recipes[i];
				break;
			}
		}

		if (selectedRecipe == null)
		{
			append("Error! No such recipe!");
		}
		else
		{
			addCommand(exitCommand);
			showRecipe(selectedRecipe);
		}
	}

	public RecipeForm(Main midlet, Displayable previous, String[] recipe)
	{
		super("");
		
		backCommand = new Command("Back", Command.EXIT, 1);
		exitCommand = new Command("Exit", Command.SCREEN, 2);
		randomCommand = new Command("Random", Command.SCREEN, 2);

		this.midlet = midlet;
		this.previous = previous;
		
		addCommand(randomCommand);
		showRecipe(recipe);
	}

	/**
	 * This runs again after each Random, and adding a command already on the screen has no effect
	 * in MIDP, so Back is not duplicated.
	 */
	private void showRecipe(String[] selectedRecipe)
	{
		addCommand(backCommand);
		setCommandListener(this);

		Image ingredientsIcon = null;
		Image plateIcon = null;
		Image chefIcon = null;

		// If any one of the three images fails to load, all three are set to null and their items
		// show without images.
		try
		{
			ingredientsIcon  = Image.createImage("/images/ingr.png");
			plateIcon = Image.createImage("/images/plate.png");
			chefIcon = Image.createImage("/images/chef.png");
		}
		catch (IOException e)
		{
			ingredientsIcon = null;
			plateIcon = null;
			chefIcon = null;
		}

		// The title is the category (index 1), not the name.
		setTitle(selectedRecipe[1]);
		append(new ImageItem("\"" + selectedRecipe[0] + "\"" , null, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_NEWLINE_AFTER, ""));
		append(new ImageItem("------------", null, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_NEWLINE_AFTER, ""));

		// image, ingredients
		append(new ImageItem("", ingredientsIcon,
			ImageItem.LAYOUT_LEFT | ImageItem.LAYOUT_VCENTER, ""));

		append(new ImageItem("Ingredients", null, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_NEWLINE_AFTER, ""));

		// ingredients are separated by '@', parts of an ingredient by '|'
		String segment = selectedRecipe[3];

		int next = 0;
		int prev = 0;

		do
		{
			String tmp = null;

			// For example, with "2|eggs@1|cup rice", the first pass finds '@' at 6, takes "2|eggs"
			// and moves prev to 7. The second pass finds no '@', takes the rest, "1|cup rice", and
			// next is -1, so the loop ends.
			if ((next = segment.indexOf('@', prev)) > 0)
			{
				tmp = segment.substring(prev, next);
				prev = next + 1;
			}
			else
			{
				tmp = segment.substring(prev);
			}

			if (tmp == null) break;

			int pos;
			// Only the first '|' becomes a space, so "2|eggs" is shown as "2 eggs"; text with no
			// '|' is shown unchanged.
			if ((pos = tmp.indexOf('|')) != -1)
				append(new StringBuffer(tmp.substring(0, pos)).append(" ").append(tmp.substring(
				pos + 1)).append("\n").toString());
			else		
				append(new StringBuffer(tmp).append("\n").toString());
		}
		while (next >= 0);

		// image, count
		append(new ImageItem("", plateIcon, ImageItem.LAYOUT_LEFT | ImageItem.LAYOUT_VCENTER, ""));

		// count
		append(new ImageItem(selectedRecipe[2] + " serving(s)", null, 
			ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_NEWLINE_AFTER, ""));

		// image, directions
		append(new ImageItem("", chefIcon,
			ImageItem.LAYOUT_LEFT | ImageItem.LAYOUT_VCENTER, ""));

		append(new ImageItem("Cooking instructions", null, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_NEWLINE_AFTER, ""));

		// Directions (index 4) are added as one plain string item.
		append(selectedRecipe[4]); // directions
	}

	public final void commandAction (Command c, Displayable d)
	{
		if (c == backCommand)
			midlet.display.setCurrent(previous);	
		else if (c == exitCommand)
		{
			try
			{		
				// Exceptions are swallowed, as in AboutForm, so a failing destroyApp leaves the
				// form on screen.
				midlet.destroyApp(false);
				midlet.notifyDestroyed();
			}
			catch (Exception e)
			{
			}		
		}
		else // random
		{
			// The previous screen is left unchanged, so Back still returns where it did before the
			// first Random.
			String[] recipe = RecipeSearch.randomRecipe();
			deleteAll();
			showRecipe(recipe);
		}
	}
}
