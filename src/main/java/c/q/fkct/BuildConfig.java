package c.q.fkct;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
