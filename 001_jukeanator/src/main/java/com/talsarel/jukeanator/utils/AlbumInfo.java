package com.talsarel.jukeanator.utils;

import java.awt.image.BufferedImage;

/**
 * This class contains information about an album.  It's used by the {@link CoverArtFetcher}
 * to return information about albums that it finds in response to album queries.
 */
public class AlbumInfo implements Comparable
{
    private BufferedImage image;
    private String coverArtUrl;
    private String mbid;
    private String artist;
    private String title;
    private String releaseDate;
    private String publisher;
    private String genre;
    private String buyNowUrl;
    private String recordCompany;
    private String writer;
    private boolean hasExplicitLyrics;
    
    /**
     * Constructious.
     */
    public AlbumInfo()
    {
    }
    
    /**
     * Constructious.
     * 
     * @param image
     * @param coverArtUrl
     * @param releaseDate
     * @param publisher
     */
    public AlbumInfo(
    	BufferedImage image,
    	String coverArtUrl,
    	String releaseDate,
    	String publisher)
    {
    	// Only the fields used by ranking and equality are set here. Everything else stays null
    	// and the lyrics flag stays false.
    	this(image, coverArtUrl, null, null, null, releaseDate, publisher, null, null, null, null, false);
    }
    
    /**
     * Constructious.
     * 
     * @param image
     * @param coverArtUrl
     * @param mbid
     * @param artist
     * @param title
     * @param releaseDate
     * @param publisher
     */
    public AlbumInfo(
    	BufferedImage image,
    	String coverArtUrl,
    	String mbid,
    	String artist,
    	String title,
    	String releaseDate,
    	String publisher)
    {
    	this(image, coverArtUrl, mbid, artist, title, releaseDate, publisher, null, null, null, null, false);
    }
    
    /**
     * Constructious.
     * 
     * @param image
     * @param coverArtUrl
     * @param mbid
     * @param artist
     * @param title
     * @param releaseDate
     * @param publisher
     * @param genre
     * @param buyNowUrl
     * @param recordCompany
     * @param writer
     * @param hasExplicitLyrics
     */
    public AlbumInfo(
    	BufferedImage image,
    	String coverArtUrl,
    	String mbid,
    	String artist,
    	String title,
    	String releaseDate,
    	String publisher,
    	String genre,
    	String buyNowUrl,
    	String recordCompany,
    	String writer,
    	boolean hasExplicitLyrics)
    {
    	this.image = image;
    	this.coverArtUrl = coverArtUrl;
    	this.mbid = mbid;
    	this.artist = artist;
    	this.title = title;
    	this.releaseDate = releaseDate;
    	this.publisher = publisher;
    	this.genre = genre;
    	this.buyNowUrl = buyNowUrl;
    	this.recordCompany = recordCompany;
    	this.writer = writer;
    	this.hasExplicitLyrics = hasExplicitLyrics;
    	
        // Only the four fields that toString and getFieldCount use are echoed to standard output.
        // Null values are skipped.
        if ( coverArtUrl != null )
        {
        	System.out.println("coverArtUrl: [" + coverArtUrl + "]");
        }
        if ( mbid != null )
        {
        	System.out.println("mbid: " + mbid);
        }
	    if ( releaseDate != null )
	    {
	    	System.out.println("releaseDate: " + releaseDate);
	    }
        if ( publisher != null )
        {
        	System.out.println("publisher: " + publisher);
        }
    }
    
    /**
     * Returns the album cover art as a BufferedImage.
     * 
     * @return
     */
    public BufferedImage getBufferedImage()
    {
    	return image;
    }
    
    /**
     * Sets the album cover art.
     * 
     * @param image
     */
    public void setBufferedImage(BufferedImage image)
    {
    	this.image = image;
    }
    
    /**
     * Returns the cover art URL.
     * 
     * @return
     */
    public String getCoverArtUrl()
    {
    	return coverArtUrl;
    }
    
    /**
     * Sets the cover art URL.
     * 
     * @param coverArtUrl
     */
    public void setCoverArtUrl(String coverArtUrl)
    {
    	this.coverArtUrl = coverArtUrl;
    }
    
    /**
     * Returns the MBID value for the album, if provided.
     * 
     * @return
     */
    public String getMbid()
    {
    	return mbid;
    }

    /**
     * Sets the MBID for the album.
     * 
     * @param mbid
     */
    public void setMbid(String mbid)
    {
    	this.mbid = mbid;
    }
    
    /**
     * Returns the artist's name.
     * 
     * @return
     */
    public String getArtist()
    {
    	return artist;
    }
    
    /**
     * Sets the album artist.
     * 
     * @param artist
     */
    public void setArtist(String artist)
    {
    	this.artist = artist;
    }
    
    /**
     * Returns the title of the work.
     * 
     * @return
     */
    public String getTitle()
    {
    	return title;
    }
    
    /**
     * Sets the album title.
     * 
     * @param title
     */
    public void setTitle(String title)
    {
    	this.title = title;
    }
    
    /**
     * Returns the release date.
     * 
     * @return
     */
    public String getReleaseDate()
    {
    	return releaseDate;
    }
    
    /**
     * Sets the album release date.
     * 
     * @param releaseDate
     */
    public void setReleaseDate(String releaseDate)
    {
    	this.releaseDate = releaseDate;
    }
    
    /**
     * Returns the name of the publisher.
     * 
     * @return
     */
    public String getPublisher()
    {
    	return publisher;
    }
    
    /**
     * Sets the album publisher.
     * 
     * @param publisher
     */
    public void setPublisher(String publisher)
    {
    	this.publisher = publisher;
    }
    
    /**
     * Returns the musical genre of the album.
     * 
     * @return
     */
    public String getGenre()
    {
    	return genre;
    }
    
    /**
     * Sets the album genre.
     * 
     * @param genre
     */
    public void setGenre(String genre)
    {
    	this.genre = genre;
    }

    /**
     * Returns a URL to a page that will allow you to buy the album.
     * 
     * @return
     */
    public String getBuyNowUrl()
    {
    	return buyNowUrl;
    }
    
    /**
     * Sets the buy-now URL.
     * 
     * @param buyNowUrl
     */
    public void setBuyNowUrl(String buyNowUrl)
    {
    	this.buyNowUrl = buyNowUrl;
    }
    
    /**
     * Returns the record company that released the album.
     * 
     * @return
     */
    public String getRecordCompany()
    {
    	return recordCompany;
    }
    
    /**
     * Sets the record company.
     * 
     * @param recordCompany
     */
    public void setRecordCompany(String recordCompany)
    {
    	this.recordCompany = recordCompany;
    }
    
    /**
     * Returns the name of the writer.
     * 
     * @return
     */
    public String getWriter()
    {
    	return writer;
    }
    
    /**
     * Sets the writer's name.
     * 
     * @param writer
     */
    public void setWriter(String writer)
    {
    	this.writer = writer;
    }

    /**
     * Returns true if the album contains explicit lyrics.
     * 
     * @return
     */
    public boolean isHasExplicitLyrics()
    {
    	return hasExplicitLyrics;
    }
    
    /**
     * Sets the lyrics flag.
     * 
     * @param hasExplicitLyrics
     */
    public void setHasExplicitLyrics(boolean hasExplicitLyrics)
    {
    	this.hasExplicitLyrics = hasExplicitLyrics;
    }
    
    /**
     * Generates a descriptive string for this album.
     * 
     * @return
     */
    @Override
    public String toString()
    {
        return "url: " + coverArtUrl + ", pub: " + publisher + ", rel: " + releaseDate;
    }
    
    /**
     * Returns  true if all of the fields are populated.
     * 
     * @return
     */
    public boolean hasAllFields()
    {
        // The image has to be loaded, and the three strings have to be non-null and not blank
        // after trimming. The artist, title and the other fields are ignored.
        if ( image != null && coverArtUrl != null && ( ! coverArtUrl.trim().isEmpty() ) && publisher != null && ( ! publisher.trim().isEmpty() ) && releaseDate != null && ( ! releaseDate.trim().isEmpty() ) )
    	{
    		// we have all of the fields
    		return true;
    	}
    	
    	// it's missing at least one of the fields
    	return false;
    }
    
    /**
     * Returns the number of fields that are populated.
     * 
     * @return
     */
    public int getFieldCount()
    {
        // Only the cover art URL, publisher and release date are weighted. The image and every
        // other field add nothing, and a blank string counts the same as a non-null one.
        int count = 0;
        if ( coverArtUrl != null )
        {
        	// Cover art outweighs the other two fields together, so any album with a cover art URL
        	// ranks above any album without one. An album with all three fields scores 111, and
        	// one with only a publisher and a release date scores 11.
        	count += 100;
        }
        if ( publisher != null )
        {
        	count += 10;
        }
        if ( releaseDate != null )
        {
        	count++;
        }
    
        return count;
    }
    
    /**
     * Returns 0 if 'o' is an AlbumInfo with the same field count as us, -1 if 'o' is
     * an AlbumInfo with fewer fields than us, and +1 if it's an AlbumInfo with
     * more fields than us.
     * 
     * @param o
     * @return
     */
    @Override
    public int compareTo(Object o)
    {
        if ( o instanceof AlbumInfo )
        {
            AlbumInfo info = (AlbumInfo)o;
            
            if ( getFieldCount() == info.getFieldCount() )
            {
                // they're identical
                return 0;
            }
            // The order is reversed so that a sorted set puts the album with the highest field
            // count first. Two albums with equal counts compare as 0, so a TreeSet keeps only the
            // first of them.
            if ( getFieldCount() > info.getFieldCount() )
            {
                return -1;
            }
            return 1;
        }
        
        // Anything that is not an AlbumInfo compares as equal, so this ordering is not consistent
        // with equals.
        return 0;
    }
    
    @Override
    public int hashCode()
    {
        // The hash comes from toString, so it uses only the cover art URL, publisher and release
        // date, which keeps it consistent with equals below. Any setter on those fields changes
        // the hash of an instance that is already stored in a hashed collection.
        return toString().hashCode();
    }    
    
    @Override
    public boolean equals(Object o)
    {
        if ( this == o )
        {
            return true;
        }
        if ( o == null )
        {
            return false;
        }
        if ( getClass() != o.getClass() )
        {
            return false;
        }
        
        // Two albums count as equal when their cover art URL, publisher and release date match,
        // even if the artist, title, image and other fields differ.
        return toString().equals(((AlbumInfo)o).toString());
    }
}
