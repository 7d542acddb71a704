package com.talsarel.jukeanator.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * A multipart/form-data POST over a URLConnection: the parts are collected as they are set, post()
 * writes the body (built by httpmime) and returns the reply.
 */
public class ClientHttpRequest
{
    private URLConnection connection;
    private MultipartEntityBuilder builder = MultipartEntityBuilder.create();

    public ClientHttpRequest(URLConnection connection)
    {
        this.connection = connection;
        // Must be set before the connection connects, or URLConnection throws
        // IllegalStateException.
        connection.setDoOutput(true);
    }

    /**
     * Adds one file part with the stream's content; post() reads and closes the stream.
     */
    public void setParameter(String name, String filename, InputStream in)
    {
        builder.addBinaryBody(name, in, ContentType.DEFAULT_BINARY, filename);
    }

    public InputStream post() throws IOException
    {
        HttpEntity entity = builder.build();
        // The header is taken from the built entity, so its boundary is the one the body uses. It
        // must be set before getOutputStream connects.
        connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
        try (OutputStream out = connection.getOutputStream())
        {
            entity.writeTo(out);
        }
        // The caller closes the returned stream.
        return connection.getInputStream();
    }
}
