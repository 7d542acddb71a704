package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.Res;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class MP3Jukeboxx extends JPanel 
							  implements ActionListener, 
							  			 WindowListener, 
							  			 MouseListener,
							  			 ChangeListener {
	
	
	
	// mainPanel components
	protected JPanel $Je;
	
	private CardLayout $Ke;
	private CardLayout $Le;
	
	// cached Integer constants
	private static final Integer $Me = IntegerFactory.create(0);
	private static final Integer $Ne  = IntegerFactory.create(2);
	private static final Integer $Oe = IntegerFactory.create(3);
	
	public static final LineBorder whiteLineBorder2pt = new LineBorder(Color.white, 2);
	
	// Font constants
	public static Font font;

    // Color constants
    public static Color bgColorDarkGray;
    
    private CDPanel $Ye;
    
    private boolean $Ze = false;
    private boolean $1e = false;
    
    
    // genre panel components
    protected JPanel $2e;
    
	protected JLabel $3e;
    protected JList $nb;
    private JScrollPane $4e;
    private CDPanel $5e;
    private CDPanel $6e;
    private boolean $7e = false;
    
    private JButton $8e;
    private JButton $9e;
    private JButton $af;
    
    // track panel components
	protected JPanel $bf;
    protected CDPanel $df;
    private JCheckBox $Gg; 
    private JCheckBox $4g;
    private JSpinner $5g;
 
	// search panel components
    protected JPanel $ji;
    
    private String $qi = null;
    private JScrollPane $ri = null;
    private JPanel $si = null;
    protected JTable $ui = null;
    
    private JLabel $wi = null;
    private JLabel $xi = null;
    private JButton $yi = null;
    private JButton $zi = null;
    private JButton $Ai = null;
    private JButton $Bi = null;
    private JButton $Ci = null;
    
    private JLabel $Di = null;
    private JLabel $Ei = null;
    private JButton $Fi = null; 
    private JLabel $Gi = null;
    private JButton $Hi = null;
    private JLabel $Ii = null;
    private JButton $Ji = null;
    private JLabel $Ki = null;
    private JButton $Li = null;
    
    protected CDPanel $Mi = null;
    protected JTextField $Ni = null;
    private KeyboardPanel $5c = null;
    
	// number of the current CD
    protected int $Lj = 0;
    
	// highest CD number
	private int $Mj = 0;
	
	protected List $lb;
	
	// index of the selected genre entry
	protected int $Oj = 0;
	
	// index returned when no matching CD entry is found
	private int $Pj = 0;
	
	// list of CDEntry beans and entries for alphabetic names
	protected List $Qj;
	
	protected List $Rj;
	
	public static Boolean bKaraokeMode;
	
	/**
	 * Builds the search panel
	 */
	private final void $Je( ) {
		// Trace level 0 marks entry and level 1 marks exit, as in the other init methods.
		MP3Jukeboxx.trace( "initSearchPanel()", 0 );
		$ji = new JPanel();
		$ji.setForeground( Color.black );
		$ji.setBackground( Color.black );
		// Null layout: every child needs explicit bounds or it will not appear.
		$ji.setLayout( null );
		
		// Keyboard search
		$qi = null;
			
		// add "Search Results" label now
		$wi = new AntiAliasedJLabel(Res.getMessageText("SEARCH_RESULTS_LABEL"));
		$Gg( $wi );
		$wi.setFont( MP3Jukeboxx.font );
		$wi.setForeground( Color.yellow );	
		$ji.add( $wi );
		
		$xi = new AntiAliasedJLabel(Res.getMessageText("SEARCH_FOR_LABEL"));
		$Gg( $xi );
		$xi.setFont( MP3Jukeboxx.font );
		$xi.setForeground( Color.yellow );	
		$ji.add( $xi );

		$Ni = new AntiAliasedJTextField( "" );
		$Ni.setFont( MP3Jukeboxx.font );
		$Ni.setForeground( Color.black );
		$Ni.setBackground( Color.white );
		
		// bKaraokeMode must be set before this runs, because unboxing a null Boolean throws. In
		// karaoke mode the text field gets no Enter handling.
		if( !MP3Jukeboxx.bKaraokeMode.booleanValue() )
		{
			// Enter without modifiers starts the search
			$Ni.addKeyListener(new KeyAdapter() 
			{
				public void keyPressed(final KeyEvent event) 
				{
					// Only a bare Enter counts; Enter with Shift, Ctrl or Alt does nothing.
					if ((event.getKeyCode() == KeyEvent.VK_ENTER) &&
							(event.getModifiers() == 0)) 
					{
						// This reuses the GO button's command, so Enter and GO run the same
						// search. $yi is read when the key is pressed, after it has been assigned
						// below.
						actionPerformed(new ActionEvent($yi,
								ActionEvent.ACTION_PERFORMED, "searchSearch",
								event.getWhen(), 0));
					}
				}
			});
		}
		
		$ji.add( $Ni );
		
		
		// Every action button receives the same full label set together with its own label; keep
		// this array identical wherever these buttons are rendered.
		final String[] actionLabels = new String[3];
		actionLabels[0] = Res.getMessageText("GO");
		actionLabels[1] = Res.getMessageText("CLEAR");
		actionLabels[2] = Res.getMessageText("CLOSE");
				
		$yi = new JButton();
		$yi.setName( "searchSearch" );
		$yi.setToolTipText( Res.getMessageText("SEARCH_TOOL_TIP") );
		$yi.setForeground( java.awt.Color.blue );
		$yi.setBackground( Color.black );
		$yi.setFont( font );
		$yi.setEnabled( true );
		$yi.addActionListener( this );
		$yi.setIcon(
			renderEnabledButton(90, 50, Res.getMessageText("GO"), actionLabels ) );
		$yi.setDisabledIcon(
			renderDisabledButton( 90, 50, Res.getMessageText("GO"), actionLabels ) );
		$yi.setPressedIcon(
			renderPressedButton( 90, 50, Res.getMessageText("GO"), actionLabels ) );
		$yi.setBorderPainted( false );
		$yi.setFocusPainted( false );
		
		$ji.add( $yi );
		
		$zi = new JButton();
		$zi.setName( "searchClear" );
		$zi.setToolTipText( Res.getMessageText("SEARCH_CLEAR_TOOL_TIP") );
		$zi.setForeground( java.awt.Color.blue );
		$zi.setFont( font );
		$zi.setEnabled( true );
		$zi.addActionListener( this );
		$zi.setIcon(
			renderEnabledButton( 90, 50, Res.getMessageText("CLEAR"), actionLabels));
		$zi.setDisabledIcon(
			renderDisabledButton( 90, 50, Res.getMessageText("CLEAR"), actionLabels) );
		$zi.setPressedIcon(
			renderPressedButton( 90, 50, Res.getMessageText("CLEAR"), actionLabels) );
		$zi.setBorderPainted( false );
		$zi.setFocusPainted( false );
			
		$ji.add( $zi );
		
		$Ai = new JButton();
		$Ai.setName( "searchCloseBtn" );
		$Ai.setForeground( java.awt.Color.blue );
		$Ai.setFont( font );
		$Ai.setEnabled( true );
		$Ai.addActionListener( this );
		$Ai.setIcon(
			renderEnabledButton( 90, 50, Res.getMessageText("CLOSE"), actionLabels) );
		$Ai.setDisabledIcon(
			renderDisabledButton( 90, 50, Res.getMessageText("CLOSE"), actionLabels) );
		$Ai.setPressedIcon(
			renderPressedButton( 90, 50, Res.getMessageText("CLOSE"), actionLabels) );
		$Ai.setBorderPainted( false );
		$Ai.setFocusPainted( false );
		$ji.add( $Ai );
		
		
		
		// Same rule for the arrow buttons: each receives both arrow labels.
		final String[] arrowLabels = new String[2];
		arrowLabels[0] = Res.getMessageText("UP");
		arrowLabels[1] = Res.getMessageText("DOWN");
		
		$Bi = new JButton();
		$Bi.setName( "searchUpBtn" );
		$Bi.setIcon(
				renderEnabledButton( 75, 75, Res.getMessageText("UP"), arrowLabels));
				$Bi.setDisabledIcon(
				renderDisabledButton( 75, 75, Res.getMessageText("UP"), arrowLabels));
				$Bi.setPressedIcon(
				renderPressedButton( 75, 75, Res.getMessageText("UP"), arrowLabels));
				$Bi.setBorderPainted( false );
				$Bi.setFocusPainted( false );
				
				$Bi.setEnabled( true );
				$Bi.addActionListener( this );
		$ji.add( $Bi );
		
		$Ci = new JButton();
		$Ci.setName( "searchDownBtn" );
		$Ci.setIcon(
			renderEnabledButton( 75, 75, Res.getMessageText("DOWN"), arrowLabels) );
		$Ci.setDisabledIcon(
			renderDisabledButton( 75, 75, Res.getMessageText("DOWN"), arrowLabels) );
		$Ci.setPressedIcon(
			renderPressedButton( 75, 75, Res.getMessageText("DOWN"), arrowLabels) );
		$Ci.setBorderPainted( false );
		$Ci.setFocusPainted( false );		
				
		$Ci.setEnabled( true );
		$Ci.addActionListener( this );
		$ji.add( $Ci );
		
		$Di = new AntiAliasedJLabel(Res.getMessageText("SEARCH_BY_LABEL"));
        $Gg( $Di );
		$Di.setFont( MP3Jukeboxx.$5g() );
		$Di.setForeground( Color.white );	
		$ji.add( $Di );
		
		$Fi = new JButton();
		$Fi.setName( "searchByArtistBtn" );
		
		$Fi.setIcon(
				MP3Jukeboxx.renderToggleEnabledButton() );
		$Fi.setDisabledIcon(
				MP3Jukeboxx.renderToggleDisabledButton() );
		$Fi.setPressedIcon(
				MP3Jukeboxx.renderTogglePressedButton() );
		$Fi.setBackground( Color.black );
		$Fi.setForeground( Color.black );
		$Fi.setBorderPainted( false );
		$Fi.setFocusPainted( false );
		$Fi.setContentAreaFilled( false );
		
		$Fi.setEnabled( true );
		$Fi.addActionListener( this );
		$ji.add( $Fi );
		
		$Ei = new AntiAliasedJLabel(Res.getMessageText("SEARCH_BY_ARTIST"));
		
		$Ei.setFont(MP3Jukeboxx.$5g());
		
        $Gg( $Ei );
		$Ei.setForeground( Color.yellow );	
		$Ei.setBackground( Color.black );
		
		$ji.add( $Ei );

		
		
		$Hi = new JButton();
		$Hi.setName( "searchBySongBtn" );
		
		$Hi.setIcon(
				MP3Jukeboxx.renderToggleEnabledButton() );
		$Hi.setDisabledIcon(
				MP3Jukeboxx.renderToggleDisabledButton() );
		$Hi.setPressedIcon(
				MP3Jukeboxx.renderTogglePressedButton() );
		$Hi.setBackground( Color.black );
		$Hi.setForeground( Color.black );
		$Hi.setBorderPainted( false );
		$Hi.setFocusPainted( false );
		$Hi.setContentAreaFilled( false );
		
		$Hi.setEnabled( true );
		$Hi.addActionListener( this );
		$ji.add( $Hi );
		
		$Gi = new AntiAliasedJLabel(Res.getMessageText("SEARCH_BY_SONG"));
		
		$Gi.setFont(MP3Jukeboxx.$5g());
		
        $Gg( $Gi );
		$Gi.setForeground( Color.yellow );	
		$Gi.setBackground( Color.black );
		
		$ji.add( $Gi );

		$Ji = new JButton();
		$Ji.setName( "searchByCDTitleBtn" );
		$Ji.setIcon(
				MP3Jukeboxx.renderToggleEnabledButton() );
		$Ji.setDisabledIcon(
				MP3Jukeboxx.renderToggleDisabledButton() );
		$Ji.setPressedIcon(
				MP3Jukeboxx.renderTogglePressedButton() );
		$Ji.setBackground( Color.black );
		$Ji.setForeground( Color.black );
		$Ji.setBorderPainted( false );
		$Ji.setFocusPainted( false );
		$Ji.setContentAreaFilled( false );
		
		$Ji.setEnabled( true );
		$Ji.addActionListener( this );
		$ji.add( $Ji );
		
		$Ii = new AntiAliasedJLabel(Res.getMessageText("SEARCH_BY_CD_TITLE"));
		
		$Ii.setFont(MP3Jukeboxx.$5g());
        $Gg( $Ii );
		$Ii.setForeground( Color.yellow );	
		$Ii.setBackground( Color.black );
		
		$ji.add( $Ii );

		
		
		$Li = new JButton();
		$Li.setName( "searchByAllBtn" );
		
		$Li.setIcon(
				MP3Jukeboxx.renderToggleEnabledButton() );
		$Li.setDisabledIcon(
				MP3Jukeboxx.renderToggleDisabledButton() );
		$Li.setPressedIcon(
				MP3Jukeboxx.renderTogglePressedButton() );
		$Li.setBackground( Color.black );
		$Li.setForeground( Color.black );
		$Li.setBorderPainted( false );
		$Li.setFocusPainted( false );
		$Li.setContentAreaFilled( false );
		
		// "All" is the only search-by button that starts disabled; the others start enabled.
		$Li.setEnabled( false );
		$Li.addActionListener( this );
		$ji.add( $Li );
		
		$Ki = new AntiAliasedJLabel(Res.getMessageText("ALL"));
		
		$Ki.setFont(MP3Jukeboxx.$5g());
		
        $Gg( $Ki );
		$Ki.setForeground( Color.yellow );	
		$Ki.setBackground( Color.black );
		
		$ji.add( $Ki );
		
		// The on-screen keyboard is bound to $Ni, so its presses go into the search field.
		$5c = new KeyboardPanel(0, 0, 1024, 300, 
				this.$Ni);
		
		
		$ji.add( this.$5c );
		
		// second add search Table to the scroll pane now
		$ui = $Ze();
		
		$ri = new JScrollPane();
		$ri.setForeground( Color.white );
		$ri.setBackground( bgColorDarkGray );
		$ri.getViewport().setForeground( Color.white );
		$ri.getViewport().setBackground( bgColorDarkGray );
		$ri.getViewport().add( $ui );
		$ri.setBorder( whiteLineBorder2pt );
			
		// add corner
		$si = new JPanel();
		$si.setBackground( Color.white );
		// Fills the gap above the vertical scrollbar with white, matching the border.
		$ri.setCorner(JScrollPane.UPPER_RIGHT_CORNER, $si );
		
		$ji.add( $ri );
		
		MP3Jukeboxx.trace( "initSearchPanel", 1 );
	}
	
	
	/**
	 * finds the insertion point in the mixed list of tree
	 * leaves for a given CD number
	 * 
	 * @param nCdIndex
	 * @return int index to tree node
	 */
	protected final int $Ke( int nCdIndex )
	{
		// Returned unchanged when $Qj has at most one element or when no CDEntry numbered above
		// nCdIndex exists.
		int ret = $Pj;

		int alphaSetSize = $Qj.size();
		
		// find the first CD entry with a number greater than nCdIndex
		
		if( alphaSetSize > 1 )
		{
			// Scanning starts at 1 and only CDEntry elements are compared; other elements in the
			// mixed list are stepped over. For example, with CD 5 at index 1, CD 9 at index 2 and
			// nCdIndex 7, the first larger number is at i = 2, so 1 is returned.
			for( int i = 1; i < alphaSetSize; i++ )
			{
				if( $Qj.get(i) instanceof TreeMgr.CDEntry &&
					nCdIndex < ((TreeMgr.CDEntry) 
						$Qj.get(i)).getCDNumberAsInt() )
				{
					// The slot just before the first larger CD number, so the given CD sorts after
					// everything at or below this index.
					ret = i - 1;
					break;
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * display CD Panel
	 * 
	 * 
	 */
	protected void $Le( TreeMgr.PlayListEntry playListEntry )
	{
		
		// The search panel is hidden during the swap and shown at the end, as in the other display
		// methods.
		$ji.setVisible( false );
		
		// Only the parent CD of the playlist entry is shown, without track detail.
		TreeMgr.CDEntry cdBean = playListEntry.getParentCd();
		
		final boolean bShowTrackDetail = false;
		
		if( $Mi != null)
		{
			initCDPanel( $Mi, cdBean, bShowTrackDetail );
		}
		else
			$Mi = $Ye( cdBean, bShowTrackDetail );
		// Added on every call; adding a component that is already a child of the same container
		// moves it rather than duplicating it.
		$ji.add( $Mi );
		$Tb( $Mi, 514, 301, 509, 295 );
		$ji.setVisible( true );
	}
	
	/**
	 * display CD Panel
	 * 
	 * 
	 */
	protected void $Me( TreeMgr.JukeboxEntry cdLeaf )
	{
		$bf.setVisible( false );
		
		TreeMgr.CDEntry cdBean = null;
		
	    // Anything that is not a PlayListEntry is treated as a CDEntry and must be one.
	    if( cdLeaf instanceof TreeMgr.PlayListEntry )
	    {
	       cdBean = (( TreeMgr.PlayListEntry ) cdLeaf).getParentCd();
	    }
	    else
	    {
	       cdBean = ( TreeMgr.CDEntry ) cdLeaf;
	    }
       
		if( $df != null)
		{
			// The track panel always shows the CD with track detail.
			initCDPanel( $df, cdBean, true );
		}
		else
		{
			$df = $Ye( cdBean );
		}
		$bf.add( $df );
		$Tb( $df, 514, 301, 509, 295 );
		$bf.setVisible( true );
	}
	
	/**
	 * populate Genre List
	 * setup Genre Panel
	 */
	private final void $Ne( ) {
		MP3Jukeboxx.trace( "initGenrePanel()", 0 );
		$2e = new JPanel();
		$2e.setForeground( Color.black );
		$2e.setBackground( Color.black );
		$2e.setLayout( null );

		$3e = new AntiAliasedJLabel(Res.getMessageText("GENRE_LABEL"), 
				SwingConstants.CENTER );
		
        $Gg( $3e );
		$3e.setForeground( Color.white );	
		$3e.setBackground( Color.black );
		$3e.setFont(MP3Jukeboxx.$4g());
		$2e.add( $3e );

		// create Genre list
		$nb = new AntiAliasedJList( $Rj.toArray() );
		$nb.setForeground( Color.white );	
		$nb.setBackground( bgColorDarkGray );
		// renders each genre name in a wrapping text area
		$nb.setCellRenderer( new ListCellRenderer()
		{
			public Component getListCellRendererComponent( JList list, Object value,
					int index, boolean isSelected, boolean cellHasFocus )
			{
				// A new text area is built for every cell paint, so long genre names wrap instead
				// of being clipped.
				JTextArea textArea = new JTextArea( String.valueOf( value ) );
				textArea.setLineWrap( true );
				textArea.setWrapStyleWord( true );
				textArea.setFont( list.getFont() );
				textArea.setForeground( isSelected ? list.getSelectionForeground() : list.getForeground() );
				textArea.setBackground( isSelected ? list.getSelectionBackground() : list.getBackground() );
				return textArea;
			}
		} );
		// The initial selection is set before the listener below is added, so it does not trigger
		// a CD display during setup.
		$nb.setSelectedIndex($Oj);

		$nb.addListSelectionListener( new ListSelectionListener()
		{
			public void valueChanged( ListSelectionEvent event )
			{
				ListSelectionModel lsm = $nb.getSelectionModel();
				if( !lsm.isSelectionEmpty() )
				{
					
					// With several rows selected, only the lowest one is displayed.
					int selectedIndex = lsm.getMinSelectionIndex();
					
					// The list shows genres, but the selected row is used as an offset from $Oj
					// into $Qj. The element at $Oj + selectedIndex must be a CDEntry or this cast
					// throws.
					TreeMgr.CDEntry cdEntry = 
						(TreeMgr.CDEntry)$Qj.get( 
								$Oj + selectedIndex );
					$Oe( cdEntry );
				}
			}
		} );
		
		// add GenreList and scrollpane
        $4e = new JScrollPane();
		
		$4e.getViewport().add( $nb );
		$2e.add( $4e );
		
		// the CD panels are created when a CD is first shown
		$5e = null;
        $6e = null;
        
      //add PageUp and PageDown buttons
		final String[] arrowLabels = new String[2];
        arrowLabels[0] = Res.getMessageText("UP");
        arrowLabels[1] = Res.getMessageText("DOWN");
        $8e = new JButton();
        $8e.setName( "genrePageUpBtn" );
        $8e.setBorderPainted( false );
        $8e.setIcon( 
    		renderEnabledButton(75, 75, Res.getMessageText("UP"), arrowLabels ));
        $8e.setPressedIcon( 
    		renderPressedButton(75, 75, Res.getMessageText("UP"), arrowLabels ));
        $8e.setDisabledIcon( 
    		renderDisabledButton( 75, 75, Res.getMessageText("UP"), arrowLabels ));
        $8e.setFocusPainted( false );
        
        $8e.setEnabled( true );
        $8e.addActionListener( this );
        $2e.add( $8e );
        
        $9e = new JButton();
        $9e.setName( "genrePageDnBtn" );
        $9e.setIcon( 
    		renderEnabledButton(75, 75, Res.getMessageText("DOWN"), arrowLabels ));
        $9e.setPressedIcon( 
    		renderPressedButton(75, 75, Res.getMessageText("DOWN"), arrowLabels ));
        $9e.setDisabledIcon( 
    		renderDisabledButton( 75, 75, Res.getMessageText("DOWN"), arrowLabels ));
        $9e.setBorderPainted( false );
        $9e.setFocusPainted( false );
        
        $9e.setEnabled( true );
        $9e.addActionListener( this );
        $2e.add( $9e );
        
      //add a "Close" button
		final String[] actionLabels = new String[3];
		actionLabels[0] = Res.getMessageText("GO");
		actionLabels[1] = Res.getMessageText("CLEAR");
		actionLabels[2] = Res.getMessageText("CLOSE");
        
        $af = new JButton();
		$af.setName( "genreCloseBtn" );
		$af.setIcon(
				renderEnabledButton( 90, 50, Res.getMessageText("CLOSE"), actionLabels) );
		$af.setDisabledIcon(
				renderDisabledButton( 90, 50, Res.getMessageText("CLOSE"), actionLabels) );
		$af.setPressedIcon(
				renderPressedButton( 90, 50, Res.getMessageText("CLOSE"), actionLabels) );
		$af.setBorderPainted( false );
		$af.setFocusPainted( false );
		
		$af.setEnabled( true );
		$af.addActionListener( this );
		$2e.add( $af );
			
		MP3Jukeboxx.trace( "initGenrePanel()", 1 );
	}
	
	/**
	 * display the current CD in the genre panel
	 */
	protected void $Oe( ) {
		// $Lj must be a valid index into $lb and the element there must be a CDEntry.
		$Oe( (TreeMgr.CDEntry ) this.$lb.get( this.$Lj ) );
	}
	
	/**
	 * display CD Panel
	 * 
	 * @param cdBean
	 */
	protected void $Oe( TreeMgr.CDEntry cdBean ) {
		
		// The panel is hidden while children are swapped and shown again at the end, so the
		// changes appear together.
		$2e.setVisible( false );
		
		// create CDPanel for CDEntry that is chosen for Detail display
		
		if( $5e != null ) {
			// Once created, the first panel is refilled in place and keeps the bounds it was given
			// on creation.
			initCDPanel( this.$5e , cdBean);
		}
		else {
			$5e = $Ye( cdBean);
			$2e.add( this.$5e );
			$Tb( this.$5e, 514, 2, 509, 295 );
		}
		
		// now check if next CD is also for same genre
		// by comparing Genre of this CD with that
		// of currentCD + 1
		$Lj = cdBean.getCDNumberAsInt();
		
		int nextCdIndex = $1e(2);
		
		// $lb is indexed by CD number, so the next CD exists only while $Lj + 1 stays at or below
		// the highest number $Mj.
		if( (nextCdIndex = $Lj+1) <= $Mj ) {
			
			
			TreeMgr.CDEntry nextCD = (TreeMgr.CDEntry) this.$lb
				.get(nextCdIndex);
			
			// check if bean property genre and next CD's
			// genre are the same
			if( cdBean.getGenre().equals( nextCD.getGenre() ) ) {
				// show second CD
				if( $6e != null ) {
					initCDPanel( $6e, nextCD );
					
					// $7e records that the second panel was removed from $2e, so it is added back
					// only once, when a same-genre neighbour shows up again.
					if( $7e ) {
						$7e = false;
						$2e.add( $6e );
					}
				}
				else {
					$6e = $Ye( nextCD );
					$Tb( this.$6e, 514, 301, 509, 295 );
					
					$2e.add( $6e );
				}
			}
			else {
				// The second panel object is kept for reuse and only detached; $7e marks that it
				// must be re-added.
				$7e = true;
				// remove 2nd CD from view
				if( $6e != null ) {
					$2e.remove( $6e );
				}
			}
		}
		else {
			$7e = true;

			// remove next CD from the genre panel
			if( $6e != null ) {
				$2e.remove( $6e );
			}
		}
		
		$2e.setVisible( true );
	}
}
