package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.awt.image.BufferedImage;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AmazonCoverArtFetcher
{
    private SignedRequestsHelper signedRequests;
    
    /**
     * Constructious.
     */
    public AmazonCoverArtFetcher()
    {
        if ( hasAmazonCredentials() )
        {
            try
            {
                signedRequests = SignedRequestsHelper.getInstance("ecs.amazonaws.com", MP3Jukeboxx.AMAZON_AWS_ACCESS_KEY_ID, MP3Jukeboxx.AMAZON_AWS_SECRET_KEY);
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }
        }        
    }
    
    /**
     * Returns true if we have Amazon credentials.
     * 
     * @return
     */
    protected boolean hasAmazonCredentials()
    {
        if ( MP3Jukeboxx.AMAZON_AFFILIATE_ID != null && ( ! MP3Jukeboxx.AMAZON_AFFILIATE_ID.trim().isEmpty() ) && MP3Jukeboxx.AMAZON_AWS_ACCESS_KEY_ID != null && ( ! MP3Jukeboxx.AMAZON_AWS_ACCESS_KEY_ID.trim().isEmpty() ) && MP3Jukeboxx.AMAZON_AWS_SECRET_KEY != null && ( ! MP3Jukeboxx.AMAZON_AWS_SECRET_KEY.trim().isEmpty() ) )
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Searches for all albums that match the keywords, and returns information about
     * them as a Set.  Returns an empty set if no albums are found.
     * 
     * @param keywords
     * @param maxResults
     * @return
     */
    protected Set searchByKeywords(String keywords, int maxResults)
    {
    	// These shared statics are cleared before every search, so values from an earlier query
    	// cannot carry over. Because they are shared, two searches running at the same time would
    	// overwrite each other.
    	CoverArtFetcher.ARTIST = null;
    	CoverArtFetcher.TITLE = null;
    	CoverArtFetcher.GENRE = null;
    	CoverArtFetcher.RELEASE_DATE = null;
    	CoverArtFetcher.BUY_NOW_URL = null;
    	CoverArtFetcher.COVER_ART_URL = null;
        CoverArtFetcher.PUBLISHER = null;
        CoverArtFetcher.RECORD_COMPANY = null;
        CoverArtFetcher.WRITER = null;
        CoverArtFetcher.HAS_EXPLICIT_LYRICS = false;
    	
        keywords = CoverArtFetcher.encodeSearchTerm(keywords);

        StringBuffer buffer = new StringBuffer(512);
        buffer.append("http://ecs.amazonaws.com/onca/xml?Service=AWSECommerceService&AWSAccessKeyId=");
        buffer.append(MP3Jukeboxx.AMAZON_AWS_ACCESS_KEY_ID);
        buffer.append("&AssociateTag=");
        buffer.append(MP3Jukeboxx.AMAZON_AFFILIATE_ID);
        buffer.append("&Operation=ItemSearch&Keywords=");
        buffer.append(keywords);
        buffer.append("&SearchIndex=Music&Sort=salesrank&ResponseGroup=Large");
        
        // signedRequests is null when the credentials were missing or setup failed in the
        // constructor, so callers must check hasAmazonCredentials first. Otherwise this line
        // throws a NullPointerException.
        String signedUrl = signedRequests.sign(buffer.toString());
        URL url = null;
        try
        {
        	url = new URL(signedUrl);
        }
        catch( MalformedURLException e )
        {
        	throw new IllegalStateException("Could not initialize URL: [" + signedUrl + "], error=" + e.getMessage());
        }
        
        return fetchAlbumInfo(url, maxResults);
    }
    
    /**
     * Returns a set containing AlbumInfo objects for all albums that match the artist/title keywords.
     * 
     * @param artist
     * @param title
     * @param maxResults
     * @return
     */
    protected Set searchByArtistAndTitle(String artist, String title, int maxResults)
    {
        CoverArtFetcher.ARTIST = null;
        CoverArtFetcher.TITLE = null;
        CoverArtFetcher.GENRE = null;
        CoverArtFetcher.RELEASE_DATE = null;
        CoverArtFetcher.BUY_NOW_URL = null;
        CoverArtFetcher.COVER_ART_URL = null;
        CoverArtFetcher.PUBLISHER = null;
        CoverArtFetcher.RECORD_COMPANY = null;
        CoverArtFetcher.WRITER = null;
        CoverArtFetcher.HAS_EXPLICIT_LYRICS = false;
        
        artist = CoverArtFetcher.encodeSearchTerm(artist);
        title = CoverArtFetcher.encodeSearchTerm(title);

        StringBuffer buffer = new StringBuffer(512);
        buffer.append("http://ecs.amazonaws.com/onca/xml?Service=AWSECommerceService&AWSAccessKeyId=");
        buffer.append(MP3Jukeboxx.AMAZON_AWS_ACCESS_KEY_ID);
        buffer.append("&AssociateTag=");
        buffer.append(MP3Jukeboxx.AMAZON_AFFILIATE_ID);
        buffer.append("&Operation=ItemSearch");
        // A null artist or title leaves out its parameter entirely, so the search is narrowed by
        // whichever of the two is present.
        if ( artist != null )
        {
        	buffer.append("&Artist=");
        	buffer.append(artist);
        }
        if ( title != null )
        {
        	buffer.append("&Title=");
        	buffer.append(title);
        }
        buffer.append("&SearchIndex=Music&Sort=salesrank&ResponseGroup=Large");
        
        String signedUrl = signedRequests.sign(buffer.toString());
        URL url = null;
        try
        {
        	url = new URL(signedUrl);
        }
        catch( MalformedURLException e )
        {
        	throw new IllegalStateException("Could not initialize URL: [" + signedUrl + "], error=" + e.getMessage());
        }
        
        return fetchAlbumInfo(url, maxResults);
    }
    
    /**
     * Given the URL to an Amazon web service, fetches information about
     * all of the albums in the response and returns that information
     * as a Set of AlbumInfo objects.
     * 
     * @param url
     * @param maxResults
     * @return
     */
    protected Set fetchAlbumInfo(URL url, int maxResults)
    {
    	// The TreeSet orders results by AlbumInfo.compareTo, from most fields to fewest. Albums
    	// with equal field counts collide, so fewer than maxResults entries can come back even
    	// when there are more matches.
    	Set set = new TreeSet();
    	URLConnection connection = null;
    	
    	if ( CoverArtFetcher.isFetchDisabled())
    	{
    		return set;
    	}
    	CoverArtFetcher.resetRetries();
    	
    	boolean done = false;
    	// Retries cover only opening the connection. A failure while reading or parsing the
    	// response is not retried and surfaces as an IllegalStateException.
    	while ( ! done && CoverArtFetcher.hasRetriesLeft() )
    	{
            try
            {
                CoverArtFetcher.throttle("Amazon");
                connection = url.openConnection();
                connection.setConnectTimeout(CoverArtFetcher.TIMEOUT_MILLIS);
                connection.setReadTimeout(CoverArtFetcher.TIMEOUT_MILLIS);
                done = true;
            }
            catch( Exception e )
            {
                MP3Jukeboxx.logException(e);
                CoverArtFetcher.incrementRetries();
                if ( ! CoverArtFetcher.hasRetriesLeft() )
	        	{
	                 // When the retries run out, onRetriesExhausted is called and an empty set is
	                 // returned. Note that the success path never calls onRetriesExhausted anywhere
	                 // in this method.
	                 CoverArtFetcher.onRetriesExhausted();
	        		 return set;
	        	}
                CoverArtFetcher.pauseBeforeRetry();
            }
    	}
    	
    	// connection is non-null here, because the loop can only exit without returning after a
    	// successful openConnection.
    	Document document = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try
        {
        	// don't resolve external entities or DTDs from the response
        	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        	factory.setExpandEntityReferences(false);
        	document = factory.newDocumentBuilder().parse(connection.getInputStream());
        }
        catch( Throwable e )
        {
        	throw new IllegalStateException("Could not parse response, error=" + e.getMessage());
        }
        
        /*
         * There can be multiple image resolutions.  We prefer the largest
         * but will settle for the smallest, if that's all they offer.
         */
        NodeList list = document.getElementsByTagName("LargeImage");
        // The size lists are tried from largest to smallest, and only one size is used for the
        // whole response.
        if ( list.getLength() == 0 )
        {
            list = document.getElementsByTagName("MediumImage");
        }
        if ( list.getLength() == 0 )
        {
            list = document.getElementsByTagName("SmallImage");
        }
        
        BufferedImage img = null;
        String imageUrl = null;
        if ( list.getLength() > 0 )
        {
            /*
             * This for() loop loops over all of the image elements returned in
             * the search results, up to maxResults.
             */
            for (int idx = 0; idx < list.getLength() && set.size() < maxResults; idx++)
            {
                boolean found = false;
                NodeList children = list.item(idx).getChildNodes();
            
                for (int i = 0; i < children.getLength() && ( ! found ); i++)
                {
                    Node child = children.item(i);
                
                    // we have an image, now find the Url
                    if (child.getNodeName().trim().equals("URL"))
                    {
                        NodeList temp = child.getChildNodes();
                        for (int j = 0; j < temp.getLength() && ( ! found ); j++)
                        {
                            imageUrl = temp.item(j).getNodeValue().trim();
                            if ( imageUrl != null && imageUrl.trim().startsWith("http"))
                            {
                                // The first URL child whose image loads successfully wins. If none
                                // loads, img keeps its value from the previous item, or stays null
                                // on the first one.
                                img = CoverArtFetcher.fetchImage(imageUrl);
                                if ( img != null )
                                {
                                    found = true;
                                }
                            }
                        }
                    }
                }
                
                Document itemDocument = getItemDocument(document, list.item(idx));
                
                // this is how we get to the release date
                String date = getElementText(itemDocument, "OriginalReleaseDate");
                if ( date == null )
                {
                    date = getElementText(itemDocument, "ReleaseDate");
                    if ( date == null )
                    {
                        date = getElementText(itemDocument, "PublicationDate");
                    }
                }

                AlbumInfo info = new AlbumInfo(
                	img,
                	imageUrl,
                	null, // mbid
                	getElementText(itemDocument, "Artist"),
                	getElementText(itemDocument, "Title"),
                	date,
                	getElementText(itemDocument, "Publisher"),
                	getGenre(itemDocument),
                	getElementText(itemDocument, "DetailPageURL"),
                	getElementText(itemDocument, "Manufacturer"),
                	null, // writer
                	hasExplicitLyrics(itemDocument));
                
                set.add(info);
            }
        }

        return set;
    }

    /**
     * Returns a document holding only the Item element that encloses the node,
     * or the whole document if there is no enclosing Item.
     */
    private Document getItemDocument(Document document, Node node)
    {
        while ( node != null && ! "Item".equals(node.getNodeName()) )
        {
            node = node.getParentNode();
        }
        if ( node == null )
        {
            return document;
        }
        try
        {
            Document itemDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            itemDocument.appendChild(itemDocument.importNode(node, true));
            return itemDocument;
        }
        catch( Exception e )
        {
            return document;
        }
    }

    /**
     * Returns the first non-null text value among the children of the first
     * element with the given tag name, or null if there is none.
     * 
     * @param document
     * @param elemName
     * @return
     */
    protected String getElementText(Document document, String elemName)
    {
    	String val = null;
        try
        {
            // A missing element makes item(0) null, and the resulting exception is swallowed so
            // the method returns null.
            NodeList children = document.getElementsByTagName(elemName).item(0).getChildNodes();
            for (int i = 0; i < children.getLength(); i++)
            {
                val = children.item(i).getNodeValue();
                if ( val != null )
                {
                	break;
                }
            }
        }
        catch( Exception e )
        {
        }
        
        return val;
    }

    /**
     * Fetches the genre for the album.
     * 
     * @param document
     * @return
     */
    protected String getGenre(Document document)
    {
    	String genre = null;
    	
        try
        {
            // The genre comes from the first BrowseNode. Each Name match overwrites the previous
            // one, so the last ancestor Name with text is the one kept.
            NodeList temp = document.getElementsByTagName("BrowseNode").item(0).getChildNodes();
            for (int i = 0; i < temp.getLength(); i++)
            {
                Node child = temp.item(i);
                if (child.getNodeName().equals("Ancestors"))
                {
                    NodeList ancestors = child.getChildNodes();
                    for (int j = 0; j < ancestors.getLength(); j++)
                    {
                        NodeList ancestorChildren = ancestors.item(j).getChildNodes();
                        for (int k = 0; k < ancestorChildren.getLength(); k++)
                        {
                            Node ancestorChild = ancestorChildren.item(k);
                            if (ancestorChild.getNodeName().equals("Name"))
                            {
                                NodeList names = ancestorChild.getChildNodes();
                                for (int m = 0; m < names.getLength(); m++)
                                {
                                    genre = names.item(m).getNodeValue();
                                    if ( genre != null )
                                    {
                                    	break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch( Exception e )
        {
        }
        
        return genre;
    }
    
    /**
     * Looks for the words 'Explicit Lyrics' in the Format fields of the response and
     * returns true if they've been found, and false otherwise.
     * 
     * @param document
     * @return
     */
    protected boolean hasExplicitLyrics(Document document)
    {
    	try
    	{
        	String format = getElementText(document, "Format");
        	// Only the first Format is checked directly. A missing Format throws inside the try
        	// block, which yields false.
        	if ( format.trim().equalsIgnoreCase("Explicit Lyrics") )
        	{
        		// definitely explicit lyrics
        		return true;
        	}
        	else if ( format.trim().equalsIgnoreCase("Enhanced") )
        	{
        		// the first Format is Enhanced, so look through the later Format entries
        		NodeList nodes = document.getElementsByTagName("ItemAttributes").item(0).getChildNodes();
        		boolean seenFirst = false;
        		for (int i = 0; i < nodes.getLength(); i++)
        		{
        			Node node = nodes.item(i);
        			if ( node.getNodeName().trim().equalsIgnoreCase("Format") )
        			{
        				// The first Format entry is skipped because it was already compared above
        				// as the Enhanced marker.
        				if ( seenFirst )
        				{
        					NodeList nodes2 = node.getChildNodes();
        					for (int j = 0; j < nodes2.getLength(); j++)
        					{
        						Node child = nodes2.item(j);
        						if ( child.getNodeValue().trim().equalsIgnoreCase("Explicit Lyrics")  )
        						{
        							return true;
        						}
        					}
        				}
        				seenFirst = true;
        			}
        		}
        	}
        	else
        	{
        		return false;
        	}
    	}
    	catch( Exception e )
    	{
    	}
    	
    	return false;
    }
}
