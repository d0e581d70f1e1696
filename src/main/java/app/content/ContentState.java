/*
 * A set of content states: idle, loaded and empty are singletons shared through INSTANCE, while
 * ErrorState has no shared instance and must be constructed where used.
 */
package app.content;

public abstract class ContentState {
    public static final class IdleState extends ContentState { public static final IdleState INSTANCE = new IdleState(); }

    public static final class LoadedState extends ContentState { public static final LoadedState INSTANCE = new LoadedState(); }

    public static final class ErrorState extends ContentState {}

    public static final class EmptyState extends ContentState { public static final EmptyState INSTANCE = new EmptyState(); }

}
