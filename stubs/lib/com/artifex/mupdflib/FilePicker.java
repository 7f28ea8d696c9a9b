// Stand-in for the MuPDF Android library (native PDF renderer, not served): the file picker a page asks its host for.
package com.artifex.mupdflib;

public class FilePicker {
    public interface FilePickerSupport {
        void performPickFor(FilePicker picker);
    }
}
