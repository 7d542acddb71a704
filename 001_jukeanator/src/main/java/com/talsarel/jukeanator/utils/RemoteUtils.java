package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

public class RemoteUtils
{
    /**
     * Send the given message to the given host, returning response.
     * 
     * @param host The IP address or host name to send request to (including port)
     * @param message The URL portion of the command (everything after the host name)
     * @return The response.
     * 
     * @throws IOException If an error occurs while communicating through the socket
     */
    public static String sendMessageWithHttp(
            String host,
            String message)
        throws IOException
    {
        BufferedReader in = null;
        
        try
        {
            StringBuffer sb = null;
            
            // Build final command
            //
            if (host.contains("?"))
            {
                message = message.replace("?", "&");
            }

            String strToSend;

            // If host name has a query (the licence server's "...?command="), use URL as-is
            if (host.indexOf("?") == -1)
            {
                strToSend = "http://" + host + "/" + message;
            }
            else
            {
                strToSend = "http://" + host + message;
            }

            // Optionally log it
            if (MP3Jukeboxx.bDebugMode)
            {
                MP3Jukeboxx.trace("HTTP Request:  " + strToSend);
            }

            // Send request
            URL url = new URL(strToSend);
            URLConnection urlc = url.openConnection();
            // Only the connect time is limited; a server that connects but never answers can still
            // block the read.
            urlc.setConnectTimeout(2000);
            in = new BufferedReader(
                                    new InputStreamReader(
                                            urlc.getInputStream()));
            sb = new StringBuffer();
            String decodedString = null;
            // Line breaks are removed, so a multi-line response comes back as one joined line.
            while ((decodedString = in.readLine()) != null)
            {
                sb.append(decodedString);
            }

            decodedString = sb.toString();

            // URL-decoding also turns each '+' into a space, and a malformed % escape throws
            // IllegalArgumentException.
            decodedString = URLDecoder.decode(decodedString, "UTF8");

            // Optionally log it
            if (MP3Jukeboxx.bDebugMode)
            {
                MP3Jukeboxx.trace("HTTP Response: " + decodedString);
            }

            return decodedString;

        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Send the given message to the given host, returning response.
     * 
     * @param host
     *            The IP address or host name to send request to (including port)
     * @param message
     *            The URL portion of the command (everything after the host name)
     * 
     * @return byte[] The response.
     * 
     * @throws IOException
     *             If an error occurs while communicating through the socket
     */
    public static byte[] sendMessageWithHttpAndBinaryResponse(
            String host,
            String message)
        throws IOException
    {
        InputStream in = null;
        
        try
        {
            // Build final command
            //
            if (host.contains("?"))
            {
                message = message.replace("?", "&");
            }
            String strToSend;
            // If host name has path, use URL as-is
            if (host.indexOf("/") == -1)
            {
                strToSend = "http://" + host + "/" + message;
            }
            else
            {
                strToSend = "http://" + host + message;
            }

            // Optionally log it
            if (MP3Jukeboxx.bDebugMode)
            {
                MP3Jukeboxx.trace("HTTP Request:  " + strToSend);
            }

            // Send request
            URL url = new URL(strToSend);
            URLConnection urlc = url.openConnection();
            // Uses a shorter connect timeout than the text request.
            urlc.setConnectTimeout(1000);
            in = urlc.getInputStream();

            // Only a single read of up to 4096 bytes is done
            byte[] decodedBytes = new byte[4096];
            // Returns -1 at end of stream, and new byte[-1] then throws
            // NegativeArraySizeException; a response longer than 4096 bytes, or one that arrives
            // in pieces, comes back truncated.
            int len = in.read(decodedBytes);

            byte[] finalBytes = new byte[len];
            for (int ii = 0; ii < len; ii++)
            {
                finalBytes[ii] = decodedBytes[ii];
            }

            // Optionally log it
            if (MP3Jukeboxx.bDebugMode)
            {
                MP3Jukeboxx.trace("HTTP Response: bytes read: " + len);
            }

            return finalBytes;

        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Post the given file to the given host as a multipart request, returning response.
     * 
     * @param host The IP address or host name to send request to (including port)
     * @param message The URL portion of the command (everything after the host name)
     * @param f The file to send
     * @param strFileKey The parameter name and file name used for the file
     * @return The response.
     * 
     * @throws IOException If an error occurs while communicating through the socket
     */
    public static String sendFileWithHttp(
            String host,
            String message,
            File f,
            String strFileKey)
        throws IOException
    {
        StringBuffer sb = null;
        InputStreamReader isInputStreamReader = null;
        BufferedReader in = null;
        InputStream is = null;
        OutputStreamWriter os = null;

        try
        {
            // Build final command
            //
            if (host.contains("?"))
            {
                message = message.replace("?", "&");
            }
            String strToSend;
            // If host name has path, use URL as-is
            if (host.indexOf("/") == -1)
            {
                strToSend = "http://" + host + "/" + message;
            }
            else
            {
                strToSend = "http://" + host + message;
            }

            // Optionally log it
            if (MP3Jukeboxx.bDebugMode)
            {
                MP3Jukeboxx.trace("HTTP Request:  " + strToSend);
            }

            // Send the HTTP request
            URL url = new URL(strToSend);
            URLConnection urlc = url.openConnection();
            ClientHttpRequest htr = new ClientHttpRequest(urlc);
            // The same key is used as both the form field name and the uploaded file name.
            htr.setParameter(strFileKey, strFileKey, new FileInputStream(f));
            is = htr.post();

            in = new BufferedReader(
                                    new InputStreamReader(
                                            is));
            sb = new StringBuffer();
            String decodedString = null;
            while ((decodedString = in.readLine()) != null)
            {
                sb.append(decodedString);
            }

            decodedString = sb.toString();

            decodedString = URLDecoder.decode(decodedString, "UTF8");

            // Optionally log it
            if (MP3Jukeboxx.bDebugMode)
            {
                MP3Jukeboxx.trace("HTTP Response: " + decodedString);
            }

            // The response is joined and URL-decoded the same way as in sendMessageWithHttp.
            return decodedString;

        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            if (isInputStreamReader != null)
            {
                try
                {
                    isInputStreamReader.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            if (os != null)
            {
                try
                {
                    os.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

        }
    }
}
