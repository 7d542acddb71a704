package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.model.TreeMgr.PlayListEntry;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.Res;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The <CODE>QueuedSongListDialog</CODE> is used to display the queued songs
 */
final public class QueuedSongListDialog extends JDialog
                                        implements ActionListener {
    /**
     * Constructor of the SongListDialog
     * 
     * @param frame Frame to use
     * @param songListModel The data model for the song list
     */
    public QueuedSongListDialog(JFrame frame, 
                                DefaultListModel songListModel) {
        super(frame, 
              Res.getMessageText("QUEUED_SONG_LIST"), 
              true);

        // A null layout means every component is placed by explicit bounds in layoutDialog and
        // layoutButtons.
        getContentPane().setLayout(null);
        setResizable(false);
        getContentPane().setForeground(Color.black);
        getContentPane().setBackground(Color.black);
        
        titleLabel = new AntiAliasedJLabel(Res.getMessageText("QUEUED_SONG_LIST"),
                                           AntiAliasedJLabel.CENTER);
        titleLabel.setOpaque(true);
        titleLabel.setFont(MP3Jukeboxx.font32pt);
        titleLabel.setForeground(Color.white);
        titleLabel.setBackground(Color.red);
        titleLabel.setBorder(MP3Jukeboxx.blackLineBorder1pt);
        getContentPane().add(titleLabel);
        songList = new AntiAliasedJList(songListModel);
        songList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        songList.setForeground(Color.white);
        songList.setBackground(MP3Jukeboxx.bgColorDarkGray);
        songList.setCellRenderer(
            new DefaultListCellRenderer() {
                public final Component getListCellRendererComponent(JList list, 
                                                                    Object value, 
                                                                    int index, 
                                                                    boolean isSelected, 
                                                                    boolean cellHasFocus) {
                    super.getListCellRendererComponent(list, 
                                                       value, 
                                                       index, 
                                                       isSelected, 
                                                       cellHasFocus);
                  
                    // Below full size the smaller font keeps rows readable in the shrunken list.
                    if (MP3Jukeboxx.dResizeFactor < 1.0) {
                        setFont(MP3Jukeboxx.font10pt);
                    }
                    else {
                        setFont(MP3Jukeboxx.font12pt);
                    }
                    
                    TreeMgr.PlayListEntry playListEntry = null;
                    String displayString = null;
                    PlayerMgr.PriorityPlayListEntry priorityPlayListEntry = null;
                        
                    // A priority entry is coloured by its priority id and wraps the real entry in
                    // mp3; any other value is assumed to be a plain PlayListEntry.
                    if (value instanceof PlayerMgr.PriorityPlayListEntry) {
                        priorityPlayListEntry = (PlayerMgr.PriorityPlayListEntry)value;
                        setForeground(PlayerMgr.getColorForPriority(priorityPlayListEntry.pid));
                        playListEntry = priorityPlayListEntry.mp3;
                    }
                    else {
                        setForeground(Color.lightGray);
                        playListEntry = (TreeMgr.PlayListEntry)value;
                    }

                    // In karaoke mode the genre colour replaces the priority or grey colour set
                    // above.
                    if (MP3Jukeboxx.bKaraokeMode == true) {
                        final String path = playListEntry.getGenre();
                        
                        // Color code the entry based on its genre
                        if (path.contains("Karaoke") ||
                            path.toLowerCase().contains("karaoke")) {
                            setForeground(QueuedSongListDialog.getMagentaColor());
                        } 
                        else if (path.contains("Videos") ||
                                 path.toLowerCase().contains("videos")) {
                            setForeground(QueuedSongListDialog.getCyanColor());
                        } 
                        else {
                            // Paint all other files green
                            setForeground(QueuedSongListDialog.getGreenColor());
                        }                                                         
                    }

                    
                    int playedLevel =
                        MyListRenderer.getPlayedLevel(playListEntry);
                    
                    // Any played level other than 0, 1 or 2, including negative values, shows the
                    // level-3 icon.
                    if (playedLevel == 0) {
                        setIcon(MyListRenderer.level_0_Icon);
                    }
                    else if (playedLevel == 1) {
                        setIcon(MyListRenderer.level_1_Icon);
                    }
                    else if (playedLevel == 2) {
                        setIcon(MyListRenderer.level_2_Icon);
                    }
                    else {
                        setIcon(MyListRenderer.level_3_Icon);
                    }

                    // Generate the entry description
                    setText(getDescription(playListEntry));

                    return this;
                }
            });        
        
        // If in veto mode, track the current selection so we can act on it
        songList.addListSelectionListener(
            new ListSelectionListener() {
                public final void valueChanged(ListSelectionEvent event) {
                    // Intermediate events while a selection is still being dragged are ignored;
                    // only the settled selection is acted on.
                    if (!event.getValueIsAdjusting()) {
                        // Can we treat this as an ADD_SELECTION if the
                        // SHIFT or CTRL/COMMAND keys are not being pressed????
                        int index = songList.getMaxSelectionIndex();
                                              
                        // An index of -1 means nothing is selected. Outside veto mode the
                        // selection is not tracked at all, so selectedItem keeps its last value.
                        if (index >= 0 &&
                            vetoMode == true) {
                            final Object value = songList.getModel().getElementAt(index);                                                       
                            final PlayListEntry playListEntry = QueuedSongListDialog.this.getEntry(value);
                                                
                            // Only entries that resolve to a PlayListEntry can be vetoed; anything
                            // else leaves OK disabled and clears selectedItem.
                            if (playListEntry != null) {
                                // Enable OK button
                                okButton.setEnabled(true);
                                MP3Jukeboxx.trace("Song to veto: " + getDescription(playListEntry));
                                selectedItem = value;
                            }
                            else {
                                // Disable OK button
                                okButton.setEnabled(false);
                                selectedItem = null;
                            }
                        }
                    }  // if (!event.getValueIsAdjusting())
                }  // public final void valueChanged(...
            });

        songScrollPane = new JScrollPane();
        songScrollPane.getViewport().add(songList);
        getContentPane().add(songScrollPane);

        // Change the scrollbars to be nice and big if using a touchscreen
        if (MP3Jukeboxx.bUseBigScrollBars == true) {
            // The bar thickness follows the song font size. A size of "12" gives 12 + 23 = 35
            // pixels. songFontSize must be a plain integer string or parseInt throws.
            final int SCROLLBAR_THICKNESS = Integer.parseInt(MP3Jukeboxx.songFontSize) +
                                            23;

            JScrollBar scrollBar = 
                songScrollPane.getHorizontalScrollBar();
            
            // The horizontal bar's height and the vertical bar's width are set from the same
            // thickness so both bars match.
            scrollBar.setPreferredSize(new Dimension(scrollBar.getWidth(),
                                                     SCROLLBAR_THICKNESS));
            scrollBar.setUnitIncrement(scrollBar.getUnitIncrement() * 10);
            songScrollPane.setHorizontalScrollBar(scrollBar);

            scrollBar = songScrollPane.getVerticalScrollBar();
            scrollBar.setPreferredSize(new Dimension(SCROLLBAR_THICKNESS,
                                                     scrollBar.getWidth()));
            scrollBar.setUnitIncrement(songScrollPane.getHorizontalScrollBar().getUnitIncrement() * 10);
            songScrollPane.setVerticalScrollBar(scrollBar);
        }
      
        final String[] buttonTextList = { Res.getMessageText("OK"),
                                          Res.getMessageText("VETO"),
                                          Res.getMessageText("EXIT") };

        // Generate enabled & pressed icons for OK button
        okEnabledIcon = 
            MP3Jukeboxx.renderEnabledButton(50, 50,
                                            Res.getMessageText("OK"),
                                            buttonTextList);

        okPressedIcon =
            MP3Jukeboxx.renderPressedButton(50, 50,
                                            Res.getMessageText("OK"),
                                            buttonTextList);

        // Generate enabled, pressed and disabled icons for VETO button
        vetoEnabledIcon = 
            MP3Jukeboxx.renderEnabledRedButton(50, 50,
                                               Res.getMessageText("VETO"),
                                               buttonTextList);

        vetoPressedIcon =
            MP3Jukeboxx.renderPressedRedButton(50, 50,
                                               Res.getMessageText("VETO"),
                                               buttonTextList);

        vetoDisabledIcon =
            MP3Jukeboxx.renderDisabledRedButton(50, 50,
                                                Res.getMessageText("VETO"),
                                                buttonTextList);
        
        okButton = new JButton();
        okButton.setIcon(okEnabledIcon);
        okButton.setPressedIcon(okPressedIcon);
        okButton.setBorderPainted(false);
        okButton.setFocusPainted(false);
        okButton.addActionListener(this);
        okButton.setForeground(Color.black);
        okButton.setBackground(Color.black);
        getContentPane().add(okButton);

        // Generate enabled, pressed and disabled icons for EXIT button
        exitEnabledIcon = 
            MP3Jukeboxx.renderEnabledButton(50, 50,
                                            Res.getMessageText("EXIT"),
                                            buttonTextList);

        exitPressedIcon =
            MP3Jukeboxx.renderPressedButton(50, 50,
                                            Res.getMessageText("EXIT"),
                                            buttonTextList);

        exitDisabledIcon =
            MP3Jukeboxx.renderDisabledRedButton(50, 50,
                                                Res.getMessageText("EXIT"),
                                                buttonTextList);

        exitButton = new JButton();
        exitButton.setIcon(exitEnabledIcon);
        exitButton.setPressedIcon(exitPressedIcon);
        exitButton.setDisabledIcon(exitDisabledIcon);
        exitButton.setBorderPainted(false);
        exitButton.setFocusPainted(false);
        exitButton.addActionListener(this);
        exitButton.setForeground(Color.black);
        exitButton.setBackground(Color.black);
        getContentPane().add(exitButton);
       
        // Keys to override song PlayLimit at keyboard level.
        overrideIcon = MP3Jukeboxx.loadIcon("images/admin_black.gif",
                                            true);

        leftButton = new JButton();
        leftButton.setName("Song PlayLimit Override");
        leftButton.setForeground(Color.black);
        leftButton.setBackground(Color.black);
        leftButton.setIcon(overrideIcon);
        leftButton.setDisabledIcon(overrideIcon);
        leftButton.setPressedIcon(overrideIcon);
        leftButton.setBackground(Color.black);
        leftButton.addActionListener(this);
        leftButton.setBorderPainted(false);
        leftButton.setFocusPainted(false);
        getContentPane().add(leftButton);

        rightButton = new JButton();
        rightButton.setName("Song PlayLimit Override");
        rightButton.setForeground(Color.black);
        rightButton.setBackground(Color.black);
        rightButton.setIcon(overrideIcon);
        rightButton.setDisabledIcon(overrideIcon);
        rightButton.setPressedIcon(overrideIcon);
        rightButton.setBackground(Color.black);
        rightButton.addActionListener(this);
        rightButton.setBorderPainted(false);
        rightButton.setFocusPainted(false);
        getContentPane().add(rightButton);

        // Time out after 'timeoutSeconds' seconds.
        timer = new Timer(1000, this);
        elapsedSeconds = 0;
        timeoutSeconds = 120;
        timer.start();
        
        // Adjust coordinates based on specified aspect ratio & resize factor
        screenWidth = (int)(screenWidth * MP3Jukeboxx.dResizeFactor);
        screenHeight = (int)(screenHeight * MP3Jukeboxx.dAspectRatio);
        dialogWidth = (int)(dialogWidth * MP3Jukeboxx.dResizeFactor);
        dialogHeight = (int)(dialogHeight * MP3Jukeboxx.dAspectRatio);

        layoutDialog();        
    }
    
    /**
     * Returns the entry referenced by obj or null, if none
     * @param obj An Object in the queued song List
     * @return The entry referenced by obj or null, if none
     */
    protected PlayListEntry getEntry(Object obj) {
        // Returns null for any object that is neither a priority entry nor a plain entry,
        // including null.
        PlayListEntry playListEntry = null;
        
        if (obj instanceof PlayerMgr.PriorityPlayListEntry) {
            PlayerMgr.PriorityPlayListEntry priorityPlayListEntry =
                (PlayerMgr.PriorityPlayListEntry)obj;
            playListEntry = priorityPlayListEntry.mp3;
        }
        else if (obj instanceof TreeMgr.PlayListEntry) {
            playListEntry = (TreeMgr.PlayListEntry)obj;
        }
        
        return playListEntry;
    }

    /**
     * Action event handler (for button presses)
     * 
     * @param event The event that occurred
     */
    public final void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        
        if (source == okButton) {
            // If in veto mode, handle the veto of the selected song
            if (QueuedSongListDialog.vetoMode == true) {
                // Popup a yes/no dialog - anything but yes and the song is not vetoed
                final PlayListEntry playListEntry = getEntry(selectedItem);
                // Both buttons stay disabled while the yes/no confirmation is up, so a second
                // press cannot start another veto of the same entry.
                okButton.setEnabled(false);
                exitButton.setEnabled(false);
                String songDescription = getDescription(playListEntry);
                    
                MP3Jukeboxx.mp3Jukeboxx.confirmationDialog.initYesNoDialog("Song Veto", 
                                                                            "FOR " + MP3Jukeboxx.creditsPerVeto + " CREDITS DO YOU WISH TO VETO THIS SONG?",
                                                                            songDescription);

                // Anything other than YES, including closing the confirmation, leaves the queue
                // and credits unchanged and re-enables OK for the same selection.
                if (MP3Jukeboxx.mp3Jukeboxx.confirmationDialog.getValue() == JOptionPane.YES_OPTION) {
                    // Decrement the credits by the "credits per veto setting"
                    MP3Jukeboxx.mp3Jukeboxx.decrementCredits(MP3Jukeboxx.creditsPerVeto);

                    // Remove the song from the queue
                    MP3Jukeboxx.mp3Jukeboxx.playerMgr.removeFromPlayList(selectedItem);

                    // Update the song vetos
                    Properties props = loadVetoProperties();
                    // The description is the one captured before removal, so the count is recorded
                    // against the entry that was actually vetoed.
                    recordVeto(props, songDescription);

                    // If there are not enough credits to veto another song,
                    // hide the "Queued Song List" dialog
                    if (MP3Jukeboxx.credits.intValue() < MP3Jukeboxx.creditsPerVeto.intValue()) {
                        hideDialog();
                    }

                    // Disable the OK button until a new song is selected
                    okButton.setEnabled(false);
                }
                else {
                    // OK is re-enabled so the same selection can be confirmed again.
                    okButton.setEnabled(true);
                }

                exitButton.setEnabled(true);
            }
            else {
                // Otherwise OK means the same thing as exit
                hideDialog();
            }
        }
        else if (source == exitButton) {
            hideDialog();
        }
        else if (QueuedSongListDialog.vetoMode == true && source == leftButton) {
            // Each press appends its side; the sequence is checked after every press.
            MP3Jukeboxx.trace("Override Button Pressed");
            overrideKeys.add("L");
            checkOverrideKeys();
        }
        else if (QueuedSongListDialog.vetoMode == true && source == rightButton) {
            MP3Jukeboxx.trace("Override Button Pressed");
            overrideKeys.add("R");
            checkOverrideKeys();
        }
        else if (source == timer) {
            // See if its time to timeout
            elapsedSeconds++;

            // The timer fires once per second, so with timeoutSeconds at 120 the dialog closes
            // after two minutes. initialize() resets the count for each new showing.
            if (elapsedSeconds == timeoutSeconds) {
                hideDialog();
            }
        }
    }

    /**
     * Check if enough keys have been provided to override the Song PlayLimit
     */
    private void checkOverrideKeys() {
        StringBuffer tmp = new StringBuffer(16);
        tmp.append("[");
        tmp.append(MP3Jukeboxx.songPlayLimitOverridePattern);
        tmp.append("]");

        // The pattern is wrapped in brackets and stripped of spaces so it compares against
        // List.toString() of the pressed keys. A pattern of "L, R" becomes "[L,R]", and pressing
        // left then right gives "[L, R]", which becomes "[L,R]" and matches ignoring case.
        String str = tmp.toString().trim().replace(" ", "");
        String keys = overrideKeys.toString().replace(" ", "");

        // The keys pile up until initialize() clears them. Once more keys are pressed than the
        // pattern holds, no match is possible for the rest of this showing.
        if (keys.equalsIgnoreCase(str)) {
            // Force immediate approval, bypassing Song PlayLimit.
            returnValue = 1000;
            hideDialog();
        }
    }

    /**
     * Returns the value corresponding to the button pressed. This value can be
     * used to determine which button in the dialog was pressed.
     * 
     * @return Value The value corresponding to the button pressed
     */
    public int getValue() {
        return returnValue;
    }

    /**
     * Hide the Queued Song List Dialog
     */
    private void hideDialog() {
        // The timer is stopped so that ticks from a hidden dialog do not keep counting;
        // initialize() restarts it.
        timer.stop();
        setVisible(false);
    }
    
    /**
     * Layout the dialog components
     */
    private final void layoutDialog() {
        // Centres the dialog on the scaled screen. At a factor of 1.0 this gives x = (1024 - 500)
        // / 2 = 262 and y = (768 - 655) / 2 = 56.
        setBounds((screenWidth - dialogWidth) / 2,
                  (screenHeight - dialogHeight) / 2,
                  dialogWidth,
                  dialogHeight);

        // The list area leaves room for the title, the margins and the button row. At a factor of
        // 1.0 its height is 655 - 100 - 50 = 505.
        final int BUTTON_HEIGHT = (int)(50 * MP3Jukeboxx.dAspectRatio);
                                         
        // Dialog title
        setComponentBounds(titleLabel, 10, 10, dialogWidth - 20, 50);

        // To keep the frigging JList component here you have to give it
        // X, Y coordinates of 0, 0
        setComponentBounds(songList, 
                           0, 0,
                           dialogWidth - 20,
                           dialogHeight - 100 - BUTTON_HEIGHT);
                    
        setComponentBounds(songScrollPane, 
                           10, 70,
                           dialogWidth - 20,
                           dialogHeight - 100 - BUTTON_HEIGHT);
        
        layoutButtons();
    }
    
    /**
     * Layout a component
     * 
     * @param comp The component to layout
     * @param x The X coordinate
     * @param y The Y coordinate
     * @param width The width in pixels
     * @param height height in pixels
     */
    private final void setComponentBounds(JComponent comp, 
                                          final int x, 
                                          final int y,
                                          final int width,
                                          final int height) {
        comp.setBounds(x, y, width, height);
    }
    
    /**
     * Initialize the dialog
     * 
     * @param _vetoMode If true, the dialog shows two buttons VETO, EXIT,
     *                           else it shows a single button OK
     */
    public void initialize(final boolean _vetoMode) {
        // vetoMode is static, so this switches the mode for every instance of the dialog, not only
        // this one.
        vetoMode = _vetoMode;
        overrideKeys.clear();
        returnValue = QueuedSongListDialog.OK_OPTION;
        elapsedSeconds = 0;
        
        if (timer.isRunning() == false) {
            timer.start();
        }

        // Buttons are re-laid each showing because the veto and plain modes use different icons,
        // positions and a different button set.
        layoutButtons();
    }
    
    /**
     * Lays out buttons based on the current vetoMode variable
     */
    private final void layoutButtons() {
        final int BUTTON_WIDTH = (int)(50 * MP3Jukeboxx.dResizeFactor);
        final int BUTTON_HEIGHT = (int)(50 * MP3Jukeboxx.dAspectRatio);
        
        // Add OK and EXIT buttons based on the veto mode
        if (vetoMode == true) {  
            // Show a "VETO" button and an "EXIT" button  
            okButton.setIcon(vetoEnabledIcon);
            okButton.setPressedIcon(vetoPressedIcon);
            okButton.setDisabledIcon(vetoDisabledIcon);

            // Show the EXIT button
            getContentPane().add(exitButton);

            // VETO button           
            setComponentBounds(okButton, 
                               dialogWidth / 2 - ((BUTTON_WIDTH * 2) + 10) / 2,
                               dialogHeight - BUTTON_HEIGHT - 25,
                               BUTTON_WIDTH,
                               BUTTON_HEIGHT);

            // EXIT button
            setComponentBounds(exitButton, 
                               dialogWidth / 2 - ((BUTTON_WIDTH * 2) + 10) / 2 + BUTTON_WIDTH + 10,
                               dialogHeight - BUTTON_HEIGHT - 25,
                               BUTTON_WIDTH,
                               BUTTON_HEIGHT);

            // In veto mode each showing starts scrolled to the top with no selection, and VETO
            // stays disabled until a song is picked.
            songScrollPane.getVerticalScrollBar().setValue(0);
            songScrollPane.getHorizontalScrollBar().setValue(0);
            songList.clearSelection();
            okButton.setEnabled(false);
            selectedItem = null;
        }
        else {
            // Outside veto mode only OK is shown, centred at 250 - 25 = 225 at a factor of 1.0.
            getContentPane().remove(exitButton);

            setComponentBounds(okButton, 
                               dialogWidth / 2 - (BUTTON_WIDTH) / 2,
                               dialogHeight - BUTTON_HEIGHT - 25,
                               BUTTON_WIDTH,
                               BUTTON_HEIGHT);
            
            okButton.setEnabled(true);
        }

        // Position the PlayLimit override buttons
        setComponentBounds(leftButton, 
                           0,
                           dialogHeight - BUTTON_HEIGHT - 25,
                           BUTTON_WIDTH,
                           BUTTON_HEIGHT);

        setComponentBounds(rightButton, 
                           dialogWidth - BUTTON_WIDTH,
                           dialogHeight - BUTTON_HEIGHT - 25,
                           BUTTON_WIDTH,
                           BUTTON_HEIGHT);
    }
    
    /**
     * Return the description for use with a song list entry
     * @param playListEntry The playListEntry to get the 
     *                      description for
     * @return The description for the song list entry.
     *         The return value is cached for use by other
     *         methods and be destroyed on the next call.
     */ 
    protected String getDescription(final TreeMgr.PlayListEntry playListEntry) {
        // The buffer is reused on every call; the returned String is a separate copy, and the
        // buffer contents are overwritten by the next call here or in toVetoKey.
        sb.setLength(0);

        if ((MP3Jukeboxx.bKaraokeMode == true ||
             MP3Jukeboxx.bEnableEnhancedKaraokeMode == true) &&
            MP3Jukeboxx.bAskNameForKaraoke == true) {
            String username = playListEntry.getUsername();

            // A null username drops the SINGER prefix instead of printing "null".
            if (username != null) {
                sb.append("SINGER: ");
                sb.append(username);
                sb.append("  ---  ");
            }
        }

        sb.append(playListEntry.getArtist());
        sb.append(" - ");
        sb.append(playListEntry.getSong());

        // The genre suffix is left off while the all-artists slider is enabled.
        if (MP3Jukeboxx.bEnableAllArtistsSlider == false) {
            sb.append(" (");
            sb.append(playListEntry.getGenre());
            sb.append(")");
        }

        return sb.toString();
    }
    
    /**
     * Load the song vetos from disk
     * @return The song vetos, or a Properties object with no vetos
     */
    private Properties loadVetoProperties() {
        // Returning an empty Properties on a missing or unreadable file lets recordVeto still
        // write the new veto, starting the counts over.
        Properties props = new Properties();
        BufferedInputStream in = null;

        try {
            File vetoFile = new File(vetoFilePath);

            if (vetoFile.exists()) {
                in = new BufferedInputStream(new FileInputStream(vetoFile),
                                             4096);
                props.load(in);
            }
        }
        catch (Exception e) {
            System.err.println("ERROR: Could not read song veto file: " + vetoFilePath + ", error: " + e.getMessage());
            e.printStackTrace();
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                } 
                catch (final IOException e) {
                    e.printStackTrace();
                }
            }       
        }
        
        return props;
    }
    
    /**
     * Update a song veto on disk
     * @param props Properties to update
     * @param description The song veto to update
     */
    private void recordVeto(Properties props,
                            String description) {
        if (props != null) {
            BufferedOutputStream out = null;

            try {
                // Opening the output stream truncates the veto file. Every earlier veto survives
                // only because props was loaded from the file before this point and is written
                // back in full.
                out = new BufferedOutputStream(new FileOutputStream(new File(vetoFilePath)),
                                               4096);
                // toVetoKey clears the same sb that getDescription uses. The description was
                // already copied out by toString(), so the argument is not affected.
                final String key = toVetoKey(description);
                // A key seen for the first time starts at 1; an existing count is parsed from its
                // stored text and incremented.
                Integer numVetos = 1;
        
                Object value = props.get(key);

                if (value != null) {
                    numVetos = Integer.valueOf(value.toString().trim()) + 1;
                }

                // Update properties
                props.put(key, numVetos.toString());
                
                // Write properties to disk
                props.store(out, "Song Vetos");
            }
            catch (Exception e) {
                System.err.println("ERROR: Could not update song veto file: "  + vetoFilePath + ", error: " + e.getMessage());
                e.printStackTrace();
            }
            finally {
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } 
                    catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Convert a song description into a song veto key
     * @param description The song description 
     * @return The veto key
     */
    private String toVetoKey(final String description) {
        // sb is shared with getDescription, so a key is only valid as the returned String, not as
        // buffer contents.
        sb.setLength(0);

        if (description != null &&
            description.length() > 0) {
            final String trim = description.trim();
            char c;
            final int len = trim.length();

            for (int i = 0; i < len; i++) {
                c = trim.charAt(i);

                // Every character that is not a letter or digit, space included, becomes an
                // underscore. "AC/DC - Rock" becomes "AC_DC___Rock". A null or empty description
                // gives an empty key.
                if (c == ' ') {
                    sb.append("_");
                }
                else if (Character.isLetterOrDigit(c)) {
                    sb.append(Character.toString(c));
                }
                else {
                    sb.append("_");
                }
            }
        }

        return sb.toString();
    }
                
    /**
     * Get the magenta color used to display karaoke entries
     * @return the magenta color used to display karaoke entries
     */
    static Color getMagentaColor() {
        return magentaColor;
    }
    
    /**
     * Get the Cyan color used to display videos
     * @return the Cyan color used to display videos
     */
    static Color getCyanColor() {
        return cyanColor;
    }
    
    /**
     * Get the Green color used to display all other entries
     * @return The Green color used to display all other entries
     */
    static Color getGreenColor() {
        return greenColor;
    }

    /** Title label of the dialog */
    private JLabel titleLabel;
    
    /** The Song JList */
    protected JList songList;
    
    /** The <code>JScrollPane</code> of the <code>songList</code>. */
    protected static JScrollPane songScrollPane;

    /** If true, we are in veto mode and only one item can be selected */
    protected static boolean vetoMode = false;

    /** The item currently selected to veto. Only valid if vetoMode == true */
    protected static Object selectedItem = null;

    /** The ok button */
    protected static JButton okButton;
        
    /** The enabled ok button icon */
    private ImageIcon okEnabledIcon;
    
    /** The pressed ok button icon */
    private ImageIcon okPressedIcon;

    /** The enabled veto button icon */
    private ImageIcon vetoEnabledIcon;
    
    /** The pressed veto button icon */
    private ImageIcon vetoPressedIcon;
    
    /** The disabled veto button icon */
    private ImageIcon vetoDisabledIcon;

    /** The exit button */
    protected static JButton exitButton;
        
    /** The enabled exit button icon */
    private ImageIcon exitEnabledIcon;
    
    /** The pressed exit button icon */
    private ImageIcon exitPressedIcon;
    
    /** The disabled exit button icon */
    private ImageIcon exitDisabledIcon;
    
    /** Path to our "Song Vetos" file */
    private static String vetoFilePath = MP3Jukeboxx.dataDir + "Song_Vetos.TXT";
    
    /** Left button */
    protected JButton leftButton;
    
    /** Right button */
    protected JButton rightButton;

    /** Singer/PlayLimit override icon */
    protected ImageIcon overrideIcon;

    /** Holds Singer/PlayLimit override keys */
    protected List overrideKeys = new ArrayList();
    
    /** Button int value to signify that "Yes" button was pressed. */
    public static final int OK_OPTION = 2;

    /** Button int value to signify which button was last pressed. */
    protected int returnValue = QueuedSongListDialog.OK_OPTION;

    /** The screen width */
    private int screenWidth = 1024;
    
    /** The screen height */
    private int screenHeight = 768;

    /** The dialog width */
    private int dialogWidth = 500;
    
    /** The dialog height */
    private int dialogHeight = 655;
    
    /** The green color used to display all other entries */
    private static Color greenColor = new Color(0, 255, 0);
    
    /** The magenta color used to display karaoke entries */
    private static Color magentaColor = new Color(255, 0, 255);
 
    /** The Cyan color used to display videos */
    private static Color cyanColor = new Color(0, 255, 255);
    
    /** StringBuffer for internal use */
    protected StringBuffer sb  = new StringBuffer();

    /** Timer used for timing out this dialog */
    private Timer timer = null;
    
    /** Timer related instance variables */
    private int elapsedSeconds, timeoutSeconds;    
}
