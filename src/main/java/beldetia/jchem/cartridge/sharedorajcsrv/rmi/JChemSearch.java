/*
 * Remote interface that starts the search a SearchInfo describes and returns its TableScan.
 */
package beldetia.jchem.cartridge.sharedorajcsrv.rmi;

import beldetia.jchem.cartridge.sharedorajcsrv.rmi.transferobj.search.SearchInfo;

import java.rmi.Remote;

public interface JChemSearch extends Remote {
    TableScan search(SearchInfo searchInfo) throws Exception;
}
