package com.talsarel.jukeanator.model;

import java.io.File;

/**
 * A playlist entry that also carries an ISRC and an ASCAP T-code. Both start null and are set only
 * through the setters.
 */
public class TreeMgr$AscapPlayListEntry extends TreeMgr$PlayListEntry
  {
    /**
     * This differs from the base serialVersionUID. Changing it breaks reading previously
     * serialized instances.
     */
    private static final long serialVersionUID = 4L;

    private String _isrc;
    private String _ascapTCode;
    
    public TreeMgr$AscapPlayListEntry(
      final File             localArtFile,
      final TreeMgr$CDEntry  parentEntry,
            boolean          bLocal)
      {
        super(localArtFile, parentEntry, bLocal);
      }
    
    public final String getISRC()
      {
        return _isrc;
      }
    
    public final void setISRC(
      String isrc)
      {
        _isrc = isrc;
      }
    
    public final String getAscapTCode()
      {
        return _ascapTCode;
      }
    
    public final void setAscapTCode(
      String ascapTCode)
      {
        _ascapTCode = ascapTCode;
      }
  }
