package app.http.client;

import java.net.InetAddress;
import java.util.List;

/**
 * Resolves a hostname to addresses; SYSTEM is a single shared default.
 */
public abstract interface Dns {
  public final SystemDns SYSTEM = new SystemDns();


  public List<InetAddress> lookup(String hostname);
}
