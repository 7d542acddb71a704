/*
 * Sends a local audio file with its genre, artist, CD title and file name to a remote upload
 * endpoint as one multipart HTTP POST. A single eagerly created instance is shared through
 * getInstance. uploadFile checks that the file exists and builds the URL from the jukebox's remote
 * data source address. It returns a boolean and prints the response status line.
 */
package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.io.File;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class UploadMgr {

    // the singleton instance
    private static UploadMgr instance = new UploadMgr();

    /**
     * Private constructor for singleton
     */
    private UploadMgr() {
    }

    /**
     * Get singleton instance
     */
    public static UploadMgr getInstance() {
        return instance;
    }


    /**
     * Upload file to server
     * @param genre
     * @param artist
     * @param cdTitle
     * @param filename
     * @param absoluteFileName
     */
    public boolean uploadFile(String genre, String artist, String cdTitle, String filename, String absoluteFileName) {
        File file = new File(absoluteFileName);
        if (file.exists()) {
            try {
                CloseableHttpClient httpclient = HttpClients.createDefault();
                String url = "http://" + MP3Jukeboxx.remoteDataSourceUrl.replace("9080", "9081") + "/jukeanator-upload/mediaupload.htm";

                HttpPost httpPost = new HttpPost(url);

                FileBody bin = new FileBody(file);
                // Only the file name is URL-encoded as UTF-8, so "My Song.mp3" is sent as
                // "My+Song.mp3"; the other text fields go as given.
                HttpEntity reqEntity = MultipartEntityBuilder.create()
                        .addPart("file", bin)
                        .addTextBody("genre", genre)
                        .addTextBody("artist", artist)
                        .addTextBody("cdTitle", cdTitle)
                        .addTextBody("filename", URLEncoder.encode(filename, "UTF-8"))
                        .build();

                httpPost.setEntity(reqEntity);

                System.out.println("Uploading: " + absoluteFileName);
                CloseableHttpResponse response = httpclient.execute(httpPost);
                System.out.println(response.getStatusLine());
                // The response body is read to its end and released before the response and the
                // client are closed.
                EntityUtils.consume(response.getEntity());
                response.close();
                httpclient.close();
                // True only means the server answered: the HTTP status is just printed, so an
                // error status still returns true.
                return true;
            }
            catch (Exception ex) {
                System.err.println("Could not upload: " + absoluteFileName);
                ex.printStackTrace();
            }
        }
        else {
            System.err.println("Could not upload: " + absoluteFileName + ", file doesn't exist.");
        }
        // Reached when the file is missing or when any step of the request threw.
        return false;
    }
}
