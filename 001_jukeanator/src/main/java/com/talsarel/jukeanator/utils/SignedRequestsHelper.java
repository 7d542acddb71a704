package com.talsarel.jukeanator.utils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs Amazon Product Advertising requests: the query gets a Timestamp, its parameters are sorted
 * and encoded, and an HMAC-SHA256 Signature of "GET", host, path and query is added.
 */
public class SignedRequestsHelper
{
    private static final String REQUEST_URI = "/onca/xml";

    private String endpoint;
    private Mac mac;

    private SignedRequestsHelper()
    {
    }

    public static SignedRequestsHelper getInstance(String endpoint, String awsAccessKeyId, String awsSecretKey) throws Exception
    {
        SignedRequestsHelper instance = new SignedRequestsHelper();
        instance.endpoint = endpoint;
        instance.mac = Mac.getInstance("HmacSHA256");
        instance.mac.init(new SecretKeySpec(awsSecretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return instance;
    }

    /**
     * Takes a whole request URL, its values URL-encoded, and returns it signed; what stands before
     * '?' is replaced by this helper's endpoint and path.
     */
    public String sign(String url)
    {
        // Sorted by name, which for ASCII names is the byte order the signature needs; a repeated
        // name keeps only its last value.
        Map<String, String> params = new TreeMap<String, String>();
        // Without a '?', indexOf gives -1, so the whole URL is read as the query.
        for (String pair : url.substring(url.indexOf('?') + 1).split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
            {
                // Decoded here and encoded again below, so each value is signed in one exact form.
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        // Built on each call, as SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Put in after parsing, so a Timestamp in the given URL is replaced.
        params.put("Timestamp", format.format(new Date()));

        StringBuffer query = new StringBuffer();
        for (Map.Entry<String, String> param : params.entrySet())
        {
            if (query.length() > 0)
            {
                query.append('&');
            }
            query.append(percentEncode(param.getKey())).append('=').append(percentEncode(param.getValue()));
        }
        String toSign = "GET\n" + endpoint + "\n" + REQUEST_URI + "\n" + query;
        String signature;
        // Mac is not thread-safe; the lock lets threads share this helper.
        synchronized (mac)
        {
            signature = Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
        }
        // The Signature goes after the query it signs; the '+', '/' and '=' of Base64 get
        // percent-encoded.
        return "http://" + endpoint + REQUEST_URI + "?" + query + "&Signature=" + percentEncode(signature);
    }

    /**
     * RFC 3986 encoding as the signature wants it: space is %20, '~' stays.
     */
    private static String percentEncode(String value)
    {
        // A literal '+' was already %2B, so each '+' left stood for a space. Example: "a b*~"
        // becomes a%20b%2A~.
        return URLEncoder.encode(value, StandardCharsets.UTF_8)
            .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
