package beauty.makeup.cosmo.app.ui.rewarded;

/**
 * Injects RewardedActivity's fields; the activity component implements it.
 */
public interface RewardedActivity_GeneratedInjector {
    void injectRewardedActivity(RewardedActivity activity);
}
