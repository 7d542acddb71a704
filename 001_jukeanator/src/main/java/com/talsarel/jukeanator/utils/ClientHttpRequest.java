package com.talsarel.jukeanator.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * A multipart/form-data POST over a URLConnection: file parts are written as they are set, post()
 * closes the body and returns the reply.
 */
public class ClientHttpRequest
{
    private URLConnection connection;
    private OutputStream out;
    private String boundary = "---------------------------" + Long.toString(System.currentTimeMillis(), 36);

    public ClientHttpRequest(URLConnection connection) throws IOException
    {
        this.connection = connection;
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        out = connection.getOutputStream();
    }

    /**
     * Writes one file part with the stream's content and closes the stream.
     */
    public void setParameter(String name, String filename, InputStream in) throws IOException
    {
        String type = URLConnection.guessContentTypeFromName(filename);
        if (type == null)
        {
            type = "application/octet-stream";
        }
        write("--" + boundary + "\r\n"
            + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + filename + "\"\r\n"
            + "Content-Type: " + type + "\r\n\r\n");
        try
        {
            in.transferTo(out);
        }
        finally
        {
            in.close();
        }
        write("\r\n");
    }

    public InputStream post() throws IOException
    {
        write("--" + boundary + "--\r\n");
        out.close();
        return connection.getInputStream();
    }

    private void write(String text) throws IOException
    {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
