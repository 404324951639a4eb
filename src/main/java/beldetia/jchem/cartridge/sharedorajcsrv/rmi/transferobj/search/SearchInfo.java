/*
 * A TableScanInfo for search requests that adds nothing beyond the index name and options.
 */
package beldetia.jchem.cartridge.sharedorajcsrv.rmi.transferobj.search;

import beldetia.jchem.cartridge.sharedorajcsrv.rmi.transferobj.TableScanInfo;

public class SearchInfo extends TableScanInfo {
    public SearchInfo(String indexName, String options) {
        super(indexName, options);
    }
}
