/*
 * Writes ID3 tags for every song of one CD entry on its own thread, so the dialog that starts it
 * does not wait; the overwrite flag goes to each tag write.
 */
package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.model.TreeMgr.CDEntry;
import com.talsarel.jukeanator.model.TreeMgr.PlayListEntry;

class Id3TagThread extends Thread {

	private final CDEntry entry;
	private final boolean overwrite;
	private final CDEntryPropertiesDialog owner;
	
	Id3TagThread(CDEntryPropertiesDialog owner, CDEntry entry, boolean overwrite) {
		this.owner = owner;
		this.entry = entry;
		this.overwrite = overwrite;
	}
	
	@Override
	public void run() {
		PlayListEntry[] songList = entry.getSongs();
		for (int i = 0; i < songList.length; i++) {
			PlayListEntry chosen = songList[i];
			// With a remote data source, songs not yet downloaded are skipped.
			if (MP3Jukeboxx.bUseRemoteDataSource && 
				!chosen.isDownloaded()) {
				
				// skip this song, it is not downloaded yet
				continue;
			}
			TreeMgr.applyId3Tag(chosen, overwrite);
		}
	}
}
