/*
 * Runs the static searches over the inherited RecipeData.recipes table. search keeps recipes whose
 * enabled fields contain the keywords and groups their row indices by category.
 * groupByIngredientCount groups every row first by its ingredient count, as a decimal string, and
 * then by category. Both searches fill the caller's table, optionally drive a Gauge, and stop
 * early once the shared volatile cancelled flag is raised by cancel from the UI thread. Each
 * search resets the flag when it ends. randomRecipe picks any row.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Gauge;

public final class RecipeSearch extends RecipeData
{
    // set to stop a running search
    public static volatile boolean cancelled = false;


	// search in [name, category(chapter), servings, ingredients, directions]
	public static Hashtable search(boolean[] options, 
							Vector keywords, 
							Gauge gauge, 
							Hashtable results)
	{
		// A given table is filled in place, so the caller's reference already holds any partial
		// results when a search is cancelled.
		if (results == null) results = new Hashtable();

		if (gauge != null)
		{
			gauge.setValue(0);
			// Values run from 0 to length-1. The label shows (i+1)*100/length percent, so with 10
			// recipes, i=4 gives 50%.
			gauge.setMaxValue(recipes.length - 1);
		}

		for (int i = 0; i < recipes.length && !cancelled; i++)
		{
			boolean match = false;

			// name
			if (options[0])
			{
				match = true;
				// Fields are upper-cased and each keyword must appear in them (AND), so keywords
				// must already be upper case. A "*" reached while all earlier keywords matched
				// accepts the field. An empty keyword Vector makes every enabled field match.
				String value = recipes[i][0].toUpperCase();

				for (int j = 0; j < keywords.size(); j++)
				{
					String keyword = (String)keywords.elementAt(j);
					if (keyword.equals("*"))
					{
						match |= true; break;
					}

					match &= (value.indexOf(keyword) != -1); 
					if (!match) break;
				}
			}

			// category
			if (options[1] && !match)
			{
				match = true;
				String value = recipes[i][1].toUpperCase();

				for (int j = 0; j < keywords.size(); j++)
				{
					String keyword = (String)keywords.elementAt(j);
					if (keyword.equals("*"))
					{
						match |= true; break;
					}

					match &= (value.indexOf(keyword) != -1); 
					if (!match) break;
				}
			}

			// ingredients
			if (options[3] && !match)
			{
				match = true;
				String value = recipes[i][3].toUpperCase();

				for (int j = 0; j < keywords.size(); j++)
				{
					String keyword = (String)keywords.elementAt(j);
					match &= (value.indexOf(keyword) != -1);
					if (!match) break;
				}
			}

			// directions
			if (options[4] && !match)
			{
				match = true;
				String value = recipes[i][4].toUpperCase();

				for (int j = 0; j < keywords.size(); j++)
				{
					String keyword = (String)keywords.elementAt(j);
					match &= (value.indexOf(keyword) != -1);
					if (!match) break;
				}
			}

			// update progress bar
			if (gauge != null)
			{
				gauge.setValue(i);
				gauge.setLabel((100 * (i + 1) / RecipeData.recipes.length) + "%");
			}

			// add to results grouped by category
			if (match)
			{
				// Indices are appended in ascending row order, because i only increases.
				String category = recipes[i][1];

				if (results.containsKey(category))
				{
					Vector group = (Vector)results.get(category);
					group.addElement(new Integer(i));
				}
				else
				{
					Vector group = new Vector();
					group.addElement(new Integer(i));
					results.put(category, group);
				}
			}

		} // for


		// The flag is reset so that the next search is not stopped at once.
		cancelled = false;
		return results;
	}


	// groups the recipes based on their number of ingredients
	public static Hashtable groupByIngredientCount(Gauge gauge, Hashtable results)
	{
		if (results == null) results = new Hashtable();

		if (gauge != null)
		{
			gauge.setValue(0);
			gauge.setMaxValue(recipes.length - 1);
		}

		for (int i = 0; i < recipes.length && !cancelled; i++)
		{
			// get ingredient count
			String ingredients = recipes[i][3]; // ingredients set
			// For example, "a@--x--@b" counts 2: "a" is counted, "--x--" is skipped, and "b" is
			// counted by the final increment.
			int count = countIngredients(ingredients);

			// recipe entry
			String key = count + "";
			String category = recipes[i][1]; // index = 1 for category, 0 = name			

			if (results.containsKey(key))
			{
				Hashtable categories = (Hashtable)results.get(key);

				if (categories.containsKey(category))
				{
					Vector group = (Vector)categories.get(category);
					group.addElement(new Integer(i));
				}
				else
				{
					Vector group = new Vector();
					group.addElement(new Integer(i));
					categories.put(category, group);
				}
			}
			else
			{
				Hashtable categories = new Hashtable();

				Vector group = new Vector();
				group.addElement(new Integer(i));
				categories.put(category, group);

				results.put(key, categories);
			}
		}
		
		cancelled = false;
		return results;
	}


	// ingredient segments are separated by '@' 
	private static int countIngredients(String segment)
	{
		// The segment after the last '@' is always counted, even if it contains "--", so an empty
		// string counts 1.
		int count = 0;
		int prev = 0;
		int next = 0;
		String delim = "@"; // ingredient separator
        
		while ((next = segment.indexOf(delim, prev)) != -1)
		{            
			String ingredient = segment.substring(prev, next);
			prev = next + delim.length();

			if (ingredient.indexOf("--") != -1) continue;
			++count;
		}

		++count; // to account for the segment after the last '@'
		return count;
	}


	public static void cancel()
	{
		// A running loop checks this flag only before each recipe, so the current recipe is still
		// finished.
		cancelled = true;
	}


	private static int randomIndex()
	{
		// generate a random int using java RNG
		Random rand	= new Random();
		int index;
		// Math.abs(Integer.MIN_VALUE) stays negative, which makes the remainder negative, so the
		// loop draws again. With an empty table, the remainder throws ArithmeticException.
		while (((index = (Math.abs(rand.nextInt()) % recipes.length)) < 0) ||
			(index >= recipes.length))
			continue;
		return index;
	}


	// uses java RNG
	public static String[] randomRecipe()
	{
		return recipes[randomIndex()];
	}
}
