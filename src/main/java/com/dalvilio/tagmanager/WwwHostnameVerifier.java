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

  public final void verify(String unused1, X509Certificate unused2) {
    try {
      DEFAULT_VERIFIER.verify(unused1, unused2);
    } catch (IOException e) {
      // These overrides declare no checked exception, so a failed host check surfaces as an
      // unchecked IllegalStateException.
      throw new IllegalStateException(e);
    }
  }

  public final void verify(String unused1, SSLSocket unused2) {
    try {
      DEFAULT_VERIFIER.verify(unused1, unused2);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public final void verify(String unused1, String[] unused2, String[] unused3) {
    try {
      DEFAULT_VERIFIER.verify(unused1, unused2, unused3);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public final boolean verify(String hostname, SSLSession inTrustedServerCert) {
    // True only for that exact host, compared case-sensitively, with a still-valid session and a
    // name match under the browser-compatible rules.
    return (hostname.equals("www.tagserver.example") && inTrustedServerCert.isValid()
        && DEFAULT_VERIFIER.verify(hostname, inTrustedServerCert));
  }
}
