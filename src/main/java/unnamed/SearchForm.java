/*
 * Collects the fields to search and a comma-separated keyword list. On Search it turns them into a
 * vector of terms and a five-slot flag array, then starts a SearchProgressForm with this form as
 * the screen to return to.
 */
package unnamed;

import com.melvoNex.CookBook.Chinese.Main;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

    // A form for inputting search criteria.
    public final class SearchForm extends Form
      implements CommandListener 
    {
        private Command backCommand = new Command( "Back", Command.EXIT, 1 );
        private Command searchCommand =  new Command( "Search", Command.SCREEN, 2 );
        private Main midlet = null;
        private Displayable previous = null;
        private ChoiceGroup fieldsGroup = null;
        private TextField keywordField = null;
        private String nameChoices[] = null;

        public SearchForm( Main mid, Displayable prev ) {
            super( "Search Criteria" );
            midlet = mid;
            previous = prev;
            addCommand( backCommand );
            addCommand( searchCommand );
            setCommandListener( this );
            nameChoices = new String[] { "Title", "Ingredients", "Cooking Instructions" };
            fieldsGroup = new ChoiceGroup( "Fields to Search:",
                                            Choice.MULTIPLE, nameChoices, null );
            // Input is capped at 30 characters of any kind.
            keywordField = new TextField( "Keyword(s):", "", 30, TextField.ANY );
            append( fieldsGroup );
            append( keywordField );
            append( "(comma-separated list)" );
        }

        public final void commandAction( Command c, Displayable d ) {
          boolean selArray[] = null;
          boolean searchArray[] = null;
          if( c == backCommand ) {
            midlet.display.setCurrent( previous );
          } else if( c == searchCommand ) {
            int startIndex = 0;
            int selSize = nameChoices.length;
            selArray = new boolean[ selSize ];
            // selArray receives one flag per choice, in nameChoices order.
            selSize = fieldsGroup.getSelectedFlags( selArray );
            
            String keywords = keywordField.getString().toUpperCase().trim();
            Vector vec = new Vector();
            char nextChar;
            String subStr = null;

            // The appended comma closes the last term. Each substring runs from the previous
            // comma, which replace then blanks: 'EGG, RICE' becomes 'EGG, RICE,', which yields
            // 'EGG' and then ', RICE', cleaned to 'RICE'.
            keywords += ",";
            for( int i = 0; i < keywords.length(); i++ ) {
              nextChar = keywords.charAt( i );
              if( nextChar == ',' ) {
                subStr = keywords.substring( startIndex, i );
                if( subStr != null ) {
                  subStr = subStr.replace( ',', ' ' ).trim();
                  // Empty pieces, such as those from ',,' or a blank field, are skipped, so vec
                  // may end up empty.
                  if( subStr.length() > 0 ) {
                    vec.addElement( subStr );
                  }
                }
                startIndex = i;
              }
            }
            
            // Title goes to slot 0, Ingredients to slot 3 and Cooking Instructions to slot 4,
            // while slots 1 and 2 are always false here.
            searchArray = new boolean[]{ selArray[ 0 ], false,
                false, selArray[ 1 ], selArray[ 2 ] };
            
            new SearchProgressForm( midlet, this, searchArray, vec );
          }
        }
    }
