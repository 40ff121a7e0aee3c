/*
 * Provides a single Picasso instance, built on first use and reused after that. Its downloader
 * uses an OkHttp client whose TLS sockets come from CipherSuiteSocketFactory. An interceptor adds
 * authorization, session, version and platform headers to every image request. Load failures are
 * only logged.
 */
package hk.com.privirex.smart.infinitylifestyle.api;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import android.content.Context;
import android.net.Uri;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.log.Logger;

import hk.com.privirex.smart.infinitylifestyle.App;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PicassoFactory {

    private static Picasso picasso;

    public static Picasso getPicasso(Context context) {
        // Double-checked lazy initialisation. The outer test avoids locking once the instance is
        // built, and the inner test stops a second build when two callers both pass the outer
        // test.
        if (picasso == null) {
            synchronized (context) {
                if (picasso == null) {
                    picasso = new Picasso.Builder(context)
                            .downloader(new OkHttp3Downloader(buildHttpClient())).listener(new Picasso.Listener() {

                                @Override
                                public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                                    // Failures are logged with the URI and exception message, then
                                    // dropped; a null message prints as "null".
                                    Logger.error("CustomPicasso", "Unable to load " + uri.toString() + " with exception " + exception.getMessage());
                                }
                            }).build();
                }
            }
        }
        return picasso;
    }

    private static OkHttpClient buildHttpClient() {
        try {
            CipherSuiteSocketFactory socketFactory = new CipherSuiteSocketFactory();
            // The trust manager handed to OkHttp is the first default manager that the factory's
            // SSLContext was initialised with, so certificate handling matches the sockets.
            return new OkHttpClient.Builder().sslSocketFactory(socketFactory, (X509TrustManager) socketFactory.trustManagers[0]).addInterceptor(new Interceptor() {

                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    // Runs for each request, so App.getToken() is read when the request is made
                    // and a new session token applies without rebuilding the client. header()
                    // replaces any earlier value of the same name.
                    return chain.proceed(chain.request().newBuilder()
                            .header("Authorization", ApiClient.config.getString("d", null))
                            .header("X-session", App.getToken())
                            .header("X-app-version", "71")
                            .header("X-app-platform", "ANDROID").build());
                }
            }).build();
        } catch (Exception e) {
            // Any failure while building the factory or client becomes unchecked and surfaces from
            // the first getPicasso call.
            throw new RuntimeException(e);
        }
    }

    /**
     * Socket factory that additionally enables the 3DES cipher suite on every socket it creates.
     */
    private static class CipherSuiteSocketFactory extends SSLSocketFactory {
        /**
         * Set by the constructor. buildHttpClient takes index 0 as the X509 manager.
         */
        TrustManager[] trustManagers = null;
        /**
         * getInstance can throw NoSuchAlgorithmException during field initialisation, which is why
         * the constructor declares it.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        CipherSuiteSocketFactory() throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {
            // platform default trust managers, so server certificates are verified
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            trustManagers = trustManagerFactory.getTrustManagers();

            sslContext.init(null, trustManagers, null);
        }

        @Override
        public String[] getDefaultCipherSuites() {
            // Both cipher lists come from the underlying factory and do not include the suite that
            // is added to each socket.
            return sslContext.getSocketFactory().getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return sslContext.getSocketFactory().getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            // Every createSocket overload delegates to the context's factory and then passes the
            // socket through addLegacyCipherSuite, so no path returns a socket without the added
            // suite.
            return addLegacyCipherSuite((SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose));
        }

        @Override
        public Socket createSocket() throws IOException {
            return addLegacyCipherSuite((SSLSocket) sslContext.getSocketFactory().createSocket());
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return addLegacyCipherSuite((SSLSocket) sslContext.getSocketFactory().createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort) throws IOException {
            return addLegacyCipherSuite((SSLSocket) sslContext.getSocketFactory().createSocket(host, port, clientHost, clientPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return addLegacyCipherSuite((SSLSocket) sslContext.getSocketFactory().createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress clientAddress, int clientPort) throws IOException {
            return addLegacyCipherSuite((SSLSocket) sslContext.getSocketFactory().createSocket(address, port, clientAddress, clientPort));
        }

        private SSLSocket addLegacyCipherSuite(SSLSocket socket) {
            // The enabled list is copied into an ArrayList because Arrays.asList has a fixed size.
            // The suite is appended even if it is already present, and setEnabledCipherSuites
            // throws IllegalArgumentException for suites the platform does not support.
            List<String> cipherSuites = new ArrayList<>(Arrays.asList(socket.getEnabledCipherSuites()));
            cipherSuites.add("SSL_RSA_WITH_3DES_EDE_CBC_SHA");
            socket.setEnabledCipherSuites(cipherSuites.toArray(new String[cipherSuites.size()]));
            return socket;
        }
    }

}
