package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.model.PopularTableModel;
import com.talsarel.jukeanator.model.SearchTableModel;
import com.talsarel.jukeanator.utils.Res;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ChangeListener;

public final class MP3Jukeboxx
    extends JPanel
    implements ActionListener,
               WindowListener,
               MouseListener,
               ChangeListener
{
    //
    // The one and only instance of this class
    //
    public static MP3Jukeboxx mp3Jukeboxx = null;

    public static Font font;
    /**
     * Built during static initialisation from songFontName. It serves as the fallback font in
     * setFont whenever no configured size yields a font.
     */
    public static Font font12pt = new Font(MP3Jukeboxx.songFontName, Font.BOLD, 12);
    /**
     * Maps boxed Integer point sizes to fonts. The lookup methods only ever ask for keys from 8 to
     * 32.
     */
    public static final Map fontMap = new HashMap();
    public static int fontSize;

    public ConfirmationDialog confirmationDialog = null;

    // The search table cell renderer
    private SearchTableCellRenderer $Se;
    // The popular table cell renderer
    private PopularTableCellRenderer $Te;

    //
    // The cd panels
    //
    private CDPanel $Ve;
    private CDPanel $We;
    private CDPanel $Xe;
    private CDPanel $Ye;
    private CDPanel $5e;
    private CDPanel $6e;
    protected CDPanel $df;

    // The Genre label
    protected JLabel $3e;

    //
    // The buttons on the view panel...
    //

    // The up and down buttons on the "View List of..." panel
    private JButton $8e;
    private JButton $9e;

    // The close button for the "View List of..." Panel
    private JButton $af;

    // The up and down buttons for the "Popular" panel
    private JButton $yf;
    private JButton $zf;

    // The close button for the "Popular" Panel
    private JButton $xf;

    // The table used on the "Popular" or "Recent" popup panel
    protected JTable $db;

    private ArrayList $Gf;

    // The default number of popular song entries to return
    private int $Hf = 50;

    // The PopularTable model
    protected PopularTableModel $Sf;

    // The table colum headers for the popular table
    private String $Tf = Res.getMessageText("POPULAR_COLUMN_RANK");
    private String $Uf = Res.getMessageText("POPULAR_COLUMN_AGE");
    private String $Vf = Res.getMessageText("POPULAR_COLUMN_NUMBER_OF_PLAYS");
    private String $Wf = Res.getMessageText("POPULAR_COLUMN_PLAYS_PER_DAY");
    private String $Xf = Res.getMessageText("POPULAR_COLUMN_STYLE");
    private String $Yf = Res.getMessageText("POPULAR_COLUMN_CD");
    private String $Zf = Res.getMessageText("POPULAR_COLUMN_TRACK_ARTIST_SONG");

    private JCheckBox $Qg;

    // The "View" label
    private JLabel $ef;

    // The "Ranking" label
    private JLabel $ff;
    private JLabel $gf;

    private JLabel $if;
    private JLabel $kf;

    // The "Normal" label
    private JLabel $mf;

    // The "Power" label
    private JLabel $of;

    // The "Top 50" label
    private JLabel $qf;

    // The "Top 100" label
    private JLabel $sf;

    // The "All" label
    private JLabel $uf;

    // The "Recent" label
    private JLabel $wf;

    //
    // The "Search" panel objects
    //

    // The Search table model
    protected SearchTableModel $ti = null;
    // The Search table
    protected JTable $ui = null;
    // The table column header for the Search table
    private String $vi = Res.getMessageText("SEARCH_COLUMN_1");
    // The search results label
    private JLabel $wi = null;
    // The search for label
    private JLabel $xi = null;
    // The search go button
    private JButton $yi = null;
    // The search clear button
    private JButton $zi = null;
    // The close button
    private JButton $Ai = null;
    // The scroll up button
    private JButton $Bi = null;
    // The scroll down button
    private JButton $Ci = null;
    // The search by label
    private JLabel $Di = null;
    // The search by artist label
    private JLabel $Ei = null;
    // The search by song
    private JLabel $Gi = null;
    // The search by cd title label
    private JLabel $Ii = null;
    // The search all label
    private JLabel $Ki = null;

    //
    // The selected cd panel
    //
    protected CDPanel $Mi = null;

    //
    // The keyboard panel
    //
    private KeyboardPanel $5c = null;

    //
    // The panel which holds the display. It is hidden while the language
    // elements are initialized, so the user doesn't see them being updated.
    //
    private JPanel $Oi;

    /*
     * Buttons...
     */
    // The "Popular" button
    private JButton $Qi;
    // The "Genres" button
    private JButton $Ri;

    private JButton $Ti;
    private JButton $Ui;
    private JButton $Vi;
    private JButton $Wi;
    private JButton $Xi;
    private JButton $Yi;
    private JButton $Zi;

    // The "License" button
    private JButton $2i;

    // The label with the total number of cds in the database
    private JLabel $0i;

    // The now playing label
    private JLabel $3i;

    // The "paused" label
    protected JLabel $5i;

    // The label for the next to play songs
    private JLabel $8i;

    private JButton $7i;
    private JButton $Xb;
    private JButton $1b;

    // The selections remaining label
    private JLabel $dj;
    // The selection label
    private JLabel $ej;

    // The button used for english/spanish language support.
    private JButton $lj;

    // The cancel and enter buttons
    private JButton $mj;
    private JButton $nj;

    //
    // Used to enable single click selection
    //
    public static Boolean bEnableSingleClickSelection;

    /**
     * Raw configured font size text, parsed and clamped by setFont. It may be null or padded with
     * whitespace.
     */
    public static String songFontSize;
    /**
     * License state. The license button icons in initLanguageElements are rendered only when this
     * is zero or negative.
     */
    public static int lt;

    private CDPanel $on = null;

    /**
     * Switches every user-visible string on the jukebox form to the language given by languageFile
     * and code. Res must be initialised first, because every Res.getMessageText call below reads
     * from the newly loaded resources. The method expects the labels, buttons, tables, keyboard
     * panel and confirmation dialog to be built already, since it dereferences each of them
     * without null checks.
     */
    private void initLanguageElements(String languageFile, String code) {
        // Init the language resources
        Res.initLanguageElements(languageFile, code);

        // Define the label sets for the button icon images of this form
        String[] goButtonString = {
            Res.getMessageText("GO"),
            Res.getMessageText("CLEAR"),
            Res.getMessageText("CLOSE")
        };

        // Each label set lists every caption that shares one button size. The render calls below
        // receive the whole set along with the single caption they draw, so buttons of the same
        // family are rendered against the same group of captions.
        String[] upDownButtonString = {
            Res.getMessageText("UP"),
            Res.getMessageText("DOWN")
        };

        String[] enterCancelButtonString = {
            Res.getMessageText("ENTER"),
            Res.getMessageText("CANCEL")
        };

        String[] previousNextButtonString = {
            Res.getMessageText("PREVIOUS"),
            Res.getMessageText("NEXT")
        };

        String[] searchPopularGenresButtonString = {
            Res.getMessageText("SEARCH"),
            Res.getMessageText("POPULAR"),
            Res.getMessageText("GENRES")
        };

        // "Admin" is not localised, yet it belongs to the same label set as the 50x50 navigation
        // buttons.
        String[] searchUpNowBackButtonString = {
            Res.getMessageText("BACK"),
            Res.getMessageText("TOP"),
            Res.getMessageText("PREV_GENRE"),
            Res.getMessageText("NEXT_GENRE"),
            Res.getMessageText("BOTTOM"),
            Res.getMessageText("UP_NOW"),
            Res.getMessageText("UP_NEXT"),
            "Admin"
        };

        // Hides the display panel until every label, table and button icon below has been rebuilt
        // in the new language, so the user never sees a half-updated screen; the matching
        // setVisible(true) is the last step of this method.
        $Oi.setVisible(false);

        //
        // Load the table header names for the popular table
        //
        $Tf = Res.getMessageText("POPULAR_COLUMN_RANK");
        $Uf = Res.getMessageText("POPULAR_COLUMN_AGE");
        $Vf = Res.getMessageText("POPULAR_COLUMN_NUMBER_OF_PLAYS");
        $Wf = Res.getMessageText("POPULAR_COLUMN_PLAYS_PER_DAY");
        $Xf = Res.getMessageText("POPULAR_COLUMN_STYLE");
        // With single-click selection on, the CD column of the popular table gets the "CD title"
        // caption instead of the plain "CD" caption. bEnableSingleClickSelection is a Boolean and
        // is unboxed here, so it must be set before this method runs.
        if (bEnableSingleClickSelection)
        {
            $Yf = Res.getMessageText("POPULAR_COLUMN_CD_TITLE");
        }
        else
        {
            $Yf = Res.getMessageText("POPULAR_COLUMN_CD");
        }

        $Zf = Res.getMessageText("POPULAR_COLUMN_TRACK_ARTIST_SONG");

        // Init the search table column header text
        $vi = Res.getMessageText("SEARCH_COLUMN_1");
        // Init the label for the "Artist" search by button
        $Ei.setText(Res.getMessageText("SEARCH_BY_ARTIST"));
        // Init the label for the "Song" search by button
        $Gi.setText(Res.getMessageText("SEARCH_BY_SONG"));
        // Init the label for the "CD Title" search by button
        $Ii.setText(Res.getMessageText("SEARCH_BY_CD_TITLE"));

        // Init the search all label
        $Ki.setText(Res.getMessageText("ALL"));

        // Init the search results label
        $wi.setText(Res.getMessageText("SEARCH_RESULTS_LABEL"));

        // Init the "Search for" label
        $xi.setText(Res.getMessageText("SEARCH_FOR_LABEL"));

        // Init the search button tool tip text
        $yi.setToolTipText(Res.getMessageText("SEARCH_TOOL_TIP"));

        // Init the clear button tool tip text
        $zi.setToolTipText(Res.getMessageText("SEARCH_CLEAR_TOOL_TIP"));

        // Init the Search By label
        $Di.setText(Res.getMessageText("SEARCH_BY_LABEL"));

        // Init the Genre Label
        $3e.setText(Res.getMessageText("GENRE_LABEL"));

        // Init the now playing label text
        $3i.setText(Res.getMessageText("NOW_PLAYING_LABEL"));

        // Init the next to play label text
        $8i.setText(Res.getMessageText("NEXT_TO_PLAY_LABEL"));

        // Init the "Paused" label text
        $5i.setText(Res.getMessageText("PAUSED_LABEL"));

        // Init the total cds label text
        $0i.setText(Res.getMessageText("TOTAL_CDS_LABEL"));

        // Init the selections remaining label
        $dj.setText(Res.getMessageText("SELECTIONS_REMAINING_LABEL"));

        // Init the selection label
        $ej.setText(Res.getMessageText("SELECTION_LABEL"));

        // Init the 'View' label text
        $ef.setText(Res.getMessageText("VIEW"));

        // Init the 'Song' label text
        $if.setText(Res.getMessageText("SONG"));

        // Init the 'CD' label text
        $kf.setText(Res.getMessageText("CD"));

        // Init the 'Ranking' label text
        $ff.setText(Res.getMessageText("RANKING"));

        // Init the 'Normal' label text
        $mf.setText(Res.getMessageText("NORMAL"));

        // Init the 'Power' label text
        $of.setText(Res.getMessageText("POWER"));

        // Init the 'Display' label text
        $gf.setText(Res.getMessageText("DISPLAY"));

        // Init the 'Top 50' label text
        $qf.setText(Res.getMessageText("TOP_50"));

        // Init the 'Top 100' label text
        $sf.setText(Res.getMessageText("TOP_100"));

        // Init the 'All' label text
        $uf.setText(Res.getMessageText("ALL"));

        // Init the 'Recent' label text
        $wf.setText(Res.getMessageText("RECENT"));

        // Rebuild the popular table model
        $Sf = new PopularTableModel($Gf, $Hf);
        // The popular table model is recreated rather than updated, so the new column header
        // strings loaded above are used. It is rebuilt from the same $Gf list and $Hf entry count,
        // 50 by default, so the rows shown do not change.
        $db.setModel($Sf);

        // This call comes after the popular model is replaced and before the search model is
        // replaced; keep that order if these steps are moved.
        $Se();

        // The search table model is rebuilt around the old model's data list, so existing search
        // results survive the language switch. $ti must therefore be non-null before this runs,
        // even though its field starts out as null.
        $ti = new SearchTableModel($ti.getDataList());
        $ui.setModel($ti);
        
        // This call comes after the search model and table have been replaced.
        $Te();

        // Init the keyboard language elements
        $5c.initLanguageElements();

        // Collects every CD panel whose image and message text depend on the language, so CDPanel
        // can refresh them in one pass. $Mi and $on may still be null here; both are added whether
        // or not they are set.
        List cdPanelList = new ArrayList();
        cdPanelList.add($Ve);
        cdPanelList.add($We);
        cdPanelList.add($Xe);
        cdPanelList.add($Ye);
        cdPanelList.add($5e);
        cdPanelList.add($6e);

        //
        // Init the image and msg text used by the popup panels...
        //
        cdPanelList.add($df);
        cdPanelList.add($Mi);

        cdPanelList.add($on);
        // The instruction image is prepared before CDPanel.initLanguageElements walks the panel
        // list.
        CDPanel.initInstructImage();
        CDPanel.initLanguageElements(cdPanelList);

        /*************************
         * The Go button...
         */
        // Create the enabled go button icon
        Icon buttonIcon = renderEnabledButton(90,
                                              50,
                                              Res.getMessageText("GO"),
                                              goButtonString);
        // Set the go button icon
        $yi.setIcon(buttonIcon);
        // Set the disabled go button icon
        Icon buttonDisabledIcon = renderDisabledButton(90,
                                                       50,
                                                       Res.getMessageText("GO"),
                                                       goButtonString);
        $yi.setDisabledIcon(buttonDisabledIcon);
        // Set the pressed go button icon
        Icon buttonPressedIcon = renderPressedButton(90,
                                                     50,
                                                     Res.getMessageText("GO"),
                                                     goButtonString);
        $yi.setPressedIcon(buttonPressedIcon);
        /*************************
         * The end of the Go button...
         */


        /*************************
         * The Clear button...
         */
        buttonIcon = renderEnabledButton(90,
                                         50,
                                         Res.getMessageText("CLEAR"), 
                                         goButtonString);
        // Set the clear button icon
        $zi.setIcon(buttonIcon);
        // Set the disabled clear button icon
        buttonDisabledIcon = renderDisabledButton(90,
                                                  50,
                                                  Res.getMessageText("CLEAR"),
                                                  goButtonString);
        $zi.setDisabledIcon(buttonDisabledIcon);
        // Set the pressed clear button icon
        buttonPressedIcon = renderPressedButton(90,
                                                50,
                                                Res.getMessageText("CLEAR"),
                                                goButtonString);
        $zi.setPressedIcon(buttonPressedIcon);
        /*************************
         * The end of the Clear button...
         */


        /*************************
         * The Close (search panel) button...
         */
        buttonIcon = renderEnabledButton(90,
                                         50,
                                         Res.getMessageText("CLOSE"),
                                         goButtonString);
        // Set the Close button icon
        $Ai.setIcon(buttonIcon);
        // Set the disabled close button icon
        buttonDisabledIcon = renderDisabledButton(90,
                                                  50,
                                                  Res.getMessageText("CLOSE"),
                                                  goButtonString);
        $Ai.setDisabledIcon(buttonDisabledIcon);
        // Set the pressed close button icon
        buttonPressedIcon = renderPressedButton(90,
                                                50,
                                                Res.getMessageText("CLOSE"),
                                                goButtonString);
        $Ai.setPressedIcon(buttonPressedIcon);
        /*************************
         * The end of the Close (search panel) button...
         */


        /*************************
         * The scroll up button...
         */
        buttonIcon = renderEnabledButton(75,
                                         75,
                                         Res.getMessageText("UP"),
                                         upDownButtonString);
        // Set the up button icon
        $Bi.setIcon(buttonIcon);
        // Set the disabled up button icon
        buttonDisabledIcon = renderDisabledButton(75,
                                                  75,
                                                  Res.getMessageText("UP"),
                                                  upDownButtonString);
        $Bi.setDisabledIcon(buttonDisabledIcon);
        // Set the pressed up button icon
        buttonPressedIcon = renderPressedButton(75,
                                                75,
                                                Res.getMessageText("UP"),
                                                upDownButtonString);
        $Bi.setPressedIcon(buttonPressedIcon);
        /*************************
         * The end of the scroll up button...
         */


        /*************************
         * The scroll down button...
         */
        buttonIcon = renderEnabledButton(75,
                                         75,
                                         Res.getMessageText("DOWN"),
                                         upDownButtonString);
        // Set the down button icon
        $Ci.setIcon(buttonIcon);
        // Set the disabled down button icon
        buttonDisabledIcon = renderDisabledButton(75,
                                                  75,
                                                  Res.getMessageText("DOWN"),
                                                  upDownButtonString);
        $Ci.setDisabledIcon(buttonDisabledIcon);
        // Set the pressed down button icon
        buttonPressedIcon = renderPressedButton(75,
                                                75,
                                                Res.getMessageText("DOWN"),
                                                upDownButtonString);
        $Ci.setPressedIcon(buttonPressedIcon);
        /*************************
         * The end of the scroll down button...
         */


        /*********************************
         * The up button on the ranking panel...
         */
        buttonIcon =  renderEnabledButton(75,
                                          75,
                                          Res.getMessageText("UP"),
                                          upDownButtonString);
        // The ranking panel's up and down buttons get enabled and pressed icons only. Disabling
        // them falls back to Swing's default rendering of the enabled icon rather than a custom
        // disabled image.
        $8e.setIcon(buttonIcon);
        buttonPressedIcon = renderPressedButton(75,
                                                75,
                                                Res.getMessageText("UP"),
                                                upDownButtonString);
        $8e.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the up button...
         */


        /*********************************
         * The down button on the ranking panel...
         */
        buttonIcon =  renderEnabledButton(75,
                                          75,
                                          Res.getMessageText("DOWN"),
                                          upDownButtonString);
        $9e.setIcon(buttonIcon);
        buttonPressedIcon = renderPressedButton(75,
                                                75,
                                                Res.getMessageText("DOWN"),
                                                upDownButtonString);
        $9e.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the down button...
         */


        /*********************************
         * The close button on the ranking panel...
         */
        buttonIcon =  renderEnabledButton(90,
                                          50,
                                          Res.getMessageText("CLOSE"),
                                          goButtonString);
        // The ranking-panel close button uses the same 90x50 size and Go/Clear/Close label set as
        // the search panel's buttons, so all close buttons look alike.
        $af.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(90,
                                                  50,
                                                  Res.getMessageText("CLOSE"),
                                                  goButtonString);
        $af.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(90,
                                                50,
                                                Res.getMessageText("CLOSE"),
                                                goButtonString);

        $af.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the close button...
         */

        /*********************************
         * The up button on the popular popup panel...
         */
        buttonIcon =  renderEnabledButton(75,
                                          75,
                                          Res.getMessageText("UP"),
                                          upDownButtonString);
        $yf.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(75,
                                                  75,
                                                  Res.getMessageText("UP"),
                                                  upDownButtonString);
        $yf.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(75,
                                                75,
                                                Res.getMessageText("UP"),
                                                upDownButtonString);
        $yf.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the up button...
         */


        /*********************************
         * The down button on the popular popup panel...
         */
        buttonIcon =  renderEnabledButton(75,
                                          75,
                                          Res.getMessageText("DOWN"),
                                          upDownButtonString);
        $zf.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(75,
                                                  75,
                                                  Res.getMessageText("DOWN"),
                                                  upDownButtonString);
        $zf.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(75,
                                                75,
                                                Res.getMessageText("DOWN"),
                                                upDownButtonString);
        $zf.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the down button...
         */


        /*********************************
         * The close button on the popular popup panel...
         */
        buttonIcon =  renderEnabledButton(90,
                                          50,
                                          Res.getMessageText("CLOSE"),
                                          goButtonString);
        $xf.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(90,
                                                  50,
                                                  Res.getMessageText("CLOSE"),
                                                  goButtonString);
        $xf.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(90,
                                                50,
                                                Res.getMessageText("CLOSE"),
                                                goButtonString);
        $xf.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the close button...
         */


        /*********************************
         * The Search button...
         */
        buttonIcon =  renderEnabledButton(125,
                                          50,
                                          Res.getMessageText("SEARCH"),
                                          searchPopularGenresButtonString);
        // The Search, Popular and Genres buttons share a 125x50 size and are all rendered against
        // the same three-caption set.
        $Vi.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(125,
                                                  50,
                                                  Res.getMessageText("SEARCH"),
                                                  searchPopularGenresButtonString);
        $Vi.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(125,
                                                50,
                                                Res.getMessageText("SEARCH"),
                                                searchPopularGenresButtonString);
        $Vi.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the search button...
         */


        /*********************************
         * The Popular button...
         */
        buttonIcon =  renderEnabledButton(125,
                                          50,
                                          Res.getMessageText("POPULAR"),
                                          searchPopularGenresButtonString);
        $Qi.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(125,
                                                  50,
                                                  Res.getMessageText("POPULAR"),
                                                  searchPopularGenresButtonString);
        $Qi.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(125,
                                                50,
                                                Res.getMessageText("POPULAR"),
                                                searchPopularGenresButtonString);
        $Qi.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the popular button...
         */


        /*********************************
         * The Genres button...
         */
        buttonIcon =  renderEnabledButton(125,
                                          50,
                                          Res.getMessageText("GENRES"),
                                          searchPopularGenresButtonString);
        $Ri.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(125,
                                                  50,
                                                  Res.getMessageText("GENRES"),
                                                  searchPopularGenresButtonString);
        $Ri.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(125,
                                                50,
                                                Res.getMessageText("GENRES"),
                                                searchPopularGenresButtonString);
        $Ri.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the genres button...
         */


        /*********************************
         * The Up Now button...
         */
        buttonIcon =  renderEnabledButton(50,
                                          50,
                                          Res.getMessageText("UP_NOW"),
                                          searchUpNowBackButtonString);
        // The navigation buttons are 50x50 and share one eight-caption label set, which includes
        // the Admin entry.
        $Ti.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(50,
                                          50,
                                          Res.getMessageText("UP_NOW"),
                                          searchUpNowBackButtonString);
        $Ti.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(50,
                                                50,
                                                Res.getMessageText("UP_NOW"),
                                                searchUpNowBackButtonString);
        $Ti.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Up Now button...
         */


        /*********************************
         * The Up Next button...
         */
        buttonIcon =  renderEnabledButton(50,
                                          50,
                                          Res.getMessageText("UP_NEXT"),
                                          searchUpNowBackButtonString);
        $7i.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(50,
                                          50,
                                          Res.getMessageText("UP_NEXT"),
                                          searchUpNowBackButtonString);
        $7i.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(50,
                                                50,
                                                Res.getMessageText("UP_NEXT"),
                                                searchUpNowBackButtonString);
        $7i.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Up Next button...
         */


        /*********************************
         * The Back button...
         */
        buttonIcon =  renderEnabledButton(50,
                                          50,
                                          Res.getMessageText("BACK"),
                                          searchUpNowBackButtonString);
        $Ui.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(50,
                                          50,
                                          Res.getMessageText("BACK"),
                                          searchUpNowBackButtonString);
        $Ui.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(50,
                                                50,
                                                Res.getMessageText("BACK"),
                                                searchUpNowBackButtonString);
        $Ui.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Back button...
         */


        /*********************************
         * The Top button...
         */
        buttonIcon =  renderEnabledButton(50,
                                          50,
                                          Res.getMessageText("TOP"),
                                          searchUpNowBackButtonString);
        $Wi.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(50,
                                          50,
                                          Res.getMessageText("TOP"),
                                          searchUpNowBackButtonString);
        $Wi.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(50,
                                                50,
                                                Res.getMessageText("TOP"),
                                                searchUpNowBackButtonString);
        $Wi.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Top button...
         */


        /*********************************
         * The Previous Genre button...
         */
        buttonIcon =  renderEnabledButton(50,
                                          50,
                                          Res.getMessageText("PREV_GENRE"),
                                          searchUpNowBackButtonString);
        $Xi.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(50,
                                                  50,
                                                  Res.getMessageText("PREV_GENRE"),
                                                  searchUpNowBackButtonString);
        $Xi.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(50,
                                                50,
                                                Res.getMessageText("PREV_GENRE"),
                                                searchUpNowBackButtonString);
        $Xi.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Previous Genre button...
         */


        /*********************************
         * The Previous button...
         */
        buttonIcon =  renderEnabledButton(150,
                                          75,
                                          Res.getMessageText("PREVIOUS"),
                                          previousNextButtonString);
        // Previous and Next are the largest buttons at 150x75, rendered against their own
        // two-caption set.
        $Xb.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(150,
                                                  75,
                                                  Res.getMessageText("PREVIOUS"),
                                                  previousNextButtonString);
        $Xb.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(150,
                                                75,
                                                Res.getMessageText("PREVIOUS"),
                                                previousNextButtonString);
        $Xb.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Previous button...
         */


        /*********************************
         * The Next button...
         */
        buttonIcon =  renderEnabledButton(150,
                                          75,
                                          Res.getMessageText("NEXT"),
                                          previousNextButtonString);
        $1b.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(150,
                                                 75,
                                                 Res.getMessageText("NEXT"),
                                                 previousNextButtonString);
        $1b.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(150,
                                                75,
                                                Res.getMessageText("NEXT"),
                                                previousNextButtonString);
        $1b.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Next button...
         */


        /*********************************
         * The Next Genre button...
         */
        buttonIcon =  renderEnabledButton(50,
                                          50,
                                          Res.getMessageText("NEXT_GENRE"),
                                          searchUpNowBackButtonString);
        $Yi.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(50,
                                                  50,
                                                  Res.getMessageText("NEXT_GENRE"),
                                                  searchUpNowBackButtonString);
        $Yi.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(50,
                                                50,
                                                Res.getMessageText("NEXT_GENRE"),
                                                searchUpNowBackButtonString);
        $Yi.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Next Genre button...
         */


        /*********************************
         * The Bottom button...
         */
        buttonIcon =  renderEnabledButton(50,
                                          50,
                                          Res.getMessageText("BOTTOM"),
                                          searchUpNowBackButtonString);
        $Zi.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(50,
                                                  50,
                                                  Res.getMessageText("BOTTOM"),
                                                  searchUpNowBackButtonString);
        $Zi.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(50,
                                                50,
                                                Res.getMessageText("BOTTOM"),
                                                searchUpNowBackButtonString);
        $Zi.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Bottom button...
         */


        /*********************************
         * The Cancel button...
         */
        buttonIcon =  renderEnabledButton(110,
                                          50,
                                          Res.getMessageText("CANCEL"),
                                          enterCancelButtonString);
        // Cancel and Enter share a 110x50 size and the Enter/Cancel label set.
        $mj.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(110,
                                                  50,
                                                  Res.getMessageText("CANCEL"),
                                                  enterCancelButtonString);
        $mj.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(110,
                                                50,
                                                Res.getMessageText("CANCEL"),
                                                enterCancelButtonString);
        $mj.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Cancel button...
         */


        /*********************************
         * The enter button...
         */
        buttonIcon =  renderEnabledButton(110,
                                          50,
                                          Res.getMessageText("ENTER"),
                                          enterCancelButtonString);
        $nj.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(110,
                                                  50,
                                                  Res.getMessageText("ENTER"),
                                                  enterCancelButtonString);
        $nj.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(110,
                                                50,
                                                Res.getMessageText("ENTER"),
                                                enterCancelButtonString);
        $nj.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the enter button...
         */


        /*********************************
         * The license button button...
         */
        if(lt <= 0)
        {
            // The license and language buttons use the render overload without a label set, since
            // each has only one caption.
            buttonIcon =  renderEnabledButton(70, 40, Res.getMessageText("LICENSE"));
            $2i.setIcon(buttonIcon);
            // Set the disabled icon
            buttonDisabledIcon = renderDisabledButton(70, 40, Res.getMessageText("LICENSE"));
            $2i.setDisabledIcon(buttonDisabledIcon);
            buttonPressedIcon = renderPressedButton(70, 40, Res.getMessageText("LICENSE"));
            $2i.setPressedIcon(buttonPressedIcon);
        }
        /*********************************
         * The end of the license button...
         */


        /*********************************
         * The language button.
         */
        buttonIcon =  renderEnabledButton(110, 50, Res.getMessageText("ENGLISH_SPANISH"));
        // The language button has no custom disabled icon, unlike most buttons on this form.
        $lj.setIcon(buttonIcon);
        buttonPressedIcon = renderPressedButton(110, 50, Res.getMessageText("ENGLISH_SPANISH"));
        $lj.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the language button...
         */

        // Refresh the confirmation dialog language elements
        confirmationDialog.initLanguageElements();

        // Shows the display panel again only after the confirmation dialog and all icons are
        // refreshed. An exception anywhere above leaves the panel hidden, because nothing restores
        // visibility on failure.
        $Oi.setVisible(true);
    }


    //
    // Get the one and only instance of the MP3 Jukebox form
    //
    public static MP3Jukeboxx getInstance()
    {
        return mp3Jukeboxx;
    }


    //
    // Set the song font from the configured font size (clamped to 8..32),
    // falling back to the 12 point font
    //
    public static void setFont()
    {
        Integer requestedFontSize = null;
        try
        {
            // trim() allows surrounding whitespace in the configured value, so " 14 " parses as
            // 14. A null songFontSize throws NullPointerException here, and the catch below
            // handles it.
            songFontSize = songFontSize.trim();
            requestedFontSize = Integer.valueOf(songFontSize);
            // The size is clamped into 8..32 rather than rejected. For example, "4" becomes 8 and
            // "40" becomes 32, so the fontMap lookup below always uses a key inside the populated
            // range.
            if(requestedFontSize.intValue() < 8)
            {
                requestedFontSize = Integer.valueOf(8);
            }
            else if(requestedFontSize.intValue() > 32)
            {
                requestedFontSize = Integer.valueOf(32);
            }

            fontSize = requestedFontSize.intValue();
            font = getFontForFontSize(fontSize);
        }
        catch(NumberFormatException nfe)
        {
            trace("Invalid requested font size: " + songFontSize);
        }
        catch(NullPointerException npe)
        {
            trace("Invalid requested font size: " + songFontSize);
        }

        // Falls back when parsing failed with no earlier font, or when fontMap has no entry for
        // the clamped size. In that case the fixed 12-point bold font and size 12 are used
        // together, so fontSize always matches the font chosen here.
        if(font == null)
        {
            fontSize = 12;
            font = font12pt;
        }
    }


    /**
     * Looks up the cached font for a size given as text, clamped into 8..32. Returns null when the
     * text is not a number, and also when fontMap has no entry for the clamped size. The text is
     * not trimmed, so " 14" counts as invalid. A null argument makes Integer.valueOf throw
     * NumberFormatException, which ends in the null return.
     */
    public static Font getFontForFontSize(String requestedFontSize)
    {
        Integer requestedFontSizeI = null;
        try
        {
            requestedFontSizeI = Integer.valueOf(requestedFontSize);
        }
        catch(NumberFormatException nfe)
        {
            trace("Invalid requested font size: " + requestedFontSize);
        }

        if(requestedFontSizeI == null)
        {
            return null;
        }

        if(requestedFontSizeI.intValue() < 8)
        {
            requestedFontSizeI = Integer.valueOf(8);
        }
        else if(requestedFontSizeI.intValue() > 32)
        {
            requestedFontSizeI = Integer.valueOf(32);
        }

        // The lookup key is an Integer, matching the boxed keys that fontMap must hold for this
        // lookup to succeed.
        return (Font)fontMap.get(requestedFontSizeI);
    }


    /**
     * Integer version of the lookup, with the same clamping: 5 gives the size-8 font and 50 gives
     * the size-32 font. Returns null if fontMap has no entry for the clamped size.
     */
    public static Font getFontForFontSize(int size)
    {
        if(size < 8)
        {
            size = 8;
        }
        else if(size > 32)
        {
            size = 32;
        }

        // size is autoboxed to an Integer key here, so it matches the entries the String overload
        // looks up.
        return (Font)fontMap.get(size);
    }


    private static void $Qg()
    {
        $Qg(false);
    }


}
