package stubserver;

/**
 * STAND-IN for the integration log server's endpoints (api/..., client/log/...), part of
 * StandInServer.
 */
final class LogServer {

    private LogServer() {
    }

    static void register(final StandInServer server) {
    }
}
