package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.OrderedProperties;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicSpinnerUI;

public final class MP3Jukeboxx extends JPanel
    implements ActionListener, WindowListener, MouseListener, ChangeListener {

   public static Boolean bDebugMode = Boolean.FALSE;
   public static Font font;
   public static Color bgColorDarkGray;
   protected JPanel $2e;
   protected JLabel $3e;
   private JScrollPane $4e;
   private CDPanel $5e;
   private CDPanel $6e;
   private boolean $7e = false;
   private JButton $8e;
   private JButton $9e;
   private JButton $af;
   protected JPanel $bf;
   private JScrollPane $cf;
   private JButton $hf;
   private JCheckBox $Gg;
   protected Integer $gi;
   private JPanel $Oi;
   private JButton $Wi;
   private JButton $Zi;
   private JTextField $1i;
   public AntiAliasedJSlider allArtistsSlider;
   private AllArtistsButtonArrayPanel $cj;
   private int $Ab = 5;
   protected int $Lj = 0;
   private int $Mj = 0;
   protected List $lb;
   protected int $Oj = 0;
   private int $Pj = 0;
   protected List $Qj;
   protected List $Rj;
   public PlayerMgr playerMgr;
   private StringBuffer sb = new StringBuffer(256);
   public static boolean bDirtyPropertiesFlag;
   private static Boolean $sk;
   private static Boolean $tk;
   public static Boolean bEnableSingleClickSelection;
   public static Boolean bEnableAllArtistsSlider;
   public static String dataDir;
   public static String PROPERTIES_FILENAME;
   public static OrderedProperties properties;
   public static int lt;

   private final void $2e() {
      trace("initCdList()", 0);

      $Lj = 0;
      // This is -1 when the list is empty. Callers that step between $Lj and $Mj must allow for an
      // empty range.
      $Mj = ($lb.size() - 1);

      int listSize = $lb.size();
      // Digit-count bands for the CD total: up to 99 gives 4, up to 999 gives 5, and so on. For
      // example, 250 CDs gives 5. Any count above 999999 throws, so this method never returns with
      // $Ab unchanged.
      if ((listSize >= 0) && (listSize <= 99)) {
         $Ab = 4;
      } else if ((listSize >= 0) && (listSize <= 999)) {
         $Ab = 5;
      } else if ((listSize >= 1000) && (listSize <= 9999)) {
         $Ab = 6;
      } else if ((listSize >= 10000) && (listSize <= 99999)) {
         $Ab = 7;
      } else if ((listSize >= 100000) && (listSize <= 999999)) {
         $Ab = 8;
      }
      else
      {
        throw new IllegalStateException("System does not support greater than 999999 CDs!");
      }

      Integer sizeInteger = IntegerFactory.create($lb.size());
      $1i.setText(sizeInteger.toString());

      logInfo("iCurrentCDPtr: " + $Lj);
      logInfo("iMaxCDPtr:     " + $Mj);

      if (bEnableAllArtistsSlider != false) {
         MyBasicSliderUI.reset();

         int keyArrayLen = MyBasicSliderUI.KEY_ARRAY.length;

         // Map each slider key to the number of the first CD whose artist (or title for compilations) starts with it
         for (int i = 0; i < keyArrayLen; i++) {
            // Keys are compared upper-cased, so lower-case entries in KEY_ARRAY still match the
            // upper-cased first letters below.
            String targetKey = (Character.toString(Character.toUpperCase(MyBasicSliderUI.KEY_ARRAY[i])));

            for (int cdIdx = 0; cdIdx < listSize; cdIdx++) {
               TreeMgr.CDEntry currentEntry = ((TreeMgr.CDEntry) $lb.get(cdIdx));

               Integer currentPtr = Integer.valueOf(currentEntry.getCDNumber());
               String compareString = currentEntry.getArtist();
               compareString = compareString.toUpperCase();
               // This strips every "THE " in the name, not only a leading one. "THE BEATLES"
               // indexes under 'B'. An artist that is exactly "THE " becomes empty, and charAt(0)
               // then throws.
               compareString = compareString.replace("THE ", "");
               char c = compareString.charAt(0);

               // The comparison uses the string after "THE " has been removed. For compilations
               // the title's first letter is used, with the same stripping.
               if (compareString.equals(TreeMgr.COMPILATIONS_UPPERCASE)) {
                  c = currentEntry.getCDTitle().toUpperCase().replace("THE ", "").charAt(0);
               }

               // Digits, punctuation and other non-letters all fall under the single '#' key.
               if (Character.isLetter(c) == false) {
                  c = '#';
               }

               String nextKey = Character.toString(Character.toUpperCase(c));

               // The list is scanned in order and stops at the first match. Each key therefore
               // maps to the lowest-indexed CD with that initial. A key with no CD gets no entry
               // in KEY_MAP.
               if (nextKey.equals(targetKey)) {
                  MyBasicSliderUI.KEY_MAP.put(targetKey, currentPtr);
                  break;
               }
            }
         }

         if (bDebugMode) {
            trace("MyBasicSliderUI.KEY_MAP: " + MyBasicSliderUI.KEY_MAP);
         }

         if (allArtistsSlider == null) {
            allArtistsSlider = new AntiAliasedJSlider();
            allArtistsSlider.setBorder(BorderFactory.createEmptyBorder());
            allArtistsSlider.setFocusable(false);
            allArtistsSlider.setVisible(true);
            allArtistsSlider.setBackground(Color.black);
            allArtistsSlider.setForeground(Color.white);
            allArtistsSlider.setMinimum(0);
            // The range 0..26 gives 27 positions, one per key when KEY_ARRAY holds 26 letters plus
            // '#'.
            allArtistsSlider.setMaximum(26);
            allArtistsSlider.setMajorTickSpacing(1);
            allArtistsSlider.setValue(0);

            allArtistsSlider.setUI(new MyBasicSliderUI(allArtistsSlider));
            $Gg(allArtistsSlider);
         }

         // The button panel wins over the slider when both flags are set. $tk and $sk are unboxed
         // here, so neither may be null.
         if ($tk) {
            if ($cj == null) {
               // The two buttons are taken out only when the panel is first built. On later calls
               // the panel is refreshed in place and disabled.
               $Oi.remove($Wi);
               $Oi.remove($Zi);

               int w = 500;
               int h = 100;
               $cj = new AllArtistsButtonArrayPanel(this, w, h);
               $cj.setButtonEnabledStates();
               $Tb($cj, 5, 65, w, h);
               $Oi.add($cj);
            } else {
               $cj.setButtonEnabledStates();
               $cj.setEnabled(false);
            }
         } else if ($sk) {
            // This runs on every call while the panel option is off, so the same slider may be
            // added more than once.
            $Oi.add(allArtistsSlider);
         }
      }

      trace("initCdList()", 1);
   }

   private final void $3e() {
      trace("initGenreList()", 0);

      $Oj = 0;
      // This is -1 when there are no genres.
      $Pj = ($Qj.size() - 1);

      logInfo("iCurrentGenrePtr: " + $Oj);
      logInfo("iMaxGenrePtr:     " + $Pj);

      trace("initGenreList()", 1);
   }

   private final void $4e() {
      trace("initGenreTitleList()", 0);

      $Rj = new ArrayList();
      StringBuffer sb = new StringBuffer(128);
      int listSize = $Qj.size();

      for (int i = 0; i < listSize; i++) {
         TreeMgr.CDEntry entry = ((TreeMgr.CDEntry) $Qj.get(i));
         sb.setLength(0);

         // Display CD #'s associated with the current genre
         sb.append(entry.getGenre());

         // The CD range is only shown when lt is above 1 and single-click selection is off. The
         // same test guards every piece of the range. The text is then either "Genre" or "Genre
         // (first - next)".
         if ((lt > 1) && (bEnableSingleClickSelection == false)) {
            sb.append(" (");
            sb.append(entry.getCDNumber());
            sb.append(" - ");
         }

         // For example, if Rock starts at CD 12 and the next genre starts at CD 40, the title is
         // "Rock (12 - 40)". The upper bound is the next genre's first CD, not the last Rock CD.
         if (i + 1 < listSize) {
            // The range ends at the first CD of the next genre
            TreeMgr.CDEntry nextEntry = ((TreeMgr.CDEntry) $Qj.get(i + 1));

            if ((lt > 1) && (bEnableSingleClickSelection == false)) {
               sb.append(nextEntry.getCDNumber());
            }
         } else {
            // Last genre: the range ends at the last CD
            TreeMgr.CDEntry nextEntry = ((TreeMgr.CDEntry) $lb.get($lb.size() - 1));

            if ((lt > 1) && (bEnableSingleClickSelection == false)) {
               sb.append(nextEntry.getCDNumber());
            }
         }

         if ((lt > 1) && (bEnableSingleClickSelection == false)) {
            sb.append(")");
         }

         String nextTitle = sb.toString();
         logInfo("GenreTitleList " + i + ":  " + nextTitle);
         $Rj.add(nextTitle);
      }

      trace("initGenreTitleList()", 1);
   }


   private final void $5e() {
      trace("loadAcceptorStats()", 0);

      // Try this in-system and all available backup location until a successful read or total failure
      boolean result = $5e(MP3Jukeboxx.dataDir + "Acceptor.DAT");

      // The short-circuit && stops at the first location that reads successfully, so later backups
      // are never touched. Backup paths are absolute, not under dataDir. If all eight fail, the
      // count falls back to 0.
      if (!(result) && !(result = $5e("\\Backup1\\Acceptor.DAT")) &&
              !(result = $5e("\\Backup2\\Acceptor.DAT")) &&
              !(result = $5e("\\Backup3\\Acceptor.DAT")) &&
              !(result = $5e("\\Backup4\\Acceptor.DAT")) &&
              !(result = $5e("\\Backup5\\Acceptor.DAT")) &&
              !(result = $5e("\\Backup6\\Acceptor.DAT")) &&
              !(result = $5e("\\Backup7\\Acceptor.DAT"))) {
         logInfo("WARNING: Acceptor object not found...");
         $gi = IntegerFactory.create(0);
      }

      trace("loadAcceptorStats()", 1);
   }

   private final boolean $5e(String filename) {
      ObjectInputStream inputStream = null;
      File file = new File(filename);
      trace("Attempting to load Acceptor Count from: " + filename);

      try {
         // A missing file leaves $gi as it was and returns false. Only a read error clears $gi to
         // null.
         if (file.exists()) {
            inputStream = new ObjectInputStream(new FileInputStream(file));
            // The file must hold one serialized Integer. Any other type raises ClassCastException,
            // which is caught as a failed read.
            $gi = ((Integer) inputStream.readObject());
            trace("AcceptorCount: " + $gi);
            return true;
         }
      } catch (Exception ex) {
         $gi = null;
      } finally {
         try {
            if (inputStream != null) {
               inputStream.close();
               inputStream = null;
            }
         } catch (Exception ex) {}
      }

      return false;
   }

   private final void $6e() {
      ObjectOutputStream outputStream = null;

      try {
         File file = new File(dataDir + "Acceptor.DAT");
         // This overwrites Acceptor.DAT in dataDir only. The backup copies read by $5e() are never
         // written here.
         outputStream = new ObjectOutputStream(new FileOutputStream(file));
         outputStream.writeObject($gi);
      } catch (Exception ex) {
         trace("Error:  Could not serialize acceptor object to disk: " + ex.toString());

         ex.printStackTrace();
      } finally {
         try {
            if (outputStream != null) {
               outputStream.flush();
               outputStream.close();
               outputStream = null;
            }
         } catch (Exception ex) {}
      }
   }

   public PlayerMgr getPlayerMgr() {
      return playerMgr;
   }


   private final static void loadProperties() {
      String propFilename = dataDir + PROPERTIES_FILENAME;
      File propFile = new File(propFilename);

      // If the main file is missing, the ".bak" next to it is tried instead. propFile keeps
      // pointing at that ".bak" for the check below.
      if (!propFile.exists()) {
         propFilename = dataDir + PROPERTIES_FILENAME + ".bak";
         propFile = new File(propFilename);

         trace("Could not load properties file, trying: " + propFile.getAbsolutePath());
      }

      boolean result = loadProperties(propFilename);

      // Only when lt <= 1 are the backup locations tried.
      if ((lt <= 1) && (result == false)) {
         trace("Could not load properties, trying in Backup1");
         // Backups use forward-slash absolute paths. The acceptor backups use backslashes.
         result = loadProperties("/Backup1/" + PROPERTIES_FILENAME);

         if (result == false) {
            trace("Could not load properties, trying in Backup2");
            result = loadProperties("/Backup2/" + PROPERTIES_FILENAME);

            if (result == false) {
               trace("Could not load properties, trying in Backup3");
               result = loadProperties("/Backup3/" + PROPERTIES_FILENAME);

               if (result == false) {
                  trace("Could not load properties, trying in Backup4");
                  result = loadProperties("/Backup4/" + PROPERTIES_FILENAME);

                  if (result == false) {
                     trace("Could not load properties, trying in Backup5");
                     result = loadProperties("/Backup5/" + PROPERTIES_FILENAME);

                     if (result == false) {
                        trace("Could not load properties, trying in Backup6");
                        result = loadProperties("/Backup6/" + PROPERTIES_FILENAME);

                        if (result == false) {
                           trace("Could not load properties, trying in Backup7");
                           result = loadProperties("/Backup7/" + PROPERTIES_FILENAME);

                           if (result == false) {
                              trace("Properties file not found, using defaults...");
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // With no usable file, empty properties are used, and the getters fill in defaults as they
      // are read. $hf() is only reached when the ".bak" is missing too, with the dirty flag set
      // first.
      if (result == false) {
         properties = new OrderedProperties();

         if (!propFile.exists()) {
            bDirtyPropertiesFlag = true;
            $hf();
         }
      }
   }

   public static final boolean loadProperties(String filename) {
      // Success requires a file that exists and loads at least one entry. An empty file counts as
      // failure, so the caller moves on to the backups.
      boolean result = true;

      try {
         File propFile = new File(filename);

         if (propFile.exists()) {
            // properties is replaced even when the load then reports failure. An empty file
            // therefore leaves an empty but non-null object.
            properties = new OrderedProperties(propFile);

            if (properties.size() > 0) {
               result = true;
            } else {
               result = false;
               System.err.println("Properties file is empty: " + filename);
            }
         } else {
            result = false;
            System.err.println("Properties file not found in: " + filename);
         }
      } catch (Exception ex) {
         result = false;
         ex.printStackTrace();
      }

      return result;
   }

   /**
    * Returns the value of the property "name". When it is not set, the default value
    * is used and stored in the application properties.
    *
    * @param name
    * @param defaultValue
    *
    * @return String
    */
   private final String $7e(String name, String defaultValue) {
      String returnValue = null;

      if (properties != null) {
         returnValue = properties.getProperty(name);
      }

      // A missing key writes the default back into properties, so a later save records it.
      if (returnValue == null) {
         trace("Using default value: " + defaultValue + " for property: " + name);
         returnValue = defaultValue;

         if (properties == null) {
            // Do nothing
         } else {
            properties.put(name, defaultValue);
         }
      }

      try {
         // Logging of each property is skipped when lt is 10.
         if (lt != 10) {
            sb.setLength(0);
            sb.append(name);
            sb.append("=");
            sb.append(returnValue);
            logInfo(sb.toString());
         }
      } catch (Exception ex) {
         trace("ERROR reading property: name: " + name + " defaultValue: " + defaultValue);
         ex.printStackTrace();
      }

      return returnValue;
   }

   private JTextField $8e(String label, String value, ArrayList list) {
      JLabel jlabel = new AntiAliasedJLabel(label);
      jlabel.setFont(font);
      jlabel.setBackground(Color.black);
      jlabel.setForeground(Color.yellow);
      JTextField field = new AntiAliasedJTextField(value);
      field.setHorizontalAlignment(JTextField.LEFT);
      field.setForeground(Color.white);
      field.setBackground(bgColorDarkGray);
      field.setFont(font);
      field.setAutoscrolls(false);
      list.add(new Object[] {jlabel, field});
      return field;
   }

   /**
    * Returns the value of the property "name" as a Boolean. When it is not set or is
    * neither "true" nor "false", the default value is used and stored in the application properties.
    *
    * @param name
    * @param defaultValue
    *
    * @return Boolean
    */
   private final Boolean $9e(String name, Boolean defaultValue) {
      Boolean returnValue = null;

      if (properties != null) {
         String value = properties.getProperty(name);

         if (value != null) {
            // Matching ignores case and surrounding whitespace. Any other text, such as "yes",
            // falls back to the default.
            value = value.trim().toLowerCase();

            if (value.equals("true")) {
               returnValue = Boolean.TRUE;
            } else if ((value.equals("false"))) {
               returnValue = Boolean.FALSE;
            }
         }
      }

      if (returnValue == null) {
         returnValue = defaultValue;
         // Unlike $7e and $bf, this has no null check. It throws if properties is null and the
         // default is needed. defaultValue must also be non-null.
         properties.put(name, defaultValue.toString());
      }

      if (lt != 10) {
         sb.setLength(0);
         sb.append(name);
         sb.append("=");
         sb.append(returnValue.toString());
         logInfo(sb.toString());
      }

      return returnValue;
   }

   private JCheckBox $af(String label, Boolean value, ArrayList list) {
      JLabel jlabel = new AntiAliasedJLabel(label);
      jlabel.setFont(font);
      jlabel.setForeground(Color.yellow);
      JCheckBox box = new AntiAliasedJCheckBox("", value.booleanValue());
      box.addActionListener(this);
      box.setFont(font);

      // The black and yellow colours are only forced when lt is 1 or less.
      if (lt <= 1) {
         box.setBackground(Color.black);
         box.setForeground(Color.yellow);
      }

      box.setHorizontalAlignment(JButton.CENTER);
      box.setHorizontalTextPosition(JButton.LEADING);
      list.add(new Object[] {jlabel, box});
      return box;
   }

   /**
    * Returns the value of the property "name" as an Integer. When it is not set or is
    * not a valid number, the default value is used and stored in the application properties.
    *
    * @param name
    * @param defaultValue
    *
    * @return Integer
    */
   private final Integer $bf(String name, Integer defaultValue) {
      Integer returnValue = null;

      if (properties != null) {
         String value = properties.getProperty(name);

         if (value != null) {
            value = value.trim();

            try {
               // Invalid text is logged and then treated as missing. The default then replaces it
               // in properties.
               returnValue = IntegerFactory.create(value);
            } catch (NumberFormatException ex) {
               trace("Invalid value: " + value + " for property: " + name);
            }
         }
      }

      if (returnValue == null) {
         trace("Using default value: " + defaultValue + " for property: " + name);
         returnValue = defaultValue;

         if (properties == null) {
            // Do nothing
         } else {
            properties.put(name, defaultValue.toString());
         }
      }

      if (lt != 10) {
         sb.setLength(0);
         sb.append(name);
         sb.append("=");
         sb.append(returnValue);
         logInfo(sb.toString());
      }

      return returnValue;
   }

   private final JSpinner $cf(String label, Integer value, ArrayList list, int min, int max, int step) {
      SpinnerModel model = null;

      try {
         // SpinnerNumberModel rejects a value outside min..max. In that case the spinner starts at
         // min, and the stored property is left as it was.
         model = new SpinnerNumberModel(value, IntegerFactory.create(min), IntegerFactory.create(max),
                                        IntegerFactory.create(step));
      } catch (IllegalArgumentException ex) {
         staticLogInfo("ERROR: " + label + " property has invalid value: " + value.toString());
         model = new SpinnerNumberModel(IntegerFactory.create(min), IntegerFactory.create(min),
                                        IntegerFactory.create(max), IntegerFactory.create(step));
      }

      return $cf(label, list, model);
   }

   private final JSpinner $cf(String label, ArrayList list, SpinnerModel model) {
      JLabel jlabel = new AntiAliasedJLabel(label);
      jlabel.setFont(font);
      jlabel.setForeground(Color.yellow);
      JSpinner spinner = new JSpinner(model);
      spinner.setUI(new BasicSpinnerUI() {
         @Override
         protected Component createNextButton() {
            Component button = super.createNextButton();
            button.setBackground(bgColorDarkGray);
            return button;
         }

         @Override
         protected Component createPreviousButton() {
            Component button = super.createPreviousButton();
            button.setBackground(bgColorDarkGray);
            return button;
         }
      });
      JFormattedTextField field = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
      field.setBackground(bgColorDarkGray);
      field.setForeground(Color.white);
      // The caret colour matches the background, and the field is not editable. Values change only
      // through the arrow buttons, which fire stateChanged on this panel.
      field.setCaretColor(bgColorDarkGray);
      field.setEditable(false);
      field.setFont(font);
      spinner.addChangeListener(this);

      list.add(new Object[] {jlabel, spinner});
      return spinner;
   }
}
