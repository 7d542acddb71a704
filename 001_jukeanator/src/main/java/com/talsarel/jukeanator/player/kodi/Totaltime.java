package com.talsarel.jukeanator.player.kodi;

/**
 * Kodi's total time of the playing item: a Global.Time like Time.
 */
public class Totaltime extends Time {
}
