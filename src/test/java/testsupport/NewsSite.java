package testsupport;

import code.name.tingzaobaocom.network.AppConfig;
import code.name.tingzaobaocom.util.PreferenceUtil;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;

/**
 * The news-site and text-to-speech stand-in (stubs/newsite/NewsSite.java) for tests. {@link #start()} uses the
 * one already answering at the shipped content_domain (e.g. started by .ci/run), else starts it once per JVM as
 * a child process on a free loopback port; then points the content_domain and tts_domain settings at it. Call it
 * after the Application exists (in @Before): the settings are preferences, cleared between tests.
 */
public final class NewsSite {
    private static String baseUrl;

    public static synchronized String start() throws IOException, InterruptedException {
        if (baseUrl == null) {
            String configured = AppConfig.DEFAULT.getString("content_domain");
            baseUrl = answers(configured) ? configured : launch();
        }
        PreferenceUtil.getSharedPreferences().edit()
                .putString("content_domain", baseUrl).putString("tts_domain", baseUrl).commit();
        return baseUrl;
    }

    /** A loopback port nothing listens on. */
    public static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    private static String launch() throws IOException, InterruptedException {
        int port = freePort();
        new File("target").mkdirs();
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/newsite/NewsSite.java", String.valueOf(port))
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/newsite.log")))
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        String url = "http://127.0.0.1:" + port;
        for (int i = 0; i < 300 && process.isAlive(); i++) {
            if (answers(url)) return url;
            Thread.sleep(100);
        }
        throw new IllegalStateException("news site stand-in did not start, see target/newsite.log");
    }

    private static boolean answers(String url) {
        if (url.isEmpty()) return false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "/").openConnection();
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(3000);
            return connection.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }
}
