/*
 * Provides one lazily created instance of the c_2 interface whose two a() overloads ignore their
 * arguments and do nothing. AdDownloadService.getLegacyDownloader returns it.
 */
package ad.download;

public class EmptyDownloadListener implements com.ss.android.download.api.c_2 {

    private static EmptyDownloadListener instance;

    private EmptyDownloadListener(){

    }

    public static EmptyDownloadListener getInstance() {
        if (instance == null) {
            synchronized (EmptyDownloadListener.class) {
                if (instance == null) {
                    instance = new EmptyDownloadListener();
                }
            }
        }
        return instance;
    }


    @Override
    public void a() { }

    @Override
    public void a(String s, boolean b, long l, String s1) { }
}
