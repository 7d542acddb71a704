package com.talsarel.jukeanator.model;

import java.io.Serializable;

/**
 * Serializable base for jukebox entries. The path, description and explicit-lyrics fields are
 * transient, so they are null after deserialization and must be rebuilt.
 */
public abstract class TreeMgr$JukeboxEntry implements Serializable 
  {
    private static final long serialVersionUID = 2L;
    
    protected transient String     parentPath     = null;
    protected transient String     remotePath;
    protected transient String     description;
    /**
     * This is a Boolean object rather than a primitive, so null can stand for not yet determined.
     */
    protected transient Boolean    explicitLyrics;
    
    //--------------------------------------------------------------------------
    public abstract void resetDescription();
    
    public abstract String getDescription();
    
    public abstract String getArtist();
    
    public abstract String getGenre();
    
    public abstract String getCDTitle();
    
    public abstract String getCDNumber();
    
    public abstract int getCDNumberAsInt();
    
    public abstract boolean hasExplicitLyrics();
    
    public abstract boolean isDownloaded();
    
    public abstract int getAge();
    
    public abstract int getPaidCnt();
    
    public abstract int getSize();
    
    public abstract void delete();
    
    public abstract boolean hasMalformedFilenames();
    
    public abstract String getRemotePath();
    
    public abstract String getParentPath();
    
    /**
     * This overload appends the parent path into the caller's buffer instead of returning a
     * String.
     */
    public abstract void getParentPath(
      StringBuffer buf);
  }
