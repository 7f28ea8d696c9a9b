// Stand-in for the MuPDF Android library (native PDF renderer, not served): reader events; a followed link reports the page it left and the page it went to.
package com.artifex.mupdflib;

public interface OnPdfEventListener {
    void onLinkClickListener(int sourcePage, int targetPage);
}
