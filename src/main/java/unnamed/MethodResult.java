package unnamed;

/** The answer handed back to the Dart side. */
public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
