/*
 * Host-name verifier held by a ServerApiClient. The three void checks delegate to one shared
 * BrowserCompatHostnameVerifier, while the session check puts a fixed-host and session-validity
 * test in front of the same delegate.
 */
package com.dalvilio.tagmanager;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

// Accepts only the app's own server host; the void checks apply the standard host-name rules.
final class WwwHostnameVerifier implements X509HostnameVerifier {
  private static final X509HostnameVerifier DEFAULT_VERIFIER = new BrowserCompatHostnameVerifier();

  final ServerApiClient owner;
  
  WwwHostnameVerifier(ServerApiClient owner) {
    this.owner = owner;
  }

  public final void verify(String hostname, X509Certificate cert) {
    try {
      DEFAULT_VERIFIER.verify(hostname, cert);
    } catch (IOException e) {
      // Wrapping means a mismatch reaches callers as an unchecked IllegalStateException rather
      // than the checked exception the interface declares.
      throw new IllegalStateException(e);
    }
  }

  public final void verify(String hostname, SSLSocket socket) {
    try {
      DEFAULT_VERIFIER.verify(hostname, socket);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public final void verify(String hostname, String[] cns, String[] subjectAlts) {
    try {
      DEFAULT_VERIFIER.verify(hostname, cns, subjectAlts);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public final boolean verify(String hostname, SSLSession session) {
    // The host comparison is exact and case-sensitive, and the conditions short-circuit left to
    // right, so the delegate runs only for that host on a valid session.
    return (hostname.equals("www.tagserver.example") && session.isValid()
        && DEFAULT_VERIFIER.verify(hostname, session));
  }
}
