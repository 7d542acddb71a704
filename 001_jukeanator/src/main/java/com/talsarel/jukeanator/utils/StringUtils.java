package com.talsarel.jukeanator.utils;

/**
 * The static buffer sb is shared by every caller of this class.
 */
public final class StringUtils
{
   /**
    * Handy StringBuffer.
    */
   private static StringBuffer sb = new StringBuffer();
   
   /**
    * Extract a subtring out of a string.
    * 
    * @param source
    * @param offset
    * @param length
    * @return str void
    */
   public static final void substring(String source, int offset, int length, StringBuffer str)
   {
      // check...check...
      if(source == null) return;

      // offset
      int total = source.length();
      // The length argument is an exclusive end index, not a count. For example, offset 2 and
      // length 5 on "abcdefg" appends "cde".
      if(offset < 0)
      {
         throw new StringIndexOutOfBoundsException(offset);
      }
      if(length > total)
      {
         throw new StringIndexOutOfBoundsException(length);
      }
      // When offset equals length, nothing is appended.
      if(offset > length)
      {
         throw new StringIndexOutOfBoundsException(length - offset);
      }

      // extract what we need
      for(int i = offset; i < length; ++i)
      {
         try
         {
            str.append(source.charAt(i));
         }
         catch(Exception err)
         {
            str.append(String.valueOf(source.charAt(i)));
         }
      }
   }

   /**
    * Extract a subtring out of a string.
    * 
    * @param source
    * @param offset
    * @param length
    * @return str void
    */
   public static final void substringAndTrim(String source, int offset, int length, StringBuffer str)
   {
      // check...check...
      if(source == null) return;

      // offset
      int total = source.length();
      if(offset < 0)
      {
         throw new StringIndexOutOfBoundsException(offset);
      }
      if(length > total)
      {
         throw new StringIndexOutOfBoundsException(length);
      }
      if(offset > length)
      {
         throw new StringIndexOutOfBoundsException(length - offset);
      }

      // trim the string if possible
      int off = offset;
      // Any character at or below the space character counts as blank, including tabs and other
      // control characters.
      while((off < total) && (source.charAt(off) <= ' '))
      {
         // trim left hand side, increment the offset
         off++;
      }
      // For example, offset 0 and length 6 on "  ab  " appends "ab".
      while((off < length) && (source.charAt(length - 1) <= ' '))
      {
         // trim right hand side, subtract from length
         length--;
      }

      // extract what we need
      for(int i = off; i < length; ++i)
      {
         try
         {
            str.append(source.charAt(i));
         }
         catch(Exception err)
         {
            str.append(String.valueOf(source.charAt(i)));
         }
      }
   }

   /**
    * Split a string into an array of strings. Remove leading and trailing spaces for each
    * string. Split the string by spaces as the default.
    * 
    * @param source
    * @return String[]
    */
   public static final String[] split(String source)
   {
      // A space is the default separator.
      return (split(source, ' '));
   }

   /**
    * Split a string into an array of strings. Remove leading and trailing spaces for each
    * string.
    * 
    * @param source
    * @param splitChar
    * @return String[]
    */
   public static final String[] split(String source, char splitChar)
   {
      // check...check...
      String[] array = null;
      source = source.trim();
      if(source == null) return (array);

      // trivial case where there is no split
      if(source.indexOf(splitChar) == -1)
      {
         // When the separator is absent, the result is a single element holding the trimmed
         // source.
         array = new String[1];
         array[0] = source.trim();
         return (array);
      }

      // count the number of times we need to parse the string
      int array_count = 0;
      // The first pass only counts tokens so the array can be sized. The second pass must skip
      // separators in exactly the same way, or the two counts disagree.
      int split_search_position = 0;
      int split_offset_end = 0;
      boolean data_remains = true;
      while(split_offset_end != -1)
      {
         // locate the next token
         split_offset_end = source.indexOf(splitChar, split_search_position);

         // only increment count if we have not hit the end of the string yet
         if((split_offset_end != -1) && (split_offset_end != (source.length() - 1)))
         {
            // A separator in the last position does not add a token.
            array_count++;
            // get ready to parse the remainder of the string
            if((split_offset_end + 1) < source.length())
            {
               // adjust the offset for the start of the search
               split_search_position = ++split_offset_end;

               // skip over consecutive split characters
               if(source.charAt(split_offset_end) == splitChar)
               {
                  data_remains = true;
                  while(data_remains == true)
                  {
                     // keep moving forward until we hit a character other than 'splitChar'
                     if((split_offset_end + 1) < source.length())
                     {
                        split_search_position = ++split_offset_end;
                        if(source.charAt(split_offset_end) == splitChar)
                        {
                           // keep looking...
                           data_remains = true;
                        }
                        else
                        {
                           // this is the new offset
                           data_remains = false;
                        }
                     }
                     else
                     {
                        // done, no opening string markers
                        data_remains = false;
                     }
                  }
               }
            }
            else
            {
               // done...
               split_offset_end = -1;
            }

            // check if there are any more tokens (string may have had trailing spaces
            // etc)
            if(source.indexOf(splitChar, split_search_position) == -1)
            {
               array_count++;
            }
         }
         else if(split_offset_end != -1)
         {
            // separator in the last position: count any text before it, then stop
            if(split_search_position < split_offset_end) array_count++;
            split_offset_end = -1;
         }
      }

      // get ready to parse the string to array...reset stuff back to initial state
      split_search_position = 0;
      split_offset_end = 0;

      // allocate the return array
      array = new String[array_count];
      int array_ctr = 0;
      while(split_offset_end != -1)
      {
         // locate the next token
         split_offset_end = source.indexOf(splitChar, split_search_position);

         // only add a token if we have not hit the end of the string yet
         if((split_offset_end != -1) && (split_offset_end != (source.length() - 1)))
         {
            // A run of separators counts as one, so "a  b" gives ["a", "b"].
            array[array_ctr++] = source.substring(split_search_position, split_offset_end).trim();

            // get ready to parse the remainder of the string
            if((split_offset_end + 1) < source.length())
            {
               // adjust the offset for the start of the search
               split_search_position = ++split_offset_end;

               // skip over consecutive split characters
               if(source.charAt(split_offset_end) == splitChar)
               {
                  data_remains = true;
                  while(data_remains == true)
                  {
                     // keep moving forward until we hit a character other than 'splitChar'
                     if((split_offset_end + 1) < source.length())
                     {
                        split_search_position = ++split_offset_end;
                        if(source.charAt(split_offset_end) == splitChar)
                        {
                           // keep looking...
                           data_remains = true;
                        }
                        else
                        {
                           // this is the new offset
                           data_remains = false;
                        }
                     }
                     else
                     {
                        // done, no opening string markers
                        data_remains = false;
                     }
                  }
               }
            }
            else
            {
               // done...
               split_offset_end = -1;
            }

            // if there are any remaining characters add them
            if(source.indexOf(splitChar, split_search_position) == -1)
            {
               // The text after the last separator becomes the final token.
               array[array_ctr++] = source.substring(split_search_position).trim();
            }
         }
         else if(split_offset_end != -1)
         {
            // separator in the last position: add any text before it, then stop
            if(split_search_position < split_offset_end)
            {
               array[array_ctr++] = source.substring(split_search_position, split_offset_end).trim();
            }
            split_offset_end = -1;
         }
         else if(array_ctr == 1)
         {
            array[array_ctr] = source.trim();
         }
      }

      // return to caller
      return (array);
   }

   /**
    * Convert a string by making the first letter of each word
    * in a string upper case and lowercase otherwise.
    * 
    * @param source
    * @return String
    */
   public static final String normalizeString(String source)
   {
      // The shared buffer is reset and filled inside this lock, so concurrent calls cannot
      // interleave their output.
      synchronized(sb)
      {
         sb.setLength(0);

         try
         {
            if((source != null) && (source.length() > 0))
            {
               int len = source.length();
               char prevch = ' ';
               for(int i = 0; i < len; ++i)
               {
                  char ntrch = source.charAt(i);

                  // A word starts after a space, hyphen, opening parenthesis, ampersand or period.
                  // For example, "hello-world (live)" becomes "Hello-World (Live)".
                  if((prevch != ' ') && (prevch != '-') && (prevch != '(') && (prevch != '&')
                        && (prevch != '.'))
                  {
                     // inside a word: drop characters that are invalid in file paths,
                     // lowercase the rest
                     if((ntrch != '\\') && (ntrch != '/') && (ntrch != '?') && (ntrch != ':')
                           && (ntrch != '|') && (ntrch != '"') && (ntrch != '>') && (ntrch != '<')
                           && (ntrch != '*'))
                     {
                        // Characters that are invalid in file paths are dropped only inside a
                        // word. At the start of a word they are kept as they are.
                        if(Character.isUpperCase(ntrch))
                        {
                           sb.append(Character.toLowerCase(ntrch));
                        }
                        else
                        {
                           sb.append(ntrch);
                        }
                     }
                  }
                  else if(Character.isLowerCase(ntrch))
                  {
                     // start of a word
                     sb.append(Character.toUpperCase(ntrch));
                  }
                  else
                  {
                     sb.append(ntrch);
                  }
                  prevch = ntrch;
               }
               return (sb.toString());
            }
         }
         catch(Exception err)
         {
            err.printStackTrace();
         }
         // This is reached for null or empty input, or after an exception. Null becomes "", and
         // anything else is returned unchanged.
         if(source == null)
         {
            return ("");
         }
         else
         {
            return (source);
         }
      }
   }

   /**
    * Pad string to a fixed size.
    * 
    * @param buffer
    * @param source
    * @return void
    */
   public static final void padString(StringBuffer buffer, String source)
   {
      // The default width is 6.
      StringUtils.padString(buffer, source, 6);
   }

   /**
    * Pad string to a variable size.
    * 
    * @param source
    * @param buffer
    * @param length
    * @return void
    */
   public static final void padString(StringBuffer buffer, String source, int length)
   {
      int buf_length = source.length();
      // Padding goes on the left. For example, "42" at width 6 becomes "    42", and a longer
      // source keeps only its first length characters.
      if(buf_length < length)
      {
         for(int i = buf_length; i < length; ++i)
         {
            buffer.append(" ");
         }
         buffer.append(source);
      }
      else if(buf_length == length)
      {
         buffer.append(source);
      }
      else
      {
         buffer.append(source.substring(0, length));
      }
   }
   
   /**
    * Normalize the artist for the purposes of finding better cover art.
    */
   public static final String normalizeArtistForCoverArtSearch(String artist)
   {
      if (artist != null)
      {
         // Special cases
         artist = artist.toLowerCase().trim();
         // Only an exact "compilations" is remapped, and only after lower-casing and trimming.
         if (artist.equals("compilations"))
         {
            // search compilations under "various artists"
            artist = "various artists";
         }
      }

      return artist;
   }

   /**
    * Normalize the album title for the purposes of finding better cover art.
    */
   public static final String normalizeCdTitleForCoverArtSearch(String cdTitle)
   {
      if (cdTitle != null)
      {
         //    If it contains ( "(explicit)", "(remastered)", "(edited)", or "(single)" , take them out of the string
         //    If it contains " - ", take it out, replace with " "
         //    If it contains "disc #", take it out of the string
         //    If it contains "disk #" take it out of the string
         //    If it contains "cd #" take it out of the string
         //    If it contains "cd#" take it out of the string
         //    If it contains "(bonus track)" take it out of the string
         
         cdTitle = cdTitle
         .toLowerCase()
         .trim()
         .replace(" - ", " ")
         .replace("(single)", "")
         .replace("(explicit)", "")
         .replace("(edited)", "")
         .replace("(remastered)", "")
         .replace("disc 1", "")
         .replace("disc 2", "")
         .replace("disc 3", "")
         .replace("disc 4", "")
         .replace("disk 1", "")
         .replace("disk 2", "")
         .replace("disk 3", "")
         .replace("disk 4", "")
         .replace("cd 1", "")
         .replace("cd 2", "")
         .replace("cd 3", "")
         .replace("cd 4", "")
         .replace("cd1", "")
         .replace("cd2", "")
         .replace("cd3", "")
         .replace("cd4", "")
         .replace("(bonus track)", "");
      }
      
      return cdTitle;
   }
   
   /**
    * Normalize a string for searching: lower case it, remove "and", "&" and "the",
    * and keep only letters and digits.
    *      
    * @param text
    * @return
    */
   public static String normalizeStringForJukeANatorSearch(String text)
   {
      String result = text;
      try
      {
         result = text.toLowerCase().trim().toString();
         // These removals match anywhere, even inside words. For example, "band" becomes "b", and
         // "The Very Best of Hall & Oates" ends up as "verybestofhalloates".
         result = result.replace("and", "");
         result = result.replace("&", "");
         result = result.replace("the", "");
         // This reuses the shared buffer, so its contents are overwritten on each call.
         synchronized(sb)
         {
            sb.setLength(0);
            int len = result.length();
            for(int i = 0; i < len; ++i)
            {
               char ch = result.charAt(i);
               if (Character.isLetterOrDigit(ch))
               {
                  sb.append(ch);
               }
            }
            result = sb.toString();
         }
      }
      catch (Exception err)
      {
         err.printStackTrace();
         // On any failure the input is returned unchanged, so a null text gives back null.
         result = text;
      }
      
      return result;
   }
   
   /**
    * Test main method.
    * 
    * @param args
    */
   public static void main(String[] args)
   {
      try
      {
         {
            String artist = "Hall & Oates";
            String cdTitle = "The Very Best of Hall & Oates";
            
            // With this input, the artist comes back as "hall & oates", and the cover-art title
            // only changes case because none of its patterns match.
            String normalizedArtist = normalizeArtistForCoverArtSearch(artist); 
            String normalizedCdTitle = normalizeCdTitleForCoverArtSearch(cdTitle);
            
            System.out.println("artist: before normalization: [" + 
                  artist + "], after: [" + normalizedArtist + "]"); 
            System.out.println("cdTitle: before normalization: [" + 
                  cdTitle + "], after: [" + normalizedCdTitle + "]"); 
         }
      }
      catch (Exception err)
      {
         err.printStackTrace();
      }
   }   
}
