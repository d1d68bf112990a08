/*
 * Callback with no arguments; implementers supply all the work when pdfFilter is called.
 */
package com.renlatia.eezyplus.interfaces;

public interface PDFInterface {

    public void pdfFilter();
}
