// Stand-in for the MuPDF Android library (native PDF renderer, not served): opens a PDF file and reads its page count (the page tree's /Count, looking into compressed object streams too) and the first /MediaBox in the file as the page size, by a plain-text scan; it renders nothing.
package com.artifex.mupdflib;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

public class MuPDFCore {

    private static final Pattern PAGES_TYPE = Pattern.compile("/Type\\s*/Pages(?![A-Za-z])");
    private static final Pattern PAGE_TYPE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
    private static final String NUM = "(-?(?:\\d+\\.?\\d*|\\.\\d+))";
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*" + NUM + "\\s+" + NUM + "\\s+" + NUM + "\\s+" + NUM + "\\s*\\]");
    private static final Pattern OBJECT_STREAM = Pattern.compile("/Type\\s*/ObjStm(?![A-Za-z])");

    private final int pageCount;
    private final float pageWidth;
    private final float pageHeight;

    public MuPDFCore(Context context, String filename) throws Exception {
        byte[] data = readFile(filename);
        String raw = new String(data, "ISO-8859-1");
        int header = raw.indexOf("%PDF-");
        if (header < 0 || header > 1024) {
            throw new Exception("not a PDF file: " + filename);
        }
        String text = raw + inflateObjectStreams(raw, data);

        int count = 0;
        Matcher pages = PAGES_TYPE.matcher(text);
        while (pages.find()) {
            String dict = enclosingDictionary(text, pages.start());
            Matcher c = COUNT.matcher(dict);
            if (c.find()) {
                count = Math.max(count, Integer.parseInt(c.group(1)));
            }
        }
        if (count == 0) {
            Matcher page = PAGE_TYPE.matcher(text);
            while (page.find()) {
                count++;
            }
        }
        if (count == 0) {
            throw new Exception("no pages found in " + filename);
        }
        Matcher box = MEDIA_BOX.matcher(text);
        if (!box.find()) {
            throw new Exception("no page size found in " + filename);
        }
        pageCount = count;
        // Size comes from /MediaBox alone. MuPDF bounds a page by its /CropBox when present and
        // applies /Rotate, so such files measure differently there.
        pageWidth = Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)));
        pageHeight = Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
    }

    public int countSinglePages() {
        return pageCount;
    }

    public float getPdfPageWidth() {
        return pageWidth;
    }

    public float getPdfPageHeight() {
        return pageHeight;
    }

    /** Frees the open document; the stand-in reads the file once and holds nothing to free. */
    public void onDestroy() {
    }

    private static byte[] readFile(String filename) throws Exception {
        InputStream in = new FileInputStream(filename);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** The text of every Flate-compressed object stream, where PDF 1.5+ files keep their page tree. */
    private static String inflateObjectStreams(String raw, byte[] data) {
        StringBuilder sb = new StringBuilder();
        Matcher m = OBJECT_STREAM.matcher(raw);
        while (m.find()) {
            int keyword = raw.indexOf("stream", m.end());
            if (keyword < 0) {
                break;
            }
            int start = keyword + "stream".length();
            if (start < raw.length() && raw.charAt(start) == '\r') {
                start++;
            }
            if (start < raw.length() && raw.charAt(start) == '\n') {
                start++;
            }
            int end = raw.indexOf("endstream", start);
            if (end < 0) {
                break;
            }
            // An object stream that is encrypted, or under another filter, fails to inflate and
            // goes unread, whereas MuPDF decodes filters and decrypts.
            Inflater inflater = new Inflater();
            try {
                inflater.setInput(data, start, end - start);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[64 * 1024];
                while (!inflater.finished()) {
                    int n = inflater.inflate(buffer);
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        break;
                    }
                    out.write(buffer, 0, n);
                }
                sb.append('\n').append(new String(out.toByteArray(), "ISO-8859-1"));
            } catch (Exception e) {
                // Not Flate data: this stream is left out of the scan.
            } finally {
                inflater.end();
            }
        }
        return sb.toString();
    }

    /** The "<< ... >>" dictionary around position pos, or "" when pos is not inside one. */
    private static String enclosingDictionary(String text, int pos) {
        int depth = 0;
        int start = -1;
        for (int i = pos - 1; i > 0; i--) {
            if (text.charAt(i) == '>' && text.charAt(i - 1) == '>') {
                depth++;
                i--;
            } else if (text.charAt(i) == '<' && text.charAt(i - 1) == '<') {
                if (depth == 0) {
                    start = i - 1;
                    break;
                }
                depth--;
                i--;
            }
        }
        if (start < 0) {
            return "";
        }
        depth = 0;
        for (int i = start; i < text.length() - 1; i++) {
            if (text.charAt(i) == '<' && text.charAt(i + 1) == '<') {
                depth++;
                i++;
            } else if (text.charAt(i) == '>' && text.charAt(i + 1) == '>') {
                depth--;
                i++;
                if (depth == 0) {
                    return text.substring(start, i + 1);
                }
            }
        }
        return text.substring(start);
    }
}
