package com.belnoren.algosoft.services;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.MultipartEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Makes the portal's HTTP requests. Each method returns the response body, or null when the
 * request fails or the portal answers with an error status.
 * When the system property portal.url is set (for example http://127.0.0.1:8089), every request
 * goes to that origin with the URL's own path and query; when it is not, the URL goes out as the
 * caller wrote it.
 */
public class HttpResponseClass {

    public static String getDataFromServerGet(String url) {
        return request(url, null);
    }

    /** Sends params as a URL-encoded form POST. */
    public static String getDataFromServerPost(String url, ArrayList<NameValuePair> params) {
        try {
            return request(url, new UrlEncodedFormEntity(params, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String uploadImagesTextsMultipartPost(String url, MultipartEntity multipartEntity) {
        return request(url, multipartEntity);
    }

    private static String request(String url, HttpEntity entity) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(target(url)).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            if (entity != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                OutputStream out = connection.getOutputStream();
                entity.writeTo(out);
                out.close();
            }
            if (connection.getResponseCode() >= 400) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The URL as written, or its path and query on the portal.url origin when that is set. */
    private static String target(String url) throws IOException {
        String portal = System.getProperty("portal.url");
        if (portal == null || portal.isEmpty()) {
            return url;
        }
        return portal + new URL(url).getFile();
    }
}
