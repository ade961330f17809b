package app.ui;

/**
 * Named set of providers for configurable edges; absent providers are null.
 */
final class EdgeConfiguration {
    final String name;
    FO foImpl;
    VQ vqImpl;
    lt ltImpl;
    Bu buImpl;
    rN rnImpl;
    Bg pathCalculator;
    lJ ljImpl;
    r3 r3Impl;
    Vc vcImpl;
    g gImpl;
    G bendHandler;
    uj ujImpl;
    uV uvImpl;
    FA faImpl;
    FS fsImpl;
    F3 f3Impl;

    /**
     * Only the name is set. All providers start null, including pathCalculator and bendHandler.
     */
    EdgeConfiguration(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
