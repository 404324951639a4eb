/*
 * Remote interface for starting table scans that evaluate a chemical term or a user-defined
 * function; each call returns a TableScan for pulling rowid batches.
 */
package beldetia.jchem.cartridge.sharedorajcsrv.rmi;

import beldetia.jchem.cartridge.sharedorajcsrv.rmi.transferobj.EvalChemTermInfo;
import beldetia.jchem.cartridge.sharedorajcsrv.rmi.transferobj.UserDefFuncInfo;

import java.rmi.Remote;

public interface EvalTableScanner extends Remote {
    TableScan scan(EvalChemTermInfo evalChemTermInfo, int maxBatchSize) throws Exception;

    TableScan scan(UserDefFuncInfo userDefFuncInfo, int maxBatchSize) throws Exception;
}
