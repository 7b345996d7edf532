/*
 * Stand-in for RxHttp (rxhttp), which no registry here serves: requests against the app's server,
 * whose base url App sets from its settings.
 */
package rxhttp;

public class RxHttp {
    private static String baseUrl = "";

    public static void init(String url) {
        baseUrl = url;
    }

    public static RxHttpFormParam postForm(String path) {
        // This stub always prefixes, while RxHttp leaves full urls alone.
        return new RxHttpFormParam(baseUrl + path);
    }
}
