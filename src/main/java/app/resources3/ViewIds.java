package app.resources3;

import beauty.makeup.cosmo.app.R;

/**
 * View id constants of the paywall library's layouts, as the app's resource table assigns them.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int btnGoPlayStore = R.id.btnGoPlayStore;
    public static final int btnPurchase = R.id.btnPurchase;
    public static final int frgToolbar = R.id.frgToolbar;
    public static final int groupNoConnection = R.id.groupNoConnection;
    public static final int groupPlayStore = R.id.groupPlayStore;
    public static final int groupProductLoadedUI = R.id.groupProductLoadedUI;
    public static final int imgClose = R.id.imgClose;
    public static final int imgFirstStep = R.id.imgFirstStep;
    public static final int imgNoConnection = R.id.imgNoConnection;
    public static final int imgPlayStore = R.id.imgPlayStore;
    public static final int imgSecondStep = R.id.imgSecondStep;
    public static final int imgThirdStep = R.id.imgThirdStep;
    public static final int loadingContainer = R.id.loadingContainer;
    public static final int purchaseButtonLoadingContainer = R.id.purchaseButtonLoadingContainer;
    public static final int scrollView = R.id.scrollView;
    public static final int shimmerFrameLayout = R.id.shimmerFrameLayout;
    public static final int shimmerGradientBg = R.id.shimmerGradientBg;
    public static final int spaceBottom = R.id.spaceBottom;
    public static final int spaceTop = R.id.spaceTop;
    public static final int textViewOfferInformation = R.id.textViewOfferInformation;
    public static final int textViewPurchasePrimary = R.id.textViewPurchasePrimary;
    public static final int textViewPurchaseSecondary = R.id.textViewPurchaseSecondary;
    public static final int tvFirstStepSubTitle = R.id.tvFirstStepSubTitle;
    public static final int tvFirstStepTitle = R.id.tvFirstStepTitle;
    public static final int tvFreeTrialInfo = R.id.tvFreeTrialInfo;
    public static final int tvFreeTrialUIRestore = R.id.tvFreeTrialUIRestore;
    public static final int tvNoConnectionSubtitle = R.id.tvNoConnectionSubtitle;
    public static final int tvNoConnectionTitle = R.id.tvNoConnectionTitle;
    public static final int tvPlayStoreErrorInfo = R.id.tvPlayStoreErrorInfo;
    public static final int tvPlayStoreErrorTitle = R.id.tvPlayStoreErrorTitle;
    public static final int tvPrivacy = R.id.tvPrivacy;
    public static final int tvReadablePrice = R.id.tvReadablePrice;
    public static final int tvSecondStepSubTitle = R.id.tvSecondStepSubTitle;
    public static final int tvSecondStepTitle = R.id.tvSecondStepTitle;
    public static final int tvTerms = R.id.tvTerms;
    public static final int tvTermsAndPrivacySeparator = R.id.tvTermsAndPrivacySeparator;
    public static final int tvThirdStepSubTitle = R.id.tvThirdStepSubTitle;
    public static final int tvThirdStepTitle = R.id.tvThirdStepTitle;
    public static final int tvTitle = R.id.tvTitle;
    public static final int viewFirstToSecond = R.id.viewFirstToSecond;
    public static final int viewGradient = R.id.viewGradient;
    public static final int viewPlayStoreCardBg = R.id.viewPlayStoreCardBg;
    public static final int viewScrollViewBottomShadow = R.id.viewScrollViewBottomShadow;
    public static final int viewSecondToThird = R.id.viewSecondToThird;
    public static final int viewStatusBarBg = R.id.viewStatusBarBg;
    public static final int viewThirdToBottom = R.id.viewThirdToBottom;
}
