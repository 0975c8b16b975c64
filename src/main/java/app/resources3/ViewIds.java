/*
 * Collects the paywall view ids into one holder that cannot be instantiated. Each static final int
 * field copies the R.id value of the same name from the app package, so code in this package can
 * use these ids without importing the app's R class. The fields are read once, when the class
 * initialises, and nothing here changes them afterwards.
 */
package app.resources3;

import beauty.makeup.cosmo.app.R;

/**
 * View id constants of the paywall library's layouts, as the app's resource table assigns them.
 */
public final class ViewIds {
    /**
     * The private constructor, together with the final class, means the class is used only through
     * its static fields: it can neither be created nor extended.
     */
    private ViewIds() {
    }

    /**
     * Each field keeps the exact name of its R.id entry. If a view id is renamed in, or removed
     * from, every layout, the resource table no longer has that name, and the matching line here
     * stops compiling until it is updated.
     */
    public static final int btnContinue = R.id.btnContinue;
    public static final int btnGoPlayStore = R.id.btnGoPlayStore;
    public static final int btnPurchase = R.id.btnPurchase;
    public static final int divider1 = R.id.divider1;
    public static final int divider2 = R.id.divider2;
    public static final int frgToolbar = R.id.frgToolbar;
    /**
     * The fields are sorted by name, case-sensitively, so groupPlayStore comes before
     * groupProductLoadedUI, and tvFirstStepSubTitle comes before tvFirstStepTitle. A new id added
     * in its sorted place keeps the list easy to scan.
     */
    public static final int groupLoadedUi = R.id.groupLoadedUi;
    public static final int groupNoConnection = R.id.groupNoConnection;
    public static final int groupPlayStore = R.id.groupPlayStore;
    public static final int groupProductLoadedUI = R.id.groupProductLoadedUI;
    public static final int imgAfter = R.id.imgAfter;
    public static final int imgBefore = R.id.imgBefore;
    public static final int imgClose = R.id.imgClose;
    public static final int imgDivider = R.id.imgDivider;
    public static final int imgFirstStep = R.id.imgFirstStep;
    public static final int imgNoConnection = R.id.imgNoConnection;
    public static final int imgNoPayment = R.id.imgNoPayment;
    public static final int imgPlayStore = R.id.imgPlayStore;
    public static final int imgSecondStep = R.id.imgSecondStep;
    public static final int imgSingle = R.id.imgSingle;
    public static final int imgThirdStep = R.id.imgThirdStep;
    public static final int layoutBullets = R.id.layoutBullets;
    public static final int layoutTrialSwitch = R.id.layoutTrialSwitch;
    public static final int loadingContainer = R.id.loadingContainer;
    public static final int purchaseButtonLoadingContainer = R.id.purchaseButtonLoadingContainer;
    public static final int scrollView = R.id.scrollView;
    public static final int shimmerFrameLayout = R.id.shimmerFrameLayout;
    public static final int shimmerGradientBg = R.id.shimmerGradientBg;
    public static final int spaceBottom = R.id.spaceBottom;
    public static final int spaceTop = R.id.spaceTop;
    public static final int switchFreeTrial = R.id.switchFreeTrial;
    /**
     * These three fields follow the alphabetical order of their names (One, Three, Two), not the
     * order the bullets appear in.
     */
    public static final int textViewBulletOne = R.id.textViewBulletOne;
    public static final int textViewBulletThree = R.id.textViewBulletThree;
    public static final int textViewBulletTwo = R.id.textViewBulletTwo;
    public static final int textViewJoinAmongFans = R.id.textViewJoinAmongFans;
    public static final int textViewOfferInformation = R.id.textViewOfferInformation;
    public static final int textViewPurchasePrimary = R.id.textViewPurchasePrimary;
    public static final int textViewPurchaseSecondary = R.id.textViewPurchaseSecondary;
    public static final int tvFirstStepSubTitle = R.id.tvFirstStepSubTitle;
    public static final int tvFirstStepTitle = R.id.tvFirstStepTitle;
    public static final int tvFreeTrialInfo = R.id.tvFreeTrialInfo;
    public static final int tvFreeTrialUIRestore = R.id.tvFreeTrialUIRestore;
    public static final int tvNoConnection = R.id.tvNoConnection;
    public static final int tvNoConnectionSubtitle = R.id.tvNoConnectionSubtitle;
    public static final int tvNoConnectionTitle = R.id.tvNoConnectionTitle;
    public static final int tvNoPayment = R.id.tvNoPayment;
    public static final int tvPlayStoreErrorInfo = R.id.tvPlayStoreErrorInfo;
    public static final int tvPlayStoreErrorTitle = R.id.tvPlayStoreErrorTitle;
    public static final int tvPrivacy = R.id.tvPrivacy;
    public static final int tvReadablePrice = R.id.tvReadablePrice;
    public static final int tvRestore = R.id.tvRestore;
    public static final int tvSecondStepSubTitle = R.id.tvSecondStepSubTitle;
    public static final int tvSecondStepTitle = R.id.tvSecondStepTitle;
    public static final int tvTerms = R.id.tvTerms;
    public static final int tvTermsAndPrivacySeparator = R.id.tvTermsAndPrivacySeparator;
    public static final int tvThirdStepSubTitle = R.id.tvThirdStepSubTitle;
    public static final int tvThirdStepTitle = R.id.tvThirdStepTitle;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvTrialDisabled = R.id.tvTrialDisabled;
    public static final int tvTrialEnabled = R.id.tvTrialEnabled;
    /**
     * The resource table gives each id name in the package its own value, so these connector
     * fields hold different ints even though their names share a pattern.
     */
    public static final int viewFirstToSecond = R.id.viewFirstToSecond;
    public static final int viewGradient = R.id.viewGradient;
    public static final int viewGradientImgBottom = R.id.viewGradientImgBottom;
    public static final int viewPlayStoreCardBg = R.id.viewPlayStoreCardBg;
    public static final int viewScrollViewBottomShadow = R.id.viewScrollViewBottomShadow;
    public static final int viewSecondToThird = R.id.viewSecondToThird;
    public static final int viewStatusBarBg = R.id.viewStatusBarBg;
    /**
     * This is the last field in the sorted list. Any id added after it must still exist in R.id,
     * or the class will not compile.
     */
    public static final int viewThirdToBottom = R.id.viewThirdToBottom;
}
