/*
 * Runs one HTTP request as an AsyncTask and hands the parsed body to a callback. doInBackground
 * calls doRequest, which gets a client from createClient and puts params into a GET query string
 * or a POST form body. It executes the request and passes the content stream of a 200 response to
 * the subclass's parseResponse. onPostExecute then calls listener.onResult for a non-null result
 * and onError otherwise. Both it and onCancelled remove the task from TaskManager. doRequest reads
 * url, httpMethod and params, and the callbacks read listener.
 */
package com.yy.android.sharesdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public abstract class HttpRequestTask extends AsyncTask<Void, Integer, Object> {

	// 主机地址
	protected String host = null;

	// 所占端口
	protected int port = 8088;

	// 请求url
	protected String url = null;

	// http方法字符串 GET或POST
	protected String httpMethod = null;

	// 传递参数
	protected HttpParams params = new HttpParams();

	// 回调接口
	protected HttpCallback listener = null;

	/**
	 * Called only for a 200 response, with the entity's content stream. Its return value becomes
	 * the task result, so returning null reports onError("exception"). An IOException thrown here
	 * is caught in doRequest with the same effect.
	 */
	protected abstract Object parseResponse(InputStream input)
			throws IOException;

	private int status = -1;

	/**
	 * Decodes a URL-encoded value as UTF-8 and returns "" for null. Java always supports UTF-8, so
	 * the checked exception is only rethrown unchecked.
	 */
	private static String decode(
			String value) {
		try {
			String decoded = "";
			if (value != null) {
				decoded = URLDecoder.decode(value, "UTF-8");
			}
			return decoded;
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e
					.getMessage(), e);
		}
	}

	/**
	 * Returns null when the method is neither GET nor POST, when the status is not 200, or when
	 * any step throws; every exception is printed and swallowed here.
	 */
	private Object doRequest() {
		Object result = null;
		try {

			HttpClient client = createClient();
			HttpUriRequest method = null;

			// GET puts the parameters in the url: a params string of "a=1&b=2&" makes the url url
			// + "?a=1&b=2". The url field itself is rewritten.
			if (this.httpMethod.equals("GET")) {
				if (!TextUtils.isEmpty(params.toString())) {
					// the last character of the params string is dropped
					this.url = this.url
							+ "?"
							+ params.toString().substring(0,
									params.toString().length() - 1);
				}
				method = new HttpGet(this.url);
			} else if (this.httpMethod.equals("POST")) {
				List<BasicNameValuePair> pairs = new ArrayList();

				HttpPost post = new HttpPost(this.url);
				String query = params.toString();
				if ((query != null)
						&& (!query.equals(""))) {
					// The params string is split back into pairs for the form entity. "a=x%20y"
					// becomes a with value "x y" and "b=" becomes b with "". Pieces without '='
					// are skipped, and "c=1=2" splits into three parts and gets "".
					for (String pair : query.split("&")) {
						if ((pair == null)
								|| (pair
										.equals(""))
								|| (pair.indexOf("=") < 0)) {
							continue;
						}
						String[] keyValue = pair.split("=");
						String value = "";
						if (keyValue.length == 2) {
							value = decode(keyValue[1]);
						}
						pairs
								.add(new BasicNameValuePair(keyValue[0],
										value));
					}
				}

				// Values decoded above are encoded again here in UTF-8, so a value that arrives
				// already encoded is not encoded twice.
				post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

				method = post;

			} else {
				throw new Exception("unrecognized http method");
			}
			// The form content type is sent on GET requests as well as POST.
			method.addHeader("Content-Type",
					"application/x-www-form-urlencoded");
			HttpResponse response = client.execute(method);

			// Any other status, including other 2xx codes, leaves result null.
			if (response.getStatusLine().getStatusCode() == 200) {
				result = parseResponse(response.getEntity().getContent());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * If any keystore or SSL step fails, socketFactory stays null and "https" is never registered. An https
	 * URL then fails inside execute, and doRequest turns that into a null result.
	 */
	private static HttpClient createClient() {
		KeyStore keyStore = null;
		SSLSocketFactory socketFactory = null;

		try {
			keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}

		if (keyStore != null) {
			try {
				// Loading from a null stream leaves an empty key store, and the socket factory is
				// built from that store.
				keyStore.load(null, null);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				socketFactory = new PlatformTrustSocketFactory(keyStore);
			} catch (KeyManagementException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
			}

			if (socketFactory != null) {
				socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			}
		}

		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 10000);

		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParams, "UTF-8");

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http",
				PlainSocketFactory.getSocketFactory(), 80));

		if (socketFactory != null) {
			schemeRegistry.register(new Scheme("https", socketFactory, 443));

		}
		ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);

		// These replace the 10000 ms connect timeout set above on the same params object, so the
		// client built below uses 5000 ms to connect and 10000 ms to read.
		HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
		HttpConnectionParams.setSoTimeout(httpParams, 10000);

		return new DefaultHttpClient(connManager,
				httpParams);
	}

	public final void start() {
		this.status = 1;
	}

	protected Object doInBackground(Void... voids) {
		return doRequest();
	}

	/**
	 * AsyncTask calls this instead of onPostExecute after a cancel. It reports "Cancel" and still
	 * unregisters the task.
	 */
	protected void onCancelled() {
		if (this.listener != null) {
			this.listener.onError("Cancel");
		}
		TaskManager.getInstance().remove(this);
	}

	/**
	 * Every null result reaches the listener as the single message "exception", whatever its
	 * cause.
	 */
	protected void onPostExecute(Object result) {
		if (result != null) {
			this.listener.onResult(result);
		} else {
			this.listener.onError("exception");
		}
		TaskManager.getInstance().remove(this);
	}

	protected void onPreExecute() {
		super.onPreExecute();

	}

}
