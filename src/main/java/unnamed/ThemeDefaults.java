package unnamed;

public abstract class ThemeDefaults {
    /**
     * Shared default block, built once from SharedLambdas.defaultContent.
     */
    public static final ComposableBlock defaultConfig;

    static {
        SharedLambdas content = SharedLambdas.defaultContent;
        defaultConfig = new ComposableBlock(210148896, false, content);
    }
}
