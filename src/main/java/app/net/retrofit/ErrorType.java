package app.net.retrofit;

/**
 * Result codes of the API envelope (Repo.code): 0 is success, and ERROR stands in for a failure
 * that carries no code of its own (network failure, unreadable body).
 */
public enum ErrorType {
    SUCCESS(0),
    ERROR(-1);

    private final int code;

    ErrorType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int code() {
        return code;
    }
}
