/*
 * Holds values shared across screens: the external-storage folder where designs are saved and the
 * asset paths the font dialog offers.
 */
package bravetor.mynamemeaning.util;

public class AppConstants {
    /**
     * folder in external storage that holds the saved designs
     */
    public static final String FOLDER_NAME = "NameMeaning";

    /**
     * asset paths of the fonts offered in the font dialog
     */
    public static final String[] FONT_LIST = {"font1.ttf", "fonts/font2.ttf", "fonts/font3.ttf", "fonts/font4.ttf"};
}
