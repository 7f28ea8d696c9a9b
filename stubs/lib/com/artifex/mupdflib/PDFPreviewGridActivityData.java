// Stand-in for the MuPDF Android library (native PDF renderer, not served): the shared data of the page preview grid.
package com.artifex.mupdflib;

public class PDFPreviewGridActivityData {
    private static PDFPreviewGridActivityData current;

    public static synchronized void set(PDFPreviewGridActivityData data) {
        current = data;
    }
}
