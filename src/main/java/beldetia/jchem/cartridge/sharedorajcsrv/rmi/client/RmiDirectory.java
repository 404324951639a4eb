/*
 * Looks up a remote object by name in the RMI registry at jcc.server.host and jcc.rmi.port, which
 * default to localhost and port 1099. It fetches a fresh registry reference on every call.
 */
package beldetia.jchem.cartridge.sharedorajcsrv.rmi.client;

import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;

public class RmiDirectory {
    private static final RmiDirectory instance = new RmiDirectory();

    public static RmiDirectory instance() {
        return instance;
    }

    public Remote getServer(String name) throws Exception {
        return LocateRegistry.getRegistry(System.getProperty("jcc.server.host", "localhost"), Integer.getInteger("jcc.rmi.port", 1099)).lookup(name);
    }
}
