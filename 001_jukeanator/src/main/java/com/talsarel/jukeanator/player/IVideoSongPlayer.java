/*
 * Extends the player contract with frame control: setup with optional visibility, cover art,
 * clearing, focus and visibility.
 */
package com.talsarel.jukeanator.player;

public interface IVideoSongPlayer extends ISongPlayer
{
    public void initialize(boolean show);
    public void showCoverArt(String s);
    public void clearScreen();
    public void requestFocus();
    public void setVisible(boolean visible);
}
