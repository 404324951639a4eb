/*
 * Checked exception that only carries the message it is given.
 */
package beldetia.jchem.cartridge.sharedorajcsrv.rmi;

public class KilledTaskException extends Exception {
    public KilledTaskException(String message) {
        super(message);
    }
}
