/*
 * Moves the jukebox to the first CD of the letter chosen on the all-artists slider. While the
 * slider moves, each new index updates the shared static MyBasicSliderUI.VALUE and invalidates the
 * slider so the shown letter follows the thumb. Only when dragging ends does it compare that
 * letter with the current CD's sort letter. If they differ, it looks up a start pointer in KEY_MAP
 * and updates the owner's $Lj, $Oj and list selection. Any exception is printed and the event is
 * dropped.
 */
package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.model.TreeMgr;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AllArtistsSliderListener implements ChangeListener {
	final MP3Jukeboxx owner;
	AllArtistsSliderListener(MP3Jukeboxx jukeboxx) {
		this.owner = jukeboxx;
	}

	public final void stateChanged(ChangeEvent event) {
		try {
			JSlider slider = (JSlider) event.getSource();
			boolean adjusting = slider.getValueIsAdjusting();
			int value = slider.getValue();
			// Comparing with getPrevIndexValue skips the static update and the invalidate when the
			// index has not changed.
			if (value != this.owner.allArtistsSlider.getPrevIndexValue()) {
				MyBasicSliderUI.VALUE = MyBasicSliderUI.KEY_ARRAY[value];
				this.owner.allArtistsSlider.invalidate();
			}

			// Navigation waits until getValueIsAdjusting is false, so positions passed during a
			// drag never jump between CDs.
			if (!adjusting) {
				TreeMgr.CDEntry entry = (TreeMgr.CDEntry) this.owner.$lb.get(this.owner.$Lj);
				String sortName = entry.getArtist();
				// The sort name is uppercased, then every "THE " is removed, not only a leading
				// one. For example, "The Beatles" becomes "BEATLES" and gives 'B'. An empty name
				// throws at charAt, and the outer catch swallows the error.
				sortName = sortName.toUpperCase();
				sortName = sortName.replace("THE ", "");
				char firstChar = sortName.charAt(0);
				// Compilation CDs are filed by their CD title instead of the artist.
				if (sortName.equals(TreeMgr.COMPILATIONS_UPPERCASE)) {
					sortName = entry.getCDTitle();
					sortName = sortName.toUpperCase();
					sortName = sortName.replace("THE ", "");
					firstChar = sortName.charAt(0);
				}

				// Digits and symbols all fall under the '#' key.
				if (!Character.isLetter(firstChar)) {
					firstChar = '#';
				}

				// When the current CD already starts with the selected letter, nothing moves.
				if (firstChar != MyBasicSliderUI.VALUE) {
					String key = Character.toString(Character.toUpperCase(MyBasicSliderUI.VALUE));
					Integer cdPtr = (Integer) MyBasicSliderUI.KEY_MAP.get(key);
					if (cdPtr == null || cdPtr.intValue() == -1) {
						// No entry for this letter: move to the nearest letter in the slide direction
						char keyChar;
						// The scan starts at the slider index itself and stops at the first key
						// with a usable pointer. If no key in that direction has one, the loop
						// ends and the current CD is kept.
						if (this.owner.allArtistsSlider.isIncreasing()) {
							for (int i = value; i <= 26; ++i) {
								keyChar = MyBasicSliderUI.KEY_ARRAY[i];
								key = Character.toString(keyChar);
								cdPtr = (Integer) MyBasicSliderUI.KEY_MAP.get(key);
								if (cdPtr != null && cdPtr.intValue() != -1) {
									MP3Jukeboxx.iElapsedUserInactivity = 0;
									if (MP3Jukeboxx.bDebugMode) {
										MP3Jukeboxx.trace("allArtistsSlider active adjust: iCurrentCDPtr=" + this.owner.$Lj + ", ch=" + MyBasicSliderUI.VALUE, 0);
									}

									// $Lj takes the found pointer, and $Oj is recomputed from it
									// by $Ke before $1e(2, false) runs. The $nb list is synced
									// only when $Qe is 4.
									this.owner.$Lj = cdPtr.intValue();
									this.owner.$Oj = this.owner.$Ke(this.owner.$Lj);
									this.owner.$1e(2, false);
									if (this.owner.$Qe == 4) {
										this.owner.$nb.setSelectedIndex(this.owner.$Oj);
										this.owner.$nb.ensureIndexIsVisible(this.owner.$Oj);
										this.owner.$Oe();
									}

									this.owner.checkScrollButtons();
									if (MP3Jukeboxx.bDebugMode) {
										MP3Jukeboxx.trace("allArtistsSlider active adjust: iCurrentCDPtr=" + this.owner.$Lj + ", ch=" + MyBasicSliderUI.VALUE, 1);
									}
									break;
								}
							}
						} else {
							for (int i = value; i >= 0; --i) {
								keyChar = MyBasicSliderUI.KEY_ARRAY[i];
								key = Character.toString(keyChar);
								cdPtr = (Integer) MyBasicSliderUI.KEY_MAP.get(key);
								if (cdPtr != null && cdPtr.intValue() != -1) {
									MP3Jukeboxx.iElapsedUserInactivity = 0;
									if (MP3Jukeboxx.bDebugMode) {
										MP3Jukeboxx.trace("allArtistsSlider active adjust move up to non-null: iCurrentCDPtr=" + this.owner.$Lj + ", ch=" + MyBasicSliderUI.VALUE, 0);
									}

									this.owner.$Lj = cdPtr.intValue();
									this.owner.$Oj = this.owner.$Ke(this.owner.$Lj);
									this.owner.$1e(2, false);
									if (this.owner.$Qe == 4) {
										this.owner.$nb.setSelectedIndex(this.owner.$Oj);
										this.owner.$nb.ensureIndexIsVisible(this.owner.$Oj);
										this.owner.$Oe();
									}

									this.owner.checkScrollButtons();
									if (MP3Jukeboxx.bDebugMode) {
										MP3Jukeboxx.trace("allArtistsSlider active adjust move down to non-null: iCurrentCDPtr=" + this.owner.$Lj + ", ch=" + MyBasicSliderUI.VALUE, 1);
									}
									break;
								}
							}
						}
					} else {
						// On an exact hit, the same update sequence as the fallback loops runs,
						// using the pointer stored for the selected key.
						MP3Jukeboxx.iElapsedUserInactivity = 0;
						if (MP3Jukeboxx.bDebugMode) {
							MP3Jukeboxx.trace("allArtistsSlider active adjust: iCurrentCDPtr=" + this.owner.$Lj + ", ch=" + MyBasicSliderUI.VALUE, 0);
						}

						this.owner.$Lj = cdPtr.intValue();
						this.owner.$Oj = this.owner.$Ke(this.owner.$Lj);
						this.owner.$1e(2, false);
						if (this.owner.$Qe == 4) {
							this.owner.$nb.setSelectedIndex(this.owner.$Oj);
							this.owner.$nb.ensureIndexIsVisible(this.owner.$Oj);
							this.owner.$Oe();
						}

						this.owner.checkScrollButtons();
						if (MP3Jukeboxx.bDebugMode) {
							MP3Jukeboxx.trace("allArtistsSlider active adjust: iCurrentCDPtr=" + this.owner.$Lj + ", ch=" + MyBasicSliderUI.VALUE, 1);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
