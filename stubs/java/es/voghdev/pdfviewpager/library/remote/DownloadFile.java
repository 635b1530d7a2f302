// Stand-in for PdfViewPager (es.voghdev.pdfviewpager.library, not served by any registry): only the members this app calls.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {
    /** Reports a download on the main thread. */
    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
