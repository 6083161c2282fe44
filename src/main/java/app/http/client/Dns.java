/*
 * Hostname-to-address lookup contract; SYSTEM re-exposes okhttp's default resolver.
 */
package app.http.client;

import java.net.InetAddress;
import java.util.List;

public abstract interface Dns {
  public final okhttp3.Dns SYSTEM = okhttp3.Dns.SYSTEM;


  public List<InetAddress> lookup(String hostname);
}
