/*
 * Plugs a JSSE socket factory into Apache HttpClient's SSLSocketFactory so that both
 * socket-creation calls delegate to it.
 */
package com.belnoren.algosoft.services;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SimpleSSLSocketFactory extends SSLSocketFactory {

    private javax.net.ssl.SSLSocketFactory sslFactory;

    public SimpleSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super((KeyStore) null);
        // Set first as a fallback: if building the TLS context below throws, the exception is only
        // printed and this default factory stays in use.
        sslFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key and trust manager arguments make the context use the platform's default
            // managers.
            sslContext.init(null, null, new SecureRandom());
            sslFactory = sslContext.getSocketFactory();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        return sslFactory.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslFactory.createSocket();
    }
}
