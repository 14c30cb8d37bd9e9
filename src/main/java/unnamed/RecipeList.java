/*
 * Lists the names of the recipes whose row indices are stored under one key of a given table.
 * Choosing one opens it in a RecipeForm, and Back returns to the caller.
 */
package unnamed;

import com.melvoNex.CookBook.Chinese.Main;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

// A List displaying a list of recipes to choose from.
public final class RecipeList
    extends List 
    implements CommandListener 
{
  private Command backCommand =
        new Command("Back", Command.EXIT, 1);
  private Command selectCommand =
        new Command("Select", Command.SCREEN, 2);
  private Main midlet = null;
  private Displayable previous = null;

  // Lists the recipe indices stored under the given key
  public RecipeList( Main mid, Displayable prev, 
      Hashtable byCri, String key ) {
    super( "Select Recipe", List.IMPLICIT );
    midlet = mid;
    previous = prev;

    Image img = null;
    // The key must be present and map to a Vector of Integer row indices into RecipeData.recipes.
    Vector subVec = (Vector)byCri.get( key );
    Integer nextInt;
    int index;

    try {
      // One image is loaded and shared by every row.
      img = Image.createImage( "/icons/dish.png" );
    } catch( IOException ioe ) {
      img = null;
    }

    for( int i = 0; i < subVec.size(); i++ ) {
      nextInt = (Integer)subVec.elementAt( i );
      index = nextInt.intValue();
      // Rows keep the vector's order, and column 0 is the recipe name.
      append( RecipeData.recipes[ index ][ 0 ], img );
    }

    // Take out the trash
    img = null;
    System.gc();

    addCommand( backCommand );
    addCommand( selectCommand );
    setSelectCommand( selectCommand );
    setCommandListener( this );
  }

  public final void commandAction( Command c, Displayable d ) {
    if( c == selectCommand ) {
      int choice = getSelectedIndex();
      // The recipe is handed on as its displayed name, not its index.
      midlet.display.setCurrent(
          new RecipeForm( midlet, 
                    this, 
                    getString( choice ) ));
    } else if( c == backCommand ) {
      midlet.display.setCurrent( previous );
    }
  }

}
