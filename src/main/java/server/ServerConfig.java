/*
 * Holds the ordered list of server URLs, read once from the system property when the singleton is
 * first made and replaceable afterwards.
 */
package server;

/**
 * The game server's WebSocket URLs, tried in turn. A setting: the system property game.server.urls
 * (comma-separated), else this machine's stand-in at ws://localhost:8900/.
 */
public class ServerConfig {
    private static ServerConfig instance;
    private String[] serverUrls;

    public static ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    private ServerConfig() {
        serverUrls = System.getProperty("game.server.urls", "ws://localhost:8900/").split(",");
    }

    public String[] getServerUrls() {
        return serverUrls;
    }

    /**
     * Replaces the whole list with the array as passed.
     */
    public void setServerUrls(String... urls) {
        serverUrls = urls;
    }
}
