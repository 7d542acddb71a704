package com.talsarel.jukeanator.utils;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class will do a lookup using the MusicBrainz web service using the artist name 
 * and release name and then return the track ids of the release, keyed by
 * track number.
 * 
 *
 */
public class MusicBrainsSongInfoFetcher {

	/**
	 * Get info from MusicBrains.
	 * 
	 * @param artist The name of the artist.
	 * @param release The name of the album release or play list.
	 * @param limit The number of possible matches to return.
	 * @return A map of track number to track id.
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 */
	public static Map getMusicBrainsSongInfo(String artist, String release, int limit) throws IOException, ParserConfigurationException, SAXException {
		String musicbrainsArtist = null;
		if ((artist != null) && (artist.trim().length() > 0)) {
			// A blank or null artist is left as null and then appended as the literal text "null".
			musicbrainsArtist = URLEncoder.encode(artist.trim(), "UTF-8");
		}
		String musicbrainsRelease = null;
		if ((release != null) && (release.trim().length() > 0)) {
			musicbrainsRelease = URLEncoder.encode(release.trim(), "UTF-8");
		}
		
		StringBuffer buffer = new StringBuffer(512);
		buffer.append("http://musicbrainz.org/ws/1/track/?type=xml&limit=");
		buffer.append(limit);
		// The code uses ";" here, where the other parameters use "&".
		buffer.append(";artist=");
		buffer.append(musicbrainsArtist);
		buffer.append("&release=");
		buffer.append(musicbrainsRelease);
		buffer.append("&inc=isrcs+tracks");
		String u = buffer.toString();
		URL url = new URL(u);
		URLConnection conn = url.openConnection();

		// Do not resolve external entities or DTDs from the remote response.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document document = factory.newDocumentBuilder().parse(conn.getInputStream());

		// Get all of the track ids from the music brains response.
		boolean done = false;
		String trackId = null;
		Integer offset = null;
		Map map = new TreeMap(); // Sort map by keys, which is the track number.
		
		NodeList trackList = document.getElementsByTagName("track");
		if (trackList.getLength() > 0) {
			// The limit caps both the number of tracks examined and the size of the result map.
			for (int index=0; ((index< trackList.getLength()) && (map.size() < limit)); index++) {
				Node track = trackList.item(index);
				
				// Get the id of the track.
				NamedNodeMap map2 = track.getAttributes();
				// The code assumes every track element has an id attribute; a missing one throws a
				// NullPointerException.
				trackId = map2.getNamedItem("id").getTextContent();
				
				// Get children of the track
				NodeList nl2 = track.getChildNodes();
				// done is reset for each track; once a track-list has offset+1 equal to count, the
				// rest of that track's children are no longer read.
				done = false;
				for (int j=0; ((j<nl2.getLength()) && (!done)); j++) {
					Node node2 = nl2.item(j);

					// Get the release-list, if present
					if (node2.getNodeName().trim().equals("release-list")) {
						
						// Decend into the release-list node
						NodeList nl3 = node2.getChildNodes();
						for (int k=0; ((k<nl3.getLength()) && (!done)); k++) {
							Node node3 = nl3.item(k);
						
							// Decend into the release node. 
							NodeList nl4 = node3.getChildNodes();
							for (int l=0; ((l<nl4.getLength()) && (!done)); l++) {
								Node node4 = nl4.item(l);

								// Get the track position within the release.
								if (node4.getNodeName().equals("track-list")) {

									NamedNodeMap map3 = node4.getAttributes();
									// The zero-based offset becomes a one-based track number, for
									// example offset 0 gives track 1.
									offset = Integer.valueOf(map3.getNamedItem("offset").getTextContent()) + 1;
									// Update the track list
									map.put(offset, trackId);

									// Now check "count", if it matches the offset, then we're done!
									Integer count = Integer.valueOf(map3.getNamedItem("count").getTextContent());
									// With count 12, reaching offset 11 gives track 12, the last
									// track on the release.
									if (count.equals(offset)) {
										done = true;
									}
								}
							}
						}
					} 
				}
			}
		}
		
		return map;
	}
	
	public static void main(String[] args) {
		try {
			Map titles = MusicBrainsSongInfoFetcher.getMusicBrainsSongInfo("Billy Idol", "Vital Idol", 50);
			System.out.println("trackIsrcMap:      " + titles);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
