/*
 * A remote scan that hands out rowid batches, with an id and a dispose step.
 */
package beldetia.jchem.cartridge.sharedorajcsrv.rmi;

import java.rmi.Remote;

public interface TableScan extends Remote {
    byte[][] getNextHits() throws Exception;

    long getId() throws Exception;

    void dispose() throws Exception;
}
