package cosplay.ai.talnerix.common.di;

/**
 * The cosplay module instance the singleton component is built with; it holds no state.
 */
public final class CosplayAppModule {
}
