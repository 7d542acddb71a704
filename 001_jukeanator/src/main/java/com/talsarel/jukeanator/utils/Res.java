/*
 * Loads the application's user-interface text from a locale-specific properties file and serves it
 * by key through static methods. Loading the class creates one instance, whose constructor reads
 * the language and country from MP3Jukeboxx and tries that locale first, then falls back to US
 * English if that fails. Each load first reads the bundled defaults from the classpath, then
 * applies an optional file on disk whose entries replace matching keys. Lookups go through the
 * shared static messages table, and a missed key falls back to a short hard-coded list or returns
 * null.
 */
package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * This class contains all of the String messages used in the application and the
 * methods necessary to retrieve them using the native language of users.
 */
public final class Res
{
   /**
    * Static single instance of this class to force singleton use.
    */
   private static Res instance = new Res();
   
   /**
    * Reference to the locale specific messages. No initializer: the instance above is created
    * first and loads them, and an "= null" here would run after it and drop them.
    */
   private static Properties messages;
   
   /**
    * Message keys.
    */
   public static final String SPLASH_SCREEN_1_A = "SPLASH_SCREEN_1_A";
   /**
    * Each key's value is its own name, so the properties files must use these exact spellings for
    * lookups to succeed.
    */
   public static final String SPLASH_SCREEN_1_B = "SPLASH_SCREEN_1_B";
   public static final String SPLASH_SCREEN_2 = "SPLASH_SCREEN_2";
   public static final String SPLASH_SCREEN_3 = "SPLASH_SCREEN_3";
   public static final String SPLASH_SCREEN_4 = "SPLASH_SCREEN_4";
   public static final String SPLASH_SCREEN_5 = "SPLASH_SCREEN_5";
   
   public static final String SEARCH_RESULTS_LABEL = "SEARCH_RESULTS_LABEL";
   public static final String SEARCH_FOR_LABEL = "SEARCH_FOR_LABEL";
   
   public static final String SEARCH_TOOL_TIP = "SEARCH_TOOL_TIP";
   public static final String SEARCH_CLEAR_TOOL_TIP = "SEARCH_CLEAR_TOOL_TIP";
      
   public static final String SEARCH_BY_LABEL = "SEARCH_BY_LABEL";
   public static final String GENRE_LABEL = "GENRE_LABEL";
   public static final String FREE = "FREE";
   public static final String NOW_PLAYING_LABEL = "NOW_PLAYING_LABEL";
   public static final String PAUSED_LABEL = "PAUSED_LABEL";
   public static final String TOTAL_CDS_LABEL = "TOTAL_CDS_LABEL";
   public static final String SELECTIONS_REMAINING_LABEL = "SELECTIONS_REMAINING_LABEL";
   public static final String SELECTION_LABEL = "SELECTION_LABEL";
   public static final String ALL = "ALL";
   
   public static final String SEARCH_BY_ARTIST = "SEARCH_BY_ARTIST";
   public static final String SEARCH_BY_CD_TITLE = "SEARCH_BY_CD_TITLE";
   public static final String SEARCH_BY_SONG = "SEARCH_BY_SONG";
   public static final String SEARCH_RESULT_LABEL_1 = "SEARCH_RESULT_LABEL_1";
   public static final String SEARCH_RESULT_LABEL_2 = "SEARCH_RESULT_LABEL_2";
   public static final String SEARCH_RESULTS_DIALOG_1 = "SEARCH_RESULTS_DIALOG_1";
   public static final String SEARCH_RESULTS_DIALOG_2 = "SEARCH_RESULTS_DIALOG_2";
   public static final String SEARCH_RESULTS_DIALOG_3 = "SEARCH_RESULTS_DIALOG_3";
   public static final String SEARCH_RESULTS_DIALOG_4 = "SEARCH_RESULTS_DIALOG_4";
   public static final String SEARCH_RESULTS_DIALOG_5 = "SEARCH_RESULTS_DIALOG_5";
   public static final String SEARCH_RESULTS_DIALOG_6 = "SEARCH_RESULTS_DIALOG_6";
   public static final String SEARCH_RESULTS_DIALOG_7 = "SEARCH_RESULTS_DIALOG_7";
   public static final String INFORMATION = "INFORMATION";
   public static final String SELECTION_DIALOG_1 = "SELECTION_DIALOG_1";
   public static final String SELECTION_DIALOG_2 = "SELECTION_DIALOG_2";
   public static final String SELECTION_DIALOG_3 = "SELECTION_DIALOG_3";
   public static final String SELECTION_DIALOG_4 = "SELECTION_DIALOG_4";
   public static final String SELECTION_DIALOG_5 = "SELECTION_DIALOG_5";
   public static final String SELECTION_DIALOG_6 = "SELECTION_DIALOG_6";
   public static final String SELECTION_DIALOG_7 = "SELECTION_DIALOG_7";
   public static final String SELECTION_DIALOG_8 = "SELECTION_DIALOG_8";
   public static final String SELECTION_DIALOG_9 = "SELECTION_DIALOG_9";
   public static final String SELECTION_DIALOG_10 = "SELECTION_DIALOG_10";
   
   public static final String NEXT_TO_PLAY_LABEL = "NEXT_TO_PLAY_LABEL";
   
   public static final String RANDOM = "RANDOM";
   
   public static final String POPULAR_COLUMN_RANK  = "POPULAR_COLUMN_RANK";
   public static final String POPULAR_COLUMN_NUMBER_OF_PLAYS  = "POPULAR_COLUMN_NUMBER_OF_PLAYS";
   public static final String POPULAR_COLUMN_AGE = "POPULAR_COLUMN_AGE";
   public static final String POPULAR_COLUMN_PLAYS_PER_DAY = "POPULAR_COLUMN_PLAYS_PER_DAY";
   public static final String POPULAR_COLUMN_STYLE = "POPULAR_COLUMN_STYLE";
   public static final String POPULAR_COLUMN_CD = "POPULAR_COLUMN_CD";
   public static final String POPULAR_COLUMN_CD_TITLE = "POPULAR_COLUMN_CD_TITLE";
   public static final String POPULAR_COLUMN_TRACK_ARTIST_SONG = "POPULAR_COLUMN_TRACK_ARTIST_SONG";
   public static final String SEARCH_COLUMN_1 = "SEARCH_COLUMN_1";
   
   public static final String QUEUED_SONG_LIST = "QUEUED_SONG_LIST";
   public static final String VETO = "VETO";
   public static final String QUEUE = "QUEUE";
   public static final String EXPLICIT = "EXPLICIT";
   public static final String NEW = "NEW";
   
   public static final String SONG_CONFIRMATION_DIALOG_1 = "SONG_CONFIRMATION_DIALOG_1";
   public static final String SONG_CONFIRMATION_DIALOG_2 = "SONG_CONFIRMATION_DIALOG_2";
   
   public static final String ALL_SONGS = "ALL_SONGS";

   public static final String SONG_PRIORITY_DIALOG_1 = "SONG_PRIORITY_DIALOG_1";
   public static final String SONG_PRIORITY_DIALOG_2 = "SONG_PRIORITY_DIALOG_2";
   public static final String SONG_PRIORITY_DIALOG_3 = "SONG_PRIORITY_DIALOG_3";
   public static final String SONG_PRIORITY_DIALOG_4 = "SONG_PRIORITY_DIALOG_4";
   public static final String SONG_PRIORITY_DIALOG_5 = "SONG_PRIORITY_DIALOG_5";

   /**
    * Private constructor for singleton use.
    */
   private Res()
   {
      // These static fields must already be set before Res is first touched, because the class
      // initializer runs this constructor once, on first use.
      String country = MP3Jukeboxx.country;
      String language = MP3Jukeboxx.language;
      
      try
      {
         init(language, country);
      }
      catch(Exception err)
      {
         // The message is built from the MP3Jukeboxx fields before they are reset, so it names the
         // file that failed.
         JOptionPane.showMessageDialog(
               MP3Jukeboxx.mainFrame, 
               "Could not find messages_" + MP3Jukeboxx.language + "_" + MP3Jukeboxx.country + 
               ".properties, using defaults (US English).", 
               "JukeANator Error", JOptionPane.ERROR_MESSAGE);
         
         // Resetting the shared fields, not just the locals, makes the rest of the application see
         // en_US after the fallback.
         MP3Jukeboxx.country = MP3Jukeboxx.COUNTRY_US;
         MP3Jukeboxx.language = MP3Jukeboxx.LANGUAGE_EN;
         
         country = MP3Jukeboxx.country;
         language = MP3Jukeboxx.language;
         
         try
         {
            init(language, country);
         }
         catch(Exception err2)
         {
            // After this second failure the constructor returns normally, and messages holds
            // whatever init managed to load, possibly nothing.
            JOptionPane.showMessageDialog(
                  MP3Jukeboxx.mainFrame, 
                  "Could not find messages_en_US.properties.", 
                  "JukeANator Error", JOptionPane.ERROR_MESSAGE);
         }
      }
   }
   
   /**
    * Initialize this object with the corresponding locale specific
    * messages corresponding to a given country and language (locale).
    * 
    * @param language
    * @param country
    */
   private void init(String language, String country)
   {
      // A new table is assigned before any loading, so messages is never null after init runs,
      // even when loading fails. For language "es" and country "MX", fileName becomes
      // messages_es_MX.properties.
      messages = new Properties();
      
      String fileName = "messages_" + language + "_" + country + ".properties";
      File messageFile = null;
      String newFileName = null;;
      InputStream is = null;

      // Reading MP3Jukeboxx.dataDir forces that class to load; if it cannot be loaded, the bare
      // file name is used instead.
      try
      {
         // first try to look in the default directory
         newFileName = MP3Jukeboxx.dataDir + File.separator + "com" + File.separator + "djt" + File.separator + "jukeanator" + 
                       File.separator + "utils" + File.separator + fileName;
      }
      catch(NoClassDefFoundError err)
      {
         // just use relative path
         newFileName = fileName;
      }
      
      try
      {
         messageFile = new File(newFileName);
         // If no file exists under the data directory, a file with the same name in the working
         // directory is checked next.
         if(messageFile.exists() == false)
         {
            // one may also be overriding with text messages in THIS directory (for debugging)
            messageFile = new File(fileName);
         }
         
         // load the default ones
         is = getClass().getResourceAsStream(fileName);
         // When the first classpath name yields no stream, a second resource name is tried.
         if(is == null)
         {
            MP3Jukeboxx.trace("Loading application default text messages from: com/talsarel/jukeanator/utils/" + fileName);
            is = getClass().getResourceAsStream("com/talsarel/jukeanator/utils/" + fileName);
         }
         // If both lookups return null, Properties.load throws a NullPointerException, which is
         // not an IOException, so it leaves init and reaches the constructor's catch instead.
         messages.load(is);
         
         // The override file is read after the defaults, so its keys replace default values and
         // any keys it lacks keep their defaults.
         if(messageFile.exists() == true)
         {
            // now load up any replacements
            // created physical file if needed to override the static default messages
            MP3Jukeboxx.trace("Loading override text messages from: " + messageFile.getAbsolutePath());
            is = new FileInputStream(messageFile);
            messages.load(is);
         }
      }
      catch(IOException e)
      {
          // I/O failures are rethrown unchecked, which the constructor's catch(Exception) handles;
          // other callers of init receive it directly.
          throw new IllegalStateException("Could not load properties file: [" + messageFile.getAbsolutePath() + "].");
      }
      finally
      {
         // Only the stream held last is closed here.
         if (is != null)
         {
            try
            {
               is.close();
            }
            catch (Exception e)
            {
               // do nothing...
            }
         }
      }
   }

   /**
    * Initialize the messages as requested...
    * 
    * @param language
    * @param country
    */
   public static final void initLanguageElements(String language, String country)
   {
      // Replaces the whole table at runtime. There is no en_US fallback on this path, so any
      // failure propagates to the caller and can leave the table empty.
      instance.init(language, country);
   }
   
   /**
    * Return the textual text message associated with a given key.
    * 
    * @param key
    * @return
    */
   public static final String getMessageText(String key)
   {
      // this message may be configurable as an override
      String result = messages.getProperty(key);
      // An empty key always yields "", whether or not the table has an entry for it.
      if(key.equals(""))
      {
         result = "";
      }
      
      // may not always be a message
      if(result == null)
      {
         // a language property is missing
         MP3Jukeboxx.trace("WARNING: Missing language property: [" + key + "].");
         
         // get the messages files again...HACK
         boolean reload = true;
         // These downloads run on every missed lookup, before any hard-coded fallback is chosen,
         // and reload is true each time.
         HttpCacheMgr.getInstance().downloadFile("https://www.lang-updates.example/temp/messages_en_US.properties", MP3Jukeboxx.dataDir + "/messages_en_US.properties", reload);
         HttpCacheMgr.getInstance().downloadFile("https://www.lang-updates.example/temp/messages_es_MX.properties", MP3Jukeboxx.dataDir + "/messages_es_MX.properties", reload);
         
         // hard code default text messages
         if(key.equals("SONG_PLAY_LIMIT_DIALOG_1"))
         {
            result = "Song Play Limit";
         }
         else if(key.equals("SONG_PLAY_LIMIT_DIALOG_2"))
         {
            // Placeholders such as {0} are returned unfilled; the caller must substitute values.
            result = "You must wait {0} min. in order to play this song.";
         }
         else if(key.equals("SONG_PLAY_LIMIT_DIALOG_3"))
         {
            result = "Please make another selection...";
         }
         else if(key.equals("ARTIST_PLAY_LIMIT_DIALOG_1"))
         {
            result = "Artist Consecutive Play Limit";
         }
         else if(key.equals("ARTIST_PLAY_LIMIT_DIALOG_2"))
         {
            result = "There are already {0} songs queued by {1}.";
         }
         else if(key.equals("ARTIST_PLAY_LIMIT_DIALOG_3"))
         {
            result = "Please select a song from a different artist first...";
         }
         else if(key.equals("GENRES"))
         {
            result = "Genres";
         }
         else if(key.equals("VETO"))
         {
            result = "Veto";
         }
         else if(key.equals("EXIT"))
         {
            result = "Exit";
         }
         else if(key.equals("UP_NOW"))
         {
            // The carriage return sits between the two words of these labels.
            result = "Up\rNow";
         }
         else if(key.equals("UP_NEXT"))
         {
            result = "Up\rNext";
         }
         else if(key.equals("ENGLISH_SPANISH"))
         {
            result = "English\rSpanish";
         }
         else if(key.equals("LICENSE"))
         {
            result = "License";
         }
         else if(key.equals("PREV_GENRE"))
         {
            result = "Prev\rGenre";
         }
         else if(key.equals("NEXT_GENRE"))
         {
            result = "Next\rGenre";
         }
         else if(key.equals("YES"))
         {
            result = "Yes";
         }
         else if(key.equals("NO"))
         {
            result = "No";
         }
         else if(key.equals("OK"))
         {
            result = "OK";
         }
      }
      
      // Null is returned for any key found neither in the table nor in the hard-coded list.
      return result;
   }
}
