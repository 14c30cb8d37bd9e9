/*
 * Lists one row per key of a table of sub-tables of vectors, counting the total size of each key's
 * vectors as that key's recipes. Rows are sorted as text and each gets one of six level icons,
 * spread in order over the sorted rows. Selecting a row recovers its key from the row text and
 * opens a GroupList on that key's sub-table. Back returns to the screen that opened this one, and
 * an empty or null table shows a single 'No recipes found.' row with only Back.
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

public final class ComplexityList
    extends List 
    implements CommandListener 
{
  private Command backCommand =
        new Command("Back", Command.EXIT, 1);
  private Command selectCommand =
        new Command("Select", Command.SCREEN, 2);
  private Main midlet = null;
  private Displayable previous = null;
  private Hashtable byComplexity = null;

  public ComplexityList( Main mid, Displayable prev, 
      Hashtable byCom ) {
    super( "", List.IMPLICIT );
    midlet = mid;
    previous = prev;
    byComplexity = byCom;

    Image img[] = null;
    if( byCom != null && byCom.size() > 0 ) {
      setTitle( "Select Complexity" );
      img = new Image[ 6 ];
      for( int i = 0; i < img.length; i++ ) {
        try {
          // Icons l0 to l5 are loaded one by one, and a missing one becomes null so its rows show
          // text only.
          img[ i ] = Image.createImage( "/icons/l"+ i + ".png" );
        } catch( IOException ioe ) {
          img[ i ] = null;
        }
      }
      Enumeration enm = byCom.keys();
      String nextKey = null;
      Hashtable subHash = null;
      Vector subVec = null;
      Enumeration subEnm = null;
      String nextStr = null;
      int itemCount = 0;
      String displayed[] = new String[ byCom.size() ];
      
      for( int k = 0; enm.hasMoreElements(); ) {
        nextKey = (String)enm.nextElement();
        if( nextKey == null ) continue;
        subHash = (Hashtable)byCom.get( nextKey );
        if( subHash == null ) continue;
        itemCount = 0;
        subEnm = subHash.keys();
        while( subEnm != null && subEnm.hasMoreElements() ) {
          nextStr = (String)subEnm.nextElement();
          subVec = (Vector)subHash.get( nextStr );
          itemCount += subVec.size();
        }
        // One-character keys get a leading space so keys of one or two characters fill the first
        // three characters, e.g. ' 5 ingrds (3 recipes)' and '12 ingrds (1 recipe)'; the space
        // also sorts before digits, so ' 9' comes ahead of '12'.
        displayed[ k ] =
            (nextKey.length() > 1?"":" ") + nextKey + 
            " ingrds (" + itemCount + " recipe" + 
            ( (itemCount==1)?"":"s" ) + ")";
        k++;
      }
      nextStr = null;
      enm = null;
      subEnm = null;
      subVec = null;
      subHash = null;
      System.gc();
      
      sortStrings( displayed );
      // Spread the icons evenly over the sorted entries
      int span = displayed.length / img.length;
      int which = 0;
      for( int m = 0; m < displayed.length; m++ ) {
        // With fewer rows than icons, span becomes 6 / rows and rows take every span-th icon, e.g.
        // 3 rows get icons 0, 2 and 4; otherwise each icon covers span rows, e.g. 14 rows give
        // span 2 and which = m / 2, with rows 12 and 13 clamped to icon 5.
        if( ( span == 0 ) ||
            ( displayed.length < img.length ) ) {
          span = img.length / displayed.length;
          which = span * m;
        } else {
          which = m / span;
        }
        if( which >= img.length ) which = img.length - 1;
        append( displayed[ m ], img[ which ] );
      }
      img = null;
      System.gc();
      addCommand( backCommand );
      addCommand( selectCommand );
      setSelectCommand( selectCommand );
    } else {
      img = new Image[ 1 ];
      try {
          img[ 0 ] = Image.createImage( "/icons/error.png" );
      } catch( IOException ioe ) {
          img[ 0 ] = null;
      }
      append( "No recipes found.", img[ 0 ] );
      addCommand( backCommand );
    }
    setCommandListener( this );
  }

  /**
   * Bubble sort in place by String.compareTo, repeating passes until a pass makes no swap; an
   * empty or one-element array stops after one pass.
   */
  private static void sortStrings( String str[] ) {
    boolean swapped = false;
    do {
        swapped = false;
        for( int i = 0; i < str.length - 1; i++ ) {
            if( str[ i ].compareTo( str[ i + 1 ] ) > 0 ) {
                String temp = str[ i + 1 ];
                str[ i + 1 ] = str[ i ];
                str[ i ] = temp;
                swapped = true;
            }
        }
    } while( swapped );
}

  public final void commandAction( Command c, Displayable d ) {
    if( c == selectCommand ) {
      int choice = getSelectedIndex();
      String str = getString( choice );
      // The key is the first three characters trimmed, which undoes the padding added when the row
      // was built.
      String num = (str.substring( 0, 3 )).trim();
      midlet.display.setCurrent(
          new GroupList( midlet, this, 
              (Hashtable)byComplexity.get( num ))
          );
    } else if( c == backCommand ) {
      midlet.display.setCurrent( previous );
    }
  }

}
