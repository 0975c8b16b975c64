/*
 * Holds the answer choices for the onboarding survey questions as lists of string resource IDs,
 * plus mutable copies of the frequency and interest lists whose order is set once when the class
 * is initialized. The static block runs once per process, so every reader of the copies sees the
 * same order until the app restarts. The original lists keep their declared order.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey;

import beauty.makeup.cosmo.app.R;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class SurveyOnboardingOptions {
    @NotNull
    public static final List<Integer> genderOptions = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.ai_filters_female), Integer.valueOf(R.string.ai_filters_male), Integer.valueOf(R.string.q_onboarding_gender_nonbinary), Integer.valueOf(R.string.q_onboarding_gender_prefer)});
    @NotNull
    public static final List<Integer> ageOptions = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.q_onboarding_ageyounger), Integer.valueOf(R.string.q_onboarding_age18), Integer.valueOf(R.string.q_onboarding_age25), Integer.valueOf(R.string.q_onboarding_age35), Integer.valueOf(R.string.q_onboarding_age45), Integer.valueOf(R.string.q_onboarding_ageolder)});
    @NotNull
    public static final List<Integer> frequencyOptions = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.q_onboarding_frequency_rarely), Integer.valueOf(R.string.q_onboarding_frequency_few), Integer.valueOf(R.string.q_onboarding_frequency_several), Integer.valueOf(R.string.q_onboarding_frequency_daily), Integer.valueOf(R.string.q_onboarding_frequency_day)});
    /**
     * This copies frequencyOptions, so it must stay declared after that list: static fields
     * initialize in textual order, before the static block runs.
     */
    @NotNull
    public static final List<Integer> shuffledFrequencyOptions = CollectionsKt.toMutableList((Collection) frequencyOptions);
    @NotNull
    public static final List<Integer> interestOptions = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.q_onboarding_interest_agegender), Integer.valueOf(R.string.q_onboarding_interest_beautymakeup), Integer.valueOf(R.string.q_onboarding_interest_facebody), Integer.valueOf(R.string.q_onboarding_interest_hairbeard), Integer.valueOf(R.string.q_onboarding_interest_ai_photo), Integer.valueOf(R.string.q_onboarding_interest_future_baby), Integer.valueOf(R.string.q_onboarding_interest_golden_ratio)});
    @NotNull
    public static final List<Integer> shuffledInterestOptions = CollectionsKt.toMutableList((Collection) interestOptions);

    static {
        // Frequency options keep their order or are reversed at random
        Random random = new Random();
        if (random.nextBoolean()) {
            // Reversing instead of shuffling keeps the scale in order, running either from the
            // first option to the last or the other way round.
            CollectionsKt.reverse(shuffledFrequencyOptions);
        }
        // Each of the seven interest options can land in any position; Collections.shuffle draws
        // from its own random source, not the one above.
        Collections.shuffle(shuffledInterestOptions);
    }
}
