// Stand-in for PdfViewPager (es.voghdev.pdfviewpager.library, not served by any registry): only the members this app calls.
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {
    /** The last path segment of url, without query or fragment. */
    public static String extractFileNameFromURL(String url) {
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
