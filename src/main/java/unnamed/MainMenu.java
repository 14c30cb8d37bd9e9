/*
 * Shows the five top-level choices and, on Select, opens the screen for the chosen entry, passing
 * itself as the screen to return to. Exit shuts the MIDlet down.
 */
package unnamed;

import com.melvoNex.CookBook.Chinese.Main;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

// The main menu of the program.
public final class MainMenu
    extends List 
    implements CommandListener 
{
  private Command exitCommand =
        new Command("Exit", Command.EXIT, 1);
  private Command selectCommand =
        new Command("Select", Command.SCREEN, 2);
  private Main midlet = null;

  public MainMenu( Main mid ) {
    super( "Main Menu", List.IMPLICIT );
    
    midlet = mid;
    Image browseIcon, searchIcon, dishIcon, infoIcon;
    browseIcon = searchIcon = dishIcon = infoIcon = null;
    // One try covers all four loads, so if any load fails every icon is null and all entries show
    // text only, including icons that had already loaded.
    try {
      browseIcon = Image.createImage( "/icons/browse.png" );
      searchIcon = Image.createImage( "/icons/search.png" );
      dishIcon = Image.createImage( "/icons/dish.png" );
      infoIcon = Image.createImage( "/icons/info.png" );
    } catch( IOException e ) {
      browseIcon = searchIcon = dishIcon = infoIcon = null;
    }
    append( "Browse by Category", browseIcon );
    append( "Browse by Complexity", browseIcon );
    append( "Search by Keywords", searchIcon );
    append( "Get Random Recipe", dishIcon );
    append( "About...", infoIcon );

    addCommand( exitCommand );
    addCommand( selectCommand );
    setSelectCommand( selectCommand );
    setCommandListener( this );
  }

  public final void commandAction( Command c, Displayable d ) {
    if( c == selectCommand ) {
      int choice = getSelectedIndex();
      Display dis = midlet.display;
      // Cases follow the append order above, and default handles index 4, About.
      switch( choice ) {
        case 0: 
          Vector vec = new Vector();
          // '*' is the sole term, and slot 1 is the only flag set; SearchForm always leaves that
          // slot false.
          vec.addElement( "*"  );
          // The progress forms make themselves current in their constructors.
          new SearchProgressForm( midlet, this, 
              new boolean[]{ false, true, false, false, false }, vec );
          break;
        case 1:
          // Unlike cases 2 to 4, nothing here calls setCurrent.
          new CountSearchForm( midlet, this );
          break;
        case 2:
          dis.setCurrent(
              new SearchForm( midlet, this ));
          break;
        case 3:
          dis.setCurrent(
              new RecipeForm( midlet, 
                  this, 
                  RecipeSearch.randomRecipe() ));
          break;
        default:
          dis.setCurrent( new AboutForm( midlet, this ));
          break;
      }
    } else if( c == exitCommand ) {
      try {
        // If destroyApp throws, notifyDestroyed is skipped and the exception is dropped, so the
        // menu stays up.
        midlet.destroyApp( false );
        midlet.notifyDestroyed();
      } catch( Exception e ) { }
    }
  }

}
