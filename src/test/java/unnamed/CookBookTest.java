/*
 * Runs the CookBook MIDlet screen by screen and checks what each screen shows and where each
 * command leads. start launches the host, polls until the first screen exists and keeps its
 * DisplayAccess in da, which every helper reads. Key presses, selections and commands are queued
 * through onEventThread, and waitFor then polls the current screen's title. The helpers expect a
 * test to begin with menu(), which leaves the splash. The last two tests call RecipeSearch
 * directly and also check that its static cancel flag resets after one use.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.ui.CommandUI;

/**
 * Each test starts the MIDlet in MicroEmulator's headless host and works it through the host, as
 * the phone's keys would; the rule tests at the end call RecipeSearch directly.
 */
public class CookBookTest
{
	/**
	 * Set once in start; a test that ends the MIDlet keeps using this same reference.
	 */
	private DisplayAccess da;

	/**
	 * Expected texts() output for the Chicken recipe, in form order; the instructions are taken
	 * from RecipeData so that text is not copied here.
	 */
	private static final java.util.List<String> WINGS = asList("\"Oriental Hot Wings\"", "------------",
		"Ingredients", "1 c Soy sauce\n", "1/2 c Sugar\n", "1/4 c Sesame seeds\n", "1 tb Cayenne pepper\n",
		"6 serving(s)", "Cooking instructions", RecipeData.recipes[1][4]);

	@Before
	public void start() throws Exception
	{
		Headless.main(new String[] { "com.melvoNex.CookBook.Chinese.Main" });
		// Each link is null-checked because the bridge, its display and the first screen can each
		// still be missing while the host starts up.
		waitUntil("the splash", () -> MIDletBridge.getMIDletAccess() != null
			&& MIDletBridge.getMIDletAccess().getDisplayAccess() != null
			&& MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() != null);
		da = MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	@After
	public void exit() throws Exception
	{
		MIDletAccess access = MIDletBridge.getMIDletAccess();
		// After an Exit test, assertEnded has already seen the access go null, so nothing is
		// destroyed a second time.
		if (access != null) access.destroyApp(true);
	}

	/**
	 * Polls every 10 ms and fails with "waiting for <what>" once 10 seconds pass; a condition
	 * already true returns without sleeping.
	 */
	private static void waitUntil(String what, BooleanSupplier done) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean())
		{
			assertTrue("waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	private Displayable waitFor(String title) throws InterruptedException
	{
		// Title match is exact, so waitFor("") finds only a screen titled with the empty string; a
		// null title never matches.
		waitUntil(title, () -> da.getCurrent() != null && title.equals(da.getCurrent().getTitle()));
		return da.getCurrent();
	}

	private Displayable menu() throws InterruptedException
	{
		// Key 5 is pressed on whatever is current; tests call this first, while the splash is
		// still showing.
		onEventThread(() -> da.keyPressed(Canvas.KEY_NUM5));
		return waitFor("Main Menu");
	}

	private java.util.List<String> commands()
	{
		java.util.List<String> labels = new ArrayList<String>();
		// Labels come back in the order the current UI holds its commands, which the assertions
		// compare as is.
		for (Object ui : da.getCurrentUI().getCommandsUI())
			labels.add(((CommandUI)ui).getCommand().getLabel());
		return labels;
	}

	private Command find(String label)
	{
		for (Object ui : da.getCurrentUI().getCommandsUI())
			if (((CommandUI)ui).getCommand().getLabel().equals(label)) return ((CommandUI)ui).getCommand();
		// Failure message lists the labels that were present, to show what screen was actually up.
		throw new AssertionError("no command " + label + " in " + commands());
	}

	/** Runs a user's action on the host's event thread, whose paint queue is not safe from others. */
	private void onEventThread(Runnable action) throws InterruptedException
	{
		CountDownLatch done = new CountDownLatch(1);
		// countDown sits in finally so the latch opens even if the action throws; a wedged event
		// thread fails the assert after 10 seconds.
		da.getDisplay().callSerially(() -> { try { action.run(); } finally { done.countDown(); } });
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	private void command(String label) throws InterruptedException
	{
		Command command = find(label);
		// Command and screen are read before queuing, so the action goes to the screen the command
		// was found on even if another screen follows first.
		Displayable current = da.getCurrent();
		onEventThread(() -> da.commandAction(command, current));
	}

	private void select(String title, int index) throws InterruptedException
	{
		List list = (List)waitFor(title);
		onEventThread(() -> list.setSelectedIndex(index, true));
		command("Select");
	}

	/** Picks an entry with the phone's select key instead of the Select command. */
	private void fire(String title, int index) throws InterruptedException
	{
		List list = (List)waitFor(title);
		onEventThread(() -> {
			// Both steps run in one queued action, so no other event lands between selecting the
			// entry and pressing FIRE, whose key code the device's input method maps.
			list.setSelectedIndex(index, true);
			da.keyPressed(DeviceFactory.getDevice().getInputMethod().getKeyCode(Canvas.FIRE));
		});
	}

	private static java.util.List<String> entries(Displayable d)
	{
		java.util.List<String> strings = new ArrayList<String>();
		for (int i = 0; i < ((List)d).size(); i++)
			strings.add(((List)d).getString(i));
		return strings;
	}

	/** The non-empty labels and texts of a form's items, in order. */
	private static java.util.List<String> texts(Displayable d)
	{
		java.util.List<String> strings = new ArrayList<String>();
		for (int i = 0; i < ((Form)d).size(); i++)
		{
			String label = ((Form)d).get(i).getLabel();
			if (label != null && label.length() > 0) strings.add(label);
			// A StringItem labelled "Ingredients" with text "1 c Soy sauce\n" would give both
			// strings, label first; other item types give only their label.
			if (((Form)d).get(i) instanceof StringItem) strings.add(((StringItem)((Form)d).get(i)).getText());
		}
		return strings;
	}

	private void search(String keywords, int... fields) throws InterruptedException
	{
		Form form = (Form)waitFor("Search Criteria");
		onEventThread(() -> {
			// Clears all three field choices first, so only the indexes passed stay ticked; with
			// none passed no field is searched.
			for (int i = 0; i < 3; i++)
				((ChoiceGroup)form.get(0)).setSelectedIndex(i, false);
			for (int field : fields)
				((ChoiceGroup)form.get(0)).setSelectedIndex(field, true);
			((TextField)form.get(1)).setString(keywords);
		});
		command("Search");
	}

	private static void assertEnded() throws InterruptedException
	{
		// The bridge's access becomes null once the MIDlet has been destroyed.
		waitUntil("the MIDlet to end", () -> MIDletBridge.getMIDletAccess() == null);
	}

	@Test
	public void startShowsTheFramedSplashThenTheMainMenu() throws Exception
	{
		Displayable splash = da.getCurrent();
		assertTrue(splash instanceof Canvas);
		Image screen = Image.createImage(splash.getWidth(), splash.getHeight());
		da.paint(screen.getGraphics());
		int[] centre = new int[1];
		// Reads the one pixel at the centre; masking with 0xffffff drops the alpha byte before the
		// compare with 0xdddddd.
		screen.getRGB(centre, 0, 1, splash.getWidth() / 2, splash.getHeight() / 2, 1, 1);
		assertEquals("the placeholder splash is drawn", 0xdddddd, centre[0] & 0xffffff);

		Displayable menu = menu();
		assertEquals(asList("Browse by Category", "Browse by Complexity", "Search by Keywords",
			"Get Random Recipe", "About..."), entries(menu));
		assertEquals(asList("Exit", "Select"), commands());
	}

	@Test
	public void browseByCategoryOpensARecipeAndBackWalksBack() throws Exception
	{
		menu();
		select("Main Menu", 0);
		assertEquals(asList("Appetizers (1 recipe)", "Chicken (1 recipe)", "Desserts (1 recipe)"),
			entries(waitFor("Select Category")));
		// Index 1 is Chicken, the middle of the three categories.
		select("Select Category", 1);
		assertEquals(asList("Oriental Hot Wings"), entries(waitFor("Select Recipe")));
		select("Select Recipe", 0);
		assertEquals(WINGS, texts(waitFor("Chicken")));
		assertEquals(asList("Back", "Exit"), commands());

		// Each Back climbs exactly one level: recipe, recipe list, category list, main menu.
		command("Back");
		waitFor("Select Recipe");
		command("Back");
		waitFor("Select Category");
		command("Back");
		waitFor("Main Menu");

		// Same path again with the select key, this time to Desserts at index 2, whose recipe
		// screen is titled with its category.
		fire("Main Menu", 0);
		fire("Select Category", 2);
		fire("Select Recipe", 0);
		waitFor("Desserts");
	}

	@Test
	public void browseByComplexityOpensARecipeThatExits() throws Exception
	{
		menu();
		select("Main Menu", 1);
		assertEquals(asList(" 2 ingrds (1 recipe)", " 4 ingrds (1 recipe)", " 5 ingrds (1 recipe)"),
			entries(waitFor("Select Complexity")));
		// FIRE opens the 4-ingredient group, whose only category is Chicken; Back must return to
		// the complexity list.
		fire("Select Complexity", 1);
		waitFor("Select Category");
		command("Back");
		select("Select Complexity", 1);
		assertEquals(asList("Chicken (1 recipe)"), entries(waitFor("Select Category")));
		select("Select Category", 0);
		select("Select Recipe", 0);
		assertEquals(WINGS, texts(waitFor("Chicken")));

		command("Exit");
		assertEnded();
	}

	@Test
	public void searchByKeywordsFindsARecipe() throws Exception
	{
		menu();
		select("Main Menu", 2);
		// Field index 1 only; both SOY and SUGAR must be found in that field.
		search("soy, sugar", 1);
		assertEquals(asList("Chicken (1 recipe)"), entries(waitFor("Select Category")));
		select("Select Category", 0);
		select("Select Recipe", 0);
		assertEquals(WINGS, texts(waitFor("Chicken")));
	}

	@Test
	public void stopShowsWhatWasFoundSoFarAndTheNextSearchRunsInFull() throws Exception
	{
		// The worker thread loads classes through the MIDlet's class loader, whose loadClass is
		// synchronized: holding that lock holds the search in its first recipe until Stop is pressed.
		Object loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
		// Stays null if no CountSearchThread is found, and the join is then skipped.
		Thread worker = null;
		List menu = (List)menu();
		// Index 1, Browse by Complexity, starts the counting search that shows Search Progress.
		onEventThread(() -> menu.setSelectedIndex(1, true));
		// The event thread would wait for the lock: inside, the commands run on this thread.
		synchronized (loader)
		{
			da.commandAction(find("Select"), menu);
			Displayable progress = waitFor("Search Progress");
			assertEquals(asList("Back", "Stop"), commands());
			da.commandAction(find("Stop"), progress);
			// Stop puts up an untitled list at once, showing nothing found yet.
			assertEquals(asList("No recipes found."), entries(waitFor("")));
			// Looked up while the lock is still held, so the worker is still alive and blocked.
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t.getClass().getName().equals("unnamed.CountSearchThread")) worker = t;
		}
		// The worker, let go, ends at the cancel after its first recipe and leaves Stop's list up.
		if (worker != null) worker.join(10000);
		// An empty action queued behind anything the worker posted, so those screen changes have
		// run before the checks.
		onEventThread(() -> { });
		assertEquals(asList("No recipes found."), entries(waitFor("")));
		assertEquals(asList("Back"), commands());

		command("Back");
		select("Main Menu", 0);
		// All three categories listed shows the earlier Stop did not carry over into this search.
		assertEquals(3, entries(waitFor("Select Category")).size());
	}

	@Test
	public void randomRecipeShowsAnotherOnRandom() throws Exception
	{
		menu();
		select("Main Menu", 3);
		waitUntil("a recipe", () -> da.getCurrent() instanceof Form);
		Form form = (Form)da.getCurrent();
		String first = texts(form).get(0);
		assertEquals(asList("Back", "Random"), commands());
		// Up to 50 presses until the quoted title in the form's first text changes.
		for (int i = 0; i < 50 && texts(form).get(0).equals(first); i++)
			command("Random");
		assertTrue("Random never changed the recipe", !texts(form).get(0).equals(first));
		// Random refills the same form rather than showing a new screen.
		assertSame(form, da.getCurrent());
		String title = form.getTitle();
		for (String[] recipe : RecipeData.recipes)
			if (texts(form).get(0).equals("\"" + recipe[0] + "\"")) assertEquals(recipe[1], title);
	}

	@Test
	public void aboutShowsTheBookAndBackThenExit() throws Exception
	{
		menu();
		select("Main Menu", 4);
		Form about = (Form)waitFor("About");
		java.util.List<String> texts = texts(about);
		assertEquals(asList("---------------", "Cook Book", "Version 1.0", "Chinese Cuisine\n(Demo Edition)",
			"Number of Recipes: 3", "Copyright (c) 2006", "www.recipe-publisher.example", "---------------"),
			texts.subList(0, 8));
		// The memory figures vary from run to run, so only their prefixes are checked.
		assertTrue(texts.get(8).startsWith("Total memory: ") && texts.get(9).startsWith("Free memory: "));
		// The first item is an image item, and its image must be set.
		assertNotSame(null, ((javax.microedition.lcdui.ImageItem)about.get(0)).getImage());

		command("Back");
		// The menu must work again after About's Back before About's Exit is tried.
		select("Main Menu", 4);
		waitFor("About");
		command("Exit");
		assertEnded();
	}

	@Test
	public void exitOnTheMainMenuEndsTheMidlet() throws Exception
	{
		menu();
		command("Exit");
		assertEnded();
	}

	@Test
	public void resumeAfterPauseKeepsTheCurrentScreen() throws Exception
	{
		Displayable menu = menu();
		MIDletBridge.getMIDletAccess().pauseApp();
		// The empty action below flushes anything resume queued before the same-object check.
		MIDletBridge.getMIDletAccess().startApp();
		onEventThread(() -> { });
		assertSame(menu, da.getCurrent());
	}

	@Test
	public void keywordsAreCommaSeparatedAndNoFieldFindsNothing() throws Exception
	{
		menu();
		select("Main Menu", 2);
		// " o, ,wings" gives O and WINGS: O alone is in every title, WINGS in one.
		search(" o, ,wings", 0);
		assertEquals(asList("Chicken (1 recipe)"), entries(waitFor("Select Category")));
		command("Back");

		// No field indexes: all three are unticked, so even a title keyword finds nothing and only
		// Back remains.
		search("wings");
		assertEquals(asList("No recipes found."), entries(waitFor("")));
		assertEquals(asList("Back"), commands());
	}

	private static Hashtable search(Vector keywords, boolean... options)
	{
		// The two trailing nulls are passed straight through; results come back as a Hashtable
		// from category to a Vector.
		return RecipeSearch.search(options, keywords, null, null);
	}

	@Test
	public void searchNeedsEveryKeywordInOneTickedField()
	{
		// With only option 3 ticked, SOY and SUGAR both match one recipe, listed under Chicken as
		// [1].
		assertEquals("{Chicken=[1]}", search(new Vector(asList("SOY", "SUGAR")), false, false, false, true, false).toString());
		// WINGS is in a title and SUGAR in an ingredient; since no single ticked field holds both,
		// nothing matches.
		assertEquals(0, search(new Vector(asList("WINGS", "SUGAR")), true, false, false, true, true).size());

		Vector star = new Vector(asList("*"));
		// "*" with option 0 ticked matches all three categories; with option 0 off and the rest
		// ticked, nothing.
		assertEquals(3, search(star, true, false, false, false, false).size());
		assertEquals(0, search(star, false, false, true, true, true).size());
	}

	@Test
	public void aCancelledSearchReturnsWhatItHadAndClearsTheFlag()
	{
		Hashtable had = new Hashtable();
		had.put("Soups", new Vector());
		// A pending cancel makes the next search hand back the table it was given, unchanged at
		// one entry.
		RecipeSearch.cancel();
		assertSame(had, RecipeSearch.search(new boolean[] { true, true, true, true, true },
			new Vector(asList("*")), null, had));
		assertEquals(1, had.size());
		// The flag is cleared by that one search, so this one runs fully and adds the three
		// categories to Soups, giving 4.
		assertEquals(4, RecipeSearch.search(new boolean[] { true, true, true, true, true },
			new Vector(asList("*")), null, had).size());

		RecipeSearch.cancel();
		// groupByIngredientCount obeys the same flag: empty once, then all three groups.
		assertEquals(0, RecipeSearch.groupByIngredientCount(null, null).size());
		assertEquals(3, RecipeSearch.groupByIngredientCount(null, null).size());
	}
}
