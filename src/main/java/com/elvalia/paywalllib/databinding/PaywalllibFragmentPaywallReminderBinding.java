/*
 * Binds the inflated layout of a paywall reminder screen to typed references, one final field for
 * each view that screen code works with. inflate builds the view tree from the layout resource and
 * passes it to bind. bind looks up each required child by ID and stops at the first one it cannot
 * find; otherwise it hands the kept references to the constructor in a fixed order. The
 * constructor only stores what it is given, so the non-null state of the fields comes from bind's
 * checks. A binding never changes once built: all fields are final, and getRoot returns the same
 * ConstraintLayout that bind received.
 */
package com.elvalia.paywalllib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ViewIds;
import app.resources3.LayoutIds;

/**
 * Implements the ViewBinding contract, whose only method is getRoot; callers reach child views
 * through the public fields instead of looking them up themselves.
 */
public final class PaywalllibFragmentPaywallReminderBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton btnGoPlayStore;
    /**
     * Typed as ConstraintLayout because bind casts it that way, so code expecting a Button here
     * will not compile.
     */
    @NonNull
    public final ConstraintLayout btnPurchase;
    @NonNull
    public final FrameLayout frgToolbar;
    /**
     * A ConstraintLayout Group draws nothing itself; setting its visibility applies that
     * visibility to each view it references, which lets a whole block of the screen be shown or
     * hidden in one call.
     */
    @NonNull
    public final Group groupNoConnection;
    @NonNull
    public final Group groupPlayStore;
    @NonNull
    public final Group groupProductLoadedUI;
    @NonNull
    public final AppCompatImageView imgClose;
    @NonNull
    public final AppCompatImageView imgFirstStep;
    @NonNull
    public final AppCompatImageView imgSecondStep;
    @NonNull
    public final AppCompatImageView imgThirdStep;
    @NonNull
    public final FrameLayout loadingContainer;
    @NonNull
    public final FrameLayout purchaseButtonLoadingContainer;
    @NonNull
    public final ScrollView scrollView;
    /**
     * A shimmer library layout that draws an animated highlight over its children; the animation
     * is started and stopped on this object.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayout;
    @NonNull
    public final View shimmerGradientBg;
    @NonNull
    public final Space spaceBottom;
    @NonNull
    public final Space spaceTop;
    @NonNull
    public final AppCompatTextView textViewOfferInformation;
    @NonNull
    public final AppCompatTextView textViewPurchasePrimary;
    @NonNull
    public final AppCompatTextView textViewPurchaseSecondary;
    @NonNull
    public final AppCompatTextView tvFirstStepSubTitle;
    @NonNull
    public final AppCompatTextView tvFirstStepTitle;
    @NonNull
    public final AppCompatTextView tvFreeTrialInfo;
    @NonNull
    public final AppCompatTextView tvFreeTrialUIRestore;
    @NonNull
    public final AppCompatTextView tvPrivacy;
    @NonNull
    public final AppCompatTextView tvReadablePrice;
    @NonNull
    public final AppCompatTextView tvSecondStepSubTitle;
    @NonNull
    public final AppCompatTextView tvSecondStepTitle;
    @NonNull
    public final AppCompatTextView tvTerms;
    @NonNull
    public final AppCompatTextView tvThirdStepSubTitle;
    @NonNull
    public final AppCompatTextView tvThirdStepTitle;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final View viewFirstToSecond;
    @NonNull
    public final View viewGradient;
    @NonNull
    public final View viewPlayStoreCardBg;
    @NonNull
    public final View viewScrollViewBottomShadow;
    @NonNull
    public final View viewSecondToThird;
    @NonNull
    public final View viewStatusBarBg;
    @NonNull
    public final View viewThirdToBottom;
    /**
     * The same object that bind received, narrowed to ConstraintLayout; it is the top of the tree,
     * and every other field points at a view inside it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    public PaywalllibFragmentPaywallReminderBinding(@NonNull ConstraintLayout rootView,
                                                     @NonNull AppCompatButton btnGoPlayStore,
                                                     @NonNull ConstraintLayout btnPurchase, @NonNull FrameLayout frgToolbar,
                                                     @NonNull Group groupNoConnection, @NonNull Group groupPlayStore,
                                                     @NonNull Group groupProductLoadedUI, @NonNull AppCompatImageView imgClose,
                                                     @NonNull AppCompatImageView imgFirstStep, @NonNull AppCompatImageView imgSecondStep,
                                                     @NonNull AppCompatImageView imgThirdStep, @NonNull FrameLayout loadingContainer,
                                                     @NonNull FrameLayout purchaseButtonLoadingContainer, @NonNull ScrollView scrollView,
                                                     @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull View shimmerGradientBg,
                                                     @NonNull Space spaceBottom, @NonNull Space spaceTop,
                                                     @NonNull AppCompatTextView textViewOfferInformation,
                                                     @NonNull AppCompatTextView textViewPurchasePrimary,
                                                     @NonNull AppCompatTextView textViewPurchaseSecondary,
                                                     @NonNull AppCompatTextView tvFirstStepSubTitle,
                                                     @NonNull AppCompatTextView tvFirstStepTitle,
                                                     @NonNull AppCompatTextView tvFreeTrialInfo,
                                                     @NonNull AppCompatTextView tvFreeTrialUIRestore,
                                                     @NonNull AppCompatTextView tvPrivacy,
                                                     @NonNull AppCompatTextView tvReadablePrice,
                                                     @NonNull AppCompatTextView tvSecondStepSubTitle,
                                                     @NonNull AppCompatTextView tvSecondStepTitle,
                                                     @NonNull AppCompatTextView tvTerms,
                                                     @NonNull AppCompatTextView tvThirdStepSubTitle,
                                                     @NonNull AppCompatTextView tvThirdStepTitle, @NonNull AppCompatTextView tvTitle,
                                                     @NonNull View viewFirstToSecond, @NonNull View viewGradient,
                                                     @NonNull View viewPlayStoreCardBg, @NonNull View viewScrollViewBottomShadow,
                                                     @NonNull View viewSecondToThird, @NonNull View viewStatusBarBg,
                                                     @NonNull View viewThirdToBottom) {
        // Each final field must be assigned exactly once here or the class will not compile, so
        // adding a view means adding a field, a parameter, an assignment and a lookup in bind
        // together.
        this.rootView = rootView;
        this.btnGoPlayStore = btnGoPlayStore;
        this.btnPurchase = btnPurchase;
        this.frgToolbar = frgToolbar;
        this.groupNoConnection = groupNoConnection;
        this.groupPlayStore = groupPlayStore;
        this.groupProductLoadedUI = groupProductLoadedUI;
        this.imgClose = imgClose;
        this.imgFirstStep = imgFirstStep;
        this.imgSecondStep = imgSecondStep;
        this.imgThirdStep = imgThirdStep;
        this.loadingContainer = loadingContainer;
        this.purchaseButtonLoadingContainer = purchaseButtonLoadingContainer;
        this.scrollView = scrollView;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.shimmerGradientBg = shimmerGradientBg;
        this.spaceBottom = spaceBottom;
        this.spaceTop = spaceTop;
        this.textViewOfferInformation = textViewOfferInformation;
        this.textViewPurchasePrimary = textViewPurchasePrimary;
        this.textViewPurchaseSecondary = textViewPurchaseSecondary;
        this.tvFirstStepSubTitle = tvFirstStepSubTitle;
        this.tvFirstStepTitle = tvFirstStepTitle;
        this.tvFreeTrialInfo = tvFreeTrialInfo;
        this.tvFreeTrialUIRestore = tvFreeTrialUIRestore;
        this.tvPrivacy = tvPrivacy;
        this.tvReadablePrice = tvReadablePrice;
        this.tvSecondStepSubTitle = tvSecondStepSubTitle;
        this.tvSecondStepTitle = tvSecondStepTitle;
        this.tvTerms = tvTerms;
        this.tvThirdStepSubTitle = tvThirdStepSubTitle;
        this.tvThirdStepTitle = tvThirdStepTitle;
        this.tvTitle = tvTitle;
        this.viewFirstToSecond = viewFirstToSecond;
        this.viewGradient = viewGradient;
        this.viewPlayStoreCardBg = viewPlayStoreCardBg;
        this.viewScrollViewBottomShadow = viewScrollViewBottomShadow;
        this.viewSecondToThird = viewSecondToThird;
        this.viewStatusBarBg = viewStatusBarBg;
        this.viewThirdToBottom = viewThirdToBottom;
    }

    /**
     * Returns the ConstraintLayout stored at construction and is never null. Callers attach or
     * display this view, because the binding itself is not a View.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Creates the view tree from the layout resource and binds it in one step. Because the parent
     * is null and attachToRoot is false, the returned root has no parent, and the layout
     * attributes on its root element are not turned into layout parameters until the caller adds
     * it to a container. A missing view makes this throw the same NullPointerException as bind.
     */
    @NonNull
    public static PaywalllibFragmentPaywallReminderBinding inflate(@NonNull LayoutInflater inflater) {

        return PaywalllibFragmentPaywallReminderBinding.bind(inflater.inflate(LayoutIds.paywalllib_fragment_paywall_reminder, null, false));
    }

    /**
     * Requires rootView to be a ConstraintLayout with a descendant of the matching class for each
     * listed ID. Lookups run in a fixed order, and the first ID not found ends the search with a
     * NullPointerException naming that ID. A view that is found but has a different class fails
     * its cast with a ClassCastException instead. ViewBindings.findChildViewById searches the
     * root's children and their descendants, not the root itself.
     */
    @NonNull
    public static PaywalllibFragmentPaywallReminderBinding bind(@NonNull View rootView) {
        // Views that are only checked for presence are looked up but not kept.
        int id;
        // A single break from any failed check jumps past the return to the error code after the
        // block. The return at the block's end is the only normal way out, so reaching that code
        // always means a lookup failed. id is set just before each lookup, so after a break it
        // still holds the ID that was not found. The label and the String declared after the block
        // share a name, which compiles because labels and variables live in separate namespaces.
        missingId:
        {
            id = ViewIds.btnGoPlayStore;
            AppCompatButton btnGoPlayStore = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (btnGoPlayStore == null) {
                break missingId;
            }

            // Worked case: if btnGoPlayStore is found but btnPurchase is not, id equals
            // ViewIds.btnPurchase when the break runs, the message names btnPurchase, and none of
            // the later lookups are attempted.
            id = ViewIds.btnPurchase;
            ConstraintLayout btnPurchase = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnPurchase == null) {
                break missingId;
            }

            id = ViewIds.frgToolbar;
            FrameLayout frgToolbar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frgToolbar == null) {
                break missingId;
            }

            id = ViewIds.groupNoConnection;
            Group groupNoConnection = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupNoConnection == null) {
                break missingId;
            }

            id = ViewIds.groupPlayStore;
            Group groupPlayStore = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupPlayStore == null) {
                break missingId;
            }

            id = ViewIds.groupProductLoadedUI;
            Group groupProductLoadedUI = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupProductLoadedUI == null) {
                break missingId;
            }

            id = ViewIds.imgClose;
            AppCompatImageView imgClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = ViewIds.imgFirstStep;
            AppCompatImageView imgFirstStep = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgFirstStep == null) {
                break missingId;
            }

            // Although the binding has no field for imgNoConnection, a layout without it still
            // fails at this point, so taking the view out of the layout means taking out this
            // check as well.
            id = ViewIds.imgNoConnection;
            AppCompatImageView imgNoConnection = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgNoConnection == null) {
                break missingId;
            }

            id = ViewIds.imgPlayStore;
            AppCompatImageView imgPlayStore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgPlayStore == null) {
                break missingId;
            }

            id = ViewIds.imgSecondStep;
            AppCompatImageView imgSecondStep = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgSecondStep == null) {
                break missingId;
            }

            id = ViewIds.imgThirdStep;
            AppCompatImageView imgThirdStep = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgThirdStep == null) {
                break missingId;
            }

            id = ViewIds.loadingContainer;
            FrameLayout loadingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (loadingContainer == null) {
                break missingId;
            }

            id = ViewIds.purchaseButtonLoadingContainer;
            FrameLayout purchaseButtonLoadingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (purchaseButtonLoadingContainer == null) {
                break missingId;
            }

            // The cast comes only after fourteen lookups. A root that is not a ViewGroup yields
            // null from the first lookup and is reported as a missing btnGoPlayStore. A ViewGroup
            // of another class with any of the first fourteen views missing also reports that
            // view. Only when all fourteen are found does the cast run and throw a
            // ClassCastException.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = ViewIds.scrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.shimmerFrameLayout;
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (shimmerFrameLayout == null) {
                break missingId;
            }

            id = ViewIds.shimmerGradientBg;
            // shimmerGradientBg, like the view lookups further down, is kept as a plain View with
            // no cast, so a view of any class carrying this ID passes.
            View shimmerGradientBg = ViewBindings.findChildViewById(rootView, id);
            if (shimmerGradientBg == null) {
                break missingId;
            }

            id = ViewIds.spaceBottom;
            Space spaceBottom = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spaceBottom == null) {
                break missingId;
            }

            id = ViewIds.spaceTop;
            Space spaceTop = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spaceTop == null) {
                break missingId;
            }

            id = ViewIds.textViewOfferInformation;
            AppCompatTextView textViewOfferInformation = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewOfferInformation == null) {
                break missingId;
            }

            id = ViewIds.textViewPurchasePrimary;
            AppCompatTextView textViewPurchasePrimary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewPurchasePrimary == null) {
                break missingId;
            }

            id = ViewIds.textViewPurchaseSecondary;
            AppCompatTextView textViewPurchaseSecondary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewPurchaseSecondary == null) {
                break missingId;
            }

            id = ViewIds.tvFirstStepSubTitle;
            AppCompatTextView tvFirstStepSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFirstStepSubTitle == null) {
                break missingId;
            }

            id = ViewIds.tvFirstStepTitle;
            AppCompatTextView tvFirstStepTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFirstStepTitle == null) {
                break missingId;
            }

            id = ViewIds.tvFreeTrialInfo;
            AppCompatTextView tvFreeTrialInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFreeTrialInfo == null) {
                break missingId;
            }

            id = ViewIds.tvFreeTrialUIRestore;
            AppCompatTextView tvFreeTrialUIRestore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFreeTrialUIRestore == null) {
                break missingId;
            }

            // The no-connection title and subtitle must exist and still pass the AppCompatTextView
            // cast, even though the binding exposes no field for them.
            id = ViewIds.tvNoConnectionSubtitle;
            AppCompatTextView tvNoConnectionSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNoConnectionSubtitle == null) {
                break missingId;
            }

            id = ViewIds.tvNoConnectionTitle;
            AppCompatTextView tvNoConnectionTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNoConnectionTitle == null) {
                break missingId;
            }

            // The two Play Store error texts follow the same presence-only rule, including the
            // cast.
            id = ViewIds.tvPlayStoreErrorInfo;
            AppCompatTextView tvPlayStoreErrorInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPlayStoreErrorInfo == null) {
                break missingId;
            }

            id = ViewIds.tvPlayStoreErrorTitle;
            AppCompatTextView tvPlayStoreErrorTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPlayStoreErrorTitle == null) {
                break missingId;
            }

            id = ViewIds.tvPrivacy;
            AppCompatTextView tvPrivacy = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy == null) {
                break missingId;
            }

            id = ViewIds.tvReadablePrice;
            AppCompatTextView tvReadablePrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvReadablePrice == null) {
                break missingId;
            }

            id = ViewIds.tvSecondStepSubTitle;
            AppCompatTextView tvSecondStepSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSecondStepSubTitle == null) {
                break missingId;
            }

            id = ViewIds.tvSecondStepTitle;
            AppCompatTextView tvSecondStepTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSecondStepTitle == null) {
                break missingId;
            }

            id = ViewIds.tvTerms;
            AppCompatTextView tvTerms = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTerms == null) {
                break missingId;
            }

            // The separator between the terms and privacy texts is also required here but not
            // kept.
            id = ViewIds.tvTermsAndPrivacySeparator;
            AppCompatTextView tvTermsAndPrivacySeparator = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTermsAndPrivacySeparator == null) {
                break missingId;
            }

            id = ViewIds.tvThirdStepSubTitle;
            AppCompatTextView tvThirdStepSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvThirdStepSubTitle == null) {
                break missingId;
            }

            id = ViewIds.tvThirdStepTitle;
            AppCompatTextView tvThirdStepTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvThirdStepTitle == null) {
                break missingId;
            }

            id = ViewIds.tvTitle;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = ViewIds.viewFirstToSecond;
            View viewFirstToSecond = ViewBindings.findChildViewById(rootView, id);
            if (viewFirstToSecond == null) {
                break missingId;
            }

            id = ViewIds.viewGradient;
            View viewGradient = ViewBindings.findChildViewById(rootView, id);
            if (viewGradient == null) {
                break missingId;
            }

            id = ViewIds.viewPlayStoreCardBg;
            View viewPlayStoreCardBg = ViewBindings.findChildViewById(rootView, id);
            if (viewPlayStoreCardBg == null) {
                break missingId;
            }

            id = ViewIds.viewScrollViewBottomShadow;
            View viewScrollViewBottomShadow = ViewBindings.findChildViewById(rootView, id);
            if (viewScrollViewBottomShadow == null) {
                break missingId;
            }

            id = ViewIds.viewSecondToThird;
            View viewSecondToThird = ViewBindings.findChildViewById(rootView, id);
            if (viewSecondToThird == null) {
                break missingId;
            }

            id = ViewIds.viewStatusBarBg;
            View viewStatusBarBg = ViewBindings.findChildViewById(rootView, id);
            if (viewStatusBarBg == null) {
                break missingId;
            }

            id = ViewIds.viewThirdToBottom;
            View viewThirdToBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewThirdToBottom == null) {
                break missingId;
            }

            // Passes the root and thirty-nine child views, which leaves out the seven checked only
            // for presence. rootLayout is passed rather than rootView so that the field has the
            // ConstraintLayout type. Each argument's position must line up with the constructor's
            // parameter of the same name.
            return new PaywalllibFragmentPaywallReminderBinding(rootLayout,
                    btnGoPlayStore,
                    btnPurchase,
                    frgToolbar,
                    groupNoConnection,
                    groupPlayStore,
                    groupProductLoadedUI,
                    imgClose,
                    imgFirstStep,
                    imgSecondStep,
                    imgThirdStep,
                    loadingContainer,
                    purchaseButtonLoadingContainer,
                    scrollView,
                    shimmerFrameLayout,
                    shimmerGradientBg,
                    spaceBottom,
                    spaceTop,
                    textViewOfferInformation,
                    textViewPurchasePrimary,
                    textViewPurchaseSecondary,
                    tvFirstStepSubTitle,
                    tvFirstStepTitle,
                    tvFreeTrialInfo,
                    tvFreeTrialUIRestore,
                    tvPrivacy,
                    tvReadablePrice,
                    tvSecondStepSubTitle,
                    tvSecondStepTitle,
                    tvTerms,
                    tvThirdStepSubTitle,
                    tvThirdStepTitle,
                    tvTitle,
                    viewFirstToSecond,
                    viewGradient,
                    viewPlayStoreCardBg,
                    viewScrollViewBottomShadow,
                    viewSecondToThird,
                    viewStatusBarBg,
                    viewThirdToBottom);
        }
        // Turns the numeric ID left by the failed check into its resource name, of the form
        // package:id/name, so that the message says which view the layout lacks. If the ID has no
        // entry in these resources, getResourceName throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Neither bind nor inflate catches this exception, so it reaches whoever asked for the
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
