package backend;

/**
 * A refused request of the backend stand-in: the HTTP status and the message that goes to the
 * caller as {"error":{"code":status,"message":message}}.
 */
final class ApiException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    final int status;

    ApiException(int status, String message) {
        super(message);
        this.status = status;
    }
}
