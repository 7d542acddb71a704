package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Simple properties store that keeps the entries in their original order,
 * so that they can be written back to the file in the same order.
 */

public class OrderedProperties
{
  private static String lineSeparator = System.getProperty("line.separator");

  /**
   * Parameter name value pairs 
   */
  private Map properties;
  
  /** 
   * Mapping of integer indexes to parameter names
   */
  private Map keysByIndex;

  /** 
   * Index of next inserted property
   */
  private Integer nextIndex;

  /**
   * Constructor 
   *
   *  @param file The file to parse the properties from.
   */
  public OrderedProperties(File file)
  {
    load(file);
  }

  /**
   * Constructor 
   */
  public OrderedProperties()
  {
    init();
  }
  
  /**
   * Initialize the instance state
   */
  public void init()
  {
    properties = new HashMap();
    keysByIndex = new HashMap();
    nextIndex = 0;
  }
  
  /**
   * Get the number of properties in the file.
   * 
   * @return The number of properties in the file.
   */
  public int size()
  {
    if (properties != null)
    {
      return properties.size();
    }
    else
    {
      return 0;
    }
  }
  
  /**
   * Add a new property.
   * 
   * @param key Parameter name
   * @param value Parameter value
   */
  public void put(String key, String value)
  {
    setProperty(key, value);
  }

  /**
   * Add a new property.
   * 
   * @param key Parameter name
   * @param value Parameter value
   */
  public void setProperty(String key, String value)
  {
    // A key already present keeps its place; only a new key is appended, so a store writes each
    // key once.
    if (!properties.containsKey(key))
    {
      keysByIndex.put(nextIndex, key);
      nextIndex++;
    }
    properties.put(key, value);
  }

  /**
   * Get the value for the given parameter.
   * 
   * @param key The name of parameter to get the value of
   * 
   * @return The value of the parameter.
   */
  public String getProperty(String key)
  {
    Object value = properties.get(key);

    if (value != null)
    {
      return value.toString();
    }

    return null;
  }

  /**
   * Load properties from the given file.
   * 
   * @param file The properties file to load.
   */
  private void load(File file)
  {
    // Initialize properties
    init();
   
    // Verify file exists and is not zero length
    if (!file.exists() || !(file.length() > 0))
    {
      // An empty file is rejected just like a missing one.
      throw new IllegalStateException("File not found: " + file.getAbsolutePath());
    }
    
    // Load the exiting properties file
    int iPos = -1;
    String strLine = "";
    int lineNumber = 0;
    BufferedReader br = null;
    try
    {
      br = new BufferedReader(new FileReader(file), 8192);
      while (strLine != null)  
      {
        strLine = br.readLine();
        lineNumber++;
        if (strLine != null)
        {
          iPos = strLine.indexOf('=');
          // Splits at the first '='; lines without '=', or starting with '=', are dropped and are
          // not written back by store.
          if (iPos > 0)
          {
            setProperty(strLine.substring(0, iPos), strLine.substring(iPos + 1));
          }
        }
      }
    }
    catch (Exception e)
    {
      throw new IllegalStateException("Could not parse properties file: " + e.getMessage() + ",  lineNumber: " + lineNumber + ", line: " + strLine, e);
    }
    finally
    {
      if (br != null)
      {
        try
        {
          br.close();
        }
        catch (Exception e)
        {
        }
      }
    }
  }

  /**
   * Save current properties to the given file.
   * 
   * @param file Path of the file to save properties to.
   * @param header First line written to the file.
   */
  public void store(String file, String header)
  {
    OutputStream os = null;
    StringBuffer strBuf = new StringBuffer(256);
    File f = new File(file);
    
    try
    {
      
      // Back up existing file
      if (f.exists())
      {
        // The previous file is copied to a .bak file before it is overwritten.
        MP3Jukeboxx.copyLocalFile(file, file + ".bak", true);
      }
      
      os = new BufferedOutputStream(new FileOutputStream(f), 256);
      
      strBuf.append(header);
      os.write(strBuf.toString().getBytes(), 0, strBuf.toString().getBytes().length);
      os.write(lineSeparator.getBytes(), 0, lineSeparator.getBytes().length);

      // The indexes are Integers, so the TreeSet puts them back in insertion order.
      Set sortedKeys = new TreeSet();
        
      Iterator it = keysByIndex.keySet().iterator();
      while (it.hasNext())
      {
        Object key = it.next();
        sortedKeys.add(key);
      }
      
      // Write lines out in sorted order
      it = sortedKeys.iterator();
      while (it.hasNext())
      {
        Object key = it.next();
        Object val = properties.get(keysByIndex.get(key));
        
        strBuf.setLength(0);

        // Write key
        if ((val instanceof String) && ((val.toString().length() == 0) || 
            (val.toString().length() > 0 && !val.toString().startsWith("----"))))
        {
          strBuf.append(keysByIndex.get(key));
          strBuf.append("=");
        }

        // Write value
        strBuf.append(val);

        os.write(strBuf.toString().getBytes(), 0, strBuf.toString().getBytes().length);
        os.write(lineSeparator.getBytes(), 0, lineSeparator.getBytes().length);  
      }
    }
    catch (Exception e)
    {
      // Write errors are logged instead of thrown, so the file may be left partly written.
      MP3Jukeboxx.logException(e, MP3Jukeboxx.mp3Jukeboxx);
    }
    finally
    {
      try
      {
        if (os != null)
        {
          os.flush();
          os.close();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Display string representation of data in this file
   */
  @Override
  public String toString()
  {
      return properties.values().toString();
  }
}
