/*
 * A serializable class with no fields, passed to remote scan calls.
 */
package beldetia.jchem.cartridge.sharedorajcsrv.rmi.transferobj;

import java.io.Serializable;

public class EvalChemTermInfo implements Serializable {
}
