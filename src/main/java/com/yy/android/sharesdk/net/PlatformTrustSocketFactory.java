/*
 * An Apache SSLSocketFactory whose sockets come from a TLS SSLContext set up with the platform's
 * default trust managers; the layered createSocket also runs the inherited host name verifier on
 * each new socket.
 */
package com.yy.android.sharesdk.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Both createSocket overrides build sockets from sslContext rather than from the superclass. The
 * keyStore given to super is therefore not what decides which server certificates are accepted on
 * these sockets.
 */
public final class PlatformTrustSocketFactory extends SSLSocketFactory {
	/**
	 * Created per instance while the object is built; getInstance's NoSuchAlgorithmException is
	 * one reason the constructor declares it.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public PlatformTrustSocketFactory(KeyStore keyStore)
			throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException {
		super(keyStore);

		// validate server certificates against the platform's trusted CAs
		TrustManagerFactory trustManagerFactory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the platform's default trust store.
		trustManagerFactory.init((KeyStore) null);
		// No key managers means no client certificate is offered; a null SecureRandom leaves the
		// randomness source to the provider.
		this.sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

	}

	public final Socket createSocket() throws IOException {
		// Returns an unconnected SSL socket for the caller to connect.
		return this.sslContext.getSocketFactory().createSocket();
	}

	public final Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Wraps the already-connected plain socket in TLS for host and port; autoClose decides
		// whether closing the TLS socket also closes it.
		SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		// checks the host name as the superclass's own layered socket does
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

}
